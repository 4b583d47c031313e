/*
 * Shows one GiftInfo as a gift row and updates it after a claim. refreshView stores the activity
 * and the item, then sets the look button to sold out, claimable or already claimed. A click on
 * look passes the current item to onClickListener. The handler takes message 1 with a JSON reply
 * in obj, parses it with DNSLingQu and, on success, shows the returned data in a GiftDialog, marks
 * the item collected and lowers its count. Message 2 shows a network error toast. The handler
 * reads activity and giftInfo, so refreshView must have run before a message arrives.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseHolder;
import com.bribelor.huiwanchongya.bean.GiftInfo;
import com.bribelor.huiwanchongya.callback.ReceiveGiftListener;
import com.bribelor.huiwanchongya.dialog.GiftDialog;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class DanGiftHolder extends BaseHolder<GiftInfo> {
    @BindView(R.id.game_detail_gift_description)
    TextView giftDescription;
    @BindView(R.id.gift_icon)
    RadiusImageView giftIcon;
    @BindView(R.id.gift_name)
    TextView giftName;
    @BindView(R.id.look)
    TextView look;
    @BindView(R.id.shengyu)
    TextView shengyu;
    /**
     * Set through setOnReceiveListener. onClick calls it without a check, so it must be set before
     * the button can be pressed.
     */
    public ReceiveGiftListener onClickListener;
    /**
     * The item last bound. The handler changes isCollect and num on this object, so a later
     * refreshView of the same object shows the new state.
     */
    private GiftInfo giftInfo;
    private Activity activity;


    /**
     * A Handler built with no Looper argument runs handleMessage on the looper of the thread that
     * creates the holder.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    try {
                        String s = msg.obj.toString();
                        // Null means the reply had a code other than 1 (its msg was already
                        // toasted) or was not valid JSON. In both cases the row is left unchanged.
                        String json = DNSLingQu(s);

                        if (json != null) {

                            // Built on the activity stored by refreshView. Its title is the data
                            // string returned from the reply.
                            GiftDialog giftDialog = new GiftDialog(activity, R.style
                                    .MillionDialogStyle);

                            giftDialog.setTitle(json);

                            giftDialog.show();

                            giftDialog.setCanceledOnTouchOutside(false);



                            look.setBackgroundResource(R.drawable.gift_yilingqu);
                            look.setEnabled(false);
                            // With isCollect at 1, a later refreshView of this item shows the
                            // disabled "已领取" state instead of "领取".
                            giftInfo.isCollect = 1;

                            // num must be a numeric string, otherwise the exception is caught and
                            // logged below. The label and giftInfo.num are both decremented.
                            // For example, "5" shows 剩余：4.
                            int n= Integer.valueOf(giftInfo.num);

                            n=n-1;
                            giftInfo.num = String.valueOf(n);

                            shengyu.setText("剩余：" + n);

                            // When the last one is taken, the background switches to the
                            // all-claimed drawable, and the button stays disabled.
                            if(n==0){
                                look.setBackgroundResource(R.drawable.gift_yilingwan);
                                look.setEnabled(false);
                            }

                        }

                    } catch (Exception e) {
                        // This also catches a num that is not a number or is null. The dialog and
                        // the claimed background may already be shown by then.
                        Log.e("领取激活码出现异常", e.toString());
                    }

                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    @Override
    protected void refreshView(GiftInfo data, int position, Activity activity) {
        this.activity = activity;
        this.giftInfo = data;

        Utils.fillImageGlide(giftIcon,data.icon);

        giftName.setText(data.giftbag_name);

        // Tabs and newlines are stripped so the description reads as one run of text. jieshao must
        // not be null.
        String replace = data.jieshao.replaceAll("\t", "");
        String replace1 = replace.replaceAll("\n", "");

        giftDescription.setText(MessageFormat.format("礼包内容 {0}", replace1));


        shengyu.setText("剩余 " + data.num);


        // This is an exact string match: only "0" counts as sold out. Any other value, such as
        // "00", falls through to the isCollect check.
        if ("0".equals(data.num)) {

            look.setText("已领完");
            look.setEnabled(false);
            look.setTextColor(Color.parseColor("#8A8A8A"));
            look.setBackgroundResource(R.drawable.shape_dialog_negative_button);

        } else {

            // isCollect 0 gives an enabled white "领取" button. Any other value gives the same grey,
            // disabled look as the sold-out case, but with different text.
            if (data.isCollect == 0) {
                look.setText("领取");
                look.setEnabled(true);
                look.setTextColor(Color.WHITE);
                look.setBackgroundResource(R.drawable.shape_dialog_positive_button);
            } else {
                look.setText("已领取");
                look.setEnabled(false);
                look.setTextColor(Color.parseColor("#8A8A8A"));
                look.setBackgroundResource(R.drawable.shape_dialog_negative_button);
            }

        }


    }

    @Override
    protected View initView() {
        // Inflates holder_gift_dan with the application context. The bind call fills the fields
        // and wires the look click to onClick.
        View view = LinearLayout.inflate(x.app(), R.layout.holder_gift_dan, null);
        ButterKnife.bind(this, view);
        view.setTag(this);
        return view;
    }

    /**
     * 回调接口
     *
     * @param listener
     */
    public void setOnReceiveListener(ReceiveGiftListener listener) {
        this.onClickListener = listener;
    }

    @OnClick(R.id.look)
    public void onClick() {


        // Passes the last bound item, so the listener always receives what this row currently
        // shows.
        onClickListener.onReceiveGiftListener(giftInfo);

    }



    /**
     * Expects a JSON object with an int code, plus msg and data. For {"code":1,"data":"X"} it
     * returns "X". Any other code toasts msg (optString gives "" when msg is absent) and returns
     * null. A parse error, or code 1 without data, prints the trace and returns null.
     */
    public static String DNSLingQu(String s) {

        Log.e("领取激活码json", s);

        try {
            JSONObject jsonObject = new JSONObject(s);
            //获取到了msg、code
            int code = jsonObject.getInt("code");
            String dnsmsg = jsonObject.optString("msg");


            if (code == 1) {
                //成功
                return jsonObject.getString("data");
            } else {
                //失败

                ToastUtil.showToast(dnsmsg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


}
