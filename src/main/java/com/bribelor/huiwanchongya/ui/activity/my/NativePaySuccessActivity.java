/*
 * Payment success screen that shows the paid amount from the total_fee extra and closes on either
 * of its two buttons.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;

import java.text.DecimalFormat;

/**
 * 支付成功界面 NativePaySuccessActivity
 */
public class NativePaySuccessActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_back)
    TextView tvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_pay_success);
        ButterKnife.bind(this);
        DecimalFormat df = new DecimalFormat("0.00");
        // A missing extra reads as 0 and is shown as "￥0.00".
        float totalFee = getIntent().getFloatExtra("total_fee", 0);
        // The amount is always formatted with two decimals, so 6.5 becomes "￥6.50".
        SpannableString ss = new SpannableString("￥" + df.format(totalFee));
        // Only the first character, the currency sign, is drawn at 60% of the text size.
        ss.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//0~1个字符
        tvPrice.setText(ss);
        // Both the close icon and the back text just finish this activity.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
