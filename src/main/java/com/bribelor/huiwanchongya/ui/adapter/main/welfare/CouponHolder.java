/*
 * Shows one coupon row. ButterKnife binds eight views to their layout ids in the constructor, and
 * updata then fills them from a GiftBean. It writes the threshold and reduction amounts and a date
 * range. It also sets a stock percentage and progress bar, and the convert button turns on or off
 * depending on whether any stock remains.
 */
package com.bribelor.huiwanchongya.ui.adapter.main.welfare;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GiftBean;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.view.shadowviews.HoriProgressView;

public class CouponHolder extends BaseViewHolder {

    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_jian)
    TextView tvJian;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_active_time)
    TextView tvActiveTime;
    @BindView(R.id.gold_progress)
    HoriProgressView goldProgress;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_convert)
    TextView tvConvert;

    public CouponHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void updata(Context context, GiftBean bean) {
        // Drops the last three characters of man, so a value such as "100.00" shows as "100". man
        // must have at least three characters or substring throws.
        tvMan.setText("满" + bean.man.substring(0,bean.man.length()-3) + "元使用");
        // Same trimming as above, e.g. "20.00" becomes "20".
        tvJian.setText(bean.jian.substring(0,bean.jian.length()-3));
        tvTitle.setText(bean.coupon_name);
        tvGold.setText(bean.coupon_min_user_level + "冲鸭币");
        // Both ends of the active period are reformatted to "MM.dd" through DateUtils before they
        // are joined as start-end.
        String st = DateUtils.StringToDateMMddHH(bean.start_time, "MM.dd");
        String et = DateUtils.StringToDateMMddHH(bean.end_time, "MM.dd");
        tvActiveTime.setText("活动时间:" + st + "-" + et);

        if(bean.num>0){
            // The cast to float comes before the division so it is not integer division, e.g. num
            // 30 and all_num 120 give 0.25 * 100 = 25.0.
            float curPro = ((float) bean.num / bean.all_num) * 100;
            goldProgress.setCurrentDegree(curPro);
            // The (int) cast truncates, so 33.3 is shown as "33%".
            tv_progress.setText((int) curPro + "%");
            tvConvert.setEnabled(true);
            tvConvert.setText("立即兑换");
        }else {
            // When num is zero or negative, the bar, the label and the button are all reset
            // explicitly, because a recycled holder may still show a previous coupon's values.
            goldProgress.setCurrentDegree(0);
            tv_progress.setText("0%");
            tvConvert.setEnabled(false);
            tvConvert.setText("库存不足");
        }
    }

}
