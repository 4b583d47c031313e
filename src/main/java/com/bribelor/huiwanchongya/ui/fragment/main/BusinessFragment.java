/*
 * Shows the trading screen: two entries open CommodityActivity for type "2" or "1", a publish
 * entry opens one of two screens depending on a stored setting, and a list shows recommended items
 * fetched from the server. initView inflates and binds the layout, then wires clicks and an
 * AccountAdapter over the list field. initData posts the request and schedules a one-time guide
 * overlay. handlerAccount hands the reply to DNSTuiJianList, which parses the JSON by hand into
 * MerchandiseInfoBean objects, then swaps the result into both the list field and the adapter, so
 * item clicks read the latest rows.
 */
package com.bribelor.huiwanchongya.ui.fragment.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.MerchandiseInfoBean;
import com.bribelor.huiwanchongya.config.ConfigUtils;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.yq.ChooseGameActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.CommodityActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.DaoJuActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.DescriptionOfSaleActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.ZhangHaoActivity;
import com.bribelor.huiwanchongya.ui.adapter.main.business.AccountAdapter;
import com.bribelor.huiwanchongya.utils.shadowutils.OtherUtil;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.view.shadowviews.MyDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessFragment extends BaseFragment {

    @BindView(R.id.business_daoju_ll)
    LinearLayout business_daoju_ll;
    @BindView(R.id.business_zhanghao_ll)
    LinearLayout business_zhanghao_ll;
    @BindView(R.id.business_fabu_ll)
    LinearLayout business_fabu_ll;
    @BindView(R.id.business_account_rv)
    RecyclerView business_account_rv;
    @BindView(R.id.layout_guide)
    RelativeLayout layout_guide;

    private View view;//布局
    private AccountAdapter adapter;
    private final String TAG = "BusinessFragment";

    //创建Fragment
    public static Fragment getDefault() {
        BusinessFragment fragment = new BusinessFragment();
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and kept in the view field for return below.
        view = inflater.inflate(R.layout.fragment_business, null);
        setStateBar(true, Color.WHITE);
        // Binding must come before the listeners below, because it is what assigns the view
        // fields.
        ButterKnife.bind(this, view);
        business_daoju_ll.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CommodityActivity.class);
            // Type "2" pairs with the DaoJuActivity branch and "1" with ZhangHaoActivity in the
            // item click below, the same numbering as the bean's type.
            intent.putExtra("type", "2");
            startActivity(intent);
        });
        business_zhanghao_ll.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CommodityActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        });
        business_fabu_ll.setOnClickListener(view -> {
            // An absent setting reads as "0", so the sale description screen opens until some
            // other code stores a different value; after that the game picker opens.
            if ("0".equals(new ConfigUtils(getActivity()).getString("description_of_sale", "0"))) {
                startActivity(new Intent(getActivity(), DescriptionOfSaleActivity.class));
            } else {
                startActivity(new Intent(getActivity(), ChooseGameActivity.class));
            }
        });
        // The adapter receives the list instance that exists at this moment, which is empty until
        // a reply arrives.
        adapter = new AccountAdapter(getContext(), list);
        business_account_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        business_account_rv.addItemDecoration(new MyDecoration(getContext(), 1, 20, 0xfff9f9f9));
        business_account_rv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Reads the list field at click time, which handlerAccount has replaced with the
            // latest parsed list.
            MerchandiseInfoBean bean = list.get(position);
            if (OtherUtil.isNotEmpty(bean)) {
                // Only types 1 and 2 open a detail screen; any other type does nothing on click.
                if (bean.getType() == 1) {
                    startActivity(new Intent(getContext(), ZhangHaoActivity.class).putExtra("business_id", "" + bean.getBusiness_id()));
                } else if (bean.getType() == 2) {
                    startActivity(new Intent(getContext(), DaoJuActivity.class).putExtra("business_id", "" + bean.getBusiness_id()));
                }
            }
        });
        return view;
    }

    /**
     * Field initializers run when the object is built, before initView, so list is non-null when
     * the adapter is created.
     */
    private List<MerchandiseInfoBean> list = new ArrayList<>();

    //第一次加载
    public void showGuideView() {
        // Posts through the view's queue with a 200 ms delay so the highlight is built after the
        // view has had a chance to be laid out.
        layout_guide.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The label "guide3" is the key the guide library uses to remember that this guide
                // was already shown.
                NewbieGuide.with(BusinessFragment.this)
                        .setLabel("guide3")
                        .alwaysShow(false)//只显示一次

                        .addGuidePage(GuidePage.newInstance()
                                .addHighLight(layout_guide, HighLight.Shape.ROUND_RECTANGLE, 15, 18, null)
                                .setLayoutRes(R.layout.layout_guide_business)
                        )
                        .show();
            }
        }, 200);
    }


    Handler handlerAccount = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "推荐账号数据: " + msg.obj.toString());
                    // The parse result replaces the field even when it is null, as happens on a
                    // failure code or bad JSON.
                    list = DNSTuiJianList(msg.obj.toString());
                    // Null or empty results leave the adapter's current rows untouched.
                    if (list != null && list.size() > 0) {
                        adapter.replaceData(list);
                    }
                    break;
                case 2:
                    LogUtils.e(TAG, "推荐账号信息: " + msg.obj);
                    break;
                default:
                    LogUtils.e(TAG, "推荐账号信息: " + msg.obj);
                    break;
            }
        }
    };

    public void loadGoods() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        // Sends type 1 and posts the reply to handlerAccount.
        HttpCom.POST(handlerAccount, "https://app.gamebox.example/app.php/v3.business/getBusinessFeature", map,false);
    }

    @Override
    public void initData() {
        loadGoods();
        // The guide is scheduled with a delay, so it does not wait for the request above.
        showGuideView();
    }

    /**
     * Returns null when the code is not 1, when "data" is missing or not an array, or on a
     * JSONException; an empty "data" array gives an empty list.
     */
    private List<MerchandiseInfoBean> DNSTuiJianList(String str) {
        List<MerchandiseInfoBean> list = new ArrayList<MerchandiseInfoBean>();
        String msg = "";
        try {
            JSONObject object = new JSONObject(str);
            // optInt gives 0 for a missing code, so a reply without it takes the failure branch.
            int code = object.optInt("code");
            msg = object.optString("msg");
            if (code == 1) {
                JSONArray jsonArray = object.optJSONArray("data");
                if (jsonArray == null) {
                    return null;
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        MerchandiseInfoBean bean = new MerchandiseInfoBean();
                        // The opt getters fall back to 0 or an empty string for missing keys
                        // instead of throwing.
                        bean.setBusiness_id(jsonObject1.optInt("business_id"));
                        bean.setBusiness_name(jsonObject1.optString("business_name"));
                        bean.setBusiness_game_name(jsonObject1.optString("business_game_name"));
                        bean.setBusiness_price(jsonObject1.optString("business_price"));
                        bean.setBusiness_discount_price(jsonObject1.optString("business_discount_price"));
                        bean.setBusiness_game_icon(jsonObject1.optString("business_game_icon"));
                        bean.setBusiness_update_time(jsonObject1.optString("business_update_time"));
                        bean.setBusiness_desc(jsonObject1.optString("business_desc"));
                        bean.setType(jsonObject1.optInt("type"));
                        bean.setAccount_used_money(jsonObject1.optString("account_used_money"));
                        bean.setPlatform_name(jsonObject1.optString("platform_name")); // 平台名称
                        list.add(bean);
                    }
                    return list;
                }
            } else {
                Log.e("推荐商品返回状态值", "" + msg);
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("推荐商品返回状态值", "" + msg);
            return null;
        }
    }
}
