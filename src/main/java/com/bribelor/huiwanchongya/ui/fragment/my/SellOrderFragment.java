/*
 * Shows one status tab of the orders the user has sold, fetched page by page from a server list
 * endpoint into a RecyclerView with pull-to-refresh and load-more. The tab index type is set
 * through the constructor, kept in the arguments and restored in initView. It then decides the
 * business_order_type that is sent and the empty-state and log texts. initOrder posts page 1, and
 * its reply reaches handler, which refills recordBeanList and installs a fresh adapter.
 * loadMoreOrder posts the next page, and handlerLoadMore appends to the same list; the page
 * counter limit is shared by both paths and is rolled back when a load-more request fails.
 */
package com.bribelor.huiwanchongya.ui.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseLazyLoadFragment;
import com.bribelor.huiwanchongya.bean.BussinessRecordBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.adapter.my.SellOrderAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description : 我销售出去的订单
 */
public class SellOrderFragment extends BaseLazyLoadFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    private String TAG = "SellOrderFragment";
    /**
     * Page number last requested, sent as "p". It starts at 1, is reset to 1 on every refresh,
     * goes up by one per load-more, and comes down again when that load-more fails at the network
     * level.
     */
    private int limit = 1;


    private int type;   //订单状态：0 待付款 1 待发货 2 已完成 3 已取消 4 已退款

    /**
     * Rows shown by the adapter. The same list object is handed to every SellOrderAdapter, so it
     * is refilled and extended in place rather than replaced.
     */
    private List<BussinessRecordBean> recordBeanList = new ArrayList<>();
    /**
     * Null until a reply with at least one row has been shown.
     */
    private SellOrderAdapter sellOrderAdapter;


    /**
     * The status tab is chosen only here; initView reads the same value back from the arguments.
     */
    public SellOrderFragment(int type) {
        this.type = type;
        // Kept as an argument, so a fragment the system recreates shows the same tab.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    /**
     * Used when the system recreates the fragment; initView reads type back from the arguments.
     */
    public SellOrderFragment() {
    }


    @Override
    public void initView(final View view) {
        // requireArguments throws if no arguments were set, so an instance must come from the int
        // constructor or otherwise carry arguments; a missing "type" key reads as 0.
        type = requireArguments().getInt("type");
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down always restarts from page 1 and discards nothing until the reply
                // arrives.
                initOrder();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Each pull-up asks for the page after the one last requested.
                loadMoreOrder();
            }
        });
    }

    @Override
    protected void initData() {
        initOrder();
    }


    /**
     * Receives the page-1 reply: what 1 carries the response text in obj, and any other what is
     * treated as a network failure. The no-argument Handler binds to the looper of the thread that
     * constructs the fragment, so the view updates here run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Called before anything else, so the header closes on success, server error, parse
            // error and network error alike.
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    logOutput(msg);
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        int code = json.optInt("code");
                        // Code 1 means success. Any other code shows the server's msg as a toast
                        // and leaves the rows already shown untouched.
                        if (code == 1) {
                            JSONArray data = json.optJSONArray("data");

                            // A missing or empty data array switches to this tab's empty-state
                            // view; recordBeanList itself is not cleared here.
                            if (data == null || data.length() <= 0) {
                                errorShow("");
                            } else {
                                List<BussinessRecordBean> temp = new ArrayList<>();
                                for (int i = 0; i < data.length(); i++) {
                                    // Missing keys fall back to 0 or an empty string through the
                                    // opt getters, so a row with absent fields still yields a
                                    // bean.
                                    JSONObject jsonObject = data.optJSONObject(i);
                                    BussinessRecordBean bussinessRecordBean = new BussinessRecordBean();
                                    bussinessRecordBean.business_order_id = jsonObject.optInt("business_order_id");
                                    bussinessRecordBean.business_order_number = jsonObject.optString("business_order_number");
                                    bussinessRecordBean.business_order_create_time = jsonObject.optInt("business_order_create_time");
                                    bussinessRecordBean.business_order_name = jsonObject.optString("business_order_name");
                                    bussinessRecordBean.business_order_num = jsonObject.optInt("business_order_num");
                                    bussinessRecordBean.business_order_bid = jsonObject.optInt("business_order_bid");
                                    bussinessRecordBean.business_order_notify_status = jsonObject.optInt("business_order_notify_status");
                                    bussinessRecordBean.business_order_pay_status = jsonObject.optInt("business_order_pay_status");
                                    bussinessRecordBean.business_order_pay_amount = jsonObject.optString("business_order_pay_amount");
                                    bussinessRecordBean.business_game_id = jsonObject.optInt("business_game_id");
                                    bussinessRecordBean.business_game_icon = jsonObject.optString("business_game_icon");
                                    bussinessRecordBean.business_game_name = jsonObject.optString("business_game_name");
                                    temp.add(bussinessRecordBean);
                                }
                                // Clearing and refilling keeps recordBeanList as the same object,
                                // which later load-more replies append to.
                                recordBeanList.clear();
                                recordBeanList.addAll(temp);
                                recyclerView.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                                // A new adapter is built over the same list on every successful
                                // first page rather than notifying the old one.
                                sellOrderAdapter = new SellOrderAdapter(recordBeanList, type, SellOrderFragment.this);
                                recyclerView.setAdapter(sellOrderAdapter);
                            }
                        } else {
                            String msg_error = json.optString("msg");
                            ToastUtil.showToast(msg_error);
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "我买入的订单数据解析异常:" + e.getMessage().toString());
                    }
                    break;
                // Replaces the list with the generic network-error text. limit stays at 1 because
                // initOrder already reset it.
                default:
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    break;
            }
        }
    };


    /**
     * 初始化我卖出的订单
     */
    private void initOrder() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo == null) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }

        // Reset before the request is built, so the next load-more asks for page 2.
        limit = 1;

        HashMap<String, String> map = new HashMap<>();
        map.put("p", "" + limit);
        map.put("token", userInfo.token);
        map.put("user_uuid", userInfo.uid);
        // Maps the tab index to the server's order type: 0→5, 1→1, 2→2, 3→4, 4→3. For example, tab
        // 3 sends "4". A type outside 0–4 sends no business_order_type at all.
        switch (type) {
            case 0:
                map.put("business_order_type", "5");
                break;
            case 1:
                map.put("business_order_type", "1");
                break;
            case 2:
                map.put("business_order_type", "2");
                break;
            case 3:
                map.put("business_order_type", "4");
                break;
            case 4:
                map.put("business_order_type", "3");
                break;
        }

        // The reply is delivered to handler, which replaces the list.
        HttpCom.POST(handler, "https://app.shop.example/app.php/v3.user/businessSellOrderList", map, false);
    }

    /**
     * Receives replies for pages after the first. Failures are reported with toasts instead of the
     * error layout, so the rows already shown stay visible.
     */
    Handler handlerLoadMore = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    logOutput(msg);
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        int code = json.optInt("code");
                        if (code == 1) {
                            JSONArray data = json.optJSONArray("data");
                            // An empty page means the end of the list was reached; limit keeps the
                            // number of the page that came back empty.
                            if (data == null || data.length() <= 0) {
                                ToastUtil.showToast("已经到底了~");
                            } else {
                                List<BussinessRecordBean> temp = new ArrayList<>();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.optJSONObject(i);
                                    BussinessRecordBean bussinessRecordBean = new BussinessRecordBean();
                                    bussinessRecordBean.business_order_id = jsonObject.optInt("business_order_id");
                                    bussinessRecordBean.business_order_number = jsonObject.optString("business_order_number");
                                    bussinessRecordBean.business_order_create_time = jsonObject.optInt("business_order_create_time");
                                    bussinessRecordBean.business_order_name = jsonObject.optString("business_order_name");
                                    bussinessRecordBean.business_order_num = jsonObject.optInt("business_order_num");
                                    bussinessRecordBean.business_order_bid = jsonObject.optInt("business_order_bid");
                                    bussinessRecordBean.business_order_notify_status = jsonObject.optInt("business_order_notify_status");
                                    bussinessRecordBean.business_order_pay_status = jsonObject.optInt("business_order_pay_status");
                                    bussinessRecordBean.business_order_pay_amount = jsonObject.optString("business_order_pay_amount");
                                    bussinessRecordBean.business_game_id = jsonObject.optInt("business_game_id");
                                    bussinessRecordBean.business_game_icon = jsonObject.optString("business_game_icon");
                                    bussinessRecordBean.business_game_name = jsonObject.optString("business_game_name");
                                    temp.add(bussinessRecordBean);
                                }
                                // Worked example: with 20 rows shown and a page of 10, start is
                                // 20, and rows 20 to 29 are announced as inserted.
                                int start = recordBeanList.size();
                                recordBeanList.addAll(temp);
                                // No adapter yet means no earlier reply has shown rows, so one is
                                // created over the list instead of notifying.
                                if (sellOrderAdapter == null) {
                                    sellOrderAdapter = new SellOrderAdapter(recordBeanList, type, SellOrderFragment.this);
                                    recyclerView.setAdapter(sellOrderAdapter);
                                } else {
                                    sellOrderAdapter.notifyItemRangeInserted(start, temp.size());
                                }
                            }
                        } else {
                            String msg_error = json.optString("msg");
                            ToastUtil.showToast(msg_error);
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "我卖出的订单数据解析异常:" + e.getMessage().toString());
                    }
                    break;
                // Undoes the increment from loadMoreOrder so the next attempt asks for the same
                // page. For example, a failed page 3 returns limit to 2.
                default:
                    ToastUtil.showToast("网络异常");
                    limit -= 1;
                    break;
            }
        }
    };


    /**
     * 加载更多订单
     */
    private void loadMoreOrder() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo == null) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        // Raised before sending; handlerLoadMore lowers it again only on a network failure.
        limit += 1;

        HashMap<String, String> map = new HashMap<>();
        map.put("p", "" + limit);
        map.put("token", userInfo.token);
        map.put("user_uuid", userInfo.uid);
        switch (type) {
            case 0:
                map.put("business_order_type", "5");
                break;
            case 1:
                map.put("business_order_type", "1");
                break;
            case 2:
                map.put("business_order_type", "2");
                break;
            case 3:
                map.put("business_order_type", "4");
                break;
            case 4:
                map.put("business_order_type", "3");
                break;
        }

        // The reply is delivered to handlerLoadMore, which appends instead of replacing.
        HttpCom.POST(handlerLoadMore, "https://app.shop.example/app.php/v3.user/businessSellOrderList", map, false);
    }

    /**
     * 输出日志
     */
    private void logOutput(Message msg) {
        // Logs the raw reply under a per-tab label; types outside 0–4 log nothing.
        switch (type) {
            case 0:
                LogUtils.loger(TAG, "卖出待付款订单信息数据：" + msg.obj.toString());
                break;
            case 1:
                LogUtils.loger(TAG, "卖出待发货订单信息数据：" + msg.obj.toString());
                break;
            case 2:
                LogUtils.loger(TAG, "卖出已完成订单信息数据：" + msg.obj.toString());
                break;
            case 3:
                LogUtils.loger(TAG, "卖出已取消订单信息数据：" + msg.obj.toString());
                break;
            case 4:
                LogUtils.loger(TAG, "卖出已退款订单信息数据：" + msg.obj.toString());
                break;
        }
    }


    /**
     * 错误展示
     */
    private void errorShow(String msg) {
        // Reached only from an empty first page. It hides the list and shows a per-tab empty
        // message; for a type outside 0–4, errorText keeps whatever it last held.
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        switch (type) {
            case 0:
                errorText.setText("暂无待付款数据");
                break;
            case 1:
                errorText.setText("暂无待发货数据");
                break;
            case 2:
                errorText.setText("暂无已完成数据");
                break;
            case 3:
                errorText.setText("暂无已取消数据");
                break;
            case 4:
                errorText.setText("暂无已退款数据");
                break;
        }
    }


    @Override
    public int getLayout() {
        // The layout must contain every id bound by the @BindView fields above.
        return R.layout.fragment_sell_order;
    }
}
