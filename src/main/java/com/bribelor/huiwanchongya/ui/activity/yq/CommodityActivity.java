/*
 * Shows a paged, pull-to-refresh list of items for sale in one of two modes, chosen by the "type"
 * intent extra. initView fixes the mode, title and adapter, then wires the listeners.
 * Pull-to-refresh runs initData, which resets to page 1; load-more runs loadMoreData, which
 * advances the page. Both post the same request and get their replies on separate Handlers: one
 * replaces the adapter's list and the other appends to it. Both parse replies through DNSPropList,
 * and the shared page counter is stepped back when a load-more reply brings nothing.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.PropInfoBean;
import com.bribelor.huiwanchongya.config.ConfigUtils;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.ui.adapter.yq.CommodityAccountAdapter;
import com.bribelor.huiwanchongya.ui.adapter.yq.CommodityAdapter;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.shadowviews.MyDecoration;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityActivity extends CommonBaseActivity {

    private static String TAG = "CommodityActivity";

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_sell_account)
    ImageView ivSellAccount;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.chaxun)
    TextView allGame;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.search_layout)
    LinearLayout search_layout;
    @BindView(R.id.error_text)
    TextView errorText;
    private ConfigUtils configUtils;

    /**
     * Business mode read from the intent: "1" selects the account list and shows the sell button,
     * "2" selects the item list. It is also sent as business_type and forwarded to the game select
     * and search screens.
     */
    private String type = "";
    /**
     * 1-based page number sent as "p". Load-more raises it before the request, and its handler
     * lowers it again on an empty or failed reply, so a page that failed is asked for again.
     */
    private int page = 1;
    /**
     * initView creates only one of these two adapters, according to type; the other stays null.
     */
    private CommodityAccountAdapter accountAdapter;
    private CommodityAdapter commodityAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commodity;
    }
    @Override
    public void initView() {
        allGame.setVisibility(View.VISIBLE);
        allGame.setText("所有游戏");
        type = getIntent().getStringExtra("type");
        // Both a header and a footer are set, because the list supports both pull-down refresh and
        // pull-up load-more.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(CommodityActivity.this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(CommodityActivity.this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new MyDecoration(CommodityActivity.this, 1, 20, Color.RED));
        // A type other than "1" or "2" leaves both adapters null and the title unset. The handlers
        // test type the same way, so such a list is never filled.
        if (type.equals("1")) {
            title.setText("账号");
            accountAdapter = new CommodityAccountAdapter(CommodityActivity.this);
            recyclerView.setAdapter(accountAdapter);
            ivSellAccount.setVisibility(View.VISIBLE);
        } else if (type.equals("2")) {
            title.setText("道具");
            commodityAdapter = new CommodityAdapter(CommodityActivity.this, type);
            recyclerView.setAdapter(commodityAdapter);
            ivSellAccount.setVisibility(View.GONE);
        }

        // Listeners are attached after the adapter is chosen, because the refresh callbacks lead
        // to handlers that use it.
        initListener();
    }

    private void initListener() {
        ivSellAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read on each tap, so a value stored since the last tap is seen.
                // While it is missing or "0" the description screen opens first; otherwise the
                // user goes straight to choosing a game.
                configUtils = new ConfigUtils(CommodityActivity.this);
                if(configUtils.getString("description_of_sale", "0").equals("0")) {
                    startActivity(new Intent(CommodityActivity.this, DescriptionOfSaleActivity.class));
                } else {
                    startActivity(new Intent(CommodityActivity.this, ChooseGameActivity.class));
                }
            }
        });
        allGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommodityActivity.this, SelectGameActivity.class);
                // Forwards the mode so the game picker works with the same business type.
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });

        search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CommodityActivity.this, SreachGameActivity.class).putExtra("type",type));
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pulling down reloads from page 1, and its reply replaces the list instead of appending
        // to it.
        smartRefreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            initData();
        });

        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            loadMoreData();
        });

    }

    @Override
    public void initData() {
        // Reset so that a later load-more continues from page 2.
        page = 1;
        Map<String, String> map = new HashMap<>();
        map.put("p", page + "");
        map.put("business_type", type);
        // The reply goes to handler. loadMoreData differs only in the page it sends and the
        // handler it passes.
        HttpCom.POST(handler, "https://app.shop.example/app.php/v3.business/getBusinessListByIdType", map, false);
    }

    private void loadMoreData() {
        // Raised before the request; handlerLoadMore undoes this if the page comes back empty or
        // fails. For example, if page 3 fails, the counter returns to 2 and the next pull-up asks
        // for 3 again.
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("p", page + "");
        map.put("business_type", type);
        HttpCom.POST(handlerLoadMore, "https://app.shop.example/app.php/v3.business/getBusinessListByIdType", map, false);
    }

    /**
     * Receives initData's reply on the main thread. what 1 carries the response text in obj; every
     * other code is only logged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The refresh animation is stopped first, so it ends whatever the outcome.
            smartRefreshLayout.finishRefresh();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "商品交易数据: " + msg.obj.toString());
                    List<PropInfoBean> list = DNSPropList(msg.obj.toString());
                    // A null list (invalid JSON, or a code other than 1) and an empty list both
                    // show the error layout in place of the list.
                    if (list != null && list.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        if (type.equals("1")) {
                            // setList replaces the adapter's rows, while handlerLoadMore calls
                            // addList to append.
                            accountAdapter.setList(list);
                        } else if (type.equals("2")) {
                            commodityAdapter.setList(list);
                        }
                    }else{
                        errorText.setText("暂无出售商品");
                        errorLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    LogUtils.loger(TAG, "商品交易数据: 2");
                    break;
                case -1:
                    LogUtils.loger(TAG, "商品交易数据: -1:" + msg.toString());
                    break;
                default:
                    LogUtils.loger(TAG, "商品交易数据: other");
            }
        }
    };

    /**
     * Works like handler but appends pages and keeps the current rows when a page is empty. It
     * also steps page back on what 2 and -1, but not on other codes.
     */
    private Handler handlerLoadMore = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            smartRefreshLayout.finishLoadMore();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "商品交易数据: " + msg.obj.toString());
                    List<PropInfoBean> list = DNSPropList(msg.obj.toString());
                    if (list != null && list.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        if (type.equals("1")) {
                            accountAdapter.addList(list);
                        } else if (type.equals("2")) {
                            commodityAdapter.addList(list);
                        }
                    }else{
                        // No more rows, so the counter steps back and the next pull-up tries the
                        // same page number.
                        page--;
                        ToastUtil.showToast("已经到底部了");
                    }
                    break;
                case 2:
                    LogUtils.loger(TAG, "商品交易数据: 2");
                    page--;
                    break;
                case -1:
                    LogUtils.loger(TAG, "商品交易数据: -1");
                    page--;
                    break;
                default:
                    LogUtils.loger(TAG, "商品交易数据: other");
            }
        }
    };

    /**
     * Turns a response body into beans. It returns the list only when the top-level "code" is 1,
     * and null when the code differs or the text is not valid JSON; an empty "data" array gives an
     * empty list. Row fields are read with opt getters, so a missing key yields 0 or an empty
     * string instead of an exception.
     */
    public List<PropInfoBean> DNSPropList(String data) {
        // Declared before the try, so the catch can still log any message read before parsing
        // failed.
        String msg = "";
        List<PropInfoBean> list = new ArrayList<>();
        try {
            JSONObject jSONObject = new JSONObject(data);
            int code = jSONObject.optInt("code");
            msg = jSONObject.optString("msg");
            if (code == 1) {
                //商品信息
                JSONArray jSONArray = jSONObject.optJSONArray("data");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject one = jSONArray.optJSONObject(i);
                    PropInfoBean bean = new PropInfoBean();
                    bean.setBusiness_id(one.optInt("business_id"));
                    bean.setBusiness_name(one.optString("business_name"));
                    bean.setBusiness_price(one.optString("business_price"));
                    bean.setBusiness_discount_price(one.optString("business_discount_price"));
                    bean.setBusiness_store_num(one.optInt("business_store_num"));
                    bean.setBusiness_game_id(one.optInt("business_game_id"));
                    bean.setBusiness_thumb_image(one.optString("business_thumb_image"));
                    bean.setBusiness_desc(one.optString("business_desc"));
                    bean.setBusiness_type(one.optInt("business_type"));
                    bean.setBusiness_content(one.optString("business_content"));
                    bean.setBusiness_create_time(one.optString("business_create_time"));
                    bean.setBusiness_update_time(one.optString("business_update_time"));
                    bean.setBusiness_status(one.optInt("business_status"));
                    bean.setBusiness_tips(one.optString("business_tips"));
                    bean.setBusiness_sale_num(one.optInt("business_sale_num"));
                    bean.setBusiness_serve(one.optString("business_serve"));
                    bean.setBusiness_operation_id(one.optInt("business_operation_id"));
                    bean.setBusiness_system(one.optString("business_system"));
                    bean.setBusiness_parent_type(one.optInt("business_parent_type"));
                    bean.setBusiness_is_feature(one.optInt("business_is_feature"));
                    bean.setBusiness_sale_start_time(one.optString("business_sale_start_time"));
                    bean.setBusiness_sale_end_time(one.optString("business_sale_end_time"));
                    bean.setBusiness_user_id(one.optInt("business_user_id"));
                    bean.setBusiness_online_end_time(one.optInt("business_online_end_time"));
                    bean.setBusiness_game_name(one.optString("business_game_name"));
                    bean.setMember_real_name(one.optString("member_real_name"));
                    bean.setBusiness_game_icon(one.optString("business_game_icon"));
                    bean.setAccount_name(one.optString("account_name"));
                    bean.setPlatform_name(one.optString("platform_name"));
                    bean.setAccount_used_money(one.optString("account_used_money"));
                    bean.setImg_url(one.optString("img_url"));
                    bean.setProp_send_time(one.optString("prop_send_time"));
                    bean.setProp_use_style(one.optString("prop_use_style"));
                    bean.setProp_business_level(one.optInt("prop_business_level"));
                    bean.setProp_currency_num(one.optInt("prop_currency_num"));
                    bean.setProp_currency_type(one.optString("prop_currency_type"));
                    bean.setProp_mix_buy_num(one.optInt("prop_mix_buy_num"));
                    list.add(bean);
                }
                return list;
            } else {
                LogUtils.e("商品信息", "" + msg);
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("商品信息", "" + msg);
            return null;
        }
    }

    /**
     * Empty override, so pointer capture changes have no effect on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
