/*
 * Shows the user's coupons of one type as a paged list with pull-to-refresh and load-more. The
 * type comes from the "key" argument. initdata requests page 1 and onLoadMord requests the next
 * page, and both post the same parameters through HttpCom. Replies arrive at handler (refresh) or
 * handler2 (load more), which parse them with DNSCouponList and update listCouponInfos, the
 * adapter and the error layout. The page counter limit is shared between them: refresh resets it,
 * load-more advances it, and a failed load-more steps it back.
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

public class UsedCouponsFragment  extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    /**
     * Page number sent as "p". It starts at 1, is reset by each refresh and is incremented before
     * each load-more request.
     */
    private int limit = 1;
    private List<CouponInfo> listCouponInfos = new ArrayList<>();
    private MyDiyUnableCounponAdapter myCounponAdapter;
    /**
     * Coupon type sent as "type" in every request, read once from the fragment arguments.
     */
    String key;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_diy_coupon, null);
        ButterKnife.bind(this, view);
        // The fragment must be created with arguments that hold "key"; getArguments() returns null
        // otherwise and this line throws.
        key = getArguments().getString("key");
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        recyclerView.setAdapter(myCounponAdapter= new MyDiyUnableCounponAdapter(getActivity()));
        recyclerView.setOverScrollMode(android.view.View.OVER_SCROLL_NEVER);
        // The first load runs at once, and later pulls call the same method, so a refresh always
        // starts again from page 1.
        initdata();
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initdata();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMord();
        });

        return view;
    }

    private void initdata() {
        limit = 1;
        UserInfo loginUser = Utils.getLoginUser();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("p", limit + "");
        paramMap.put("token", loginUser.token);
        paramMap.put("user_uuid", loginUser.uid);
        paramMap.put("type", key);

        HttpCom.POST(handler, "https://app.example/app.php/v3.coupon/myCouponList", paramMap, false);
    }
    private void onLoadMord() {
        UserInfo loginUser = Utils.getLoginUser();
        HashMap<String, String> paramMap = new HashMap<>();
        // The pre-increment advances limit before it is sent. For example, after page 1 this
        // requests page 2, and limit stays 2 unless handler2 sees a network error.
        paramMap.put("p", ++limit + "");
        paramMap.put("token", loginUser.token);
        paramMap.put("user_uuid", loginUser.uid);
        paramMap.put("type", key);
        HttpCom.POST(handler2, "https://app.example/app.php/v3.coupon/myCouponList", paramMap, false);
    }
    /**
     * 优惠券解析
     */
    public List<CouponInfo> DNSCouponList(String data) {
        // Returns null when code is not 1 or the JSON cannot be parsed. Returns an empty list when
        // code is 1 but "data" is missing or empty. Both handlers treat null and empty alike as no
        // results.
        List<CouponInfo> result = new ArrayList<>();

        String msg = "";
        try {
            JSONObject jsonObject1 = new JSONObject(data);

            int code = jsonObject1.optInt("code");
            msg = jsonObject1.optString("msg");
            if (code == 1) {
                JSONArray dataArray = jsonObject1.optJSONArray("data");
                // The null check in the loop condition lets a missing "data" array yield an empty
                // list instead of throwing.
                for (int j = 0; dataArray != null && j < dataArray.length(); j++) {
                    JSONObject dataObj = dataArray.optJSONObject(j);
                    CouponInfo couponInfo = new CouponInfo();
                    couponInfo.coupon_id = dataObj.optInt("coupon_id");
                    couponInfo.man = dataObj.optInt("man");
                    couponInfo.jian = dataObj.optInt("jian");
                    couponInfo.coupon_name = dataObj.optString("coupon_name");
                    couponInfo.is_shouxu = dataObj.optString("is_shouxu");
                    couponInfo.platform_name = dataObj.optString("platform_name");
                    couponInfo.game_name = dataObj.optString("game_name");
                    couponInfo.start_time = dataObj.optInt("start_time");
                    couponInfo.end_time = dataObj.optInt("end_time");
                    couponInfo.isCollect = dataObj.optInt("isCollect");
                    result.add(couponInfo);
                }
            } else {
                Log.e("优惠券返回状态值", msg + "");
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("优惠券返回状态值", msg + "");
            result = null;
        }

        return result;
    }
    /**
     * Handles refresh replies. A what of 1 means the response body is in obj; any other value is
     * shown as a network error.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Stops the header animation before branching, so it ends on every outcome.
            smartRefreshLayout.finishRefresh();
            if (msg.what == 1) {
                List<CouponInfo> infoList = DNSCouponList(msg.obj.toString());
                if (infoList != null && infoList.size() > 0) {
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    // Clears before adding, so a refresh replaces the held list rather than
                    // appending to it.
                    listCouponInfos.clear();
                    listCouponInfos.addAll(infoList);
                    myCounponAdapter.setData(infoList);
                } else {
                    // An empty or failed parse hides the list and shows the error layout with the
                    // no-coupons text.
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
     * Handles load-more replies; new items are appended to listCouponInfos instead of replacing
     * it.
     */
    Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            if (msg.what == 1) {
                List<CouponInfo> infoList = DNSCouponList(msg.obj.toString());
                if (infoList != null && infoList.size() > 0) {
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    listCouponInfos.addAll(infoList);
                    myCounponAdapter.setList(infoList);
                } else {
                    // An empty page means there is no more data. limit is not stepped back here,
                    // so the next load-more asks for the following page.
                    ToastUtil.showToast("已经到底了~");
                }
            } else {
                // Undoes the increment from onLoadMord, so a retry requests the same page again.
                limit--;
                ToastUtil.showToast("网络异常");
            }

        }
    };
}
