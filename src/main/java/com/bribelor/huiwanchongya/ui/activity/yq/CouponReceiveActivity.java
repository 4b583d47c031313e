/*
 * Shows a paged list of coupons for one game, fetched over HTTP. initData loads a page and
 * replaces the list through handler. onLoadMord asks for the following page and appends it through
 * handler2. Both send game_id and the page number p. When a user is logged in they also send token
 * and user_uuid to a different endpoint. DNSCouponList turns a response into CouponInfo objects.
 * The two handlers share listCouponInfos and the page counter limit, so refresh and load-more
 * results stay in one list.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.CouponInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.yq.CouponAdapter;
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

/*
领取优惠券的界面
 */
public class CouponReceiveActivity extends BaseActivity {
    /**
     * Log tag for the response bodies logged by both handlers.
     */
    private String TAG = "CouponReceiveActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;


    /**
     * Read from the launching intent's game_id extra in initView, which must run before any
     * request is built.
     */
    private String gameId;
    /**
     * 优惠券的适配器
     */
    private CouponAdapter couponAdapter;

    /**
     * The order matters: bind after setContentView so the views exist, and call initView before
     * initData so the bound views and gameId are ready when the first page is requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_yq);
        ButterKnife.bind(this);
        initView();
        initData(1);
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("优惠劵");
        gameId = getIntent().getStringExtra("game_id");
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));

        couponAdapter = new CouponAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(couponAdapter);

        // Pull-to-refresh always restarts at page 1, while load-more moves on from the current
        // page.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initData(1);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMord();
        });

    }

    /**
     * Current page number, used as the p parameter. initData sets it, onLoadMord increments it,
     * and handler2 decrements it on failure, so the next load-more asks for the same page again.
     * Example: after page 1 loads, limit is 1; load-more makes it 2; if that request fails it
     * returns to 1, and the next load-more requests 2 again.
     */
    private int limit = 1;

    /**
     * Records page in limit and posts the request. The response goes to handler, which replaces
     * the list rather than appending to it.
     */
    public void initData(int page) {
        limit = page;
        Map<String, String> map = new HashMap<>();
        map.put("game_id", gameId);
        map.put("p", "" + limit);
        UserInfo userInfo = Utils.getLoginUser();
        // The logged-in path adds the user's token and uid and calls the coupon endpoint. Guests
        // call the game endpoint with only game_id and p.
        if (userInfo != null) {
            String toKen = userInfo.token;
            map.put("token", toKen);
            map.put("user_uuid", userInfo.uid);
            HttpCom.POST(handler, "https://app.example/app.php/v3.coupon/getCouponList", map, false);
        } else {
            HttpCom.POST(handler, "https://app.example/app.php/v3.game/getCouponList", map, false);
        }

    }

    /**
     * Ends the refresh animation for every message, success or not. what 1 carries a response body
     * in msg.obj. Any other what shows the network-error text and hides the list.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    Log.i(TAG, "handleMessage优惠劵数据: " + msg.obj.toString());
                    List<CouponInfo> list = DNSCouponList(msg.obj.toString());
                    if (list != null && list.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        // Clearing before adding means a refresh drops earlier pages instead of
                        // duplicating them. The adapter is then given this shared list.
                        listCouponInfos.clear();
                        listCouponInfos.addAll(list);
                        couponAdapter.setList(listCouponInfos);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("暂无优惠券");
                    }
                    break;
                default:
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    break;
            }
        }
    };
    /**
     * Handles load-more results: ends the load-more animation, appends a non-empty page to the
     * adapter, and shows an end-of-list toast when the page is empty or could not be parsed.
     */
    Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    Log.i(TAG, "handleMessage优惠劵数据: " + msg.obj.toString());
                    List<CouponInfo> list = DNSCouponList(msg.obj.toString());
                    if (list != null && list.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        couponAdapter.addList(list);
                    } else {
                        ToastUtil.showToast("已经到底~");
                    }
                    if (list != null) {
                        // Keeps listCouponInfos counting every coupon loaded so far, so the check
                        // below reflects all pages.
                        listCouponInfos.addAll(list);
                    }
                    // Shows the empty state only when nothing has been loaded at all. An empty
                    // later page leaves the existing items visible.
                    if (listCouponInfos.size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("暂无优惠券");
                    }
                    break;
                default:
                    // Undoes the increment made in onLoadMord, so the failed page is requested
                    // again next time.
                    limit--;
                    if (listCouponInfos.size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("网络异常");
                    }
                    break;
            }
        }
    };

    /**
     * All coupons loaded so far. A successful refresh clears it, and load-more results extend it.
     */
    private ArrayList<CouponInfo> listCouponInfos = new ArrayList<>();


    /**
     * Increments limit before building the request, so p names the next page. Example: after
     * initData(1), the first load-more sends p=2.
     */
    private void onLoadMord() {
        limit++;
        Map<String, String> map = new HashMap<>();
        map.put("game_id", gameId);
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            map.put("p", "" + limit);
            String toKen = userInfo.token;
            map.put("token", toKen);
            map.put("user_uuid", userInfo.uid);
            HttpCom.POST(handler2, "https://app.example/app.php/v3.coupon/getCouponList", map, false);
        } else {
            map.put("p", "" + limit);
            HttpCom.POST(handler2, "https://app.example/app.php/v3.game/getCouponList", map, false);

        }
    }

    /**
     * Returns a list only when code is 1 and data is a JSON array. An empty array yields an empty
     * list. It returns null when code differs, data is missing, or the text is not valid JSON.
     * Missing fields inside an item fall back to 0 or an empty string through the opt getters.
     */
    public List<CouponInfo> DNSCouponList(String json) {
        List<CouponInfo> list = new ArrayList<>();
        String msg = "";
        CouponInfo couponInfo;
        try {
            JSONObject resultsObject = new JSONObject(json);
            int code = resultsObject.optInt("code");
            msg = resultsObject.optString("msg");
            if (code == 1) {
                JSONArray array = resultsObject.optJSONArray("data");
                if (array == null) {
                    return null;
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    couponInfo = new CouponInfo();
                    couponInfo.coupon_id = object.optInt("coupon_id");
                    couponInfo.man = object.optInt("man");
                    couponInfo.jian = object.optInt("jian");
                    couponInfo.coupon_name = object.optString("coupon_name");
                    couponInfo.is_shouxu = object.optString("is_shouxu");
                    couponInfo.platform_name = object.optString("platform_name");
                    couponInfo.game_name = object.optString("game_name");
                    couponInfo.start_time = object.optInt("start_time");
                    couponInfo.end_time = object.optInt("end_time");
                    couponInfo.coupon_time_type = object.optInt("coupon_time_type");
                    couponInfo.coupon_time_day = object.optInt("coupon_time_day");
                    couponInfo.isCollect = object.optInt("isCollect");
                    couponInfo.num = object.optInt("num");
                    // Every parsed coupon starts with isLook false, whatever the server sent.
                    couponInfo.isLook = false;
                    list.add(couponInfo);
                }
            } else {
                Log.e("优惠券返回状态值", msg + "");
                return null;
            }
            return list;
        } catch (JSONException e) {
            // A parse failure falls through to the log line below and returns null, which the
            // handlers treat like an empty page.
            e.printStackTrace();
        }
        Log.e("优惠券返回状态值", msg + "");
        return null;
    }

    /**
     * Only the back view is bound here. Clicking it closes the activity.
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


}
