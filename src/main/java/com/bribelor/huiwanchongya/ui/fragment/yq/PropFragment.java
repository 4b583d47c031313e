/*
 * Shows a refreshable, paged list of prop listings for the game id from the hosting
 * PropTradingActivity, and always asks the server for business type "2". onCreateView binds the
 * views, sets up one PropAdapter, wires pull-to-refresh and load-more, then requests page 1.
 * Refresh replies arrive on handler, which replaces the list or shows the empty message. Load-more
 * replies arrive on handlerLoad, which appends and advances the limt page counter. Both parse with
 * DNSPropList, which fills fewer bean fields than AccountFragment's parser and skips the seller
 * and account name fields.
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
import com.bribelor.huiwanchongya.ui.adapter.yq.PropAdapter;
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

public class PropFragment extends Fragment {
    private String TAG = "PropFragment";
    /**
     * Created once in onCreateView; the adapter gets the activity's type, while every request
     * sends "2".
     */
    private PropAdapter propAdapter;

    /**
     * These bound views stay null until ButterKnife.bind runs in onCreateView.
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
     * Read again from the activity on every request, so each request uses the current game id.
     */
    private String gameId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must run before the following lines configure those views.
        View view = inflater.inflate(R.layout.fragment_prop, null);
        ButterKnife.bind(this, view);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        recyclerViewProp.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // The cast throws ClassCastException outside PropTradingActivity, and here the activity's
        // type goes only to the adapter.
        PropTradingActivity activity = (PropTradingActivity) getActivity();
        propAdapter = new PropAdapter(getActivity(), activity.getType());
        recyclerViewProp.setAdapter(propAdapter);


        // Pull-to-refresh restarts from page 1, and pulling up fetches the next page.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
               onLoadMord();

            }
        });
        // The first load starts at once; the handler fields already exist because field
        // initializers run when the fragment is constructed.
        initData();
        return  view;
    }

    /**
     * Resets the counter and sends p as the literal "1" with type "2"; the reply goes to handler
     * and replaces the list. Example: with pages 1 and 2 shown, a refresh sets limt to 1 before
     * the reply arrives, and the next load-more sends 2.
     */
    private void initData() {
        limt = 1;
        gameId = ((PropTradingActivity)getActivity()).getGameId();
        Log.i(TAG, "onCreateView gameID=: "+gameId);
        Map params = new HashMap();
        params.put("business_type","2");
        params.put("game_id",gameId);
        params.put("p","1");
        String url = "https://app.shop.example/app.php/v3.business/getBusinessListByIdType";
        HttpCom.POST(handler,url,params,false);
    }

    /**
     * Last page shown. initData resets it, and handlerLoad advances it only when a non-empty page
     * arrives. Example: after a refresh it is 1, two successful load-mores send 2 and then 3, and
     * it ends at 3.
     */
    private int limt = 1;
    /**
     * Sends limt+1 with type "2" and the current game id, and the reply goes to handlerLoad.
     */
    private void onLoadMord() {
        gameId = ((PropTradingActivity)getActivity()).getGameId();
        // The next page is requested here; the counter advances only when that page arrives.
        Map params = new HashMap();
        params.put("business_type","2");
        params.put("game_id",gameId);
        params.put("p",""+(limt+1));
        String url = "https://app.shop.example/app.php/v3.business/getBusinessListByIdType";
        HttpCom.POST(handlerLoad,url,params,false);
    }


    /**
     * Handles load-more replies, and the footer is stopped first for every message. A non-empty
     * page is appended and the counter advances. A null or empty result changes nothing and shows
     * no message, so a retry asks for the same page. Example: limt is 2 and p=3 is sent; if page 3
     * is empty, limt stays 2 and the next pull sends 3 again.
     */
    private Handler handlerLoad = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            super.handleMessage(msg);
            // Only what 1 is parsed from obj; other codes are only logged.
            switch (msg.what){
                case 1:
                    Log.i(TAG, "账号交易数据: "+msg.obj.toString());
                    List<PropInfoBean> propLists = DNSPropList(msg.obj.toString());
                    if (propLists!=null && propLists.size()>0){
                        recyclerViewProp.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        propAdapter.addList(propLists);
                        // Advancing only here keeps limt equal to the last page appended.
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
     * page replaces the list. A null or empty result shows the no-props-for-sale text and hides
     * the list.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishRefresh();
            super.handleMessage(msg);
            // Codes other than 1 are only logged and leave the current list in place.
            switch (msg.what){
                case 1:
                    Log.i(TAG, "道具交易数据: "+msg.obj.toString());
                    List<PropInfoBean> propLists = DNSPropList(msg.obj.toString());
                    if (propLists!=null && propLists.size()>0){
                        recyclerViewProp.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        propAdapter.setList(propLists);
                    }else {
                        errorText.setText("暂无出售道具");
                        errorLayout.setVisibility(View.VISIBLE);
                        recyclerViewProp.setVisibility(View.GONE);
                    }

                    break;
                case 2:
                    Log.i(TAG, "道具交易数据: "+"2");
                    break;
                case -1:
                    Log.i(TAG, "道具交易数据: "+"-1");
                    break;
                default:
                    Log.i(TAG, "道具交易数据: "+"other");
                    break;
            }

        }
    };


    /**
     * Turns a list response into PropInfoBean objects. It returns null for a code other than 1 or
     * invalid JSON. It returns an empty list when data is missing or has no rows. Missing row
     * fields take the org.json opt defaults.
     */
    public List<PropInfoBean> DNSPropList(String result) {
        String msg = "";
        List<PropInfoBean> propInfoBeans = new ArrayList<>();
        try {
            JSONObject json1 = new JSONObject(result);
            int status = +json1.optInt("code");
            msg = "" + json1.optString("msg");
            // optInt gives 0 when code is missing, and 0 takes the failure branch.
            if (status == 1) {
                JSONArray jsonArray = json1.optJSONArray("data");
                // The null check makes a code-1 response without data yield an empty list.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject json2 = jsonArray.optJSONObject(i);

                    PropInfoBean propInfoBean = new PropInfoBean();

                    propInfoBean.setBusiness_content(json2.optString("business_content"));//商品内容
                    propInfoBean.setBusiness_create_time(json2.optString("business_create_time"));//创建时间
                    propInfoBean.setBusiness_desc(json2.optString("business_desc"));//描述
                    propInfoBean.setBusiness_discount_price(json2.optString("business_discount_price"));//折扣价格
                    propInfoBean.setBusiness_game_id(json2.optInt("business_game_id"));//游戏id
                    propInfoBean.setBusiness_game_name(json2.optString("business_game_name"));//游戏名字
                    propInfoBean.setBusiness_id(json2.optInt("business_id"));//商品id
                    propInfoBean.setBusiness_is_feature(json2.optInt("business_is_feature"));//是否为特色区
                    propInfoBean.setBusiness_name(json2.optString("business_name"));//名称
                    propInfoBean.setBusiness_operation_id(json2.optInt("business_operation_id"));//开服id
                    propInfoBean.setBusiness_parent_type(json2.optInt("business_parent_type"));//上级类型
                    propInfoBean.setBusiness_price(json2.optString("business_price"));//价格
                    propInfoBean.setBusiness_sale_end_time(json2.optString("business_sale_end_time"));//售卖结束时间
                    propInfoBean.setBusiness_sale_num(json2.optInt("business_sale_num"));//已售卖数量
                    propInfoBean.setBusiness_sale_start_time(json2.optString("business_sale_start_time"));//售卖开始时间
                    propInfoBean.setBusiness_serve(json2.optString("business_serve"));//平台服务
                    propInfoBean.setBusiness_status(json2.optInt("business_status"));//状态
                    propInfoBean.setBusiness_store_num(json2.optInt("business_store_num"));//库存数量
                    propInfoBean.setBusiness_system(json2.optString("business_system"));// 系统
                    propInfoBean.setBusiness_thumb_image(json2.optString("business_thumb_image"));//缩略图
                    propInfoBean.setBusiness_tips(json2.optString("business_tips"));//提示
                    propInfoBean.setBusiness_type(json2.optInt("business_type"));//商品类型的id
                    propInfoBean.setBusiness_update_time(json2.optString("business_update_time"));//更新时间

                    propInfoBean.setImg_url(json2.optString("img_url"));//详情图-轮播图
                    propInfoBean.setProp_send_time(json2.optString("prop_send_time"));
                    propInfoBean.setProp_use_style(json2.optString("prop_use_style"));
                    propInfoBean.setProp_business_level(json2.optInt("prop_business_level"));//角色等级
                    propInfoBean.setProp_currency_num(json2.optInt("prop_currency_num"));//货币数量
                    propInfoBean.setProp_currency_type(json2.optString("prop_currency_type"));//货币种类
                    propInfoBean.setProp_mix_buy_num(json2.optInt("prop_mix_buy_num"));//最小购买数量
                    propInfoBean.setBusiness_game_icon(json2.optString("business_game_icon"));//游戏头像
                    propInfoBean.setAccount_used_money(json2.optString("account_used_money"));//充值金额

                    // Rows keep the server's order.
                    propInfoBeans.add(propInfoBean);
                }
            } else {
                Log.e("优惠券返回状态值", "" + msg);
                // For a failing code, null is returned, and both handlers treat it like an empty
                // page.
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("优惠券返回状态值", "" + msg);
            // Malformed JSON also yields null, indistinguishable from a server failure.
            return null;
        }

        return propInfoBeans;
    }
}
