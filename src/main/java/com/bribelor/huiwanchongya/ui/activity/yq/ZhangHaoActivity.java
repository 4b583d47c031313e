/*
 * Shows one listed game account, looked up by the "business_id" extra, and lets a signed-in user
 * start buying it. onCreate binds the views, stores the id, attaches the pager listener and posts
 * the detail request. HttpCom sends results to `handler`, which parses them with DNSAccountList
 * and fills the screen through setData. Tapping pay posts a second request whose result goes to
 * `handlerStore`. That result is parsed by DNSOrderList and opens OrderActivity. The thumbnail
 * URLs live in the static imageRess, which is shared by setData, the page counter and every
 * preview click listener.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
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

/**
 * Fields annotated with BindView are filled by ButterKnife.bind in onCreate, so they stay null
 * until that call has run.
 */
public class ZhangHaoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_system)
    TextView tvSystem;
    @BindView(R.id.tv_platform)
    TextView tvPlatform;
    @BindView(R.id.tv_stoct)
    TextView tvStoct;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_serve)
    TextView tvServe;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.iv_game_img)
    RadiusImageView ivGameImg;
    @BindView(R.id.tv_review)
    TextView tvReview;
    /**
     * Holds one ImageView per thumbnail URL, in the same order as imageRess. It is rebuilt on each
     * setData call and handed to a new pager adapter.
     */
    private List<ImageView> mImageList;
    /**
     * Listing id taken as-is from the launching Intent. It is sent in both requests and forwarded
     * to OrderActivity, and it stays null if the extra is absent.
     */
    private String business_id;
    private String TAG = "ZhangHaoActivity";
    /**
     * Receives the detail request result. For msg.what 1, msg.obj holds the response body; 2 and
     * -1 only show a toast. The no-argument Handler binds to the Looper of the thread that builds
     * the activity, so these callbacks run on the main thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    Log.i(TAG, "账号详情数据: " + msg.obj.toString());

                    // A null result covers a code other than 1, a missing data object and invalid
                    // JSON, so all three show the same toast.
                    PropInfoBean bean = DNSAccountList(msg.obj.toString());
                    if (bean != null) {
                        setData(bean);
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
     * Receives the pay-check result. It uses the same what codes as handler, but a successful
     * parse opens the order screen instead of filling views.
     */
    private Handler handlerStore = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.i(TAG, "账号库存校验数据: " + msg.obj.toString());
                    PropOrderBean bean = DNSOrderList(msg.obj.toString());
                    // On null, DNSOrderList has already shown the server message or logged the
                    // parse error, so nothing more is done here.
                    if (bean != null) {
                        // The quantity is fixed at 1, matching the "num" sent in the pay request.
                        // The whole PropOrderBean travels as the "order_data" extra, which
                        // requires it to be Serializable or Parcelable.
                        startActivity(new Intent(ZhangHaoActivity.this,OrderActivity.class).putExtra("business_id",business_id)
                                .putExtra("order_data",bean).putExtra("num",1));

                    }
                    break;
                case 2:
                    Log.i(TAG, "账号库存校验数据: 2");
                    ToastUtil.showToast("网络异常");
                    break;
                case -1:
                    Log.i(TAG, "账号库存校验数据: -1");
                    ToastUtil.showToast("请求失败");
                    break;
                default:
                    Log.i(TAG, "账号库存校验数据: other"+msg.obj.toString());
                    break;
            }
        }
    };
    private int num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound view ids cannot be found.
        setContentView(R.layout.activity_zhang_hao);
        ButterKnife.bind(this);
        // Must be read before initData, which puts it into the request map.
        business_id = getIntent().getStringExtra("business_id");
        initView();
        initData();

    }

    private void initView() {
        // Keeps the "current/total" counter in step with the pager; only onPageSelected acts. For
        // example, selecting index 2 of 5 images shows "3/5". It reads the static imageRess, which
        // setData fills before any adapter exists.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvCount.setText((position + 1) + "/" + imageRess.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Posts the listing id to the detail endpoint, and the reply arrives in handler. DNSOrderList
     * calls this again when the pay check returns no data, which reloads the screen.
     */
    private void initData() {
        Map<String,String> map = new HashMap<>();
        map.put("business_id",business_id);
        HttpCom.POST(handler, "https://api.gamemall.example/app.php/v3.business/getBusinessInfo",map,false);
    }

    /**
     * img_url is a base prefix: the game icon and each thumbnail path are appended to it by plain
     * concatenation, with no separator added.
     */
    private void setData(PropInfoBean bean) {
        if (bean != null) {
            String url = bean.getImg_url();
            Utils.fillImageGlide(ivGameImg,url+bean.getBusiness_game_icon());
            // Zero or negative stock swaps in the out-of-stock background and disables tv_pay, so
            // its click never reaches onViewClicked. Nothing in this method enables the button
            // again.
            if (bean.getBusiness_store_num() <= 0) {
                tvPay.setBackgroundResource(R.drawable.btn_kucun);
                tvPay.setEnabled(false);
            }

            tvTitle.setText(bean.getBusiness_name());
            // The price string goes through changTvSize so its decimal part is drawn smaller.
            tvPrice.setText(changTvSize(bean.getBusiness_discount_price()));
            tvSystem.setText("适用系统：" + bean.getBusiness_system());
            tvPlatform.setText("平台：" + bean.getBusiness_platform_name());
            tvStoct.setText("库存："+bean.getBusiness_store_num());
            tvGameName.setText(bean.getBusiness_game_name());
            tvServe.setText(bean.getBusiness_serve());
            tvRole.setText(bean.getAccount_role());
            tvRecharge.setText("￥"+bean.getAccount_used_money());
            // business_content is HTML markup and is rendered as styled text with Html.fromHtml.
            tvContent.setText(Html.fromHtml(bean.getBusiness_content()));
            // business_thumb_image is a comma-separated list of paths. For example, prefix "B/"
            // and "a.jpg,b.jpg" become "B/a.jpg" and "B/b.jpg", written back into the same array.
            imageRess = bean.getBusiness_thumb_image().split(",");
            for (int i = 0; i < imageRess.length; i++) {
                imageRess[i] = url + imageRess[i];
            }
            mImageList = new ArrayList<ImageView>();
            for (int j = 0; j < imageRess.length; j++) {
                // Copied into a final local so each listener keeps its own position. The preview
                // receives it as "pos" together with the whole URL array.
                final int index = j;
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Utils.fillImageGlide(imageView, imageRess[j]);
                mImageList.add(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ZhangHaoActivity.this, ImagePreviewActivity.class);
                        intent.putExtra("pos", index);
                        // imageRess is read when the click happens, so it sends whatever array the
                        // static field holds at that moment.
                        intent.putExtra("imgUrls", imageRess);
                        startActivity(intent);
                    }
                });
            }
            // Set by hand because the listener only reacts to page changes, and the new adapter
            // starts on index 0.
            tvCount.setText("1" + "/" + imageRess.length);
