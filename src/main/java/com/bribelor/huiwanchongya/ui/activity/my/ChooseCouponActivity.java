/*
 * Lets the user pick a payment coupon and returns it to the calling screen as an activity result.
 * onCreate reads the optional mianzhi, game_id and account extras, sets up the list and requests
 * the first page. Pull-to-refresh restarts at page 1 and is answered through handler, while
 * load-more asks for the next page and is answered through handler2. Both handlers parse the reply
 * with DNSCouponList and switch between the list and the error layout. Tapping a coupon returns
 * result code 1 with the chosen CouponInfo, tapping no_coupon returns code 2 with no data, and the
 * back button finishes without setting a result.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.CouponInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.yq.PayCounponAdapter;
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

/********
 * 选择优惠券
 */
public class ChooseCouponActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.no_coupon)
    TextView no_coupon;

    /**
     * Holds every coupon loaded so far: a refresh clears and refills it, and each load-more page
     * is appended to it.
     */
    ArrayList<CouponInfo> couponInfoList = new ArrayList<>();
    private PayCounponAdapter payCounponAdapter;
    /**
     * Filter values copied from the launching intent; each one is sent with every request, but
     * only when it is non-null.
     */
    private String mianzhi;
    private String game_id;
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_coupon);

        // Binding must come before any use of the annotated view fields, which stay null until
        // this call.
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        back.setVisibility(View.VISIBLE);
        title.setText("选择优惠券");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        no_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 2 with no data tells the caller the user chose to go without a
                // coupon, unlike code 1 from a list tap or the default cancelled result that the
                // back button leaves.
                setResult(2, null);
                finish();
            }
        });

        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        payCounponAdapter = new PayCounponAdapter(this);
        // The extras are read before initdata runs because the request builder reads these fields.
        mianzhi = getIntent().getStringExtra("mianzhi");
        game_id = getIntent().getStringExtra("game_id");
        account = getIntent().getStringExtra("account");

        recyclerView.setAdapter(payCounponAdapter);
        payCounponAdapter.setOnItemClickListener(onItemClickListener);
        initdata();

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> initdata());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMord());
    }

    /**
     * Receives the page-1 reply, with the response text in msg.obj. Any msg.what other than 1 is
     * shown as a network error. A null or empty parse result hides the list and shows the
     * no-coupon message. A reply with code 0 gives null, and {"code":1,"data":[]} gives an empty
     * list, so a refresh that finds nothing replaces the whole list with the error layout.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The refresh animation is stopped first so it ends whatever the outcome.
            smartRefreshLayout.finishRefresh();
            if (msg.what == 1) {
                List<CouponInfo> couponInfoList = DNSCouponList(msg.obj.toString());
                if (couponInfoList != null && couponInfoList.size() > 0) {
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    // The outer field is cleared and refilled, while the local list of the same
                    // name is what the adapter receives.
                    ChooseCouponActivity.this.couponInfoList.clear();
                    ChooseCouponActivity.this.couponInfoList.addAll(couponInfoList);
                    payCounponAdapter.setData(couponInfoList);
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
     * Receives each load-more reply. A null or empty parse keeps the current list and only shows
     * an end-of-list toast. A message other than 1 hides the list behind the network error layout.
     */
    Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            if (msg.what == 1) {
                List<CouponInfo> couponInfoList = DNSCouponList(msg.obj.toString());
                if (couponInfoList != null && couponInfoList.size() > 0) {
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    ChooseCouponActivity.this.couponInfoList.addAll(couponInfoList);
                    // Only the newly parsed page goes to the adapter here, while the field above
                    // keeps all pages.
                    payCounponAdapter.setList(couponInfoList);
                } else {
                    ToastUtil.showToast("已经到底了~");
                }
            } else {
                smartRefreshLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText("网络异常");
            }
        }
    };

    /**
     * Page number sent as p; it starts at 1, is reset to 1 by initdata and grows only through
     * onLoadMord.
     */
    private int limit = 1;

    private void initdata() {
        // Resetting here makes a pull-to-refresh start again from the first page.
        limit = 1;
        UserInfo user = Utils.getLoginUser();
        String urlstring = "https://api.service.example/app.php/v3.coupon/myPayCouponList";
        Map<String, String> maps = new HashMap<>();
        maps.put("p", limit + "");
        maps.put("token", user.token);
        maps.put("user_uuid", user.uid);
        if (mianzhi!=null){
            maps.put("mianzhi", mianzhi);
        }
        if (game_id!=null){
            maps.put("game_id", game_id);
        }
        if (account!=null){
            maps.put("account", account);
        }
        HttpCom.POST(handler, urlstring, maps, false);
    }

    private void onLoadMord() {
        UserInfo user = Utils.getLoginUser();
        Map<String, String> maps = new HashMap<>();
        // The counter is raised before the request is built, so the first load-more after a
        // refresh asks for p=2.
        limit++;
        maps.put("p", limit + "");
        maps.put("token", user.token);
        maps.put("user_uuid", user.uid);
        if (mianzhi!=null){
            maps.put("mianzhi", mianzhi);
        }
        if (game_id!=null){
            maps.put("game_id", game_id);
        }
        if (account!=null){
            maps.put("account", account);
        }
        HttpCom.POST(handler2, "https://api.service.example/app.php/v3.coupon/myPayCouponList", maps, false);
    }

    /**
     * Turns the server reply into coupons. It returns null when code is not 1 or the text is not
     * valid JSON. It returns an empty list when code is 1 but data is missing or empty, and the
     * handlers treat both cases alike. A missing field falls back to the optInt or optString
     * default, 0 or an empty string.
     */
    public List<CouponInfo> DNSCouponList(String string) {
        List<CouponInfo> couponInfoList = new ArrayList<>();
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(string);
            int code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            if (code == 1) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // Checking for null inside the loop condition makes a missing data array yield an
                // empty list instead of an exception.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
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
                    couponInfo.coupon_time_type = jsonObject1.optInt("coupon_time_type");
                    couponInfo.coupon_time_day = jsonObject1.optInt("coupon_time_day");
                    couponInfoList.add(couponInfo);
                }

                return couponInfoList;
            } else {
                Log.e("优惠券返回状态值", "" + msg);
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("优惠券返回状态值", "" + msg);
            return null;
        }
    }

    /**
     * The tapped position indexes the adapter's own list, so it picks the row as the adapter shows
     * it. The chosen coupon goes back under the coupon_info extra with result code 1.
     */
    AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        List<CouponInfo> list = payCounponAdapter.getList();
        Intent intent = new Intent();
        intent.putExtra("coupon_info", list.get(position));
        setResult(1, intent);
        finish();
    };
}
