/*
 * Bottom-sheet dialog that shows the permission layout. Tapping its obtain view runs the callback
 * given to setOnObtainPermissionCallback, and the tap does nothing while no callback is set.
 */
package com.bribelor.huiwanchongya.ui.activity.base;

import android.view.View;

import com.android.common.base.BaseBottomSheetDialog;
import com.bribelor.huiwanchongya.R;

public class PermissionAlertDialogFragment extends BaseBottomSheetDialog {

    private Runnable onObtainPermissionCallback;

    public void setOnObtainPermissionCallback(Runnable onObtainPermissionCallback) {
        this.onObtainPermissionCallback = onObtainPermissionCallback;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_permission;
    }

    @Override
    protected void initView(View root) {
        // The click handler itself does not dismiss the sheet.
        root.findViewById(R.id.tv_obtain).setOnClickListener(v -> {
            if (onObtainPermissionCallback != null) {
                onObtainPermissionCallback.run();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
