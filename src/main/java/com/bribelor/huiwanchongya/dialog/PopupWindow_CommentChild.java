/*
 * Shows one comment (avatar, name, relative time, level label and expandable text) in a full-width
 * popup while the host activity is dimmed behind it. The constructor dims the activity window to
 * half opacity, inflates and binds the layout, and fills the views from the bean when one is
 * given. It then sets the popup's size, focus, animation and transparent background. The
 * overridden dismiss restores full opacity. A finger lifted above the top of pop_layout closes the
 * popup through that same dismiss.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.common.widget.ExpandableTextView;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.PinglunBean;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.CircleImageView;

/**
 * 描述:子评论界面
 */
public class PopupWindow_CommentChild extends PopupWindow {
    private static String TAG = PopupWindow_CommentChild.class.getSimpleName();

    /**
     * Host activity whose window alpha is lowered here and raised again in dismiss, so both
     * changes hit the same window.
     */
    private final Activity act;
    /**
     * Root of the inflated layout; it becomes the content view and receives the outside-tap touch
     * listener.
     */
    private View mMenuView;

    //用户头像
    @BindView(R.id.user_icon)
    CircleImageView userIcon;

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.comment_time)
    TextView commentTime;

    @BindView(R.id.tv_lable)
    TextView tvLable;

    //用户评论内容
    @BindView(R.id.context)
    ExpandableTextView expandableTextView;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_reply)
    TextView tvReply;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;

    /**
     * The context must be an Activity with a window. A null bean leaves every view showing its
     * layout defaults.
     */
    public PopupWindow_CommentChild(Activity context, PinglunBean mPinglunBean) {
        super(context);
        this.act = context;
        // The window stays at 0.5 alpha until dismiss runs, so each constructed popup needs a
        // matching dismiss to undim the activity.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 0.5f;
        act.getWindow().setAttributes(lp);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's own setWidth and setHeight below decide its
        // size.
        mMenuView = inflater.inflate(R.layout.activity_comment_child, null);
        // Binding fills the @BindView fields from mMenuView; every field is null before this call.
        ButterKnife.bind(this, mMenuView);
        if (mPinglunBean != null) {
            // Both null and empty icon strings fall back to the default avatar drawable.
            if (!"".equals(mPinglunBean.icon) && mPinglunBean.icon != null) {
                Utils.fillImageGlide(userIcon, mPinglunBean.icon);
            } else {
                userIcon.setImageResource(R.drawable.user_icon_login);
            }
            userName.setText(mPinglunBean.name);
            commentTime.setText(DateUtils.getTimeRange(mPinglunBean.time));
            expandableTextView.setText(mPinglunBean.conte);
            // The level is shown with a "v" prefix, so level 3 displays as "v3".
            tvLable.setText("v" + mPinglunBean.user_level);
        }
        // 设置弹出窗体的View

        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);

        // 实例化一个透明的ColorDrawable

        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            // y is measured in mMenuView's coordinates and getTop in pop_layout's parent's. With
            // top 300, a release at y=120 dismisses and one at y=400 does not.
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true even when it does not dismiss, so the root consumes every touch it
                // receives.
                return true;
            }
        });

    }

    /**
     * Every dismissal routed through dismiss, including the touch handler above, returns the
     * activity window to alpha 1.
     */
    @Override
    public void dismiss() {
        // 销毁弹出框
        super.dismiss();

        // 恢复窗口透明度

        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 1f;
        act.getWindow().setAttributes(lp);
    }

}
