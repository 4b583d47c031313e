/*
 * Shows a pull-to-refresh, paged list of games requested from the server with type "7". It posts
 * to a user endpoint, with token and uid, when someone is logged in, and to a public endpoint
 * otherwise. initdata asks for page 1 and its replies go to handler, which replaces the shared
 * listGameInfos; onLoadMord asks for the next page and its replies go to vhandler, which appends
 * to the same list. Both handlers map each returned entry into an AppInfo and hand the whole list
 * to the adapter. The page counter limit is shared: initdata resets it, onLoadMord raises it and
 * vhandler lowers it on failure.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.GameBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.home.YuyueAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YuYueActivity extends BaseActivity {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so they are null until that
     * call has run.
     */
    @BindView(R.id.back)                                RelativeLayout                          back;
    @BindView(R.id.title)                               TextView                                title;
    @BindView(R.id.tou)
    ImageView                               tou;
    @BindView(R.id.smart_refresh_layout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)                       RecyclerView                            recyclerView;
    @BindView(R.id.error_layout)                        RelativeLayout                          errorLayout;
    @BindView(R.id.error_text)                          TextView                                errorText;

    private YuyueAdapter yuyueAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue);
        ButterKnife.bind(this);
        // The tou view is passed to Utils.initActionBarPosition, which receives it only after
        // binding has filled it.
        Utils.initActionBarPosition(this, tou);
        back.setVisibility(View.VISIBLE);
        title.setText("预约中心");
        //设置录和下拉效果
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        //初始化
        yuyueAdapter = new YuyueAdapter(this);
        recyclerView.setAdapter(yuyueAdapter);
        //刷新
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> initdata());
        //加载
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMord());


        //获取数据
        initdata();

    }


    /**
     * Each time the screen comes back to the front, page 1 is fetched again and replaces whatever
     * pages were loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initdata();
    }

    @OnClick(R.id.back)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                this.finish();
                break;
        }

    }
    /**
     * 网络请求数据
     * */

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The refresh spinner is stopped first, so it ends on every reply, including errors
            // and unparseable bodies.
            smartRefreshLayout.finishRefresh();
            switch (msg.what){
                case 1:
                    try {
                        Log.e(TAG+"排行榜返回数据：", msg.obj.toString());
                        Gson gson = new Gson();
                        GameBean gameBean = gson.fromJson(msg.obj.toString(), GameBean.class);
                        List<AppInfo> list = new ArrayList<>();
                        if(gameBean.getCode() == 1){
                            for (int i = 0; i < gameBean.getData().size(); i++) {
                                AppInfo appInfo = new AppInfo();
                                // Integer.valueOf throws on a non-numeric id or download count.
                                // The catch below then logs the error and leaves the shown list
                                // untouched.
                                appInfo.id = Integer.valueOf(gameBean.getData().get(i).getId());
                                appInfo.name = gameBean.getData().get(i).getGame_name();
                                appInfo.DownNum = Integer.valueOf(gameBean.getData().get(i).getDow_num());
                                appInfo.iconurl = gameBean.getData().get(i).getIcon();
                                appInfo.is_bt = gameBean.getData().get(i).getIs_bt();
                                appInfo.features = gameBean.getData().get(i).getFeatures();
                                appInfo.game_type = gameBean.getData().get(i).getGame_type();
                                appInfo.is_new = gameBean.getData().get(i).getIs_new();
                                appInfo.discount = gameBean.getData().get(i).getDiscount();
                                appInfo.is_reservation = gameBean.getData().get(i).getIs_reservation();

                                list.add(appInfo);

                            }

                            // An empty first page hides the whole refreshable list and shows the
                            // error panel instead. After that, only a later non-empty page-1
                            // reply, such as one triggered from onResume, brings the list back.
                            if (list.size() == 0){
                                smartRefreshLayout.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorText.setText("暂无数据");
                            }else {
                                smartRefreshLayout.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                                // The list is cleared before the new page is added, so a refresh
                                // replaces the pages loaded before it rather than appending page 1
                                // to them.
                                listGameInfos.clear();
                                listGameInfos.addAll(list);
                                yuyueAdapter.setList(listGameInfos);
                            }
                        }else{
                            // A reply with a code other than 1 leaves the list as it was and shows
                            // the server's msg text.
                            ToastUtils.showShort(gameBean.getMsg());
                        }

                    }catch (Exception e){
                        Log.e(TAG+"排行榜数据异常：",e.toString());
                    }

                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
    /**
     * This is the number of the last page that was requested. Page 1 is fetched by initdata and
     * later pages by onLoadMord.
     */
    private int limit = 1;
    private final String TAG = "YuyueActivity";
    private  void initdata(){

        UserInfo userInfo = Utils.getLoginUser();
        HashMap<String, String> postParam = new HashMap<>();
        // 重新从第一页加载，分页计数同步复位
        limit = 1;
        postParam.put("type", "7"); //类型
        // The page parameter is fixed at "1" here and does not read limit.
        postParam.put("p", "1");
        // The request goes to the user endpoint with credentials only when a login is found;
        // otherwise it goes to the game endpoint with just type and p.
        if (userInfo != null){
            postParam.put("token", userInfo.token);
            postParam.put("user_uuid", userInfo.uid);
            HttpCom.POST(handler, "https://app.gamecenter.example/app.php/v3.user/getGameLists", postParam, false);
        }else {
            HttpCom.POST(handler, "https://app.gamecenter.example/app.php/v3.game/getGameLists", postParam, false);
        }


    }

    /**
     * 分页加载
     */

    private List<AppInfo> listGameInfos = new ArrayList<>();

    private void onLoadMord(){
        UserInfo userInfo = Utils.getLoginUser();
        HashMap<String, String> postParam = new HashMap<>();
        // The page number goes up before the request is sent. It is lowered again if the request
        // fails, but not if the page comes back empty.
        limit ++;
        postParam.put("type", "7"); //类型
        // Example: after a refresh limit is 1, so the first load-more sends p=2. If that request
        // fails, limit returns to 1 and the next try sends p=2 again. If p=3 comes back empty,
        // limit stays 3 and the next call asks for p=4.
        postParam.put("p", limit + "");
        if (userInfo != null){
            postParam.put("token", userInfo.token);
            postParam.put("user_uuid", userInfo.uid);
            // Replies go to vhandler rather than handler, so a later page is appended instead of
            // replacing the list.
            HttpCom.POST(vhandler, "https://app.gamecenter.example/app.php/v3.user/getGameLists", postParam, false);
        }else {
            HttpCom.POST(vhandler, "https://app.gamecenter.example/app.php/v3.game/getGameLists", postParam, false);
        }


    }

    /**
     * Receives the replies to load-more requests. It uses the same what codes as handler but only
     * adds to the existing list.
     */
    Handler vhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The load-more footer is stopped on every reply, whatever it contains.
            smartRefreshLayout.finishLoadMore();
            switch (msg.what){
                case 1:
                    try {
                    Gson gson = new Gson();
                    GameBean gameBean = gson.fromJson(msg.obj.toString(), GameBean.class);
                    List<AppInfo> list = new ArrayList<>();
                    // A code other than 1 is ignored here without a message, and limit keeps its
                    // raised value.
                    if(gameBean.getCode() == 1) {
                        for (int i = 0; i < gameBean.getData().size(); i++) {
                            AppInfo appInfo = new AppInfo();
                            appInfo.id = Integer.valueOf(gameBean.getData().get(i).getId());
                            appInfo.name = gameBean.getData().get(i).getGame_name();
                            appInfo.DownNum = Integer.valueOf(gameBean.getData().get(i).getDow_num());
                            appInfo.iconurl = gameBean.getData().get(i).getIcon();
                            appInfo.is_bt = gameBean.getData().get(i).getIs_bt();
                            appInfo.features = gameBean.getData().get(i).getFeatures();
                            appInfo.game_type = gameBean.getData().get(i).getGame_type();
                            appInfo.is_new = gameBean.getData().get(i).getIs_new();
                            appInfo.discount = gameBean.getData().get(i).getDiscount();
                            appInfo.is_reservation = gameBean.getData().get(i).getIs_reservation();

                            list.add(appInfo);

                        }
                        if (list.size() == 0){
                            // An empty page only shows a message; the list stays as it is.
                            ToastUtil.showToast("已经到底了~");
                        }else {
                            listGameInfos.addAll(list);
                            yuyueAdapter.setList(listGameInfos);
                        }
                    }
                    }catch (Exception e){
                        Log.e(TAG+"排行榜数据异常：",e.toString());
                    }
                    break;
                case 2:
                    // Only a failed request undoes the increment from onLoadMord, so the same page
                    // is asked for again next time.
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
}
