/*
 * Fragment base that inflates the layout from getLayout, binds views with ButterKnife, and sets up
 * views and listeners. It holds initData back until the fragment is both visible to the user and
 * has a view. Two paths can trigger the load: setUserVisibleHint, when the hint turns true after
 * the view exists, and a global layout listener, for when the hint came before the view was
 * created. isAlreadyInvokedLazyLoad lets only one path call initData per visible period. It is
 * cleared when the fragment is hidden, so each return to view loads again.
 */
package com.bribelor.huiwanchongya.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.callback.UiInterfaceFm;

public abstract class BaseLazyLoadFragment extends Fragment implements UiInterfaceFm {

    protected Boolean isAlreadyInvokedLazyLoad = false;
    public Activity mActivity;

    //Fragment方法：Fragment中判断用户是否可以看到Fragment
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser){
            isAlreadyInvokedLazyLoad =  false;
        } else if (getView() != null && !isAlreadyInvokedLazyLoad) {
            initData();
            isAlreadyInvokedLazyLoad = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is null until onCreate runs.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(),container,false);
        ButterKnife.bind(this, view);
        initView(view);//初始化布局
        initListener();//初始化监听
        //OnGlobalLayoutListener:状态变化的时候回调此方法
        //检查能不能显示数据
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (getUserVisibleHint()&& !isAlreadyInvokedLazyLoad){
                initData();
                isAlreadyInvokedLazyLoad = true;
            }

        });
        return view;
    }

    /**
     * 懒加载
     */
    protected abstract void initData();//加载数据


}
