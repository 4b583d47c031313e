/*
 * Shows a paged list of the logged-in user's coupons for the category passed in the "key"
 * argument, with pull-to-refresh and load-more. initdata requests page 1, and its reply goes to
 * handler, which replaces the shown data. onLoadMord requests the next page, and its reply goes to
 * handler2, which appends. Both handlers parse the body with DNSCouponList and switch between the
 * refresh layout and the error layout. The page counter limit is shared by both paths and is reset
 * to 1 on every refresh.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseFragment;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpiredCouponsFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    /**
     * Coupon category sent as the request's type. It is read from the fragment arguments in
     * initView, so the fragment must be created with arguments that hold "key".
     */
    String key;
    private MyDiyUnableCounponAdapter myCounponAdapter;
    /**
     * Page number last requested: 1 after a refresh, raised before each load-more request and
     * lowered again only when that request fails.
     */
    private int limit=1;
    /**
     * Every coupon shown so far; it is cleared and refilled on refresh and appended to on
     * load-more.
     */
    private List<CouponInfo> listCouponInfos=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_coupon, null);
        ButterKnife.bind(this,inflate);
        // initView must run before initdata because it reads key, which the request body uses.
        initView();
        initLisetener();
        initdata();
        return inflate;
    }

    private void initView() {
        key=getArguments().getString("key");
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        myCounponAdapter = new MyDiyUnableCounponAdapter(getActivity());
        recyclerView.setAdapter(myCounponAdapter);
    }

    private void initLisetener() {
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
    }

    private void initdata() {
        limit=1;
        // The user's token and uid are read without a null check, so this expects a logged-in
        // user.
        UserInfo loginUser = Utils.getLoginUser();
        Map<String, String> map = new HashMap<>();
        map.put("p",""+limit);
        map.put("token",loginUser.token);
        map.put("user_uuid",loginUser.uid);
        map.put("type",key);
        HttpCom.POST(handler, "https://api.example/app.php/v3.coupon/myCouponList", map, false);
    }

    private void onLoadMord() {
        UserInfo loginUser = Utils.getLoginUser();
        Map<String, String> map = new HashMap<>();
        // limit is raised before the request, so after a refresh at page 1 this asks for p=2.
        limit++;
        map.put("p",""+limit);
        map.put("token",loginUser.token);
        map.put("user_uuid",loginUser.uid);
        map.put("type",key);
        HttpCom.POST(handler2, "https://api.example/app.php/v3.coupon/myCouponList", map, false);
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stops the refresh spinner before any branch, so every reply ends it.
            smartRefreshLayout.finishRefresh();
            // what == 1 carries the response body in obj. Any other value is treated as a network
            // failure and replaces the list with the error layout.
            if (msg.what==1){
                List<CouponInfo> list = DNSCouponList(msg.obj.toString());
                // A null result (error code or bad JSON) and an empty page both fall into the
                // empty-state branch.
                if (list!=null&&list.size()>0){
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    listCouponInfos.clear();
                    listCouponInfos.addAll(list);
                    myCounponAdapter.setData(list);
                }else {
                    smartRefreshLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("暂无可用优惠券！");
                }
            }else {
                smartRefreshLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText("网络异常");
            }
        }
    };
    /**
     * Parses a coupon list response into CouponInfo objects. It returns null when code is not 1,
     * and a missing code reads as 0 and so also fails; it returns null too when the body is not
     * valid JSON. When code is 1 but data is missing or not an array, it returns an empty list.
     * Missing fields in an item default to 0 or an empty string through the opt getters.
     */
    public List<CouponInfo> DNSCouponList(String json) {
        List<CouponInfo> listCoupons = new ArrayList<>();
        String msg="";
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            if (code == 1) {
                JSONArray jsonObjectData = jsonObject.optJSONArray("data");
                // optJSONArray gives null for a missing or non-array data, which this turns into
                // zero iterations.
                int length = jsonObjectData == null ? 0 : jsonObjectData.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject1 = jsonObjectData.optJSONObject(i);
                    CouponInfo couponInfo = new CouponInfo();
                    couponInfo.coupon_id = jsonObject1.optInt("coupon_id");
                    couponInfo.man = jsonObject1.optInt("man");
                    couponInfo.jian = jsonObject1.optInt("jian");
                    couponInfo.coupon_name = jsonObject1.optString("coupon_name");
                    couponInfo.is_shouxu = jsonObject1.optString("is_shouxu");
                    couponInfo.platform_name = jsonObject1.optString("platform_name");
                    couponInfo.game_name = jsonObject1.optString("game_name");
                    couponInfo.start_time = jsonObject1.optInt("start_time");
                    couponInfo.end_time = jsonObject1.optInt("end_time");
                    couponInfo.isCollect = jsonObject1.optInt("isCollect");
                    listCoupons.add(couponInfo);
                }
            } else{
                Log.e("优惠券返回状态值", "" + msg);
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("优惠券返回状态值", "" + msg);
            return null;

        }
        return listCoupons;
    }
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            if (msg.what==1){
                // An empty page and a failed parse both count as the end of the list and only show
                // a toast. A network failure steps the page back and shows its own toast.
                List<CouponInfo> list = DNSCouponList(msg.obj.toString());
                if (list!=null&&list.size()>0){
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    listCouponInfos.addAll(list);
                    // Only the new page is passed to setList here, while the refresh path uses
                    // setData.
                    myCounponAdapter.setList(list);
                }else {
                    ToastUtil.showToast("已经到底了~");
                }
            }else {
                limit--;
                ToastUtil.showToast("网络异常");
            }
        }
    };

}
