/*
 * Lists today's server openings grouped by hour and scrolls to the group for the current hour.
 * initData posts page 1 to a user or a public endpoint depending on login. The handler turns the
 * data array into OpenServiceBean groups, builds a new adapter and then calls toPosition. It falls
 * back to toPositionNear when no group label equals the current hour and there are more than six
 * groups. Both scroll methods turn a group index into an adapter position by counting one header
 * row per group plus that group's children.
 */
package com.bribelor.huiwanchongya.ui.fragment.home;

import android.os.Handler;
import android.os.Message;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "v3.Game/getServeToday", new={token,user_uuid}
 */
public class OpenServicTodayeFragment extends BaseLazyLoadFragment{

    private static String TAG = "OpenServicTodayeFragment";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;

    /**
     * The page sent as p. initData always sets it to 1, and nothing in this class raises it.
     */
    private int limt = 1;
    private OpenServiceTodayAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.fragment_open_service_today;
    }

    @Override
    public void initView(View view) {

        stickyLayout.setSticky(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
    }

    /**
     * There is no refresh or load-more here; data arrives only through initData.
     */
    @Override
    public void initListener() {
    }

    @Override
    protected void initData() {
        limt = 1;
        Map<String, String> map = new HashMap<>();
        map.put("p", limt+"");
        UserInfo user = Utils.getLoginUser();
        if (user!=null){
            map.put("token",user.token);
            map.put("user_uuid",user.uid);
            // Logged-in users get the user-scoped endpoint with token and user_uuid. Everyone else
            // gets the game endpoint with only the page.
            HttpCom.POST(handlerOpenService, "https://api.example/app.php/v3.user/getServeToday", map,false);
        }else {
            HttpCom.POST(handlerOpenService, "https://api.example/app.php/v3.Game/getServeToday", map,false);
        }

    }


    /**
     * msg.what 1 carries the response text, and 2 is a failed request shown as a toast. Unlike the
     * day list, there is no code check: any non-empty data array is shown.
     */
    Handler handlerOpenService = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG,"今日开服数据："+msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONArray data = jsonObject.optJSONArray("data");
                        if (data!=null&&data.length()>0){
                            List<OpenServiceBean> openServiceBeans = new ArrayList<>();
                            // Collects each group's other_time in response order for the
                            // nearest-time search, which needs these values in ascending order.
                            long[] dayTimes = new long[data.length()];
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject1 = data.optJSONObject(i);
                                OpenServiceBean openServiceBean = new OpenServiceBean();
                                String time = jsonObject1.optString("time");
                                // other_time is compared in toPositionNear against the current
                                // time in seconds. A missing key gives 0.
                                long anotherTime = jsonObject1.optLong("other_time");
                                openServiceBean.time = time;
                                openServiceBean.other_time = anotherTime;
                                dayTimes[i]=anotherTime;
                                JSONArray hourServices = jsonObject1.optJSONArray("server");
                                if (hourServices!=null&&hourServices.length()>0){
                                    List<OpenServiceBean.ServerBean> serverBeans = new ArrayList<>();
                                    for (int j = 0; j < hourServices.length(); j++) {
                                        JSONObject jsonObject2 = hourServices.optJSONObject(j);
                                        OpenServiceBean.ServerBean serverBean = new OpenServiceBean.ServerBean();
                                        serverBean.game_id = jsonObject2.optInt("game_id");
                                        serverBean.server_id =  jsonObject2.optInt("server_id");
                                        serverBean.server_open_time = jsonObject2.optString("server_open_time");
                                        serverBean.game_name = jsonObject2.optString("game_name");

                                        serverBean.game_icon = jsonObject2.optString("game_icon");
                                        serverBean.service_name = jsonObject2.optString("server_name");
                                        serverBean.discount = jsonObject2.optString("discount");

                                        serverBean.server_game_classify_name = jsonObject2.optString("server_game_classify_name");
                                        serverBeans.add(serverBean);
                                    }
                                    openServiceBean.server = serverBeans;
                                }
                                openServiceBeans.add(openServiceBean);
                            }
                            // A fresh adapter is built for each successful reply. It has to be
                            // created before scrolling, because both scroll methods read their
                            // groups from this adapter.
                            adapter = new OpenServiceTodayAdapter(getContext(),openServiceBeans,0);
                            recyclerView.setAdapter(adapter);
                            // The exact hour match is tried first. The nearest-time search runs
                            // only for lists of seven or more groups, so a shorter list with no
                            // match stays at the top.
                            if (!toPosition()){
                                if (dayTimes.length>6){
                                    toPositionNear(dayTimes);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
                default:
                    break;
            }

            LogUtils.i(TAG,"今日开服数据: "+msg.what);
        }
    };


    /**
     * Runs a binary search for the current time in seconds over the ascending other_time values.
     * It then formats the chosen entry's local hour as H:00 and scrolls to the group with that
     * label. Example with times 100, 200 and 300 at time 250: mid 1 gives 200<250, so low=2; mid 2
     * gives 300>250, so high=1. The loop ends with high=1 in range, so the label comes from 200.
     * At time 200, mid 1 matches exactly, so the loop breaks with low<high and uses data[mid].
     */
    private void toPositionNear(long[] data){
        long currentTime = System.currentTimeMillis()/1000;
        String shouldPositionTime = "";
        int low=0;
        int high = data.length;
        int mid = 0;
        while (low<high){
            mid = (low+high)/2;
            if (data[mid]>currentTime){
                high =mid - 1;
            }else if (data[mid]<currentTime){
                low = mid+1;
            }else{
                break;
            }
        }

        if (low<high){
            shouldPositionTime = new Date(data[mid]*1000).getHours()+":00";
        }else if (high<data.length){
            if(high<0){
                shouldPositionTime = new Date(data[low]*1000).getHours()+":00";
            }else {
                shouldPositionTime = new Date(data[high]*1000).getHours()+":00";
            }
        }else{
            if(low>=data.length){
                shouldPositionTime = new Date(data[mid]*1000).getHours()+":00";
            }else{
                shouldPositionTime = new Date(data[low]*1000).getHours()+":00";
            }
        }


        // The same position walk as toPosition. If no group carries the label, nothing scrolls.
        int num = 0;
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            String groupContent = adapter.getGroupContent(i);
            int dataNum = adapter.getChildrenCount(i);
            if (shouldPositionTime.equals(groupContent)){
                LogUtils.loger(TAG,"数量："+num);
                recyclerView.scrollToPosition(num+i);
                return;
            }else {
                num += dataNum;
            }
        }
    }

    private boolean toPosition(){
        // The current hour in local time without zero padding, for example 9:00 at 09:30. It must
        // equal the group text that the adapter returns.
        String hours = new Date(System.currentTimeMillis()).getHours()+":00";
        int num = 0;
        int groupCount = adapter.getGroupCount();
        // Group i's header comes after i earlier headers and num earlier children. Example: groups
        // with 3 and 2 children before a match at index 2 give num 5 and position 7.
        for (int i = 0; i < groupCount; i++) {
            String groupContent = adapter.getGroupContent(i);
            int dataNum = adapter.getChildrenCount(i);
            if (hours.equals(groupContent)){
                LogUtils.loger(TAG,"数量："+num);
                recyclerView.scrollToPosition(num+i);
                return true;
            }else {
                num += dataNum;
            }
        }
        // false tells the handler to try the nearest-time fallback.
        return false;

    }
}
