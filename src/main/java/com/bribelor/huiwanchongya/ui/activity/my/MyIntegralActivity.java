/*
 * Shows the signed-in user's point balance and a paged list of point records, with pull-to-refresh
 * and load-more. A refresh requests page 1 and its reply goes to handler, which replaces the list.
 * A load-more requests the next page and its reply goes to handlerLoadMord, which appends to the
 * list. Both paths share the page counter limt, and both rewrite the balance text from each
 * response. The task button opens the sign-in screen and the back button closes this one.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.PointRecordBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.home.SigninActivity;
import com.bribelor.huiwanchongya.ui.adapter.my.PointRecordAdapter;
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

public class MyIntegralActivity extends BaseActivity {

    //刷新
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    // 金币
    @BindView(R.id.tv_gold)
    TextView tvGold;
    // 开始积分任务
    @BindView(R.id.tv_to_task)
    TextView tv_to_task;
    // 状态栏布局
    @BindView(R.id.tou)
    ImageView tou;
    // 返回按钮
    @BindView(R.id.iv_back)
    ImageView back;
    // 冲鸭积分列表
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in onCreate and filled by both handlers: setData for page 1, addData for later
     * pages.
     */
    private PointRecordAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        ButterKnife.bind(this);

        Utils.initActionBarPosition(this, tou);
        // The footer and header give the layout visible load-more and refresh indicators; each
        // handler closes its own indicator when its reply arrives.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        recordAdapter = new PointRecordAdapter(this);
        recyclerView.setAdapter(recordAdapter);
        //开始积分任务
        tv_to_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyIntegralActivity.this, SigninActivity.class);
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pulling down restarts from page 1 rather than reloading the current page.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initData();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMord();
        });
        // Loads the first page once on open, through the same path that later pulls use.
        initData();
    }

    /**
     * Number of the page last requested, starting at 1; it is sent as the "p" parameter.
     */
    private int limt = 1;
    private void initData(){
        // Reset before the request so that a later load-more continues from page 2.
        limt = 1;
        UserInfo userInfo = Utils.getLoginUser();
        // With no logged-in user, nothing is sent and neither handler runs.
        if (userInfo != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", userInfo.token);
            hashMap.put("user_uuid", userInfo.uid);
            hashMap.put("p", limt+"");
            // The reply goes to handler, which replaces the list.
            HttpCom.POST(handler, "https://api.example/app.php/v3.user/pointRecord", hashMap, false);
        }
    }
    private void onLoadMord(){
        // Incremented before sending, and stepped back by handlerLoadMord if the request fails.
        // For example, after a refresh and two successful load-mores limt is 3; a third load-more
        // sends 4, fails and drops back to 3, so the next pull asks for page 4 again.
        limt ++;
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", userInfo.token);
            hashMap.put("user_uuid", userInfo.uid);
            hashMap.put("p", limt+"");
            // Same request as initData except for the page number and the handler that receives
            // the reply.
            HttpCom.POST(handlerLoadMord, "https://api.example/app.php/v3.user/pointRecord", hashMap, false);
        }
    }

    /**
     * Runs on the thread that creates the activity, so it can update views directly; msg.what 1
     * carries the response text in msg.obj, and 2 means the request failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closed first so the indicator stops on success, on failure, when data is missing and
            // on JSON errors alike.
            smartRefreshLayout.finishRefresh();
            super.handleMessage(msg);
            switch (msg.what) {
                // 请求成功
                case 1:
                    try {
                        LogUtils.loger("冲鸭积分详情数据：", msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject object = jsonObject.optJSONObject("data");
                        // Without a data object, break leaves the switch, so neither the balance
                        // nor the list changes.
                        if (object == null) break;
                        // optInt gives 0 when user_point is absent or not numeric.
                        int user_point = object.optInt("user_point");
                        tvGold.setText(user_point + "");

                        JSONArray jsonArray = object.optJSONArray("list");
                        // An empty or missing list keeps the rows already shown, because setData
                        // is reached only with at least one record.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<PointRecordBean> listPoint = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject listObject = jsonArray.optJSONObject(i);
                                PointRecordBean pointRecordBean = new PointRecordBean();
                                // Missing fields become 0 for the int fields and an empty string
                                // for the text fields, through optInt and optString.
                                pointRecordBean.point_record_user_id = listObject.optInt("point_record_user_id");
                                pointRecordBean.point_record_last_time = listObject.optString("point_record_last_time");
                                pointRecordBean.point_record_times = listObject.optInt("point_record_times");
                                pointRecordBean.point_record_type = listObject.optString("point_record_type");
                                pointRecordBean.point_record_num = listObject.optString("point_record_num");
                                pointRecordBean.user_name = listObject.optString("user_name");
                                listPoint.add(pointRecordBean);
                            }
                            // Replaces the adapter's contents with page 1.
                            recordAdapter.setData(listPoint);
                        }
                    } catch (JSONException e) {
                        // Only the initial parse can throw here, since the opt methods return
                        // defaults; in that case nothing on screen changes.
                        e.printStackTrace();
                    }
                    break;
                // 请求失败
                case 2:
                    // No rollback of the page counter is needed, because the next refresh resets
                    // it.
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
    /**
     * Parses replies the same way as handler, but appends rows and rolls back the page counter on
     * failure.
     */
    Handler handlerLoadMord = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closed before parsing, as finishRefresh is in handler.
            smartRefreshLayout.finishLoadMore();
            super.handleMessage(msg);
            switch (msg.what) {
                // 请求成功
                case 1:
                    try {
                        LogUtils.loger("加载更多冲鸭积分详情数据：", msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object == null) break;
                        int user_point = object.optInt("user_point");
                        // Each extra page also rewrites the balance with the latest value.
                        tvGold.setText(user_point + "");

                        JSONArray jsonArray = object.optJSONArray("list");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<PointRecordBean> listPoint = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject listObject = jsonArray.optJSONObject(i);
                                PointRecordBean pointRecordBean = new PointRecordBean();
                                pointRecordBean.point_record_user_id = listObject.optInt("point_record_user_id");
                                pointRecordBean.point_record_last_time = listObject.optString("point_record_last_time");
                                pointRecordBean.point_record_times = listObject.optInt("point_record_times");
                                pointRecordBean.point_record_type = listObject.optString("point_record_type");
                                pointRecordBean.point_record_num = listObject.optString("point_record_num");
                                pointRecordBean.user_name = listObject.optString("user_name");
                                listPoint.add(pointRecordBean);
                            }
                            // Appends after the rows already in the adapter.
                            recordAdapter.addData(listPoint);
                        }else {
                            // An empty page is taken as the end of the records; limt keeps the
                            // page number just requested.
                            ToastUtil.showToast("没有更多数据了~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // 请求失败
                case 2:
                    // Undoes the increment made in onLoadMord so the failed page is requested
                    // again on the next pull.
                    limt--;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

}
