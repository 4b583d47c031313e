/*
 * Shows a QR-code payment dialog with the amount, a two-minute countdown and periodic polling of
 * the order status. Callers set the code URL, price, order number and listener before the first
 * show, because onCreate reads them to draw the amount and the QR bitmap and then starts a
 * one-second timer. Each tick goes through mHandler, which updates the countdown and, at most
 * every five seconds, posts a status query whose reply arrives in hander. A paid reply passes the
 * amount to the listener and closes the dialog, and both dismiss and cancel stop the timer.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.callback.CodePayListener;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.MyTimeTask;
import com.bribelor.huiwanchongya.utils.QRCodeUtil;
import com.bribelor.huiwanchongya.utils.TypefaceUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONObject;

public class CodePayDialog extends Dialog {

    private static String TAG = CodePayDialog.class.getSimpleName();

    private Context mContext;
    private View contentView;
    private String codeUrl;
    private String price;
    private CodePayListener listener;
    private String orderNumber;

    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    /**
     * Message code that marks a timer tick for mHandler.
     */
    private static final int TIMER = 999;//计时器

    /**
     * Seconds left on the countdown, lowered by one per tick; once it reaches 0, the next tick
     * dismisses the dialog.
     */
    private int time = 120;//计时最长2分钟

    @BindView(R.id.tv_hint)
    TextView tvHint;

    public CodePayDialog(@NonNull Context context) {
        super(context);
    }

    public CodePayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        contentView = LinearLayout.inflate(mContext, R.layout.dialog_code_play, null);
    }

    protected CodePayDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*沉浸式状态栏*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(contentView);

        ButterKnife.bind(this);

        // Example: price "12.5" becomes "12.50", and a null or empty price shows "0.00"; text that
        // is not a number makes Float.valueOf throw.
        DecimalFormat df = new DecimalFormat("0.00");
        String priceFormat = "0.00";
        if (!TextUtils.isEmpty(price)) {
            priceFormat = df.format(Float.valueOf(price));
        }
        SpannableString ss = new SpannableString("￥" + priceFormat);
        // Only the first character, the currency sign, is shrunk to 60% of the amount's text size.
        ss.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAmount.setText(ss);
        TypefaceUtils.setTextTypeface(tvAmount, TypefaceUtils.DIN_Bold);

        // 生成二维码
        Bitmap bm = QRCodeUtil.createQRCodeBitmap(codeUrl, 500, 500, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
        // The bitmap is built from codeUrl at 500×500 pixels in black on white, with
        // error-correction level "H" and margin "1" passed through to QRCodeUtil.
        ivQrCode.setImageBitmap(bm);

        // The timer starts only here, so countdown and polling begin when the dialog is first
        // created, not when the setters run.
        setTimer();
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setListener(CodePayListener listener) {
        this.listener = listener;
    }

    public void setOrderNumber(String id) {
        orderNumber = id;
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Calling cancel after dismiss also notifies any OnCancelListener the caller set;
                // both overrides stop the timer.
                dismiss();
                cancel();
                break;
        }
    }

    /**
     * Handles replies to checkNativePay's POST: what 1 carries a JSON body to inspect, and what -1
     * carries one whose msg is shown as a toast.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://查询订单成功
                    try {
                        LogUtils.loger(TAG, "查询支付结果：" + msg.obj.toString());
                        JSONObject object = new JSONObject(msg.obj.toString());
                        int code = object.optInt("code");
                        // Only code 1 together with msg exactly "支付成功" counts as paid; any other
                        // reply leaves the dialog open, so a later poll asks again.
                        if (code == 1) {
                            String msg1 = object.optString("msg");
                            JSONObject data = object.optJSONObject("data");
                            if (msg1.equals("支付成功")) {
                                // total_fee is read as an integer string and divided by 100, so
                                // "1250" reaches the listener as 12.5; a missing data object or a
                                // non-numeric fee throws and is only logged.
                                int total_fee = Integer.parseInt(data.optString("total_fee"));
                                listener.codePayResult("支付成功", (float) total_fee / 100);

                                dismiss();
                            }
                        }


                    } catch (Exception e) {
                        LogUtils.e(TAG, "查询支付结果异常：" + e.getMessage().toString());
                    }
                    break;
                case -1:
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        String msg1 = object.optString("msg");
                        ToastUtil.showToast(msg1);
                    } catch (Exception e) {
                        LogUtils.e(TAG, "查询支付结果异常：" + e.getMessage().toString());
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Queries only while a logged-in user exists, sending its token and uid plus orderNumber as
     * id; without a user it shows a login-expired toast and sends nothing.
     */
    private void checkNativePay() {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            Map<String, String> parms = new HashMap<String, String>();
            parms.put("token", loginUser.token);
            parms.put("user_uuid", loginUser.uid);
            parms.put("id", orderNumber);
            HttpCom.POST(hander, "https://app.example/app.php/v3.pay/getUnionNativePayOrderInfo", parms, false);
        } else {

            ToastUtil.showToast("登录信息过期，请重新登录");
        }
    }

    private MyTimeTask task;

    /**
     * Time of the last status query in milliseconds; starting at 0 makes the first tick query at
     * once.
     */
    private long lastTime = 0;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: ticks show 120 down to 1 while time drops to 0, and the 121st tick dismisses;
            // the five-second query check still runs on that last tick.
            if (msg.what == TIMER) {
                if (time == 0) {
                    dismiss();
                } else {
                    tvTime.setText("请在" + time + "s内完成支付");
                    time--;
                }

                //每五秒查一次订单
                long current = System.currentTimeMillis();
                // Comparing elapsed wall-clock time rather than counting ticks keeps queries at
                // least 5000 ms apart even if ticks arrive late or bunched.
                if (current - lastTime >= 5000) {
                    checkNativePay();
                    lastTime = current;
                }
            }
        }

        ;
    };

    /**
     * 开启定时器
     */
    private void setTimer() {
        // run() only posts TIMER to mHandler, so countdown text and dismissal are handled on the
        // thread that created mHandler rather than inside the task.
        task = new MyTimeTask(1000, new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(TIMER);
            }
        });//设置计时器，每秒发送一次通知
        task.start();
    }

    /**
     * 关闭定时器
     */
    private void stopTimer() {
        // Stopping the task ends further ticks, so no more countdown updates or status queries run
        // after the dialog closes.
        task.stop();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.loger(TAG, "dismiss");
        // Runs on every close path, including the dismiss after a paid reply and the one at time
        // 0, so polling never outlives the dialog.
        stopTimer();
    }

    @Override
    public void cancel() {
        super.cancel();
        LogUtils.loger(TAG, "cancel");
        stopTimer();
    }

}
