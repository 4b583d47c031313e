/*
 * Confirmation screen shown after a listing is submitted, offering three exits. Back closes it,
 * tv_look opens MyCommodityActivity in its place, and tv_back returns to MainActivity.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.ui.activity.base.ActivityCollector;
import com.bribelor.huiwanchongya.ui.activity.base.MainActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyCommodityActivity;
import com.bribelor.huiwanchongya.utils.Utils;

/**
 * 提交成功: shown after a listing was submitted or edited; it now waits for review.
 */
public class CommoditySubmitSuccessActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_submit_success);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        back.setVisibility(View.VISIBLE);
        title.setText("提交成功");
    }

    @OnClick({R.id.back, R.id.tv_look, R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_look:
                startActivity(new Intent(this, MyCommodityActivity.class));
                // Finished after starting the listings, so going back from them does not land on
                // this confirmation again.
                finish();
                break;
            // Unlike tv_look, this branch does not call finish() on this screen itself;
            // ActivityCollector.finishAllExceptMain() runs before MainActivity is started.
            case R.id.tv_back:
                // Back to the main screen, dropping the selling flow behind it.
                ActivityCollector.finishAllExceptMain();
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }
}
