/*
 * Shows games grouped by day in a sticky-header list with pull-to-refresh and load-more. initView
 * sets up the refresh layout and creates the adapter, and the refresh listener calls initData.
 * initData resets the page to 1 and posts the request, while loadMoreData posts the next page the
 * same way. Each request reports back through its own Handler, which parses the JSON into
 * NewGameBean day entries. The refresh handler replaces the adapter contents and the load-more
 * handler appends to them, and both paths share the page counter.
 */
package com.bribelor.huiwanchongya.ui.fragment.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseLazyLoadFragment;
import com.bribelor.huiwanchongya.bean.NewGameBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.home.FmNewGamenAdapter;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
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

/**
 * 按日期显示游戏
 */

public class NewGamenFragment extends BaseLazyLoadFragment{

    private static String TAG = "NewGamenFragment";
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created once in initView and never replaced. Both handlers write into it, so no reply can be
     * handled before initView has run.
     */
    private FmNewGamenAdapter adapter;

    /**
     * The page last requested. It is 0 until the first load, initData sets it to 1, and
     * loadMoreData raises it before each request. The load-more handler lowers it again when that
     * request fails.
     */
    private int page = 0;
    private int allNum = 0;


    @Override
    public int getLayout() {
        return R.layout.fragment_new_game;
    }

