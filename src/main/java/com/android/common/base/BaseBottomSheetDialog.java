/*
 * Base fragment for bottom-sheet dialogs that drives setup through the fragment lifecycle.
 * onCreate applies a no-title style from dialogStyle(), onCreateView inflates getLayoutResId(),
 * and onViewCreated sets the sheet's state before calling initView and then initData. Sheet and
 * window helpers all reach the dialog through getDialog(), so they return null or do nothing while
 * no dialog exists. showDialog replaces a visible fragment with the same tag, optionally sets
 * arguments, shows this instance and returns it cast to the caller's type, or null if showing
 * throws.
 */
package com.android.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.common.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * BottomSheetDialog基类
 */
public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is built, which is why it
        // runs here rather than in onViewCreated.
        setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, dialogStyle());

    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initView and initData, so subclass setup sees the sheet state already
        // applied.
        setDialogExpandState();
        initView(view);
        initData();
    }

    /**
     * 设置对话框展开后的状态
     */
    private void setDialogExpandState(){
        BottomSheetBehavior<FrameLayout> behavior = getBottomSheetBehavior();
        if(behavior != null){
            // The default dialogExpandState() is STATE_COLLAPSED, while skipCollapsed makes a
            // sheet that is being hidden go straight to hidden instead of stopping at the
            // collapsed height.
            behavior.setState(dialogExpandState());
            //跳过折叠高度对话框
            behavior.setSkipCollapsed(true);
        }
    }

    /**
     * 获取BottomSheet对象
     */
    protected FrameLayout getBottomSheetView(){
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        FrameLayout bottomSheet = null;
        if(dialog != null){
            // design_bottom_sheet is the container that BottomSheetDialog wraps the content in;
            // without a dialog the result stays null.
            bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        }
        return bottomSheet;
    }

    /**
     * 获取BottomSheetBehavior对象
     */
    protected BottomSheetBehavior<FrameLayout> getBottomSheetBehavior(){
        BottomSheetBehavior<FrameLayout> behavior = null;
        FrameLayout bottomSheet = getBottomSheetView();
        if(bottomSheet != null){
            // from() reads the behavior attached to the sheet container's layout params.
            behavior = BottomSheetBehavior.from(bottomSheet);
        }
        return behavior;
    }


    /**
     * 初始化视图，在{@link #onViewCreated(View, Bundle)}中调用
     */
    protected void initView(@NonNull View view) {}

    protected abstract int getLayoutResId();

    protected abstract void initData();

    /**
     * 设置对话框展开后的状态
     * <p>
     *     默认为折叠状态{@link BottomSheetBehavior#STATE_COLLAPSED}
     * </p>
     * @return 对话框状态
     * @see BottomSheetBehavior#STATE_COLLAPSED 折叠状态
     * @see BottomSheetBehavior#STATE_EXPANDED 展开状态
     * @see BottomSheetBehavior#STATE_DRAGGING 拖拽状态
     * @see BottomSheetBehavior#STATE_SETTLING 滑动状态
     * @see BottomSheetBehavior#STATE_HIDDEN 隐藏状态
     * @see BottomSheetBehavior#STATE_HALF_EXPANDED 半展开状态
     */
    protected int dialogExpandState(){
        return BottomSheetBehavior.STATE_COLLAPSED;
    }

    /**
     * 设置对话框样式<br />
     * 默认:{@link R.style#AppTheme_BottomSheetDialog}
     * @return 对话框样式
     * @see R.style#AppTheme_BottomSheetDialog 样式
     */
    protected int dialogStyle(){
        return R.style.AppTheme_BottomSheetDialog;
    }

    /**
     * 设置对话框宽度
     * @param width 宽度
     */
    protected void setDialogWidth(int width){
        // The other dimension is reset to WRAP_CONTENT, so setting only the width also makes the
        // height wrap content.
        setDialogWidthAndHeight(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置对话框高度
     * @param height 高度
     */
    protected void setDialogHeight(int height){
        setDialogWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, height);
    }

    /**
     * 设置对话框宽度和高度
     * @param width 宽度
     * @param height 高度
     */
    protected void setDialogWidthAndHeight(int width, int height){
        Dialog dialog = getDialog();
        if(dialog == null){
            return;
        }
        // The size applies to the dialog's window, not to the inflated content view.
        dialog.getWindow().setLayout(width, height);
    }

    /**
     * 设置对话框显示位置
     * @param gravity 位置
     */
    protected void setGravity(int gravity){
        Dialog dialog = getDialog();
        if(dialog == null){
            return;
        }
        dialog.getWindow().setGravity(gravity);
    }

    /**
     * 设置底部导航栏背景颜色
     * @param color 颜色
     */
    protected void setNavigationBarColor(@ColorInt int color){
        // Changes the host activity's window, not the dialog's, and requireActivity() throws when
        // the fragment is not attached.
        requireActivity().getWindow().setNavigationBarColor(color);
    }

    /**
     * 设置背景透明度
     * @param alpha 透明度
     */
    protected void setDimAmount(@FloatRange(from = 0.0, to = 1.0)float alpha){
        if(getDialog() != null){
            // 0 leaves the background undimmed and 1 makes it fully dark.
            getDialog().getWindow().setDimAmount(alpha);
        }
    }

    /**
     * 以当前类作为TAG标签显示
     * @param fragmentManager 管理器
     */
    public <D extends BaseBottomSheetDialog> D showDialog(FragmentManager fragmentManager) {
        return showDialog(fragmentManager, getClass().getSimpleName(), null);
    }

    /**
     * 显示Dialog
     * @param fragmentManager 管理器
     * @param tag 标签
     */
    public <D extends BaseBottomSheetDialog> D showDialog(FragmentManager fragmentManager, String tag) {
        return showDialog(fragmentManager, tag, null);
    }

    /**
     * 显示Dialog
     * @param fragmentManager 管理器
     * @param tag 标签
     * @param args Argument参数
     */
    public <D extends BaseBottomSheetDialog> D showDialog(FragmentManager fragmentManager, String tag, Bundle args) {
        try {
            //若同标签的Dialog正在显示，先将其移除再重新显示
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // Only a visible fragment is removed; a hidden fragment with the same tag stays in the
            // manager. commitAllowingStateLoss lets the removal go through even after state has
            // been saved.
            if (fragment != null && fragment.isVisible()) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            // Null args leave any arguments set earlier untouched.
            if (args != null) setArguments(args);
            super.show(fragmentManager, tag);
            // The cast is unchecked, so a D that does not match this instance's class fails at the
            // caller's assignment.
            return (D) this;
        } catch (Exception e) {
            // show() can throw, for example once the fragment manager has saved its state; the
            // error is only printed and null is returned.
            e.printStackTrace();
        }
        return null;
    }

}
