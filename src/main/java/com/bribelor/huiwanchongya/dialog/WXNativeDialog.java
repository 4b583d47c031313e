/*
 * Shows a WeChat native-pay QR code with the amount and a countdown, and polls the server for the
 * order's state. One main-thread Runnable drives both the countdown and the polling; payHandler
 * parses each answer and, on a paid order, passes the amount to the listener and dismisses. The
 * setters must run before show, because onCreate reads price and codeUrl once and checkNativePay
 * reads orderNumber. The dismiss override removes the pending tick, so closing the dialog by any
 * path stops the countdown and the polling.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.callback.WxNativePayListener;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.QRCodeUtil;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * WeChat native pay: shows the order's QR code (codeUrl) and amount, counts down TIME_LIMIT
 * seconds and asks the server every POLL_SECONDS whether the order is paid; once it is, the
 * listener gets the amount and the dialog closes. Set the values before show.
 */
public class WXNativeDialog extends Dialog {

    private static final String TAG = "WXNativeDialog";
    private static final int TIME_LIMIT = 120;
    private static final int POLL_SECONDS = 5;

    private String codeUrl;
    private String orderNumber;
    private String price;
    private WxNativePayListener listener;

    private TextView tvTime;
    /**
     * Seconds left, counted down from TIME_LIMIT; it is never reset, so a second show of the same
     * dialog continues from where the first stopped.
     */
    private int time = TIME_LIMIT;
    private final Handler timer = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // When the counter reaches 0 the dialog closes; the text has shown 120 down to 1.
            if (time == 0) {
                dismiss();
                return;
            }
            tvTime.setText("请在" + time + "s内完成支付");
            // With a 120-second limit and polling every 5 seconds, the server is asked at 120, 115
            // and so on down to 5 seconds left, 24 queries in all, starting as soon as the dialog
            // opens.
            if ((TIME_LIMIT - time) % POLL_SECONDS == 0) {
                checkNativePay();
            }
            time--;
            // Each tick schedules the next one a second later on the main looper, which is why
            // dismiss must remove it.
            timer.postDelayed(this, 1000);
        }
    };

    /**
     * Answers of the order query: paid when code is 1 and msg is "支付成功"; total_fee is in cents.
     */
    private final Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any message whose what is not 1 is ignored.
            if (msg.what != 1) {
                return;
            }
            try {
                JSONObject object = new JSONObject(msg.obj.toString());
                if (object.optInt("code") == 1 && "支付成功".equals(object.optString("msg"))) {
                    JSONObject data = object.optJSONObject("data");
                    // Cents become yuan; "1990" gives 19.9. A missing data object or a non-numeric
                    // total_fee throws, and the catch below logs it.
                    int totalFee = Integer.parseInt(data.optString("total_fee"));
                    if (listener != null) {
                        listener.wxNativePayResult("支付成功", (float) totalFee / 100);
                    }
                    // Only a paid answer closes the dialog; an unpaid one leaves the countdown
                    // running for the next query.
                    dismiss();
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "查询支付结果异常：" + e);
            }
        }
    };

    public WXNativeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setListener(WxNativePayListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LinearLayout.inflate(getContext(), R.layout.dialog_code_play, null);
        setContentView(view);
        TextView tvAmount = view.findViewById(R.id.tv_amount);
        tvTime = view.findViewById(R.id.tv_time);
        ImageView ivQrCode = view.findViewById(R.id.iv_qr_code);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        // The price is shown with two decimals, so "12.5" becomes "12.50"; an empty price shows
        // 0.00 and an unparsable one is shown as given.
        String amount = "0.00";
        if (!TextUtils.isEmpty(price)) {
            try {
                amount = new DecimalFormat("0.00").format(Float.valueOf(price));
            } catch (NumberFormatException e) {
                amount = price;
            }
        }
        tvAmount.setText("￥" + amount);
        tvHint.setText("请使用微信扫一扫完成支付");
        // The QR bitmap is 500×500 pixels, black on white, encoding codeUrl.
        Bitmap qr = QRCodeUtil.createQRCodeBitmap(codeUrl, 500, 500, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
        ivQrCode.setImageBitmap(qr);
        // The first tick runs right away, which updates the text and sends the first query before
        // any delay.
        timer.post(tick);
    }

    private void checkNativePay() {
        UserInfo loginUser = Utils.getLoginUser();
        // Without a logged-in user or an order number no query is sent, and the countdown still
        // runs.
        if (loginUser == null || orderNumber == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", loginUser.token);
        params.put("user_uuid", loginUser.uid);
        params.put("id", orderNumber);
        HttpCom.POST(payHandler, "https://app.example/app.php/v3.pay/getUnionNativePayOrderInfo", params, false);
    }

    @Override
    public void dismiss() {
        // Removing the pending tick before closing stops the countdown and any further queries.
        timer.removeCallbacks(tick);
        super.dismiss();
    }
}
