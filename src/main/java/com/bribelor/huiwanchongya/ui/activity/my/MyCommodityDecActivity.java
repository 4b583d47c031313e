/*
 * Shows the details of one of the user's listed items. onCreate reads the item from the launching
 * Intent, keeps its id and audit status, and posts a detail request that carries the login token.
 * The Handler receives the reply, DNSAccountList turns the JSON into a PropInfoBean, and setData
 * fills the text views and builds one ImageView per thumbnail for the ViewPager. The static
 * imageRess array links setData to the page counter and to the thumbnail clicks that open the
 * preview screen. With no logged-in user the request is not sent and the login screen is started
 * instead.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.MyComTobeReviewedBean;
import com.bribelor.huiwanchongya.bean.PropInfoBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.ImagePreviewActivity;
import com.bribelor.huiwanchongya.ui.adapter.yq.ViewAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommodityDecActivity extends BaseActivity {
    private String TAG = "MyCommodityDecActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_game_img)
    RadiusImageView ivGameImg;
    @BindView(R.id.tv_platform)
    TextView tvPlatform;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_stoct)
    TextView tvStoct;
    @BindView(R.id.tv_review)
    TextView tvReview;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.tv_system)
    TextView tvSystem;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_serve)
    TextView tvServe;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private List<ImageView> mImageList;
    /**
     * Full thumbnail URLs, built in setData by adding img_url in front of each comma-separated
     * entry. The field is static, so every instance of this screen shares it; the page-change
     * listener and each thumbnail's click handler read it.
     */
    public static String[] imageRess;
    /**
     * Item id as text, sent as business_id in the detail request.
     */
    private String business_id;
    private  String audit_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_commodity_dec);
        ButterKnife.bind(this);
        // The launcher must put a serializable MyComTobeReviewedBean under "item". Its id becomes
        // business_id, and its audit status text is shown directly in tvPay before any network
        // data arrives.
        MyComTobeReviewedBean item = (MyComTobeReviewedBean) getIntent().getSerializableExtra("item");
        business_id = item.getId() + "";
        audit_status = item.getAudit_status();
        tvPay.setText(audit_status);
        LogUtils.d(TAG, "商品id:" + business_id);
        // initData only sends the request, so the detail views stay empty until the Handler's case
        // 1 runs setData.
        initView();
        initData();
        initListener();
    }

    /**
     * Builds the request from business_id plus the login token and uid; the reply is delivered
     * later to handler, not returned here.
     */
    private void initData() {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            Map<String, String> paras = new HashMap<>();
            paras.put("business_id", business_id);
            paras.put("token", loginUser.token);
            paras.put("user_uuid", loginUser.uid);
            HttpCom.POST(handler, "https://app.portal.example/app.php/v3.user/getBusinessInfo", paras, false);
        } else {
            // Without a login user nothing is requested, and this screen stays in the back stack
            // under the login screen.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    private void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
                        MyCommodityDecActivity.this.finish();
                        break;
                }
            }
        };
        ivBack.setOnClickListener(listener);
        // Keeps the "current/total" counter in step with the pager; the total comes from
        // imageRess.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so page 0 shows as 1/n; with three images the last
                // page reads 3/3.
                int temp_position = position + 1;
                tvCount.setText(temp_position + "/" + imageRess.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Receives HttpCom's result on the main thread. For what 1, msg.obj holds the response body; 2
     * and -1 only show an error toast, and other codes are just logged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.i(TAG, "账号详情数据: " + msg.obj.toString());
                    // A null bean means the code was not 1, the data object was missing, or the
                    // text was not valid JSON.
                    PropInfoBean tbean = DNSAccountList(msg.obj.toString());
                    if (tbean != null) {
                        setData(tbean);
                    } else {
                        ToastUtil.showToast("暂无数据");
                    }
                    break;
                case 2:
                    Log.i(TAG, "账号详情数据: 2");
                    ToastUtil.showToast("网络异常");
                    break;
                case -1:
                    Log.i(TAG, "账号详情数据: -1");
                    ToastUtil.showToast("请求失败");
                    break;
                default:
                    Log.i(TAG, "账号详情数据: other");
                    break;
            }
        }
    };

    /**
     * Fills every detail view from the bean and rebuilds the image pager; each call replaces
     * imageRess and mImageList with fresh ones.
     */
    private void setData(PropInfoBean tbean) {
        if (tbean != null) {
            String img_url = tbean.getImg_url();
            // Icon and thumbnail paths in the reply are relative and get img_url put in front of
            // them.
            Utils.fillImageGlide(ivGameImg, img_url + tbean.getBusiness_game_icon());
            tvTitle.setText(tbean.getBusiness_name());
            // The discount price is shown with its decimal part shrunk by changTvSize.
            tvPrice.setText(changTvSize(tbean.getBusiness_discount_price()));
            tvSystem.setText("适用系统：" + tbean.getBusiness_system());
            tvPlatform.setText("平台：" + tbean.getBusiness_platform_name());
            tvStoct.setText("库存：" + tbean.getBusiness_store_num());
            tvGameName.setText(tbean.getBusiness_game_name());
            tvServe.setText(tbean.getBusiness_serve());
            tvRole.setText(tbean.getAccount_role());
            tvRecharge.setText("￥" + tbean.getAccount_used_money());
            // business_content is treated as HTML, so its markup is rendered rather than shown as
            // text.
            tvContent.setText(Html.fromHtml(tbean.getBusiness_content()));
            // An empty business_thumb_image splits into one empty entry, so one ImageView pointing
            // at img_url alone is still built and the counter reads 1/1.
            imageRess = tbean.getBusiness_thumb_image().split(",");
            for (int i = 0; i < imageRess.length; i++) {
                imageRess[i] = img_url + imageRess[i];
            }
            mImageList = new ArrayList<>();
            for (int i = 0; i < imageRess.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Utils.fillImageWarp(imageView, imageRess[i]);
                mImageList.add(imageView);
                // i is copied to a final local so the anonymous listener can capture it; the
                // preview opens at that index with the whole URL array.
                int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyCommodityDecActivity.this, ImagePreviewActivity.class);
                        intent.putExtra("pos", finalI);
                        intent.putExtra("imgUrls", imageRess);
                        startActivity(intent);
                    }
                });
            }
            // The counter starts at the first page; later pages update it through onPageSelected.
            tvCount.setText("1/" + imageRess.length);
            ViewAdapter mViewAdapter = new ViewAdapter(mImageList, viewPager);
            viewPager.setAdapter(mViewAdapter);
        }
    }

    /**
     * Shrinks everything from the first '.' to the end to 60% size, so "12.50" shows 12 at full
     * size and ".50" smaller. A string without a dot is returned unstyled. strs must not be null;
     * optString yields "" rather than null for missing keys.
     */
    private SpannableString changTvSize(String strs) {
        SpannableString ss = new SpannableString(strs);
        if (strs.contains(".")) {
            RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(0.6f);
            ss.setSpan(sizeSpan1, strs.indexOf("."), strs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Copies the reply's data fields into a new bean only when data is an object and code is 1.
     * optString and optInt give "" and 0 for missing keys, so a partial data object still yields a
     * bean.
     */
    private PropInfoBean DNSAccountList(String data) {
        PropInfoBean bean = new PropInfoBean();
        JSONObject jsonObject;
        int code;
        String msg = "";
        JSONObject data_tem;
        try {
            jsonObject = new JSONObject(data);
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            data_tem = jsonObject.optJSONObject("data");
            if (data_tem != null && code == 1) {
                bean.setBusiness_content(data_tem.optString("business_content"));
                bean.setBusiness_create_time(data_tem.optString("business_create_time"));
                bean.setBusiness_desc(data_tem.optString("business_desc"));
                bean.setBusiness_discount_price(data_tem.optString("business_discount_price"));
                bean.setBusiness_game_id(data_tem.optInt("business_game_id"));
                bean.setBusiness_game_name(data_tem.optString("business_game_name"));
                bean.setBusiness_id(data_tem.optInt("business_id"));
                bean.setBusiness_is_feature(data_tem.optInt("business_is_feature"));
                bean.setBusiness_name(data_tem.optString("business_name"));
                bean.setBusiness_operation_id(data_tem.optInt("business_operation_id"));
                bean.setBusiness_parent_type(data_tem.optInt("business_parent_type"));
                bean.setBusiness_price(data_tem.optString("business_price"));
                bean.setBusiness_sale_end_time(data_tem.optString("business_sale_end_time"));
                bean.setBusiness_sale_num(data_tem.optInt("business_sale_num"));
                bean.setBusiness_sale_start_time(data_tem.optString("business_sale_start_time"));
                bean.setBusiness_serve(data_tem.optString("business_serve"));
                bean.setBusiness_status(data_tem.optInt("business_status"));
                bean.setBusiness_store_num(data_tem.optInt("business_store_num"));
                bean.setBusiness_system(data_tem.optString("business_system"));
                bean.setBusiness_thumb_image(data_tem.optString("business_thumb_image"));
                bean.setBusiness_tips(data_tem.optString("business_tips"));
                bean.setBusiness_type(data_tem.optInt("business_type"));
                bean.setBusiness_update_time(data_tem.optString("business_update_time"));
                bean.setImg_url(data_tem.optString("img_url"));
                bean.setAccount_role(data_tem.optString("account_role"));
                bean.setAccount_used_money(data_tem.optString("account_used_money"));
                bean.setAccount_platform_id(data_tem.optInt("account_platform_id"));
                bean.setBusiness_platform_name(data_tem.optString("business_platform_name"));
                bean.setBusiness_game_icon(data_tem.optString("business_game_icon"));
            } else {
                // Covers both a code other than 1 and a missing data object; msg is the server's
                // text, or "" when absent.
                Log.e("账号详情返回状态值", "" + msg);
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // If parsing fails on the first line, msg is still "" when it is logged.
            Log.e("账号详情返回状态值", "" + msg);
            return null;
        }
        return bean;
    }


    /**
     * Does nothing; the views are bound by ButterKnife in onCreate.
     */
    private void initView() {
    }
}
