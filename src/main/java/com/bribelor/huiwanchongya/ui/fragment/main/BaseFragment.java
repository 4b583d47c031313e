package com.bribelor.huiwanchongya.ui.fragment.main;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bribelor.huiwanchongya.utils.StateBarTranslucentUtils;

/**
 * Base of the main tabs. initView builds the view; the first time the tab is shown initData runs
 * (once), and every time it is shown onVisible runs and the status bar style given to
 * setStateBar is applied.
 */
public abstract class BaseFragment extends Fragment {

    private boolean dataInitialized;
    private boolean shown;
    private boolean hasStateBar;
    private boolean stateBarDarkText;
    private int stateBarColor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * Called each time the tab becomes visible to the user.
     */
    protected void onVisible() {
        applyStateBar();
    }

    /**
     * Status bar style of this tab: dark or light text, and the bar colour.
     */
    public void setStateBar(boolean darkText, int color) {
        hasStateBar = true;
        stateBarDarkText = darkText;
        stateBarColor = color;
        if (shown) {
            applyStateBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        shown = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateShown();
    }

    private void updateShown() {
        boolean now = isResumed() && getView() != null && getUserVisibleHint() && !isHidden();
        if (now && !shown) {
            shown = true;
            if (!dataInitialized) {
                dataInitialized = true;
                initData();
            }
            onVisible();
        } else if (!now) {
            shown = false;
        }
    }

    private void applyStateBar() {
        Activity activity = getActivity();
        if (!hasStateBar || activity == null) {
            return;
        }
        StateBarTranslucentUtils.setStatusBarMode(activity, stateBarDarkText);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(stateBarColor);
        }
    }
}
