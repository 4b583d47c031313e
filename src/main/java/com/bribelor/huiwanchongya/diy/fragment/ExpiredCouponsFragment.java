/*
 * Shows the logged-in user's coupons of the type given by the "key" argument in a paged
 * pull-to-refresh list with MyDiyUnableCounponAdapter. onCreateView sets up the views, then the
 * listeners, then fetches page 1. A refresh requests page 1 through handler and replaces the rows,
 * and a load-more raises limit and requests the next page through handler2, which appends. Both
 * replies pass through DNSCouponList, where null means a bad code or bad JSON and an empty list
 * means no data.
 */
package com.bribelor.huiwanchongya.diy.fragment;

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
import com.bribelor.huiwanchongya.bean.CouponInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.diy.adapter.MyDiyUnableCounponAdapter;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.Utils;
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

public class ExpiredCouponsFragment extends Fragment {
    /**
     * Coupon type taken from the arguments in initView and sent as the "type" field.
     */
    String key;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MyDiyUnableCounponAdapter myCounponAdapter;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;
    /**
     * Current page number shared by both request paths. Refresh sets it to 1.
     */
    private int limit = 1;
    /**
     * Mirrors the adapter's rows: cleared and refilled on refresh, extended on load-more.
     */
    private List<CouponInfo> listCouponInfos = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_diy_coupon, null);
        ButterKnife.bind(this, view);
        // initView must run before initdata, because initdata reads key and the reply handlers use
        // the adapter created there.
        initView();
        initLisetener();
        initdata();

        return view;
    }

    /**
     * Reads the "key" argument and prepares the header, footer, layout manager and adapter.
     */
    private void initView() {
        // Arguments with "key" are required, since getArguments() would be null without them.
        key = getArguments().getString("key");
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        myCounponAdapter = new MyDiyUnableCounponAdapter(getActivity());
        recyclerView.setAdapter(myCounponAdapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Pull-down starts a page 1 reload and pull-up fetches the next page.
     */
    private void initLisetener() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> initdata());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMord());
    }

    /**
     * Sets the page back to 1 and posts the request with the user's token and uid, with the reply
     * going to handler.
     */
    private void initdata() {
        limit = 1;
        UserInfo userInfo = Utils.getLoginUser();
        HashMap<String, String> mapUser = new HashMap<>();
        mapUser.put("p", limit + "");
        mapUser.put("token", userInfo.token);
        mapUser.put("user_uuid", userInfo.uid);
        mapUser.put("type", key);
        HttpCom.POST(handler, "https://api.example/app.php/v3.coupon/myCouponList", mapUser, false);
    }

    private void onLoadMord() {
        UserInfo userInfo = Utils.getLoginUser();
        HashMap<String, String> mapUser = new HashMap<>();
        // Raised before the request. handler2 lowers it again if the request fails, so the page
        // is asked for again.
        limit++;
        mapUser.put("p", limit + "");
        mapUser.put("token", userInfo.token);
        mapUser.put("user_uuid", userInfo.uid);
        mapUser.put("type", key);
        HttpCom.POST(handler2, "https://api.example/app.php/v3.coupon/myCouponList", mapUser, false);
    }

    /**
     * Handles page 1 replies on the Looper of the thread that built the fragment. finishRefresh
     * comes first so the spinner stops whatever the result.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            smartRefreshLayout.finishRefresh();
            // what 1 means obj holds the response text, and any other value leads to the
            // network-error view.
            if (msg.what == 1) {
                List<CouponInfo> listCounponBackEntiys;
                String msgjson = msg.obj.toString();
                listCounponBackEntiys = DNSCouponList(msgjson);
                // A null or empty parse replaces the list with the error layout and its
                // empty-state text.
                if (listCounponBackEntiys != null && listCounponBackEntiys.size() > 0) {
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    listCouponInfos.clear();
                    listCouponInfos.addAll(listCounponBackEntiys);
                    // Replaces every adapter row with this page.
                    myCounponAdapter.setData(listCounponBackEntiys);
                } else {
                    smartRefreshLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("暂无可用优惠券！");
                }

            } else {
                smartRefreshLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText("网络异常");
            }
        }
    };

    /**
     * Handles next-page replies. finishLoadMore runs first, and on success the rows are appended
     * to both lists. A null or empty parse only shows a toast and keeps limit at the requested
     * page.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<CouponInfo> listCounponBackEntiys;
            smartRefreshLayout.finishLoadMore();
            if (msg.what == 1) {
                String msgjson = msg.obj.toString();
                listCounponBackEntiys = DNSCouponList(msgjson);
                if (listCounponBackEntiys != null && listCounponBackEntiys.size() > 0) {
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    listCouponInfos.addAll(listCounponBackEntiys);
                    myCounponAdapter.setList(listCounponBackEntiys);

                } else {
                    ToastUtil.showToast("已经到底了~");
                }
            } else {
                // A failed page 4 takes limit from 4 back to 3, so the next pull asks for page 4
                // again.
                limit--;
                ToastUtil.showToast("网络异常");
            }
        }
    };

    /**
     * Builds CouponInfo rows from the reply. It gives null when the JSON cannot be parsed or
     * "code" is not 1, logging "msg", and gives an empty list when "data" is absent. Absent item
     * fields read as 0 or an empty string.
     */
    public List<CouponInfo> DNSCouponList(String b) {
        List<CouponInfo> couponInfos = new ArrayList<>();
        String msg_reg = "";

        try {
            int code_reg = 0;
            JSONObject jsonObject = new JSONObject(b);
            code_reg = jsonObject.optInt("code");
            msg_reg = jsonObject.optString("msg");

            if (code_reg == 1) {// 请求成功
                // A missing "data" array gives an empty list. A null from optJSONObject makes the
                // next call throw outside the JSONException catch.
                JSONArray items = jsonObject.optJSONArray("data");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item_Object = items.optJSONObject(i);
                    CouponInfo couponEntiy = new CouponInfo();
                    couponEntiy.coupon_id = item_Object.optInt("coupon_id");
                    couponEntiy.man = item_Object.optInt("man");
                    couponEntiy.jian = item_Object.optInt("jian");
                    couponEntiy.coupon_name = item_Object.optString("coupon_name");
                    couponEntiy.is_shouxu = item_Object.optString("is_shouxu");
                    couponEntiy.platform_name = item_Object.optString("platform_name");
                    couponEntiy.game_name = item_Object.optString("game_name");
                    couponEntiy.start_time = item_Object.optInt("start_time");
                    couponEntiy.end_time = item_Object.optInt("end_time");
                    couponEntiy.isCollect = item_Object.optInt("isCollect");
                    couponInfos.add(couponEntiy);
                }
            } else {
                Log.e("优惠券返回状态值", msg_reg + "");
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // msg_reg stays empty if the exception came before "msg" was read.
            Log.e("优惠券返回状态值", msg_reg + "");
            return null;
        }

        return couponInfos;
    }
}
