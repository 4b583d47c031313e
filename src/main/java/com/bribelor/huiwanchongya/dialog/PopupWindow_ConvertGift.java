/*
 * Shows a coupon exchange popup built from a GiftBean: the face value and spend threshold, price,
 * platform, game, validity and activity dates, a per-user limit note and a claim progress bar. The
 * quantity field starts at "1". The minus, add and convert buttons only forward clicks to
 * listeners the caller registers, and getNum reads the current quantity. As with the other popups,
 * the activity window is dimmed on construction and restored in dismiss, and a release above
 * pop_layout dismisses.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GiftBean;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.view.shadowviews.HoriProgressView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：代金券兑换
 */
public class PopupWindow_ConvertGift extends PopupWindow {
    private static String TAG = PopupWindow_ConvertGift.class.getSimpleName();

    private final Activity act;
    private View mMenuView;

    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.tv_jian)
    TextView tvJian;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_gold)
    TextView gold;
    @BindView(R.id.tv_platform)
    TextView tv_platform;
    @BindView(R.id.tv_game)
    TextView tv_game;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_condition)
    TextView tv_condition;
    @BindView(R.id.tv_minus)
    TextView minus;
    @BindView(R.id.tv_amount)
    TextView amount;
    @BindView(R.id.tv_add)
    TextView add;
    @BindView(R.id.tv_convert)
    TextView convert;

    /**
     * The add and minus listeners are null-checked at click time, so the popup works without them.
     */
    private AddOnClickListener addOnClickListener;
    private MinusOnClickListener minusOnClickListener;
    private String num;
    /**
     * The convert click calls this listener directly, so setSubmitListener must be called before
     * the button can be tapped.
     */
    private View.OnClickListener submitOnClickListener;
    @BindView(R.id.tv_active_time)
    TextView tvActiveTime;
    @BindView(R.id.gold_progress)
    HoriProgressView goldProgress;
    @BindView(R.id.tv_progress)
    TextView tv_progress;

    /**
     * Expects a non-null model whose man and jian strings have at least three characters and whose
     * start_time and end_time read as integer seconds for times.
     */
    public PopupWindow_ConvertGift(Activity context, GiftBean model) {
        super(context);
        this.act = context;
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 0.5f;
        act.getWindow().setAttributes(lp);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.view_convert_gift_popu, null);
        ButterKnife.bind(this, mMenuView);
        // Closing goes through the overridden dismiss, so the activity's alpha is restored.
        close.setOnClickListener(v -> dismiss());
        String startTime, endTime;
        startTime = DateUtils.StringToDateMMddHH(model.start_time, "MM.dd");
        endTime = DateUtils.StringToDateMMddHH(model.end_time, "MM.dd");
        tvActiveTime.setText("活动时间:" + startTime + "-" + endTime);
        // Percent claimed is num / all_num * 100. For example, 30 of 120 gives 25.0 and shows
        // "25%", and 1 of 3 gives 33.33 and shows "33%" because the int cast truncates. A num of
        // zero or less skips the division and shows 0.
        if (model.num > 0) {
            float progress = ((float) model.num / (float) model.all_num) * 100;
            goldProgress.setCurrentDegree(progress);
            tv_progress.setText((int) progress + "%");
        } else {
            goldProgress.setCurrentDegree(0);
            tv_progress.setText("0%");
        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addOnClickListener != null) {
                    // The popup never changes amount itself. The listener receives the amount view
                    // and its current text and must write any new quantity back to that view.
                    addOnClickListener.addOnClick(v, amount, amount.getText().toString());
                }
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (minusOnClickListener != null) {
                    minusOnClickListener.minusOnClick(v, amount, amount.getText().toString());
                }
            }
        });
        convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOnClickListener.onClick(v);
            }
        });
        // Drops the last three characters of each amount, so "100.00" displays as "100". A string
        // shorter than three characters throws StringIndexOutOfBoundsException.
        tvMan.setText("满" + model.man.substring(0, model.man.length() - 3) + "元使用");
        tvJian.setText(model.jian.substring(0, model.jian.length() - 3));
        title.setText(model.coupon_name);
        gold.setText(model.coupon_min_user_level + "冲鸭币");
        Utils.getLoginUser();
        tv_platform.setText(model.platform_name);
        tv_game.setText(model.game_name);
        tv_condition.setText(" *本次活动每人限兑换" + model.coupon_draw_num + "次");
        LogUtils.loger("时间：", model.start_time + "      " + model.end_time);
        // The empty-string concatenation turns each timestamp into the String that times parses.
        tv_time.setText(times("" + model.start_time) + "-" + times("" + model.end_time));
        // The quantity starts at "1", so getNum returns "1" until a listener rewrites amount.
        amount.setText("1");
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Each click handler reads its listener field at click time, so the setters also work after
     * the popup is shown.
     */
    public void setAddListener(AddOnClickListener listener) {
        this.addOnClickListener = listener;
    }

    public void setMinusListener(MinusOnClickListener listener) {
        this.minusOnClickListener = listener;
    }

    public void setSubmitListener(View.OnClickListener listener) {
        this.submitOnClickListener = listener;
    }

    /**
     * 获取输入值
     */
    public String getNum() {
        // Reads the quantity from the displayed text with surrounding whitespace trimmed.
        return amount.getText().toString().trim();
    }

    /**
     * Restores full window opacity after the popup closes, undoing the dimming done in the
     * constructor.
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

    /**
     * Receives the tapped button, the amount TextView to update and the quantity text shown at the
     * moment of the click.
     */
    public interface AddOnClickListener {
        void addOnClick(View view, View convertView, String num);
    }

    public interface MinusOnClickListener {
        void minusOnClick(View view, View convertView, String num);
    }

    /**
     * Treats date2 as seconds since the epoch, widens it to milliseconds with 1000L to avoid int
     * overflow, and formats it in the default time zone. In UTC, "86400" gives "1970.01.02".
     */
    public static String times(String date2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy.MM.dd");
        Long.valueOf(date2).longValue();
        // Integer.parseInt throws NumberFormatException for non-numeric text or values outside int
        // range.
        return simpleDateFormat.format(new Date((Integer.parseInt(date2) * 1000L)));
    }

}
