/*
 * Shows one type of the user's coupons, taken from the fragment's "key" argument, as a paged list
 * inside a pull-to-refresh layout. A refresh resets the page to 1 and posts through handler, whose
 * reply replaces the list or swaps in an error view. Load-more raises the page and posts through
 * handler2, whose reply adds the page. Both handlers turn the JSON reply into CouponInfo objects
 * with DNSCouponList. The page counter limit is shared by both paths and is stepped back when a
 * load-more request fails.
 */
package com.bribelor.huiwanchongya.ui.fragment.my;

import android.os.Bundle;
import android.os.Handler;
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
import com.bribelor.huiwanchongya.bean.CouponInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.diy.adapter.MyDiyUnableCounponAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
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

public class UsedCouponsFragment extends Fragment {
    /**
     * Injected by ButterKnife.bind in onCreateView; until then these view fields are null.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    // 当前页码
    private int limit = 1;
    private MyDiyUnableCounponAdapter myCounponAdapter;

    /**
     * Collects every coupon received: cleared and refilled on a non-empty refresh, extended by
     * each non-empty load-more page.
     */
    private List<CouponInfo> listCouponInfos = new ArrayList<>();
    /**
     * Copied from the "key" argument in onCreateView and sent as the "type" parameter on every
     * request.
     */
    String key;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root view gets no LayoutParams from
        // container.
        View view = inflater.inflate(R.layout.activity_coupon, null);
        ButterKnife.bind(this,view);
        // The fragment must be created with an arguments Bundle; without one, reading "key" on the
        // next line throws.
        Bundle arguments = getArguments();
        key = arguments.getString("key");
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new  ClassicsHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        myCounponAdapter = new MyDiyUnableCounponAdapter(getActivity());
        //设置adapter
        recyclerView.setAdapter(myCounponAdapter);
        // The first page is requested as soon as the views exist; the listeners below only serve
        // later pull gestures.
        initdata();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initdata();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMord();
            }

        });



        return view;
    }


    /**
     * Resets paging to the first page before building the request, so a pull-to-refresh after
     * several load-mores starts over at p=1. A logged-in user is required, since user is read
     * without a null check.
     */
    private void initdata(){
        limit = 1;
        UserInfo user = Utils.getLoginUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("p",limit + "");
        params.put("token", user.token);
        params.put("user_uuid", user.uid);
        params.put("type", key);
        HttpCom.POST(handler, "https://api.app-service.example/app.php/v3.coupon/myCouponList", params, false);
    }

    private void onLoadMord(){

        UserInfo user = Utils.getLoginUser();

        HashMap<String, String> params = new HashMap<>();
        // Raised before the parameters are built, so the request asks for the next page: after a
        // refresh (limit 1), the first load-more sends p=2.
        limit++;
        params.put("p",limit + "");
        params.put("token", user.token);
        params.put("user_uuid", user.uid);
        params.put("type", key);
        HttpCom.POST(handler2, "https://api.app-service.example/app.php/v3.coupon/myCouponList", params, false);

    }

    /**
     * 下拉刷新
     */

    Handler handler = new Handler() {
        // finishRefresh runs first so the refresh spinner stops whatever the outcome.
        public void handleMessage(android.os.Message msg) {
            smartRefreshLayout.finishRefresh();

            switch (msg.what) {
                // A what of 1 carries the reply body in msg.obj; any other value is shown as a
                // network error.
                case 1:
                    List<CouponInfo> couponInfos = DNSCouponList(msg.obj.toString());
                    //done成功 重新是数据绑定适配器
                    if (couponInfos != null && couponInfos.size() > 0){
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        listCouponInfos.clear();
                        listCouponInfos.addAll(couponInfos);
                        // The adapter gets the new page itself, not listCouponInfos.
                        myCounponAdapter.setData(couponInfos);
                    }else {
                        smartRefreshLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("暂无可用优惠券！");
                    }
                    break;
                default:
                    smartRefreshLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    break;
            }
        }
    };
    /**
     * 上拉加载
     */
    Handler handler2 = new Handler() {
        // finishLoadMore runs first so the footer stops loading whatever the outcome.
        public void handleMessage(android.os.Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    List<CouponInfo> couponInfos = DNSCouponList(msg.obj.toString());
                    //done成功 重新是数据绑定适配器
                    if (couponInfos != null && couponInfos.size() > 0){
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        listCouponInfos.addAll(couponInfos);
                        myCounponAdapter.setList(couponInfos);
                    }else {
                        ToastUtil.showToast("已经到底了~");
                    }
                    break;
                default:
                    // Undoes the increment from onLoadMord so the next load-more asks for the same
                    // page again: a failed p=3 returns limit to 2, and the retry sends p=3.
                    limit--;
                    smartRefreshLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    break;
            }
        }
    };

    /**
     * Returns a list, possibly empty, only when the reply's "code" is 1; any other code or a
     * JSONException gives null. Fields read with opt methods fall back to 0 or an empty string
     * when absent.
     */
    public List<CouponInfo> DNSCouponList(String listStr) {
        List<CouponInfo> stringList = new ArrayList<>();
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(listStr);
            int code = jsonObject.optInt("code");
            // Kept outside the branch so both failure paths can log the server's message.
            msg = jsonObject.optString("msg");
            if (code == 1) {
                JSONArray array = jsonObject.optJSONArray("data");
                // The null check turns a missing "data" array into an empty list rather than an
                // exception.
                for (int i = 0; array != null && i < array.length(); ++i) {
                    JSONObject obj = array.optJSONObject(i);
                    CouponInfo couponInfo = new CouponInfo();
                    couponInfo.coupon_id = obj.optInt("coupon_id");
                    couponInfo.man = obj.optInt("man");
                    couponInfo.jian = obj.optInt("jian");
                    couponInfo.coupon_name = obj.optString("coupon_name");
                    couponInfo.is_shouxu = obj.optString("is_shouxu");
                    couponInfo.platform_name = obj.optString("platform_name");
                    couponInfo.game_name = obj.optString("game_name");
                    couponInfo.start_time = obj.optInt("start_time");
                    couponInfo.end_time = obj.optInt("end_time");
                    couponInfo.isCollect = obj.optInt("isCollect");
                    stringList.add(couponInfo);
                }
                return stringList;
            } else {
                Log.e("优惠券返回状态值", msg + "");
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("优惠券返回状态值", msg + "");
            return null;
        }
    }

}
