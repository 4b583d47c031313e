/*
 * Countdown timer that writes its progress into a shared EvenBean. Each tick sets eventCode 2 and
 * a seconds label, and finishing sets eventCode 3 and a retry label.
 */
package manager;

import android.os.CountDownTimer;

import com.bribelor.huiwanchongya.bean.EvenBean;

public class TimeCount extends CountDownTimer {

    private final EvenBean evenBean;
    public long time = 0;

    public TimeCount(long millisInFuture, long countDownInterval, EvenBean evenBean) {
        super(millisInFuture, countDownInterval);
        this.evenBean = evenBean;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        evenBean.eventCode = 2;
        // Integer division drops the remainder: 59500 ms gives 59 and the label "59秒".
        time = millisUntilFinished / 1000;

        evenBean.time = "" + time + "秒";
    }

    @Override
    public void onFinish() {
        evenBean.eventCode = 3;
        time = 0;
        evenBean.time = "重新获取验证码";
    }
}
