/*
 * Loads one item's details and lets the user choose a quantity and start an order. onCreate reads
 * business_id from the intent and posts it through HttpCom, with `handler` as the reply target.
 * Its reply is parsed by DNSPropList and applied by setData, which fills the price, stock, minimum
 * quantity and image pager. The plus and minus buttons keep `count` between mixBuyNum and
 * storeNum, and checkStore redraws their icons. The pay button needs a logged-in user; it posts
 * the quantity to a second endpoint, and handlerStore passes the DNSOrderList result to
 * SubmitOrderActivity.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.PropInfoBean;
import com.bribelor.huiwanchongya.bean.PropOrderBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.adapter.yq.ViewAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.DrawLineTextView;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DaoJuActivity extends BaseActivity {

    private String TAG = "DaoJuActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.iv_game_img)
    RadiusImageView ivGameImg;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_price_yuan)
    DrawLineTextView tvPriceYuan;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.tv_buy_count)
    TextView tvBuyCount;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_serve)
    TextView tvServe;
    @BindView(R.id.tv_platform)
    TextView tvPlatform;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_system)
    TextView tvSystem;
    @BindView(R.id.tv_prop_use)
    TextView tvPropUse;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_review)
    TextView tvReview;

    private String business_id;
    public static String[] imageRess;

    private List<ImageView> mImageList;

    /**
     * Reply target for the detail request. A value of 1 in msg.what carries the response body in
     * msg.obj; -1 and 2 only show an error toast. The Handler is built without a Looper, so it
     * binds to the thread that creates the activity, and its callbacks run there one message at a
     * time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    Log.i(TAG, "道具交易数据: -1");
                    ToastUtil.showToast("请求失败");
                    break;
                case 1:
                    Log.i(TAG, "道具详情数据: " + msg.obj.toString());

                    // DNSPropList returns null for a code other than 1, a missing data object or
                    // malformed JSON, so this one null check covers all three cases.
                    PropInfoBean propInfoBean = DNSPropList(msg.obj.toString());
                    if (propInfoBean != null) {
                        setData(propInfoBean);
                    } else {
                        ToastUtil.showToast("暂无数据");
                    }

                    break;
                case 2:
                    Log.i(TAG, "道具交易数据: " + 2);
                    ToastUtil.showToast("网络异常");
                    break;
                default:
                    Log.i(TAG, "道具交易数据: other");
                    break;
            }
        }
    };

    /**
     * Stock copied from the detail reply in setData. It stays 0 until that reply arrives, so the
     * plus button cannot raise the count before then (1 < 0 is false).
     */
    private int storeNum = 0;
    /**
     * Chosen quantity. Each button press reads it back from tvBuyCount instead of relying on this
     * field, so the shown text is what gets ordered.
     */
    private int count = 1;

    /**
     * Reply target for the pay request. On success it opens SubmitOrderActivity with the id, the
     * parsed order, the quantity and the minimum. A null result needs no action here, because
     * DNSOrderList has already shown the server message and reloaded the details.
     */
    private Handler handlerStore = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    Log.i(TAG, "道具库存校验数据: -1");
                    ToastUtil.showToast("请求失败");
                    break;
                case 1:
                    Log.i(TAG, "道具库存校验数据: " + msg.obj.toString());

                    PropOrderBean bean = DNSOrderList(msg.obj.toString());
                    if (bean != null) {
                        startActivity(new Intent(DaoJuActivity.this, SubmitOrderActivity.class)
                                .putExtra("business_id", business_id)
                                .putExtra("order_data", bean)
                                .putExtra("num", count)
                                .putExtra("mix_buy_num", mixBuyNum));
                    }

                    break;
                case 2:
                    Log.i(TAG, "道具库存校验数据: " + 2);
                    ToastUtil.showToast("网络异常");
                    break;
                default:
                    Log.i(TAG, "道具库存校验数据: other" + msg.obj.toString());
                    break;
            }
        }
    };

    //限制最小交易数
    private int mixBuyNum = 1;

    /**
     * Original background of the pay button. setData can swap in a disabled drawable, and this is
     * what it restores when stock comes back.
     */
    private Drawable payBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dao_ju);

        ButterKnife.bind(this);
        // Captured right after binding and before any reply can call setData, so it always holds
        // the layout's own drawable.
        payBackground = tvPay.getBackground();

        business_id = getIntent().getStringExtra("business_id");

        // The request is asynchronous and its reply comes back as a Handler message, so initView
        // always runs before setData.
        initData();
        initView();

    }


    private void initData() {

        Map<String, String> p = new HashMap<>();
        p.put("business_id", business_id);
        HttpCom.POST(handler, "https://api.shop.example/app.php/v3.business/getBusinessInfo", p, false);
    }

    /**
     * Applies a parsed detail reply to the screen. It is called from `handler` on every successful
     * load, including the reload that DNSOrderList triggers, so each view and list is rebuilt from
     * scratch.
     */
    private void setData(PropInfoBean propInfoBean) {

        LogUtils.loger(TAG, "setData");

        if (propInfoBean != null) {

            String img_url = propInfoBean.getImg_url();

            Utils.fillImageGlide(ivGameImg, img_url + propInfoBean.getBusiness_game_icon());

            // A missing prop_mix_buy_num arrives as 0 through optInt, so the stock check below
            // compares against at least 1. For example, stock 3 with a minimum of 5 disables
            // paying, and stock 0 with a minimum of 0 compares 0 < 1 and disables it too.
            mixBuyNum = propInfoBean.getProp_mix_buy_num();

            //库存<最低购买数时按钮置灰禁用
            if (propInfoBean.getBusiness_store_num() < Math.max(mixBuyNum, 1)) {
                tvPay.setBackgroundResource(R.drawable.btn_kucun);
                tvPay.setEnabled(false);

            } else {
                tvPay.setBackground(payBackground);
                tvPay.setEnabled(true);
            }

            tvTitle.setText(propInfoBean.getBusiness_name());
            tvTitle2.setVisibility(View.GONE);
            tvPrice.setText(changTvSize(propInfoBean.getBusiness_discount_price()));
            tvPriceYuan.setText("￥" + propInfoBean.getBusiness_price());
            // The shown quantity starts at the minimum. The count field is only synced from this
            // text on the next button press.
            tvBuyCount.setText(mixBuyNum + "");
            tvPlatform.setText("适用系统：" + propInfoBean.getBusiness_system());
            tvServe.setText("区服：" + propInfoBean.getBusiness_serve());
            storeNum = propInfoBean.getBusiness_store_num();
            tvStock.setText("库存：" + storeNum);

            // Redraws the plus and minus icons against the new storeNum.
            checkStore();

            tvGameName.setText(propInfoBean.getBusiness_game_name());
            tvSystem.setText(propInfoBean.getProp_currency_type());
            tvPropUse.setText(propInfoBean.getProp_use_style());
            tvSendTime.setText(propInfoBean.getProp_send_time());
            // The description is HTML markup, rendered here as styled text.
            tvContent.setText(Html.fromHtml(propInfoBean.getBusiness_content()));

            String business_image = propInfoBean.getBusiness_thumb_image();
            // The thumbnail field is a comma-separated list of relative paths, and each one gets
            // the img_url prefix. For example, "a.jpg,b.jpg" with prefix "P/" becomes "P/a.jpg"
            // and "P/b.jpg".
            imageRess = business_image.split(",");

            mImageList = new ArrayList<>();
            for (int i = 0; i < imageRess.length; i++) {
                imageRess[i] = img_url + imageRess[i];
            }

            for (int i = 0; i < imageRess.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                Utils.fillImageGlide(imageView, imageRess[i]);
                mImageList.add(imageView);

                // The anonymous listener can only capture an effectively final local, so the loop
                // index is copied. The listener reads the static imageRess when it is clicked, not
                // when it is created.
                int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DaoJuActivity.this, ImagePreviewActivity.class)
                                .putExtra("pos", finalI)
                                .putExtra("imgUrls", imageRess));

                    }
                });

            }

            // The pager starts on its first page; onPageSelected keeps this counter current after
            // that.
            tvCount.setText(1 + "/" + imageRess.length);//第一张图片时的页面标识位

            ViewAdapter adapter = new ViewAdapter(mImageList, viewPager);
            viewPager.setAdapter(adapter);


        }
    }


    /**
     * Sets the starting icons and the page counter listener. Minus starts greyed out because the
     * quantity starts at the minimum.
     */
    private void initView() {

        ivMinus.setImageResource(R.drawable.minus_unenabled);
        ivPlus.setImageResource(R.drawable.plus);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the second of three pages shows "2/3".
                tvCount.setText((position + 1) + "/" + imageRess.length);

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
    }

    /**
     * Handles back, both quantity buttons and pay. The quantity buttons clamp and redraw, and pay
     * sends the request.
     */
    @OnClick({R.id.iv_back, R.id.iv_minus, R.id.iv_plus, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_minus:
                // The text always holds a number this class wrote itself, either mixBuyNum or
                // count.
                count = Integer.parseInt(tvBuyCount.getText().toString());

                // Lower bound: with a minimum of 2, a count of 2 stays 2.
                if (count > mixBuyNum) {
                    count--;
                }

                checkStore();
                tvBuyCount.setText(count + "");

                break;
            case R.id.iv_plus:
                count = Integer.parseInt(tvBuyCount.getText().toString());

                // Upper bound: with stock 5, a count of 5 stays 5.
                if (count < storeNum) {
                    count++;
                }

                checkStore();
                tvBuyCount.setText(count + "");

                break;

            case R.id.tv_pay:

                // A null user means nobody is logged in. The login screen opens and no request is
                // sent, so the user must tap pay again after logging in.
                UserInfo userInfo = Utils.getLoginUser();

                count = Integer.parseInt(tvBuyCount.getText().toString());

                if (userInfo != null) {

                    Map<String, String> p = new HashMap<>();
                    p.put("business_id", business_id);
                    p.put("num", count + "");
                    p.put("token", userInfo.token);
                    p.put("user_uuid", userInfo.uid);

                    // The reply is handled by handlerStore, not by the detail handler.
                    HttpCom.POST(handlerStore, "https://api.shop.example/app.php/v3.user/BusinessPayAccount", p, false);

                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Shrinks everything from the decimal point onward to 60% size. For example, in "12.50" the
     * ".50" is drawn smaller, while a price without a point is returned unchanged.
     */
    private SpannableString changTvSize(String price) {
        SpannableString spannableString = new SpannableString(price);
        if (price.contains(".")) {
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.6f); // 设置字体相对大小

            // SPAN_EXCLUSIVE_INCLUSIVE also extends the span over any text inserted at its end.
            spannableString.setSpan(relativeSizeSpan, price.indexOf("."), price.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 设置字体大小
        }
        return spannableString;
    }


    /**
     * Only redraws icons; the actual limits are enforced in onViewClicked. For example, with
     * minimum 1 and stock 3, a count of 1 greys out minus, and a count of 3 greys out plus.
     */
    private void checkStore() {

        if (count <= mixBuyNum) {
            ivMinus.setImageResource(R.drawable.minus_unenabled);
        } else {
            ivMinus.setImageResource(R.drawable.minus);
        }

        if (count < storeNum) {
            ivPlus.setImageResource(R.drawable.plus);
        } else {
            ivPlus.setImageResource(R.drawable.plus_unenabled);
        }
    }

    /**
     * Expects an envelope of code, msg and data, and only code 1 with a data object yields a bean.
     * optInt and optString turn missing fields into 0 or an empty string, and a JSONException here
     * can only come from text that is not valid JSON.
     */
    public PropInfoBean DNSPropList(String json) {
        PropInfoBean dataList = new PropInfoBean();
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            JSONObject data = jsonObject.optJSONObject("data");

            if (data != null && code == 1) {

                dataList.setBusiness_content(data.optString("business_content"));
                dataList.setBusiness_create_time(data.optString("business_create_time"));
                dataList.setBusiness_desc(data.optString("business_desc"));
                dataList.setBusiness_discount_price(data.optString("business_discount_price"));
                dataList.setBusiness_game_id(data.optInt("business_game_id"));
                dataList.setBusiness_game_name(data.optString("business_game_name"));
                dataList.setBusiness_id(data.optInt("business_id"));
                dataList.setBusiness_is_feature(data.optInt("business_is_feature"));
                dataList.setBusiness_name(data.optString("business_name"));
                dataList.setBusiness_operation_id(data.optInt("business_operation_id"));
                dataList.setBusiness_parent_type(data.optInt("business_parent_type"));
                dataList.setBusiness_price(data.optString("business_price"));
                dataList.setBusiness_sale_end_time(data.optString("business_sale_end_time"));
                dataList.setBusiness_sale_num(data.optInt("business_sale_num"));
                dataList.setBusiness_sale_start_time(data.optString("business_sale_start_time"));
                dataList.setBusiness_serve(data.optString("business_serve"));
                dataList.setBusiness_status(data.optInt("business_status"));
                dataList.setBusiness_store_num(data.optInt("business_store_num"));
                dataList.setBusiness_system(data.optString("business_system"));
                dataList.setBusiness_thumb_image(data.optString("business_thumb_image"));
                dataList.setBusiness_tips(data.optString("business_tips"));
                dataList.setBusiness_type(data.optInt("business_type"));
                dataList.setBusiness_update_time(data.optString("business_update_time"));
                dataList.setImg_url(data.optString("img_url"));

                dataList.setProp_send_time(data.optString("prop_send_time"));
                dataList.setProp_use_style(data.optString("prop_use_style"));
                dataList.setProp_business_level(data.optInt("prop_business_level"));
                dataList.setProp_currency_num(data.optInt("prop_currency_num"));
                dataList.setProp_currency_type(data.optString("prop_currency_type"));
                dataList.setProp_mix_buy_num(data.optInt("prop_mix_buy_num"));
                dataList.setBusiness_game_icon(data.optString("business_game_icon"));

                return dataList;
            } else {

                Log.e("账号详情返回状态值", msg + "");

                return null;
            }


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("账号详情返回状态值", msg + "");
            return null;
        }
    }

    /**
     * Unlike DNSPropList it does not check a code; any reply with a data object is parsed.
     * getJSONArray throws when business_need or business_select is missing, and the catch then
     * returns null without reloading.
     */
    private PropOrderBean DNSOrderList(String json) {
        PropOrderBean dataList = new PropOrderBean();

        String msg = "";

        try {

            JSONObject jsonObject = new JSONObject(json);
            msg = jsonObject.optString("msg");
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {

                dataList.setBusiness_content(data.optString("business_content"));
                dataList.setBusiness_create_time(data.optString("business_create_time"));
                dataList.setBusiness_desc(data.optString("business_desc"));
                dataList.setBusiness_discount_price(data.optString("business_discount_price"));
                dataList.setBusiness_game_id(data.optInt("business_game_id"));
                dataList.setBusiness_id(data.optInt("business_id"));
                dataList.setBusiness_is_feature(data.optInt("business_is_feature"));
                dataList.setBusiness_game_icon(data.optString("business_game_icon"));
                dataList.setBusiness_name(data.optString("business_name"));
                dataList.setBusiness_operation_id(data.optInt("business_operation_id"));
                dataList.setBusiness_parent_type(data.optInt("business_parent_type"));
                dataList.setBusiness_price(data.optString("business_price"));
                dataList.setBusiness_sale_end_time(data.optString("business_sale_end_time"));
                dataList.setBusiness_sale_num(data.optInt("business_sale_num"));
                dataList.setBusiness_sale_start_time(data.optString("business_sale_start_time"));
                dataList.setBusiness_serve(data.optString("business_serve"));
                dataList.setBusiness_status(data.optInt("business_status"));
                dataList.setBusiness_store_num(data.optInt("business_store_num"));
                dataList.setBusiness_system(data.optString("business_system"));
                dataList.setBusiness_thumb_image(data.optString("business_thumb_image"));
                dataList.setBusiness_tips(data.optString("business_tips"));
                dataList.setBusiness_type(data.optInt("business_type"));
                dataList.setBusiness_update_time(data.optString("business_update_time"));

                dataList.setImage_url(data.optString("img_url"));
                dataList.setGame_name(data.optString("game_name"));

                // LinkedHashMap keeps keys in reply order. A repeated key replaces the value but
                // keeps its first position.
                LinkedHashMap<String, String> business_need = new LinkedHashMap<>();
                JSONArray jsonArray2 = data.getJSONArray("business_need");
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject jsonObject2 = jsonArray2.optJSONObject(i);
                    Iterator<String> iterIds = jsonObject2.keys();
                    while (iterIds.hasNext()) {
                        String key = iterIds.next();
                        business_need.put(key, jsonObject2.optString(key));
                    }
                }

                JSONArray jsonArray = data.getJSONArray("business_select");
                List<PropOrderBean.BusinessSelectBean> businessSelectBeanList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    PropOrderBean.BusinessSelectBean businessSelectBean = new PropOrderBean.BusinessSelectBean();
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    Iterator<String> iterIds = jsonObject1.keys();
                    while (iterIds.hasNext()) {
                        String key = iterIds.next();
                        // Keys from each business_select entry go into the same business_need map,
                        // after the keys from business_need itself. Each select bean only receives
                        // its "other" value.
                        business_need.put(key, jsonArray.optJSONObject(i).optString(key));
                    }
                    businessSelectBean.setOther(jsonArray.optJSONObject(i).optString("other"));

                    businessSelectBeanList.add(businessSelectBean);

                }

                dataList.setBusiness_select(businessSelectBeanList);

                dataList.setBusiness_need(business_need);

                return dataList;
            } else {

                // Reloads the details so price and stock are fresh, then shows the server message;
                // handlerStore then opens nothing.
                initData();

                ToastUtil.showToast(msg);

                return null;
            }


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("账号交易订单确认返回状态值", msg + "");
            return null;
        }
    }

}
