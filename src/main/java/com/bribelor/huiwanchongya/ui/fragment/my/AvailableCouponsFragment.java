/*
 * Shows the logged-in user's coupons of one type, page by page, in a pull-to-refresh list, with
 * the type taken from the "key" argument. onCreateView binds the views, sets up the adapter and
 * requests the first page. A pull-down calls initdata, which resets the page counter and posts the
 * reply to handler; a pull-up calls onLoadMord, which advances the counter and posts to handler2.
 * Both handlers parse the JSON reply with DNSCouponList: handler replaces the list or shows the
 * error layout, and handler2 appends a page or reports the end. The page counter limit is shared
 * by the two request methods and handler2.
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
import com.bribelor.huiwanchongya.bean.CouponInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.yq.MyCounponAdapter;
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

public class AvailableCouponsFragment extends Fragment {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Coupon type read from the fragment arguments and sent as the "type" parameter on every
     * request.
     */
    String key;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    /**
     * Page number sent as "p". It starts at 1, initdata resets it, onLoadMord raises it, and
     * handler2 lowers it when a load-more request fails, so after a failed request for page 3 the
     * next pull-up asks for page 3 again.
     */
    private int limit = 1;

    private MyCounponAdapter myCounponAdapter;
    /**
     * Every row loaded so far; a refresh clears it and a load-more appends to it.
     */
    private List<CouponInfo> listCouponInfos = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_coupon, null);
        ButterKnife.bind(this, view);
        // Needs a Bundle with a "key" string passed to the fragment; getArguments() returns null
        // if the fragment was created without one.
        key = getArguments().getString("key");
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        myCounponAdapter = new MyCounponAdapter(getActivity());
        recyclerView.setAdapter(myCounponAdapter);
        // The first page is fetched before the listeners are attached, so the list fills without
        // any user gesture.
        initdata();
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> initdata());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMord());
        return view;
    }

    /***
     * //下拉刷新
     */
    private void initdata() {
        // A refresh always starts again from page 1, whatever page load-more had reached.
        limit = 1;
        UserInfo loginInfo = Utils.getLoginUser();
        Map<String, String> params = new HashMap<>();
        params.put("p", limit + "");
        params.put("token", loginInfo.token);
        params.put("user_uuid", loginInfo.uid);
        params.put("type", key);
        HttpCom.POST(handler, "https://api.backend.example/app.php/v3.coupon/myCouponList", params, false);
    }

    /***
     * //上拉加载
     */
    private void onLoadMord() {
        UserInfo loginInfo = Utils.getLoginUser();
        Map<String, String> params = new HashMap<>();
        // The counter goes up before the parameters are built, so after the first page (limit 1)
        // this asks for page 2.
        limit++;
        params.put("p", limit + "");
        params.put("token", loginInfo.token);
        params.put("user_uuid", loginInfo.uid);
        params.put("type", key);
        HttpCom.POST(handler2, "https://api.backend.example/app.php/v3.coupon/myCouponList", params, false);
    }

    /**
     * Handles the reply to a refresh (page 1).
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Stops the refresh animation first, so it ends whatever the outcome.
            smartRefreshLayout.finishRefresh();
            //(0-网络异常，1-网络正常)；
            if (msg.what == 1) {
                List<CouponInfo> list = DNSCouponList(msg.obj.toString());
                // A null result (error code or bad JSON) and an empty page both show the
                // empty-state message.
                if (list != null && list.size() > 0) {
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    listCouponInfos.clear();
                    listCouponInfos.addAll(list);
                    myCounponAdapter.setData(list);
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
     * Handles the reply to a load-more request.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            //(0-网络异常，1-网络正常)；
            if (msg.what == 1) {
                List<CouponInfo> list = DNSCouponList(msg.obj.toString());
                if (list != null && list.size() > 0) {
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    listCouponInfos.addAll(list);
                    // Only the rows of the new page are passed to the adapter.
                    myCounponAdapter.setList(list);
                } else {
                    ToastUtil.showToast("已经到底了~");
                }

            } else {
                limit--;
                ToastUtil.showToast("网络异常");
            }
        }
    };

    /**
     * Returns the parsed rows only when the reply's "code" is 1. A different code or malformed
     * JSON returns null after logging "msg". A missing field becomes 0 or "" through the opt*
     * getters.
     */
    public List<CouponInfo> DNSCouponList(String data) {
        List<CouponInfo> adBeanList = new ArrayList<>();
        int codes = 0;
        String message = "";
        try {
            JSONObject object = new JSONObject(data);
            codes = object.optInt("code");
            message = object.optString("msg");
            if (codes == 1) {
                JSONArray jsonArray = object.optJSONArray("data");
                // If "data" is missing or is not an array, the loop does not run and an empty list
                // comes back, which the handlers treat as "no coupons".
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    CouponInfo info = new CouponInfo();
                    info.coupon_id = jsonObject.optInt("coupon_id");
                    info.man = jsonObject.optInt("man");
                    info.jian = jsonObject.optInt("jian");
                    info.coupon_name = jsonObject.optString("coupon_name");
                    info.is_shouxu = jsonObject.optString("is_shouxu");
                    info.platform_name = jsonObject.optString("platform_name");
                    info.game_name = jsonObject.optString("game_name");
                    info.start_time = jsonObject.optInt("start_time");
                    info.end_time = jsonObject.optInt("end_time");
                    info.isCollect = jsonObject.optInt("isCollect");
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
