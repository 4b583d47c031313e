/*
 * Shows a prop order before it is submitted, and lets the user set the quantity and fill in the
 * order's required fields. initData reads the quantity limits and a PropOrderBean from the
 * launching Intent, fills the header views and hands the order's required-field map to
 * SubmitOrderAdapter. The minus and plus clicks keep num between mixBuyNum and storeNum, and
 * checkStore then redraws both buttons and the payable total, which is price times num. toNext
 * checks the values entered in the adapter against the required keys and passes the edited order
 * on to OrderActivity.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.PropOrderBean;
import com.bribelor.huiwanchongya.ui.adapter.yq.SubmitOrderAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.DrawLineTextView;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 *
 * 道具 提交订单
 */
public class SubmitOrderActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.iv_game_img)
    RadiusImageView ivGameImg;
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_yuan)
    DrawLineTextView tvPriceYuan;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.tv_buy_count)
    TextView tvBuyCount;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_payment_amount)
    TextView tvPaymentAmount;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    private SubmitOrderAdapter adapter;
    private String TAG = "SubmitOrderActivity";
    private PropOrderBean orderData;
    /**
     * Upper bound for the plus button; it stays 0 when no order data arrives, and then the count
     * can never be raised.
     */
    private int storeNum = 0; // 库存数量
    /**
     * Unit price, parsed from the bean's discount-price string and multiplied by num for every
     * total shown.
     */
    private float price = 0; //单价
    private int num;
    /**
     * Lower bound for the minus button, read from the "mix_buy_num" extra, which defaults to 1.
     */
    private int mixBuyNum = 1;
    private String businessId;
    /**
     * Required fields of the order: each key goes to the adapter in the picture list, and each
     * value is the description used in the missing-input toast.
     */
    private LinkedHashMap<String, String> need;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("提交订单");
        title.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new SubmitOrderAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        num =  getIntent().getIntExtra("num",0);
        mixBuyNum = getIntent().getIntExtra("mix_buy_num", 1);
        businessId = getIntent().getStringExtra("business_id");
        orderData = (PropOrderBean)getIntent().getSerializableExtra("order_data");
        if(orderData != null){
            storeNum = orderData.getBusiness_store_num();
            Utils.fillImageGlide(ivGameImg, orderData.getImage_url()+orderData.getBusiness_game_icon());
            tvBusinessName.setText(orderData.getBusiness_name());
            tvPrice.setText(orderData.getBusiness_discount_price());
            tvPriceYuan.setText("￥"+ orderData.getBusiness_discount_price());
            tvBuyCount.setText(num+"");
            tvGameName.setText(orderData.getGame_name());

            // Runs while price is still 0, so the total it writes reads "￥0.00" until the lines
            // below recompute it with the parsed price.
            checkStore();
            price = Float.parseFloat(orderData.getBusiness_discount_price());
            DecimalFormat df = new DecimalFormat("######0.00"); //保留两位小数
            // For example, a price of 12.5 and num 3 give 37.5, shown as "￥37.50"; the pattern
            // always keeps two decimals.
            tvPaymentAmount.setText("￥"+df.format(price*num));
            need = orderData.getBusiness_need();
            List<String> needPic = new ArrayList<>();
            List<String> needDesc = new ArrayList<>();
            // need is a LinkedHashMap, so both loops walk its entries in the same insertion order,
            // and index i of needPic and of needDesc comes from the same entry.
            for (String key:need.keySet()){
                needPic.add(key);
            }
            for(String value:need.values()){
                needDesc.add(value);
            }
            adapter.setData(needPic,needDesc);
        }
    }


    @OnClick({R.id.back, R.id.iv_minus, R.id.iv_plus, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_minus:
                // The count is read back from the text view rather than from the field, so it
                // matches what is on screen.
                num = Integer.parseInt(tvBuyCount.getText().toString());
                // With mixBuyNum 2 and a shown count of 2, the count stays 2; only counts above
                // the minimum drop by one.
                if (num > mixBuyNum) {
                    num--;
                }
                checkStore();
                tvBuyCount.setText(num + "");
                break;
            case R.id.iv_plus:
                num = Integer.parseInt(tvBuyCount.getText().toString());
                // A count already at storeNum is left unchanged, so the count never goes past the
                // stock.
                if (num < storeNum) {
                    num++;
                }
                checkStore();
                tvBuyCount.setText(num + "");
                break;
            case R.id.tv_next:
                toNext();
                break;
        }
    }

    private void toNext() {
        // The map of values the user entered is looked up with the keys of need.
        LinkedHashMap<String, String> editDesc = adapter.getEditDesc();
        if(need != null){
            for (String key:need.keySet()){
                // The "other" key is optional. Every other key needs a non-null entered value;
                // otherwise the toast names that field's description and nothing is submitted.
                if(!key.equals("other")){
                    if(editDesc.get(key) == null){
                        ToastUtil.showToast("请输入"+need.get(key));
                        return;
                    }
                }
            }
            // The entered values replace the bean's required-field map, so OrderActivity receives
            // the user's input under the same keys.
            orderData.setBusiness_need(editDesc);
            startActivity(new Intent(this, OrderActivity.class).putExtra("business_id", businessId).putExtra("num", num).putExtra("order_data",orderData));
        }
    }

    private void checkStore() {
        // Minus shows as disabled once num is at or below the minimum, and plus shows as disabled
        // once num reaches storeNum, matching the guards in onViewClicked.
        if (num <= mixBuyNum) {
            ivMinus.setImageResource(R.drawable.minus_unenabled);
        } else {
            ivMinus.setImageResource(R.drawable.minus);
        }
        if (num < storeNum) {
            ivPlus.setImageResource(R.drawable.plus);
        } else {
            ivPlus.setImageResource(R.drawable.plus_unenabled);
        }

        DecimalFormat df = new DecimalFormat("######0.00"); //保留两位小数
        tvPaymentAmount.setText("￥"+df.format(price*num));
    }

}
