/*
 * Shows the details of one gift pack from a GiftInfo that the caller passes through setData before
 * showing: icon, title, remaining count or code, description and validity range. In count mode a
 * receive button shows whether the pack was already collected or is sold out. Tapping that button
 * hands the item to the ReceiveGiftListener without closing the dialog. A handler on the dialog
 * turns a message that carries a server reply into a GiftDialog showing the extracted code, or
 * into a network error toast.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GiftInfo;
import com.bribelor.huiwanchongya.callback.ReceiveGiftListener;
import com.bribelor.huiwanchongya.ui.holder.DanGiftHolder;
import com.bribelor.huiwanchongya.utils.MCUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class GiftInfoDialog extends Dialog {
    private static String TAG = "GiftInfoDialog";

    @BindView(R.id.iv_game_icon)
    RadiusImageView ivGameIcon;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.tv_gift_caption)
    TextView tvGiftCaption;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_gift_content)
    TextView tvGiftContent;
    @BindView(R.id.tv_gift_time)
    TextView tvGiftTime;
    @BindView(R.id.tv_receive)
    TextView tvReceive;

    private Context mContext;
    private View contentView;
    private GiftInfo item;
    /**
     * True shows the remaining count and the receive button. False shows the activation code
     * instead and hides the button.
     */
    private boolean show_count;
    private ReceiveGiftListener giftListener;

    public GiftInfoDialog(Context context) {
        super(context);
    }

    public GiftInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        contentView = LinearLayout.inflate(context, R.layout.dialog_gift_info, null);
    }

    protected GiftInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(contentView);
        ButterKnife.bind(this);
        // item is read here and in the rest of onCreate, so setData must be called before the
        // dialog is first shown.
        LogUtils.loger(TAG,item.toString());
        Utils.fillImageGlide(ivGameIcon, item.icon);
        tvGiftName.setText("《" + item.game_name + "》" + item.giftbag_name);
        if (show_count) {
            tvCount.setText("剩余：" + item.num);
            tvCount.setVisibility(View.VISIBLE);
            tvReceive.setVisibility(View.VISIBLE);
            // The collected state takes priority over stock: a pack with isCollect 1 shows 已领取
            // even when num is 0. Both grey states leave the click binding in place, so the
            // listener still receives taps.
            if (item.isCollect == 1) {
                tvReceive.setText("已领取");
                tvReceive.setTextColor(mContext.getResources().getColor(R.color.white));
                tvReceive.setBackgroundResource(R.drawable.btn_gray_radius20_shape);
            } else {
                // num is compared as a string, so only the exact text 0 counts as sold out. Any
                // other value shows the yellow 领取礼包 button.
                if (item.num.equals("0")) {
                    tvReceive.setText("已领完");
                    tvReceive.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvReceive.setBackgroundResource(R.drawable.btn_gray_radius20_shape);
                } else {
                    tvReceive.setText("领取礼包");
                    tvReceive.setTextColor(mContext.getResources().getColor(R.color.zi_black));
                    tvReceive.setBackgroundResource(R.drawable.btn_yellow_radius20_shape);
                }
            }
        } else {
            tvCount.setText("礼包码：" + item.jihuoma);
            tvCount.setVisibility(View.VISIBLE);
            tvReceive.setVisibility(View.GONE);
        }
        tvGiftContent.setText(item.jieshao);
        String startTime = MCUtils.getDataYMD(item.start_time);
        // An end_time of 0 marks a pack that never expires. Any other value is formatted by
        // MCUtils.getDataYMD, like the start time.
        if ("0".equals(item.end_time)) {
            tvGiftTime.setText(startTime + " — 永久有效");
        } else {
            String endtime = MCUtils.getDataYMD(item.end_time);
            tvGiftTime.setText(startTime + " — " + endtime);
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_receive})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                GiftInfoDialog.this.dismiss();
                break;
            case R.id.tv_receive:
                // Passes the item to the listener set through setReceiveGiftListener. The dialog
                // stays open, so what happens next is up to the listener.
                giftListener.onReceiveGiftListener(item);
                break;
        }
    }

    /**
     * Stores state that only onCreate reads. Calling this after the dialog is first shown does not
     * update the views.
     */
    public void setData(GiftInfo item, boolean show_count) {
        this.item = item;
        this.show_count = show_count;
    }

    public void setReceiveGiftListener(ReceiveGiftListener callback) {
        giftListener = callback;
    }

    /**
     * Message 1 carries the reply in msg.obj. Its string goes to DanGiftHolder.DNSLingQu, and a
     * non-null result is shown as the code in a new GiftDialog that ignores outside taps. Any
     * exception while parsing or showing is logged and not rethrown. Message 2 shows a network
     * error toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        String string = msg.obj.toString();
                        String str = DanGiftHolder.DNSLingQu(string);
                        if (str != null){
                            final GiftDialog giftDialog = new GiftDialog(mContext, R.style.MillionDialogStyle);
                            giftDialog.setTitle(str);
                            giftDialog.show();
                            giftDialog.setCanceledOnTouchOutside(false);
                        }
                    } catch (Exception e) {
                        Log.e("领取激活码出现异常", e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
}
