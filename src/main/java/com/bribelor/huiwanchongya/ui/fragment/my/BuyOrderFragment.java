/*
 * Shows one tab of the user's bought orders as a paged list with pull-to-refresh and load-more.
 * The tab index type is kept in the fragment arguments and picks three things: the server's
 * business_order_type code, the log label and the empty-state text. initData and a pull-down call
 * initOrder, which resets to page 1 and posts to handler; handler parses the rows, replaces
 * recordBeanList and builds a new adapter. A pull-up calls loadMoreOrder, which posts the next
 * page to handlerLoadMore, and that handler appends to the same list. Both handlers share limit,
 * recordBeanList and myBuyOrderAdapter, and onDestroyView stops the adapter's timers.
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
import com.bribelor.huiwanchongya.ui.adapter.my.MyBuyOrderAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我买入的订单
 *
 */
public class BuyOrderFragment extends BaseLazyLoadFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    /**
     * Created by the first successful page, from either refresh or load-more, and replaced on each
     * refresh. It is null until then, which handlerLoadMore and onDestroyView both check.
     */
    private MyBuyOrderAdapter myBuyOrderAdapter;
    private String TAG = "BuyOrderFragment";
    /**
     * Tab index 0 to 4; any other value sends no business_order_type and leaves the empty-state
     * text unchanged.
     */
    private int type;
    /**
     * Page number sent as p, starting at 1. initOrder resets it, loadMoreOrder raises it and a
     * failed load-more lowers it again.
     */
    private int limit=1;
    /**
     * Rows currently shown. handler clears and refills it, handlerLoadMore only appends to it, and
     * this same instance is passed to every adapter the fragment builds.
     */
    private List<BussinessRecordBean> recordBeanList =  new ArrayList<>();

    /**
     * Takes the tab index 0 to 4, which must match the mapping switches in initOrder and
     * loadMoreOrder.
     */
    public BuyOrderFragment(int type){
        this.type = type;
        // Kept as an argument, so a fragment the system recreates shows the same tab.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    /**
     * Used when the system recreates the fragment; initView reads type back from the arguments.
     */
    public BuyOrderFragment() {
    }


    @Override
    public int getLayout() {
        // Reuses the fragment_sell_order layout, so the bound ids must exist in that layout.
        return R.layout.fragment_sell_order;
    }

    @Override
    public void initView(View view) {
        // Overwrites any constructor value from the arguments, so both constructors end up with
        // the same type. requireArguments throws IllegalStateException if the fragment was created
        // without arguments.
        type = requireArguments().getInt("type");
        // The header serves the pull-down refresh and the footer serves the pull-up load-more,
        // both wired in initListener.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));

        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        // A pull-down restarts from page 1 through initOrder; a pull-up fetches the next page
        // through loadMoreOrder.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initOrder();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMoreOrder();
        });
    }

    @Override
    protected void initData() {
        // The first load takes the same path as a pull-down refresh.
        initOrder();
    }


    /**
     * 初始化订单数据
     */
    public void initOrder(){
        // Without a logged-in user no request is sent and the login screen opens instead.
        UserInfo info = Utils.getLoginUser();
        if (info!=null){
            // Resets paging so the next load-more asks for page 2.
            limit=1;
            HashMap<String, String> map = new HashMap<>();
            map.put("p",""+limit);
            map.put("token",info.token);
            map.put("user_uuid",info.uid);
            // Maps the tab index to the server code: 0 sends 5, 1 sends 1, 2 sends 2, 3 sends 4
            // and 4 sends 3. For example, the tab with type 3 posts business_order_type=4.
            switch (type){
                case 0:
                    map.put("business_order_type","5");
                    break;
                case 1:
                    map.put("business_order_type","1");
                    break;
                case 2:
                    map.put("business_order_type","2");
                    break;
                case 3:
                    map.put("business_order_type","4");
                    break;
                case 4:
                    map.put("business_order_type","3");
                    break;
            }
            // The reply arrives on handler, which closes the refresh header and fills the list.
            HttpCom.POST(handler, "https://api.shop.example/app.php/v3.user/businessOrderList",map, false);
        }else {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
    }
    /**
     * 加载更多
     */
    private void loadMoreOrder(){
        // Same login check as initOrder; the page number advances only when a user is present.
        UserInfo info = Utils.getLoginUser();
        if (info!=null){
            // Incremented before the request is sent. A failed request steps it back; an empty
            // or unparsable page still leaves limit advanced.
            limit++;
            HashMap<String, String> map = new HashMap<>();
            map.put("p",""+limit);
            map.put("token",info.token);
            map.put("user_uuid",info.uid);
            // Same tab-to-code mapping as initOrder, so the two switches must change together.
            switch (type){
                case 0:
                    map.put("business_order_type","5");
                    break;
                case 1:
                    map.put("business_order_type","1");
                    break;
                case 2:
                    map.put("business_order_type","2");
                    break;
                case 3:
                    map.put("business_order_type","4");
                    break;
                case 4:
                    map.put("business_order_type","3");
                    break;
            }
            //加载更多 开始
            HttpCom.POST(handlerLoadMore, "https://api.shop.example/app.php/v3.user/businessOrderList",map, false);
        }else {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
    }
    /**
     * 订单列表请求回调
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Closes the refresh header before any branch, so it stops on every outcome, including
            // failures and parse errors.
            smartRefreshLayout.finishRefresh();
            switch (msg.what){
                // Any what other than 1 counts as a network failure. The list is hidden and the
                // error view shows 网络异常, while earlier rows stay in recordBeanList.
                default://网络异常
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    break;
                case 1://成功
                    logOutput(msg);
                    try {
                        // A body that is not JSON throws here and is only logged, leaving the
                        // current view as it was.
                        JSONObject result = new JSONObject(msg.obj.toString());
                        // optInt gives 0 when code is missing, so a reply without a code takes the
                        // toast path.
                        if(result.optInt("code")==1){
                            JSONArray data = result.optJSONArray("data");
                            // A null or empty data array means this tab has no orders, and
                            // errorShow displays the per-tab empty text.
                            if (data!=null && data.length()>0){
                                List<BussinessRecordBean> bussinessRecordBeanList = new ArrayList<>();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.optJSONObject(i);
                                    BussinessRecordBean bussinessRecordBean = new BussinessRecordBean();
                                    // Missing keys become 0 through optInt and an empty string
                                    // through optString, so every row gets a fully filled bean.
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
                                    // The loop visits every index in order, so the list keeps the
                                    // server's ordering.
                                    bussinessRecordBean.end = jsonObject.optInt("end");
                                    bussinessRecordBean.isErr = jsonObject.optInt("isErr");
                                    bussinessRecordBeanList.add(bussinessRecordBean);
                                }
                                // The list is replaced only after the whole page has parsed, and a
                                // refresh drops any pages that load-more had appended.
                                recordBeanList.clear();
                                recordBeanList.addAll(bussinessRecordBeanList);
                                recyclerView.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                                // A fresh adapter is built on each refresh and receives the shared
                                // list, the tab type and this fragment.
                                myBuyOrderAdapter = new MyBuyOrderAdapter(recordBeanList,type, BuyOrderFragment.this);
                                recyclerView.setAdapter(myBuyOrderAdapter);
                            }else {
                                errorShow("");
                            }
                        }else {
                            // On a server-side error its msg is toasted, and the list and page
                            // number stay as they were.
                            ToastUtil.showToast(result.optString("msg"));
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG,"我买入的订单数据解析异常:"+e.getMessage().toString());
                    }
                    break;
            }
        }
    };
    /**
     * 加载更多请求回调
     */
    Handler handlerLoadMore = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Closes the footer's loading state before any branch, so it also stops on failure.
            smartRefreshLayout.finishLoadMore();
            switch (msg.what){
                default://网络异常
                    // Undoes the increment from loadMoreOrder so the next pull-up retries the same
                    // page. For example, if the request for page 3 fails, limit drops back to 2
                    // and the next pull-up asks for 3 again.
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;
                case 1://成功
                    logOutput(msg);
                    try {
                        JSONObject result = new JSONObject(msg.obj.toString());
                        // A code other than 1 toasts the server msg and, like an empty page, keeps
                        // limit advanced.
                        if(result.optInt("code")==1){
                            JSONArray data = result.optJSONArray("data");
                            // An empty or missing data array is read as the end of the list and
                            // only shows 已经到底了~.
                            if (data!=null && data.length()>0){
                                List<BussinessRecordBean> bussinessRecordBeanList = new ArrayList<>();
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
                                    bussinessRecordBean.end = jsonObject.optInt("end");
                                    bussinessRecordBean.isErr = jsonObject.optInt("isErr");
                                    bussinessRecordBeanList.add(bussinessRecordBean);
                                }
                                // Appends without clearing, so earlier pages stay, and adds the
                                // new rows to the adapter.
                                int start = recordBeanList.size();
                                // start holds the size before appending. With 10 rows shown and a
                                // page of 10 arriving, start is 10, so the adapter is told that 10
                                // rows were inserted at positions 10 to 19.
                                recordBeanList.addAll(bussinessRecordBeanList);
                                // Covers a load-more that succeeds before any refresh has built an
                                // adapter, by creating one over the list the same way handler
                                // does.
                                if (myBuyOrderAdapter == null) {
                                    myBuyOrderAdapter = new MyBuyOrderAdapter(recordBeanList,type, BuyOrderFragment.this);
                                    recyclerView.setAdapter(myBuyOrderAdapter);
                                } else {
                                    myBuyOrderAdapter.notifyItemRangeInserted(start, bussinessRecordBeanList.size());
                                }
                            }else {
                                ToastUtil.showToast("已经到底了~");
                            }
                        }else {
                            ToastUtil.showToast(result.optString("msg"));
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG,"我买入的订单数据解析异常:"+e.getMessage().toString());
                    }
                    break;
            }
        }
    };
    /**
     * 按订单类型输出返回数据日志
     */
    private void logOutput(Message msg){
        // Logs the raw reply body under a label for the tab; a type outside 0 to 4 logs nothing.
        switch (type){
            case 0:
                LogUtils.loger(TAG,"待付款订单信息数据："+msg.obj.toString());
                break;
            case 1:
                LogUtils.loger(TAG,"待发货订单信息数据："+msg.obj.toString());
                break;
            case 2:
                LogUtils.loger(TAG,"已完成订单信息数据："+msg.obj.toString());
                break;
            case 3:
                LogUtils.loger(TAG,"已取消订单信息数据："+msg.obj.toString());
                break;
            case 4:
                LogUtils.loger(TAG,"已退款订单信息数据："+msg.obj.toString());
                break;
        }
    }
    /**
     * 暂无数据
     */
    private void errorShow(String msg){
        // Hides the list and shows the error view with the empty-state text for the current tab.
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // The texts follow the same tab order as logOutput: 0 pending payment, 1 awaiting
        // shipment, 2 completed, 3 cancelled and 4 refunded.
        switch (type){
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

    /**
     * 取消定时器
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is null until the first page loads, so only an adapter that already exists
        // is asked to cancel its timers.
        if (myBuyOrderAdapter!=null){
            myBuyOrderAdapter.cancelAllTimers();
        }
    }
}
