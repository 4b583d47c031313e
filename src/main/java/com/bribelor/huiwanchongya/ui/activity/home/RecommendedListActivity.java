/*
 * Shows a list of games either from a list passed in the intent (type 0) or by paging server
 * requests for the intent's type. initData loads page 1 and its response, handled by handler,
 * replaces the list, while onLoadMord asks for the next page and vhandler appends the result. The
 * SmartRefreshLayout refresh and load-more gestures call into these two methods, and limit is the
 * page counter they share. A logged-in user switches the request to another endpoint and adds
 * token and user_uuid to the parameters.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.content.Intent;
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

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.GameBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.home.GameList1Adapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.SpringView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendedListActivity extends BaseActivity {


    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;


    /**
     * Read from the "type" extra; 0 means the list comes only from the intent and no request is
     * sent.
     */
    private int listType = 0;
    private GameList1Adapter adapter;

    /**
     * The list passed in the "data" extra; it stays null when the extra is missing.
     */
    private List<AppInfo> list;
    /**
     * The page number sent as "p"; initData resets it to 1 and onLoadMord moves it forward.
     */
    private int limit =1;
    /**
     * Mirrors the rows loaded so far: cleared and refilled on refresh, extended on load more.
     */
    private List<AppInfo> listGameInfos  = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_details);
        // Binding has to come before initView, which touches the bound views at once.
        ButterKnife.bind(this);
        // initView must run before initData because initData reads listType and the adapter that
        // initView sets up.
        initView();
        initData();
    }
    //初始化UI
    private void initView() {
        back.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent!=null){
            // A missing extra gives 0, so the activity falls back to the intent list.
            listType = intent.getIntExtra("type",0);
            String curType = intent.getStringExtra("name");
            // The cast is unchecked; a missing extra leaves list null, which initData treats as
            // empty.
            list = (List<AppInfo>) intent.getSerializableExtra("data");
            title.setText(curType);
        }
        //设置 刷新样式
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        //下拉监听 刷新接口请求
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> initData());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMord());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new GameList1Adapter();
        recyclerView.setAdapter(adapter);
    }
    //请求数据
    private void initData() {
        // With type 0 there is no request in flight, so the refresh spinner is stopped right away.
        if (listType==0){
            smartRefreshLayout.finishRefresh();
            // A null or empty list hides the list and shows the error layout with the no-data
            // text.
            if (list == null || list.size() == 0){
                smartRefreshLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText("暂无数据");
            }else {
                smartRefreshLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                adapter.setCurrentList(list);
            }
        }else {
            UserInfo loginUser = Utils.getLoginUser();
            Map<String, String> params = new HashMap<>();
            // Resetting here makes a refresh always fetch the first page, whatever page load more
            // reached.
            limit = 1;
            params.put("type",  listType+"");
            params.put("p",  limit+"");
            if (loginUser == null) {
                // The response arrives on handler, which replaces the list rather than appending.
                HttpCom.POST(handler, "https://api.example/app.php/v3.game/getGameLists", params, false);
            } else {
                params.put("token", loginUser.token);
                params.put("user_uuid", loginUser.uid);
                HttpCom.POST(handler, "https://api.example/app.php/v3.user/getGameLists", params, false);
            }
        }
    }

    //加载更多
    private void onLoadMord(){
        // For type 0 there is nothing more to fetch; load more only stops the spinner and sets the
        // same list again.
        if (listType==0){
            smartRefreshLayout.finishLoadMore();
            if (list == null || list.size() == 0){
                ToastUtil.showToast("已经到底了~");
            }else {
                adapter.setCurrentList(list);
            }
        }else {
            UserInfo loginUser = Utils.getLoginUser();
            Map<String,String> params = new HashMap<>();
            // Incremented before the request and decremented on failure, but not on an empty page.
            // After an empty page the next load-more asks for the page after it.
            limit++;
            params.put("type", listType+"");
            params.put("p", limit+"");
            if (loginUser == null) {
                // Sending to vhandler instead of handler makes this page get appended to the rows
                // already shown.
                HttpCom.POST(vhandler, "https://api.example/app.php/v3.game/getGameLists", params, false);
            } else {
                params.put("token", loginUser.token);
                params.put("user_uuid", loginUser.uid);
                HttpCom.POST(vhandler, "https://api.example/app.php/v3.user/getGameLists", params, false);
            }
        }
    }

    //加载更多
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stopped before the switch so the load-more spinner ends on success, on failure and
            // on any other what value.
            smartRefreshLayout.finishLoadMore();
            // what 1 carries the response body in obj; what 2 steps limit back and shows a network
            // error toast.
            switch (msg.what) {
                case 1:
                    try {
                    Gson gson = new Gson();
                    // Any exception in parsing or in the field conversions below is caught and
                    // only logged, so the whole page is dropped and limit stays advanced.
                    GameBean gameBean = gson.fromJson(msg.obj.toString(), GameBean.class);
                    ArrayList<AppInfo> list = new ArrayList<>();
                    // A code other than 1 is ignored here without a message, unlike handler, which
                    // toasts the server message.
                    if (gameBean.getCode() == 1) {
                        for (int i = 0; i < gameBean.getData().size(); i++) {
                            AppInfo info = new AppInfo();
                            info.id = Integer.valueOf(gameBean.getData().get(i).getId());
                            info.name = gameBean.getData().get(i).getGame_name();
                            info.DownNum = Integer.valueOf(gameBean.getData().get(i).getDow_num());
                            info.iconurl = gameBean.getData().get(i).getIcon();
                            info.is_bt = gameBean.getData().get(i).getIs_bt();
                            info.features = gameBean.getData().get(i).getFeatures();
                            info.game_type = gameBean.getData().get(i).getGame_type();
                            info.is_new = gameBean.getData().get(i).getIs_new();
                            info.discount = gameBean.getData().get(i).getDiscount();
                            list.add(info);
                        }
                        if (list.size() == 0) {
                            ToastUtil.showToast("已经到底了~");
                        } else {
                            listGameInfos.addAll(list);
                            adapter.addList(list);
                        }
                    }
                    } catch (Exception e) {
                        Log.e("加载更多数据异常：", e.toString());
                    }
                    break;
                case 2:
                    // Example: limit was 2, the request for p=3 failed, so limit returns to 2 and
                    // the next load more asks for p=3 again.
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
    //排行榜 返回信息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stopped first so the refresh spinner ends whatever the message carries.
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("排行榜返回数据：", msg.obj.toString());
                        Gson gson = new Gson();
                        GameBean gameBean = gson.fromJson(msg.obj.toString(), GameBean.class);
                        ArrayList<AppInfo> list = new ArrayList<>();
                        if (gameBean.getCode() == 1) {
                            for (int i = 0; i < gameBean.getData().size(); i++) {
                                AppInfo info = new AppInfo();
                                info.id = Integer.valueOf(gameBean.getData().get(i).getId());
                                info.name = gameBean.getData().get(i).getGame_name();
                                info.DownNum = Integer.valueOf(gameBean.getData().get(i).getDow_num());
                                info.iconurl = gameBean.getData().get(i).getIcon();
                                info.is_bt = gameBean.getData().get(i).getIs_bt();
                                info.features = gameBean.getData().get(i).getFeatures();
                                info.game_type = gameBean.getData().get(i).getGame_type();
                                info.is_new = gameBean.getData().get(i).getIs_new();
                                info.discount = gameBean.getData().get(i).getDiscount();
                                list.add(info);
                            }

                            // An empty first page shows the no-data error layout instead of an
                            // empty list.
                            if (list.size() == 0) {
                                smartRefreshLayout.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorText.setText("暂无数据");
                            } else {
                                smartRefreshLayout.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                                // Cleared before adding so that a refresh replaces the mirrored
                                // rows instead of piling onto them.
                                listGameInfos.clear();
                                listGameInfos.addAll(list);
                                adapter.setCurrentList(list);
                            }

                        } else {
                            // Non-success codes show the server's own message to the user.
                            ToastUtils.showShort(gameBean.getMsg());
                        }
                    } catch (Exception e) {
                        Log.e("排行榜数据异常：", e.toString());
                    }
                    break;
                case 2:
                    // No page rollback is needed here, because initData already set limit to 1
                    // before the request.
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Only the back id has a case below; a click on the other listed id passes through the switch
     * and does nothing.
     */
    @OnClick({R.id.back, 2131297836})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back: //返回
                finish();
                break;
        }
    }

    //排行榜刷新
    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {

        @Override
        public void onRefresh() {
            //下拉刷新请求接口
            initData();
        }

        @Override
        public void onLoadmore() {
            onLoadMord();
        }
    };
}
