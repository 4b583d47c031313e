/*
 * Shows the user's point balance and a paged list of point records in a RecyclerView inside a
 * SmartRefreshLayout. Pull-to-refresh reruns initData, which resets the page counter limt to 1 and
 * posts the pointRecord request through handler, whose reply is passed to the adapter's setData.
 * Load-more raises limt and posts through handlerLoadMord, whose reply goes to setList instead.
 * Both handlers parse the same JSON shape and both rewrite the balance text. limt is the state
 * shared across these calls: it holds the last page asked for, and handlerLoadMord lowers it again
 * on a network failure.
 */
package com.bribelor.huiwanchongya.diy.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.diy.adapter.MyBribeLorRenWuAdapter;
import com.bribelor.huiwanchongya.diy.entiy.MyRenWuEntiy;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.ui.activity.home.SigninActivity;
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

public class MyBribeLorBiActivity extends CommonBaseActivity {
    /**
     * Page number of the last request: 1 after initData, raised by one for each load-more and
     * lowered by one when a load-more gets a network error.
     */
    private int limt;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private MyBribeLorRenWuAdapter myBribeLorRenWuAdapter;
    @BindView(R.id.my_diy_public_back)
    RelativeLayout view_back;
    @BindView(R.id.my_diy_public_title_name)
    TextView tv_title_name;
    @BindView(R.id.my_huiwanbi_num)
    TextView tv_huiwanbi_num;
    @BindView(R.id.my_huiwanbi_goto_renwu)
    TextView tv_goto_renwu;
    @BindView(R.id.huiwanbi_renwu_recycler_view)
    RecyclerView rv_renwu;
    private static final int LOADRENWU = 1315089;
    private static final String TAG = "MyBribeLorBiActivity";
    private List<MyRenWuEntiy> renWuEntiys = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_hui_wan_bi;
    }

    @Override
    public void initView() {
        // The rest of initView wires the list to its adapter and sends pull-down to initData and
        // pull-up to onLoadMord.
        tv_title_name.setText("我的冲鸭币");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv_renwu.setLayoutManager(linearLayoutManager);
        myBribeLorRenWuAdapter = new MyBribeLorRenWuAdapter(this);
        rv_renwu.setAdapter(myBribeLorRenWuAdapter);
        rv_renwu.setOverScrollMode(View.OVER_SCROLL_NEVER);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Refresh goes through initData, so it always restarts from page 1.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initData();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMord();
        });
    }

    private void onLoadMord() {
        // Raised before the request is built, so after a refresh (limt 1) the first load-more
        // sends p=2.
        limt++;
        UserInfo userInfo = Utils.getLoginUser();
        // Nothing is sent when no user is logged in.
        if (userInfo != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            // The page number goes out as text because the form parameters are String-valued.
            params.put("p", "" + limt);
            HttpCom.POST(handlerLoadMord, "https://app.example/app.php/v3.user/pointRecord", params, false);
        }
    }

    @Override
    public void initData() {
        limt = 1;
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            params.put("p", "" + limt);
            // handler reads what 1 as a reply whose obj holds the JSON text and what 2 as a
            // network error.
            HttpCom.POST(handler, "https://app.example/app.php/v3.user/pointRecord", params, false);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch for every message, so the header stops spinning even on an
            // error or an early break.
            smartRefreshLayout.finishRefresh();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Without a data object the switch is left, keeping the current balance
                        // and rows.
                        if (data == null) {
                            break;
                        }
                        // optInt yields 0 when the key is absent, so a missing balance shows as
                        // "0".
                        int user_point = data.optInt("user_point");
                        tv_huiwanbi_num.setText(user_point + "");
                        JSONArray array = data.optJSONArray("list");
                        // The adapter is touched only when the list has at least one entry.
                        if (array != null && array.length() > 0) {
                            List<MyRenWuEntiy> entiys = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Each record maps point_record_type to name and keeps the amount
                                // as a string; missing keys become 0 or "" through the opt
                                // getters.
                                JSONObject object = array.optJSONObject(i);
                                MyRenWuEntiy entiy = new MyRenWuEntiy();
                                entiy.id = object.optInt("point_record_user_id");
                                entiy.date = object.optString("point_record_last_time");
                                entiy.record_times = object.optInt("point_record_times");
                                entiy.name = object.optString("point_record_type");
                                entiy.num = object.optString("point_record_num");
                                entiy.user_name = object.optString("user_name");
                                entiys.add(entiy);
                            }
                            // A first page goes to setData, while later pages from handlerLoadMord
                            // go to setList.
                            myBribeLorRenWuAdapter.setData(entiys);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
    Handler handlerLoadMord = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ends the footer animation for every reply, including errors.
            smartRefreshLayout.finishLoadMore();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, "加载更多冲鸭积分详情数据："+msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) {
                            break;
                        }
                        int user_point = data.optInt("user_point");
                        tv_huiwanbi_num.setText(user_point + "");
                        JSONArray array = data.optJSONArray("list");
                        if (array != null && array.length() > 0) {
                            List<MyRenWuEntiy> entiys = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                MyRenWuEntiy entiy = new MyRenWuEntiy();
                                entiy.id = object.optInt("point_record_user_id");
                                entiy.date = object.optString("point_record_last_time");
                                entiy.record_times = object.optInt("point_record_times");
                                entiy.name = object.optString("point_record_type");
                                entiy.num = object.optString("point_record_num");
                                entiy.user_name = object.optString("user_name");
                                entiys.add(entiy);
                            }
                            myBribeLorRenWuAdapter.setList(entiys);
                        } else {
                            // An empty or missing list means no further records, so the user is
                            // told and the adapter is left as is.
                            ToastUtil.showToast("没有更多数据了~");
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged and limt is not rolled back.
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Undoes the increment from onLoadMord, so with limt 3 a failed request drops
                    // it to 2 and the next pull asks for page 3 again.
                    limt--;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Back closes the screen and the task link opens SigninActivity.
     */
    @OnClick({R.id.my_diy_public_back, R.id.my_huiwanbi_goto_renwu, R.id.my_huiwanbi_get_huiwanbi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_diy_public_back:
                finish();
                break;
            case R.id.my_huiwanbi_goto_renwu:
                startActivity(new Intent(this, SigninActivity.class));
                break;
        }
    }
}