    @Override
    public void initView(View view) {
        // Keeps the current day's header pinned at the top while its games scroll under it.
        stickyLayout.setSticky(true);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));


        adapter = new FmNewGamenAdapter(getActivity());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        // Pulling down restarts from page 1 through initData. The refresh handler then calls
        // finishRefresh whatever the outcome.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initData();
        });
        // Pulling up fetches the next page. The load-more handler calls finishLoadMore whatever
        // the outcome.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                loadMoreData();
        });

    }

    @Override
    protected void initData() {
        // Resets paging so that a later load-more continues from page 2, however many load-more
        // calls came before.
        page=1;
        Map<String, String> map = new HashMap<>();
        map.put("p", page+"");
        UserInfo user = Utils.getLoginUser();
        // With a logged-in user the request goes to the user-scoped endpoint and carries the
        // session token and user id. Without one it goes to the game endpoint with only the page.
        // Every call here passes false as the last argument.
        if (user!=null){
            map.put("token",user.token);
            map.put("user_uuid",user.uid);
            HttpCom.POST(handlerNewGame, "https://api.example/app.php/v3.user/getGameDayFeatureAnother", map,false);
        }else {
            HttpCom.POST(handlerNewGame, "https://api.example/app.php/v3.game/getGameDayFeatureAnother", map,false);
        }

    }

    /**
     * Raises page before building the request, so the value sent is the page being fetched, for
     * example 2 right after a refresh. The choice of endpoint matches initData; only the reply
     * handler differs.
     */
    private void loadMoreData() {
        page++;
        Map<String, String> map = new HashMap<>();
        DateUtils.getOldDateByDay(page);
        map.put("p", page+"");
        UserInfo user = Utils.getLoginUser();
        if (user!=null){
            map.put("token",user.token);
            map.put("user_uuid",user.uid);
            HttpCom.POST(handlerNewGameLoadMore, "https://api.example/app.php/v3.user/getGameDayFeatureAnother", map,false);
        }else {
            HttpCom.POST(handlerNewGameLoadMore, "https://api.example/app.php/v3.game/getGameDayFeatureAnother", map,false);
        }

    }


    /**
     * Handles the refresh reply. msg.what 1 carries the response text in msg.obj, and 2 means the
     * request failed. The refresh indicator is stopped first so it ends on every outcome,
     * including a failure or a parse error.
     */
    Handler handlerNewGame = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG,"每日上新数据: "+msg.obj.toString());
                    try {
                        // A reply counts as success only when the body's code is 1. Any other code
                        // leaves the list untouched and shows no message.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");
                        int code = jsonObject.optInt("code");
                        if (code==1){
                            JSONArray game = data.optJSONArray("game");
                            // An empty or missing game array also leaves the previously shown days
                            // in place instead of clearing them.
                            if (game!=null&&game.length()>0){
                                List<NewGameBean> datas = new ArrayList<>();
                                for (int i = 0; i < game.length(); i++) {
                                    NewGameBean date = new NewGameBean();
                                    JSONObject jsb = game.optJSONObject(i);
                                    String time = jsb.optString("time");
                                    // time is copied only when it is non-empty, so an empty string
                                    // keeps the bean's own default.
                                    if (!TextUtils.isEmpty(time)){
                                        date.time =time;
                                    }
                                    date.is_end = jsb.optString("is_end");

                                    List<NewGameBean.GameBean> lists = new ArrayList<>();
                                    JSONArray gameInfo = jsb.optJSONArray("game_info");
                                    // The games list is attached only when game_info has entries,
                                    // so a day with none keeps the bean's default gameBean.
                                    if (gameInfo!=null&&gameInfo.length()>0){
                                        for (int j = 0; j < gameInfo.length(); j++) {
                                            JSONObject jsonObjectGame = gameInfo.optJSONObject(j);
                                            NewGameBean.GameBean gameBean = new NewGameBean.GameBean();
                                            gameBean.id = jsonObjectGame.optString("id");
                                            // The has_* flags and is_new are read with optInt,
                                            // which gives 0 when a key is absent or not numeric.
                                            // Text fields such as id and name come back from
                                            // optString as empty strings when absent.
                                            gameBean.has_gift = jsonObjectGame.optInt("has_gift");
                                            gameBean.has_serve = jsonObjectGame.optInt("has_serve");

                                            gameBean.has_activity = jsonObjectGame.optInt("has_activity");
                                            gameBean.has_vip = jsonObjectGame.optInt("has_vip");

                                            gameBean.name = jsonObjectGame.optString("name");
                                            gameBean.features = jsonObjectGame.optString("features");
                                            gameBean.game_type = jsonObjectGame.optString("game_type");
                                            gameBean.iconurl = jsonObjectGame.optString("iconurl");
                                            gameBean.is_bt = jsonObjectGame.optString("is_bt");
                                            gameBean.is_new = jsonObjectGame.optInt("is_new");
                                            gameBean.downNum = jsonObjectGame.optString("downNum");

                                            gameBean.bgurl = jsonObjectGame.optString("bgurl");
                                            gameBean.discount =  jsonObjectGame.optString("discount");


                                            lists.add(gameBean);
                                        }
                                        date.gameBean = lists;
                                    }

                                    datas.add(date);
                                }
                                // setData replaces everything shown with this first page.
                                adapter.setData(datas);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Returning here skips the error log below, which runs only for failed
                    // requests and unknown message codes.
                    return;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
                default:
                    break;
            }
            LogUtils.e(TAG,"每日上新数据: "+msg.toString());
        }
    };

    /**
     * Uses the same parsing as the refresh handler, but stops the load-more indicator and appends
     * instead of replacing.
     */
    Handler handlerNewGameLoadMore = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG,"每日上新数据: "+msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");
                        int code = jsonObject.optInt("code");
                        if (code==1){
                            JSONArray game = data.optJSONArray("game");
                            if (game!=null&&game.length()>0){
                                List<NewGameBean> datas = new ArrayList<>();
                                for (int i = 0; i < game.length(); i++) {
                                    NewGameBean date = new NewGameBean();
                                    JSONObject jsb = game.optJSONObject(i);
                                    String time = jsb.optString("time");
                                    if (!TextUtils.isEmpty(time)){
                                        date.time =time;
                                    }
                                    date.is_end = jsb.optString("is_end");

                                    List<NewGameBean.GameBean> lists = new ArrayList<>();
                                    JSONArray gameInfo = jsb.optJSONArray("game_info");
                                    if (gameInfo!=null&&gameInfo.length()>0){
                                        for (int j = 0; j < gameInfo.length(); j++) {
                                            JSONObject jsonObjectGame = gameInfo.optJSONObject(j);
                                            NewGameBean.GameBean gameBean = new NewGameBean.GameBean();
                                            gameBean.id = jsonObjectGame.optString("id");
                                            gameBean.has_gift = jsonObjectGame.optInt("has_gift");
                                            gameBean.has_serve = jsonObjectGame.optInt("has_serve");

                                            gameBean.has_activity = jsonObjectGame.optInt("has_activity");
                                            gameBean.has_vip = jsonObjectGame.optInt("has_vip");

                                            gameBean.name = jsonObjectGame.optString("name");
                                            gameBean.features = jsonObjectGame.optString("features");
                                            gameBean.game_type = jsonObjectGame.optString("game_type");
                                            gameBean.iconurl = jsonObjectGame.optString("iconurl");
                                            gameBean.is_bt = jsonObjectGame.optString("is_bt");
                                            gameBean.is_new = jsonObjectGame.optInt("is_new");
                                            gameBean.downNum = jsonObjectGame.optString("downNum");

                                            gameBean.bgurl = jsonObjectGame.optString("bgurl");
                                            gameBean.discount =  jsonObjectGame.optString("discount");

                                            lists.add(gameBean);
                                        }
                                        date.gameBean = lists;
                                    }

                                    datas.add(date);
                                }
                                // addData appends the new days after those already shown.
                                adapter.addData(datas);
                            }else {
                                // An empty page shows a "reached the bottom" toast. This path
                                // returns before the decrement below, so page stays at the value
                                // just requested.
                                ToastUtil.showToast("已经到底了~");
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
            // Reached only for a failed request or an unknown message code. It undoes the
            // increment from loadMoreData: if page 3 was requested and failed, page drops back to
            // 2, and the next pull-up asks for 3 again.
            page--;
            LogUtils.e(TAG,"每日上新数据: "+msg.toString());
        }
    };

}
