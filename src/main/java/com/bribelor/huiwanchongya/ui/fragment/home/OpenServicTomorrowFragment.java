/*
 * Loads a list of game server openings, grouped by time, and shows it in a RecyclerView with
 * sticky group headers. initView sets up the views and calls initData. initData posts one request
 * through HttpCom with handlerOpenService as the callback. The handler parses the JSON reply into
 * OpenServiceBean groups with ServerBean children and attaches a new OpenServiceTodayAdapter built
 * from them. The endpoint depends on whether Utils.getLoginUser returns a user; a logged-in user's
 * token and user_uuid are added to the request.
 */
package com.bribelor.huiwanchongya.ui.fragment.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseLazyLoadFragment;
import com.bribelor.huiwanchongya.bean.OpenServiceBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.home.OpenServiceTodayAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenServicTomorrowFragment extends BaseLazyLoadFragment {

    private static String TAG = OpenServicTomorrowFragment.class.getSimpleName();

    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private OpenServiceTodayAdapter adapter;
    /**
     * Page number sent as the p parameter. Only initData assigns it, always to 1, so only the
     * first page is ever requested.
     */
    private int limt = 1;

    @Override
    public void initView(View rootView) {
        // Keeps the current group's header pinned at the top of the list while it scrolls.
        stickyLayout.setSticky(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        // The request is issued from initView itself, so it runs only after the bound views exist
        // and the layout manager is set.
        initData();
    }

    @Override
    public void initListener() {
    }

    // what: 1 = success, 2 = network error
    Handler handlerOpenService = new Handler() {
        // This Handler was created without a Looper, so it runs on the thread that constructed the
        // fragment, which lets it touch the RecyclerView directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "明日开服数据：" + msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONArray array = jsonObject.optJSONArray("data");
                        // If the data array is missing or empty, the current adapter (if any)
                        // stays in place and the list is not cleared.
                        if (array != null && array.length() > 0) {
                            List<OpenServiceBean> openServiceBeans = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                OpenServiceBean bean1 = new OpenServiceBean();
                                bean1.time = object.optString("time");
                                // A group without a server array is still added, but its server
                                // field is never assigned here.
                                JSONArray array1 = object.optJSONArray("server");
                                if (array1 != null && array1.length() > 0) {
                                    List<OpenServiceBean.ServerBean> serverBeans = new ArrayList<>();
                                    for (int j = 0; j < array1.length(); j++) {
                                        JSONObject objectserver = array1.optJSONObject(j);
                                        OpenServiceBean.ServerBean bean2 = new OpenServiceBean.ServerBean();
                                        bean2.game_id = objectserver.optInt("game_id");
                                        bean2.server_id = objectserver.optInt("server_id");
                                        bean2.server_open_time = objectserver.optString("server_open_time");
                                        bean2.game_name = objectserver.optString("game_name");
                                        bean2.game_icon = objectserver.optString("game_icon");
                                        // The JSON key server_name is stored in the bean's
                                        // service_name field.
                                        bean2.service_name = objectserver.optString("server_name");
                                        bean2.discount = objectserver.optString("discount");
                                        bean2.server_game_classify_name = objectserver.optString("server_game_classify_name");
                                        serverBeans.add(bean2);
                                    }
                                    bean1.server = serverBeans;
                                }
                                openServiceBeans.add(bean1);
                            }
                            // Each successful reply builds a new adapter from scratch instead of
                            // updating the existing one.
                            adapter = new OpenServiceTodayAdapter(getContext(), openServiceBeans,1);
                            recyclerView.setAdapter(adapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Returning here skips the Log.i below, so that log line records only replies
                    // whose what code is not 1.
                    return;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
            Log.i(TAG, "今日开服数据: " + msg.what);
        }
    };

    @Override
    protected void initData() {
        limt = 1;
        Map<String, String> map = new HashMap<>();
        map.put("p", limt + "");
        map.put("type", "1");
        UserInfo userInfo = Utils.getLoginUser();
        // With a logged-in user, the credentials are added and the user endpoint is called;
        // otherwise the game endpoint gets only p and type.
        if (userInfo != null) {
            map.put("token", userInfo.token);
            map.put("user_uuid", userInfo.uid);
            HttpCom.POST(handlerOpenService, "https://app.example/app.php/v3.user/getServeToday", map, false);
        } else {
            HttpCom.POST(handlerOpenService, "https://app.example/app.php/v3.Game/getServeToday", map, false);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_open_service_tomorrow;
    }

}
