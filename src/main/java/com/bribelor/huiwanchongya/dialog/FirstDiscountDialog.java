/*
 * Shows a first-recharge discount dialog with two texts supplied by the caller and a countdown
 * that starts at a random 20 to 29 whole minutes. onCreate binds the views, fills in the texts and
 * posts the first tick. The handler then redraws the remaining time once per second and posts
 * itself again. dismiss and cancel remove any queued tick. The text setters must be called before
 * the dialog is first shown, because onCreate reads those fields only once.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;

import java.util.Random;

/**
 * 首冲折扣
 */
public class FirstDiscountDialog extends Dialog {
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.firstTv)
    TextView firstTv;
    @BindView(R.id.activityTv)
    TextView activityTv;
    private View inflate;
    private String fistStr;
    private String activityStr;
    private View.OnClickListener onClickListener;

    /**
     * Remaining seconds. It is set in onCreate and decremented by each tick until it drops below
     * zero.
     */
    private long lastTime = 0;

    private final static int TIME_ONE = 1;

    /**
     * Created without a Looper argument, so ticks run on the thread that constructs the dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == TIME_ONE) {
                // Once the count has passed zero, a tick neither redraws nor posts again, so the
                // chain stops. The last text drawn is 00:00:00, at lastTime 0, which then becomes
                // -1.
                if(lastTime < 0) {
                    return;
                }
                // Hours always print as 00, and % 60 keeps the minutes in 0-59. For lastTime 1250:
                // 1250/60=20 and 20%60=20 minutes, 1250%60=50 seconds, giving 活动剩余时间 00:20:50.
                int min = (int) (lastTime / 60 % 60);
                int sec = (int) (lastTime % 60);
                StringBuilder time = new StringBuilder("活动剩余时间" + " 00:");
                time.append(timeJoint(min)).append(":").append(timeJoint(sec));
                timeTv.setText(time.toString());
                lastTime --;
                sendEmptyMessageDelayed(TIME_ONE, 1000);
            }
        }

        // Pads to two digits: 5 becomes 05, and 12 stays 12.
        private String timeJoint(int time) {
            return String.valueOf(time > 9 ? time : "0" + time);
        }
    };


    public FirstDiscountDialog(Context context) {
        super(context);
    }

    public FirstDiscountDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout is inflated once per instance and installed as the content view in onCreate.
        inflate = LinearLayout.inflate(context, R.layout.dialog_first_discount, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(inflate);
        ButterKnife.bind(this);
        firstTv.setText(fistStr);
        activityTv.setText(activityStr);
        Random random = new Random();
        // A random 0-9 plus 20 minutes, converted to seconds, gives 1200 to 1740.
        lastTime = (random.nextInt(10) + 20) * 60;
        // The first tick comes one second after creation; no time is drawn until the handler runs.
        handler.sendEmptyMessageDelayed(TIME_ONE, 1000);
    }

    /**
     * Both the confirm and close buttons pass the view to the optional listener first and then
     * dismiss. The listener can tell the two apart by view id.
     */
    @OnClick({R.id.ok_btn, R.id.iv_close})
    public void onClick(View v) {
        if(this.onClickListener != null) {
            this.onClickListener.onClick(v);
        }
        dismiss();
    }

    /**
     * Clears queued ticks so the handler stops updating timeTv once the dialog closes.
     */
    private void stopTime() {
        handler.removeMessages(TIME_ONE);
    }

    @Override
    public void dismiss() {
        stopTime();
        super.dismiss();
    }

    @Override
    public void cancel() {
        stopTime();
        super.cancel();
    }

    public void setFistStr(String fistStr) {
        this.fistStr = fistStr;
    }

    public void setActivityStr(String activityStr) {
        this.activityStr = activityStr;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
