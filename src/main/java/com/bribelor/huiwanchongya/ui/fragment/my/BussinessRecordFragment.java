/*
 * Shows the logged-in user's business orders in a paged pull-to-refresh list, filtered by the
 * "business_order_type" argument. onCreateView binds the views, sets up the adapter and loads page
 * 1. A pull-down calls initdata, which resets the page counter and posts the reply to handler; a
 * pull-up calls onLoadMord, which advances the counter and posts to handler2. DNSCouponList turns
 * each JSON reply into beans. The fragment keeps the list of all loaded rows, and both handlers
 * give the adapter that whole list, so the adapter always holds every page loaded since the last
 * refresh.
 */
package com.bribelor.huiwanchongya.ui.fragment.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.BussinessRecordBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.my.BussinessRecordListAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BussinessRecordFragment extends Fragment {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    /**
     * Order-type filter from the arguments; the value "0" means the filter is left out of the
     * request.
     */
    String business_order_type;
    private BussinessRecordListAdapter mBussinessAdapter;

    /**
     * Current page number sent as "p". It is reset to 1 on refresh, raised by each load-more, and
     * lowered again when a load-more request fails.
     */
    private int limit = 1;
    /**
     * Every row loaded since the last refresh; it is the list both handlers pass to the adapter.
     */
    private List<BussinessRecordBean> listCouponInfos = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bussiness_records, null);
        ButterKnife.bind(this, view);
        // Needs a "business_order_type" string in the arguments, because equals() is later called
        // on this value in every request.
        business_order_type = getArguments().getString("business_order_type");
        Log.e("business_order_type", business_order_type);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        mBussinessAdapter = new BussinessRecordListAdapter(getActivity());
        recyclerView.setAdapter(mBussinessAdapter);
        initdata();
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> initdata());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMord());
        return view;
    }

    /***
     * //下拉刷新
     */
    private void initdata() {
        limit = 1;
        UserInfo loginInfo = Utils.getLoginUser();
        Map<String, String> params = new HashMap<>();
        params.put("p", limit + "");
        params.put("token", loginInfo.token);
        params.put("user_uuid", loginInfo.uid);
        // For "0" the parameter is left out, so the request carries no type filter; any other
        // value, e.g. "2", is sent as is.
        if(!business_order_type.equals("0")){
            params.put("business_order_type", business_order_type);
        }
        HttpCom.POST(handler, "https://api.backend.example/app.php/v3.user/businessOrderList", params, false);
    }

    /***
     * //上拉加载
     */
    private void onLoadMord() {
        UserInfo loginInfo = Utils.getLoginUser();
        Map<String, String> params = new HashMap<>();
        // The counter goes up before the request is built, so going from page 1 asks for page 2.
        limit++;
        params.put("p", limit + "");
        params.put("token", loginInfo.token);
        params.put("user_uuid", loginInfo.uid);
        if(!business_order_type.equals("0")){
            params.put("business_order_type", business_order_type);
        }
        HttpCom.POST(handler2, "https://api.backend.example/app.php/v3.user/businessOrderList", params, false);
    }

    /**
     * Handles the reply to a refresh: it replaces the whole list with page 1 or shows the empty or
     * error state.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stops the refresh animation before the reply is checked, so it stops on success and
            // on failure alike.
            smartRefreshLayout.finishRefresh();
            //(0-网络异常，1-网络正常)；
            if (msg.what == 1) {
                List<BussinessRecordBean> list = DNSCouponList(msg.obj.toString());
                // A null result and an empty page both lead to the empty-state message.
                if (list != null && list.size() > 0) {
                    // Here the RecyclerView is hidden, not the refresh layout, so pull-to-refresh
                    // stays usable while the error text shows.
                    recyclerView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    // Clearing first makes the list hold only page 1 after a refresh.
                    listCouponInfos.clear();
                    listCouponInfos.addAll(list);
                    mBussinessAdapter.setList(listCouponInfos);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("暂无订单记录！");
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText("网络异常");
            }
        }
    };

    /**
     * Handles the reply to a load-more request.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            //(0-网络异常，1-网络正常)；
            if (msg.what == 1) {
                List<BussinessRecordBean> list = DNSCouponList(msg.obj.toString());
                if (list != null && list.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    // The new page is appended and the whole accumulated list is handed to the
                    // adapter. For example, after pages 1 and 2 of 10 rows each, the adapter gets
                    // 20 rows.
                    listCouponInfos.addAll(list);
                    mBussinessAdapter.setList(listCouponInfos);
                } else {
                    // An empty or unparsable page is reported as the end of the list; the page
                    // counter is not rolled back here.
                    ToastUtil.showToast("已经到底了~");
                }
            } else {
                // Undoing the increment from onLoadMord means the next pull-up asks for the same
                // page again.
                limit--;
                ToastUtil.showToast("网络异常");
            }
        }
    };

    /**
     * Parses one reply into order beans. It returns them only when "code" is 1, and returns null
     * after logging "msg" for any other code or for malformed JSON. Missing fields become 0 or ""
     * through the opt* getters.
     */
    public List<BussinessRecordBean> DNSCouponList(String data) {
        List<BussinessRecordBean> adBeanList = new ArrayList<>();
        int codes = 0;
        String message = "";
        try {
            JSONObject object = new JSONObject(data);
            codes = object.optInt("code");
            message = object.optString("msg");
            if (codes == 1) {
                JSONArray jsonArray = object.optJSONArray("data");
                // There is no null check on the array here, so when code is 1 the reply is
                // expected to carry a "data" array.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    BussinessRecordBean info = new BussinessRecordBean();
                    info.business_order_number = jsonObject.optString("business_order_number");
                    info.business_order_create_time = jsonObject.optInt("business_order_create_time");
                    info.business_order_name = jsonObject.optString("business_order_name");
                    info.business_order_num = jsonObject.optInt("business_order_num");
                    info.business_order_notify_status = jsonObject.optInt("business_order_notify_status");
                    info.business_order_pay_status = jsonObject.optInt("business_order_pay_status");
                    info.business_order_pay_amount = jsonObject.optString("business_order_pay_amount");
                    info.business_game_id = jsonObject.optInt("business_game_id");
                    info.business_game_name = jsonObject.optString("business_game_name");
                    info.business_game_icon = jsonObject.optString("business_game_icon");
                    info.oss = jsonObject.optString("oss");
                    adBeanList.add(info);
                }
                return adBeanList;
            } else {
                Log.e("优惠券返回状态值", message + "");
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("优惠券返回状态值", message + "");
            return null;
        }
    }

}
