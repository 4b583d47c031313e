/*
 * Shows sale instructions with a checkbox and an apply button. Applying saves "1" or "0" under
 * "description_of_sale" through ConfigUtils, depending on the checkbox, then opens
 * ChooseGameActivity and closes this screen. Applying goes ahead whether or not the box is ticked;
 * the choice is only recorded.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.config.ConfigUtils;

public class DescriptionOfSaleActivity extends BaseActivity {


    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.cb_description)
    CheckBox cbDescription;
    @BindView(R.id.btn_apply)
    Button btnApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_of_sale);
        // Binding must come before the init calls, because they use the bound views.
        ButterKnife.bind(this);

        initView();
        initData();
        initListener();

    }

    private void initView() {
        title.setText("出售说明");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * One shared listener switches on the view id, and only btnApply is attached to it, so the
     * single case is the only path taken.
     */
    private void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_apply:
                        boolean checked = cbDescription.isChecked();
                        //判断是否勾选了
                        ConfigUtils configUtils = new ConfigUtils(getActivity());

                        if (checked) {
                            configUtils.put("description_of_sale", "1");
                        } else {
                            configUtils.put("description_of_sale", "0");
                        }

                        //选择游戏
                        Intent ChooseGameIntent = new Intent(getActivity(), ChooseGameActivity.class);
                        startActivity(ChooseGameIntent);
                        // Finishing removes this screen from the back stack, so pressing back from
                        // game selection skips it.
                        finish();

                        break;
                }

            }
        };


        btnApply.setOnClickListener(listener);
    }

    private void initData() {

    }
}