//            创建适配器
            ViewAdapter adapter = new ViewAdapter(mImageList, viewPager);
//            给ViewPager设置适配器
            viewPager.setAdapter(adapter);
        }
    }

    /**
     * Parses the detail JSON and returns null unless code is 1 and data is an object. The opt
     * getters yield "" or 0 for missing or mistyped fields instead of throwing, so a JSONException
     * comes only from the root not being a JSON object.
     */
    public PropInfoBean DNSAccountList(String json) {
        PropInfoBean bean = new PropInfoBean();
        int code;
        String msg = "";
        try {
            JSONObject jsonRoot = new JSONObject(json);
            code = jsonRoot.optInt("code");
            msg = jsonRoot.optString("msg");
            JSONObject data = jsonRoot.optJSONObject("data");
            // Both conditions reject the response: data present with another code, or code 1 with
            // no data. The server msg is logged in either case.
            if (data == null || code != 1) {
                Log.e("账号详情返回状态值", "" + msg);
                return null;
            }
            bean.setBusiness_content(data.optString("business_content"));
            bean.setBusiness_create_time(data.optString("business_create_time"));
            bean.setBusiness_desc(data.optString("business_desc"));
            bean.setBusiness_discount_price(data.optString("business_discount_price"));
            bean.setBusiness_game_id(data.optInt("business_game_id"));
            bean.setBusiness_game_name(data.optString("business_game_name"));
            bean.setBusiness_id(data.optInt("business_id"));
            bean.setBusiness_is_feature(data.optInt("business_is_feature"));
            bean.setBusiness_name(data.optString("business_name"));
            bean.setBusiness_operation_id(data.optInt("business_operation_id"));
            bean.setBusiness_parent_type(data.optInt("business_parent_type"));
            bean.setBusiness_price(data.optString("business_price"));
            bean.setBusiness_sale_end_time(data.optString("business_sale_end_time"));
            bean.setBusiness_sale_num(data.optInt("business_sale_num"));
            bean.setBusiness_sale_start_time(data.optString("business_sale_start_time"));
            bean.setBusiness_serve(data.optString("business_serve"));
            bean.setBusiness_status(data.optInt("business_status"));
            bean.setBusiness_store_num(data.optInt("business_store_num"));
            bean.setBusiness_system(data.optString("business_system"));
            bean.setBusiness_thumb_image(data.optString("business_thumb_image"));
            bean.setBusiness_tips(data.optString("business_tips"));
            bean.setBusiness_type(data.optInt("business_type"));
            bean.setBusiness_update_time(data.optString("business_update_time"));
            bean.setImg_url(data.optString("img_url"));
            bean.setAccount_role(data.optString("account_role"));
            bean.setAccount_used_money(data.optString("account_used_money"));
            bean.setAccount_platform_id(data.optInt("account_platform_id"));
            bean.setBusiness_platform_name(data.optString("business_platform_name"));
            bean.setBusiness_game_icon(data.optString("business_game_icon"));
            return bean;
        } catch (JSONException je) {
            je.printStackTrace();
            Log.e("账号详情返回状态值", "" + msg);
            return null;
        }
    }

    /**
     * Parses the pay-check JSON. Unlike DNSAccountList it ignores code: a data object alone
     * decides success. business_need and business_select are read with getJSONArray, so if either
     * is missing or not an array the JSONException path logs and returns null.
     */
    private PropOrderBean DNSOrderList(String json) {
        String msg = "";
        PropOrderBean bean = new PropOrderBean();
        try {
            JSONObject jsonRoot = new JSONObject(json);
            msg = jsonRoot.optString("msg");

            JSONObject data = jsonRoot.optJSONObject("data");
            if (data != null) {
                bean.setBusiness_content(data.optString("business_content"));
                 bean.setBusiness_create_time(data.optString("business_create_time"));
                 bean.setBusiness_desc(data.optString("business_desc"));
                 bean.setBusiness_discount_price(data.optString("business_discount_price"));
               bean.setBusiness_game_id(data.optInt("business_game_id"));
                bean.setBusiness_id(data.optInt("business_id"));
                 bean.setBusiness_is_feature(data.optInt("business_is_feature"));
                bean.setBusiness_game_icon(data.optString("business_game_icon"));
                 bean.setBusiness_name(data.optString("business_name"));
                 bean.setBusiness_operation_id(data.optInt("business_operation_id"));
                bean.setBusiness_parent_type(data.optInt("business_parent_type"));
                bean.setBusiness_price(data.optString("business_price"));
                bean.setBusiness_sale_end_time(data.optString("business_sale_end_time"));
                bean.setBusiness_sale_num(data.optInt("business_sale_num"));
                bean.setBusiness_sale_start_time(data.optString("business_sale_start_time"));
                 bean.setBusiness_serve(data.optString("business_serve"));
                 bean.setBusiness_status(data.optInt("business_status"));
                 bean.setBusiness_store_num(data.optInt("business_store_num"));
                 bean.setBusiness_system(data.optString("business_system"));
                 bean.setBusiness_thumb_image(data.optString("business_thumb_image"));
                 bean.setBusiness_tips(data.optString("business_tips"));
                 bean.setBusiness_type(data.optInt("business_type"));
                 bean.setBusiness_update_time(data.optString("business_update_time"));
                bean.setImage_url(data.optString("img_url"));
                bean.setGame_name(data.optString("game_name"));
                bean.setBusiness_game_icon(data.optString("business_game_icon"));
                // LinkedHashMap keeps keys in first-insertion order. A key seen again later
                // overwrites the value but keeps its first position. For example, need [{"qq":""}]
                // and select [{"other":"x"}] give {qq:"", other:"x"}.
                LinkedHashMap<String,String> maps = new LinkedHashMap<>();
                JSONArray business_needArray = data.getJSONArray("business_need");
                if (business_needArray != null) {
                    for (int i = 0; i < business_needArray.length(); i++) {
                        // Every key of every need object is flattened into the single map, with
                        // each value read as a string.
                        JSONObject jsonObject = business_needArray.optJSONObject(i);
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = jsonObject.optString(key);
                            maps.put(key,value);
                        }
                    }
                }
                JSONArray business_selectArray = data.getJSONArray("business_select");
                List<PropOrderBean.BusinessSelectBean> select_list = new ArrayList<>();
                for (int k = 0; k < business_selectArray.length(); k++) {
                    PropOrderBean.BusinessSelectBean selectBean = new PropOrderBean.BusinessSelectBean();
                    // Select entries are flattened into the same map, so business_need ends up
                    // holding both need and select fields. Each BusinessSelectBean only gets its
                    // "other" value.
                    Iterator<String> keys1 = business_selectArray.optJSONObject(k).keys();
                    while (keys1.hasNext()) {
                        String key = keys1.next();
                        String value = business_selectArray.optJSONObject(k).optString(key);
                        maps.put(key,value);
                    }
                    selectBean.setOther(business_selectArray.optJSONObject(k).optString("other"));
                    select_list.add(selectBean);

                }
                bean.setBusiness_select(select_list);
                bean.setBusiness_need(maps);
            } else {
                // Without data, the detail request is sent again so the screen, including stock,
                // reloads. The server message is shown, and the null return stops handlerStore
                // from opening the order screen.
                initData();
                ToastUtil.showToast(msg);
                return null;
            }
            return bean;
        } catch (JSONException je) {
            je.printStackTrace();
            Log.e("账号交易订单确认返回状态值", "" + msg);
            return null;
        }
    }

    /**
     * ButterKnife routes clicks from both views here, and the view id selects the action.
     */
    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                // A null user means not logged in: no request is sent and the login screen opens
                // instead.
                UserInfo info = Utils.getLoginUser();
                if (info != null) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("business_id", business_id);
                    maps.put("num", "1");
                    maps.put("token", info.token);
                    // The session token and user id from the stored login go with the request; the
                    // result comes back to handlerStore.
                    maps.put("user_uuid", info.uid);
                    HttpCom.POST(handlerStore, "https://api.gamemall.example/app.php/v3.user/BusinessPayAccount", maps, false);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }

    }

    /**
     * Shrinks everything from the first "." to the end to 60% size. For "128.00", indexOf gives 3,
     * so the span [3,6) covers ".00". A price with no dot is returned unstyled.
     */
    private SpannableString changTvSize(String price) {
        SpannableString spannableString = new SpannableString(price);
        if (price.contains(".")){
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
            spannableString.setSpan(sizeSpan,price.indexOf("."),price.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Static, so it is shared by every instance of this activity and outlives it. Each setData
     * call replaces it, and that new array is what the counter and every preview listener see.
     */
    public static String[] imageRess;
}
