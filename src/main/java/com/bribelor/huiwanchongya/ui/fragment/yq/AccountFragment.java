/*
 * Shows a refreshable, paged list of trade listings for the game and business type that the
 * hosting PropTradingActivity supplies. onCreateView binds the views, picks an adapter by type,
 * wires pull-to-refresh and load-more, then requests page 1. Refresh and load-more post to the
 * same endpoint but get their replies on different Handlers: handler replaces the adapter's list
 * or shows the empty message, while handlerLoad appends and advances the limt page counter. Both
 * handlers parse with DNSAccountList and branch on activity.getType() the same way initView does,
 * so the type must stay the same for the fragment's life.
 */
package com.bribelor.huiwanchongya.ui.fragment.yq;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.PropInfoBean;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.yq.PropTradingActivity;
import com.bribelor.huiwanchongya.ui.adapter.yq.CommodityAccountAdapter;
import com.bribelor.huiwanchongya.ui.adapter.yq.PropAdapter;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends Fragment {
    private String TAG = "AccountFragment";

    /**
     * These four view fields stay null until ButterKnife.bind runs in onCreateView, so nothing may
     * touch them before that call.
     */
    @BindView(R.id.recycler_view_prop)
    RecyclerView recyclerViewProp;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.error_text)
    TextView errorText;

    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;

    /**
     * Read again from the activity on every request instead of once, so each request uses the
     * activity's current game id.
     */
    private String gameId;
    /**
     * Only one of these two adapters is created, chosen by type "1" or "2" in initView, and the
     * handlers call the one that matches the same type check.
     */
    private CommodityAccountAdapter accountAdapter;
    private PropAdapter propAdapter;

    /**
     * Host activity, cast in onCreateView; it supplies the business type and game id for every
     * request.
     */
    private PropTradingActivity activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, null);
        // Binding has to come before initView, which configures the bound views.
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException if any other activity hosts the fragment, and
        // initView needs this reference before it runs.
        activity = (PropTradingActivity) getActivity();
        initView();
        initListener();
        // Starts the first page load at once; its reply arrives later on handler, which ends the
        // refresh indicator and fills the list.
        initData();
        return  view;
    }

    private void initView() {
        // The footer and header are the indicators for load-more and pull-to-refresh; the handlers
        // stop them with finishLoadMore and finishRefresh.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        recyclerViewProp.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // Type "1" gets a CommodityAccountAdapter and type "2" gets a PropAdapter, which also
        // receives the type string; for any other value neither adapter is created and none is
        // set.
        if (activity.getType().equals("1")){
            accountAdapter = new CommodityAccountAdapter(getActivity());
            recyclerViewProp.setAdapter(accountAdapter);
        } else if (activity.getType().equals("2")) {
            propAdapter = new PropAdapter(getActivity(), activity.getType());
            recyclerViewProp.setAdapter(propAdapter);
        }

    }

    /**
     * Pull-to-refresh restarts from page 1 through initData, and pulling up fetches the next page
     * through onLoadMord.
     */
    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新重置数据
                initData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
               onLoadMord();

            }
        });
    }

    /**
     * Last page loaded. It is reset to 1 by initData and advanced by handlerLoad when a further
     * page arrives; onLoadMord sends the page after it. Example: a refresh sends 1, and the next
     * two load-mores send 2 and then 3.
     */
    private int limt = 1;

    /**
     * Resets the counter to 1 and posts page 1 for the current type and game id; the reply goes to
     * handler, so it replaces the list instead of appending. Example: after pages 1 to 3 are
     * shown, a refresh sends p=1 and sets limt to 1 before the reply arrives.
     */
    private void initData() {
        limt = 1;
        gameId = activity.getGameId();
        Log.i(TAG, "onCreateView gameID=: "+gameId);
        // Every value goes into the map as a string, the page number included.
        Map params = new HashMap();
        params.put("business_type",activity.getType());
        params.put("game_id",gameId);
        params.put("p",""+limt);
        String url = "https://app.shop.example/app.php/v3.business/getBusinessListByIdType";
        HttpCom.POST(handler,url,params,false);
    }

    private void onLoadMord() {
        // Reads the host activity again before taking the game id, so the request uses the current
        // one.
        gameId = (activity = (PropTradingActivity)getActivity()).getGameId();
        // The next page is requested here; the counter advances only when that page arrives.
        Map params = new HashMap();
        params.put("business_type",activity.getType());
        params.put("game_id",gameId);
        params.put("p",""+(limt+1));
        String url = "https://app.shop.example/app.php/v3.business/getBusinessListByIdType";
        // The reply goes to handlerLoad, which appends rows instead of replacing them.
        HttpCom.POST(handlerLoad,url,params,false);
    }


    /**
     * Handles load-more replies. The footer is stopped first on every message, so the load-more
     * indicator ends whatever the outcome. A non-empty page is appended and advances limt. A null
     * or empty result leaves both the list and the counter unchanged, so the next load-more asks
     * for the same page again. Example: limt is 3 and p=4 is sent; if page 4 comes back empty,
     * limt stays 3 and the next pull sends p=4 again.
     */
    private Handler handlerLoad = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            super.handleMessage(msg);
            // Only what 1 is treated as carrying a response text in obj that gets parsed; 2, -1
            // and any other code are only logged and change no view.
            switch (msg.what){
                case 1:
                    Log.i(TAG, "账号交易数据: "+msg.obj.toString());
                    List<PropInfoBean> propLists = DNSAccountList(msg.obj.toString());
                    if (propLists!=null && propLists.size()>0){
                        recyclerViewProp.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        if (activity.getType().equals("1")){
                            accountAdapter.addList(propLists);
                        } else if (activity.getType().equals("2")) {
                            propAdapter.addList(propLists);
                        }
                        // The counter moves only after a page was actually added, so it stays
                        // equal to the last page shown.
                        limt = limt+1;
                    }
                    break;
                case 2:
                    Log.i(TAG, "账号交易数据: "+"2");
                    break;
                case -1:
                    Log.i(TAG, "账号交易数据: "+"-1");
                    break;
                default:
                    Log.i(TAG, "账号交易数据: "+"other");
                    break;
            }

        }
    };

    /**
     * Handles replies to initData, and the header is stopped first for every message. A non-empty
     * page replaces the adapter's list and hides the error layout. A null or empty result, from a
     * code other than 1, bad JSON or no rows, shows the no-accounts-for-sale text and hides the
     * list.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishRefresh();
            super.handleMessage(msg);
            // As in handlerLoad, codes other than 1 are only logged, so the list keeps what it
            // showed before this refresh.
            switch (msg.what){
                case 1:
                    Log.i(TAG, "账号交易数据: "+msg.obj.toString());
                    List<PropInfoBean> propLists = DNSAccountList(msg.obj.toString());
                    if (propLists!=null && propLists.size()>0){
                        recyclerViewProp.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        if (activity.getType().equals("1")){
                            accountAdapter.setList(propLists);
                        } else if (activity.getType().equals("2")) {
                            propAdapter.setList(propLists);
                        }
                    }else {
                        errorText.setText("暂无出售账号");
                        errorLayout.setVisibility(View.VISIBLE);
                        recyclerViewProp.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    Log.i(TAG, "账号交易数据: "+"2");
                    break;
                case -1:
                    Log.i(TAG, "账号交易数据: "+"-1");
                    break;
                default:
                    Log.i(TAG, "账号交易数据: "+"other");
                    break;
            }

        }
    };


    /**
     * Turns a list response into PropInfoBean objects. It returns null when the top-level code is
     * not 1 or the text is not valid JSON. It returns an empty list when the code is 1 but data is
     * missing or empty. Missing row fields fall back to the org.json opt defaults instead of
     * failing.
     */
    public List<PropInfoBean> DNSAccountList(String result) {
        // Holds the server message for the error log; it stays empty if parsing fails before msg
        // is read.
        String msg = "";
        List<PropInfoBean> propInfoBeans = new ArrayList<>();
        try {
            JSONObject json1 = new JSONObject(result);
            // optInt gives 0 when code is absent, and 0 takes the failure branch.
            int status = +json1.optInt("code");
            msg = "" + json1.optString("msg");
            if (status == 1) {
                JSONArray jsonArray = json1.optJSONArray("data");
                // The null check makes a code-1 response without a data array produce an empty
                // list.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject json2 = jsonArray.optJSONObject(i);

                    PropInfoBean propInfoBean = new PropInfoBean();
                    propInfoBean.setBusiness_id(json2.optInt("business_id"));
                    propInfoBean.setBusiness_name(json2.optString("business_name"));
                    propInfoBean.setBusiness_price(json2.optString("business_price"));
                    propInfoBean.setBusiness_discount_price(json2.optString("business_discount_price"));
                    propInfoBean.setBusiness_store_num(json2.optInt("business_store_num"));
                    propInfoBean.setBusiness_game_id(json2.optInt("business_game_id"));
                    propInfoBean.setBusiness_thumb_image(json2.optString("business_thumb_image"));
                    propInfoBean.setBusiness_desc(json2.optString("business_desc"));
                    propInfoBean.setBusiness_type(json2.optInt("business_type"));
                    propInfoBean.setBusiness_content(json2.optString("business_content"));
                    propInfoBean.setBusiness_create_time(json2.optString("business_create_time"));
                    propInfoBean.setBusiness_update_time(json2.optString("business_update_time"));
                    propInfoBean.setBusiness_status(json2.optInt("business_status"));
                    propInfoBean.setBusiness_tips(json2.optString("business_tips"));
                    propInfoBean.setBusiness_sale_num(json2.optInt("business_sale_num"));
                    propInfoBean.setBusiness_serve(json2.optString("business_serve"));
                    propInfoBean.setBusiness_operation_id(json2.optInt("business_operation_id"));
                    propInfoBean.setBusiness_system(json2.optString("business_system"));
                    propInfoBean.setBusiness_parent_type(json2.optInt("business_parent_type"));
                    propInfoBean.setBusiness_is_feature(json2.optInt("business_is_feature"));
                    propInfoBean.setBusiness_sale_start_time(json2.optString("business_sale_start_time"));//前台显示时间
                    propInfoBean.setBusiness_sale_end_time(json2.optString("business_sale_end_time"));//前台显示时间
                    propInfoBean.setBusiness_user_id(json2.optInt("business_user_id"));
                    propInfoBean.setBusiness_online_end_time(json2.optInt("business_online_end_time"));
                    propInfoBean.setBusiness_game_name(json2.optString("business_game_name"));
                    propInfoBean.setMember_real_name(json2.optString("member_real_name"));
                    propInfoBean.setBusiness_game_icon(json2.optString("business_game_icon"));
                    propInfoBean.setAccount_name(json2.optString("account_name"));
                    propInfoBean.setPlatform_name(json2.optString("platform_name"));
                    propInfoBean.setAccount_used_money(json2.optString("account_used_money"));
                    propInfoBean.setImg_url(json2.optString("img_url"));
                    propInfoBean.setProp_send_time(json2.optString("prop_send_time"));
                    propInfoBean.setProp_use_style(json2.optString("prop_use_style"));
                    propInfoBean.setProp_business_level(json2.optInt("prop_business_level"));
                    propInfoBean.setProp_currency_num(json2.optInt("prop_currency_num"));
                    propInfoBean.setProp_currency_type(json2.optString("prop_currency_type"));
                    propInfoBean.setProp_mix_buy_num(json2.optInt("prop_mix_buy_num"));
                    // Rows are added in the order the server sent them, and the adapters show them
                    // in that order.
                    propInfoBeans.add(propInfoBean);
                }
            } else {
                // For a code other than 1, the server message is logged and null is returned; both
                // handlers treat null like an empty page.
                LogUtils.e("商品信息", "" + msg);
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("商品信息", "" + msg);
            // Malformed JSON also yields null, so callers cannot tell it apart from a server-side
            // failure.
            return null;
        }

        return propInfoBeans;
    }

}
