/*
 * Shows one category's games in a paged list, with pull-down refresh and pull-up load-more. The
 * category list comes from the fragment arguments. getDatas picks one category by position and
 * stores its id in key, which initdata and onLoadMord reuse as the "type" parameter, so getDatas
 * has to run first. Each request posts to a Handler: handler1 takes the first load and handler2
 * takes refreshes, and both replace listGameInfos. vhandler takes load-more and appends to it.
 * limit is the page number sent as "p", and logged-in users get a different endpoint plus their
 * token and uid.
 */
package com.bribelor.huiwanchongya.ui.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.FenleiBean;
import com.bribelor.huiwanchongya.bean.GameBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.home.FenleiAdapter;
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

public class FenleiFragment  extends Fragment {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    /**
     * Category list read from the arguments under "key", indexed by getDatas; it stays null when
     * the fragment has no arguments.
     */
    private List<FenleiBean> fenleiBeans;
    private FenleiAdapter fenleiAdapter;
    private final String TAG = "FenleiFragment";
    /**
     * Page number sent as "p"; getDatas and initdata reset it to 1, onLoadMord raises it before
     * sending, and vhandler lowers it again on failure.
     */
    private int limit = 1;
    /**
     * The one list object given to the adapter; handler1 and handler2 clear and refill it, while
     * vhandler only appends to it.
     */
    private List<AppInfo> listGameInfos = new ArrayList<>();
    /**
     * Category id as text, assigned only in getDatas and reused by refresh and load-more.
     */
    private String key;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout, container, false);
        ButterKnife.bind(this, view);
        Bundle b = getArguments();
        if (b != null) {
            // Unchecked cast: the "key" argument must be a serializable List of FenleiBean or this
            // throws ClassCastException.
            fenleiBeans = (List<FenleiBean>) b.getSerializable("key");
        }
        // Runs after ButterKnife.bind because initview touches the bound views.
        initview();
        return view;
    }

    private void initview() {
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        fenleiAdapter = new FenleiAdapter(getActivity());
        recyclerView.setAdapter(fenleiAdapter);
        //下拉刷新,上拉加载监听
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // Pull-down starts a fresh page-1 request for the current key; the result arrives in
            // handler2.
            initdata();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshlayout ->
        {
            // Pull-up asks for the next page; the result arrives in vhandler.
            onLoadMord();
        });
    }


    //上拉加载
    private void onLoadMord() {
        Map<String, String> map = new HashMap<>();
        // Raised before sending, so after a first load with limit 1 the first pull-up sends p=2;
        // if vhandler then gets a failure it puts limit back to 1 and the next pull-up asks for
        // p=2 again.
        limit++;
        map.put("type",
                "" + key);
        map.put("p", "" + limit);
        // Logged-in users go to the user endpoint with token and user_uuid; otherwise only type
        // and p are sent to the game endpoint.
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            map.put("token", userInfo.token);
            map.put("user_uuid", userInfo.uid);
            HttpCom.POST(vhandler, "https://api.example/app.php/v3.user/getClassifyGameList", map, false);
        } else {
            HttpCom.POST(vhandler, "https://api.example/app.php/v3.game/getClassifyGameList", map, false);
        }
    }


    //下拉刷新
    private void initdata() {
        Map<String, String> map = new HashMap<>();
        // Refresh always restarts at page 1 but keeps the category chosen by the last getDatas
        // call.
        limit = 1;
        map.put("type",
                "" +
                        key);
        map.put("p", "" + limit);
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            map.put("token", userInfo.token);
            map.put("user_uuid", userInfo.uid);
            HttpCom.POST(handler2, "https://api.example/app.php/v3.user/getClassifyGameList", map, false);
        } else {
            HttpCom.POST(handler2, "https://api.example/app.php/v3.game/getClassifyGameList", map, false);
        }
    }

    public void getDatas(int position) {
        Map<String, String> map = new HashMap<>();
        limit = 1;
        // position must be a valid index into fenleiBeans; the chosen id becomes key for every
        // later refresh and load-more.
        key = "" + fenleiBeans.get(position).id;
        map.put("type", "" + key);
        map.put("p", "" + limit);
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            map.put("token", userInfo.token);
            map.put("user_uuid", userInfo.uid);
            HttpCom.POST(handler1, "https://api.example/app.php/v3.user/getClassifyGameList", map, false);

        } else {
            HttpCom.POST(handler1, "https://api.example/app.php/v3.game/getClassifyGameList", map, false);
        }
    }

    /**
     * Receives the getDatas response; what 1 carries the response text in obj and what 2 is
     * treated as a network error. finishRefresh runs first, on every message, so a refresh
     * indicator is always stopped.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, "handler1排行榜返回数据：" + msg.obj.toString());
                        // Any exception from here on, in the Gson parse, the loop or the numeric
                        // conversions, is caught below and only logged, so the list keeps its
                        // previous contents.
                        GameBean bean = new Gson().fromJson(msg.obj.toString(), GameBean.class);
                        List<AppInfo> glistGameInfos = new ArrayList<>();
                        // A code of 1 means success; any other code shows the server's msg as a
                        // toast and leaves the list as it was.
                        if (bean.getCode() == 1) {

                            for (int i = 0; i < bean.getData().size(); i++) {
                                AppInfo gameInfo = new AppInfo();
                                // Integer.valueOf is applied to the id and the download count, so
                                // a value that is not a whole number aborts the whole page through
                                // the catch.
                                gameInfo.id = Integer.valueOf(bean.getData().get(i).getId());
                                gameInfo.name = bean.getData().get(i).getGame_name();
                                gameInfo.DownNum = Integer.valueOf(bean.getData().get(i).getDow_num());
                                gameInfo.iconurl = bean.getData().get(i).getIcon();
                                gameInfo.is_bt = bean.getData().get(i).getIs_bt();
                                gameInfo.features = bean.getData().get(i).getFeatures();//游戏特色
                                gameInfo.game_type = bean.getData().get(i).getGame_type();
                                gameInfo.is_new = bean.getData().get(i).getIs_new();
                                gameInfo.discount = bean.getData().get(i).getDiscount();
                                gameInfo.type_id = bean.getData().get(i).getType_id();
                                glistGameInfos.add(gameInfo);
                            }

                            // An empty first page hides the refresh layout and shows the error
                            // layout with the no-data text instead.
                            if (glistGameInfos.size() == 0) {//判断数据为空
                                smartRefreshLayout.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorText.setText("暂无数据");
                            } else {
                                smartRefreshLayout.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                                // Clears and refills the shared list instead of assigning a new
                                // one, so the adapter gets the same object each time.
                                listGameInfos.clear();
                                listGameInfos.addAll(glistGameInfos);
                                fenleiAdapter.setList(listGameInfos);
                            }
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }

                    } catch (Exception e) {
                        LogUtils.e(TAG, "排行榜数据异常：" + e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");

                    break;
            }
        }
    };

    /**
     * Receives pull-down refresh responses and handles them exactly as handler1 does, replacing
     * the whole list with page 1.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, "handler2排行榜返回数据：" + msg.obj.toString());
                        GameBean bean = new Gson().fromJson(msg.obj.toString(), GameBean.class);
                        List<AppInfo> glistGameInfos = new ArrayList<>();
                        if (bean.getCode() == 1) {

                            for (int i = 0; i < bean.getData().size(); i++) {
                                AppInfo gameInfo = new AppInfo();
                                gameInfo.id = Integer.valueOf(bean.getData().get(i).getId());
                                gameInfo.name = bean.getData().get(i).getGame_name();
                                gameInfo.DownNum = Integer.valueOf(bean.getData().get(i).getDow_num());
                                gameInfo.iconurl = bean.getData().get(i).getIcon();
                                gameInfo.is_bt = bean.getData().get(i).getIs_bt();
                                gameInfo.features = bean.getData().get(i).getFeatures();//游戏特色
                                gameInfo.game_type = bean.getData().get(i).getGame_type();
                                gameInfo.is_new = bean.getData().get(i).getIs_new();
                                gameInfo.discount = bean.getData().get(i).getDiscount();
                                gameInfo.type_id = bean.getData().get(i).getType_id();
                                glistGameInfos.add(gameInfo);
                            }

                            if (glistGameInfos.size() == 0) {//判断数据为空
                                smartRefreshLayout.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorText.setText("暂无数据");
                            } else {
                                smartRefreshLayout.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                                listGameInfos.clear();
                                listGameInfos.addAll(glistGameInfos);
                                fenleiAdapter.setList(listGameInfos);
                            }
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "排行榜数据异常：" + e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Receives load-more responses; finishLoadMore runs first so the footer always stops, and
     * results are appended rather than replacing the list.
     */
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();//加载
            switch (msg.what) {
                case 1:
                    try {
                    LogUtils.loger(TAG, "分类通知：" + msg.obj.toString());
                    GameBean bean = new Gson().fromJson(msg.obj.toString(), GameBean.class);
                    List<AppInfo> glistGameInfos = new ArrayList<>();
                    // A non-1 code does nothing here: no toast, and limit keeps its raised value.
                    if (bean.getCode() == 1) {

                        for (int i = 0; i < bean.getData().size(); i++) {
                            AppInfo gameInfo = new AppInfo();
                            gameInfo.id = Integer.valueOf(bean.getData().get(i).getId());
                            gameInfo.name = bean.getData().get(i).getGame_name();
                            gameInfo.DownNum = Integer.valueOf(bean.getData().get(i).getDow_num());
                            gameInfo.iconurl = bean.getData().get(i).getIcon();
                            gameInfo.is_bt = bean.getData().get(i).getIs_bt();
                            gameInfo.features = bean.getData().get(i).getFeatures();//游戏特色
                            gameInfo.game_type = bean.getData().get(i).getGame_type();
                            gameInfo.is_new = bean.getData().get(i).getIs_new();
                            gameInfo.discount = bean.getData().get(i).getDiscount();
                            gameInfo.type_id = bean.getData().get(i).getType_id();
                            glistGameInfos.add(gameInfo);
                        }
                        if (glistGameInfos.size() == 0) {//判断数据为空
                            // An empty page only shows a toast; limit is not lowered, so the next
                            // pull-up asks for the page after it.
                            ToastUtil.showToast("已经到底了~");

                        } else {
                            // Appends to the existing rows, so page 2 follows page 1 in the same
                            // list passed back to the adapter.
                            listGameInfos.addAll(glistGameInfos);
                            fenleiAdapter.setList(listGameInfos);
                        }
                    }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "排行榜数据异常：" + e.toString());
                    }
                    break;

                case 2:
                    // Undoes the increment from onLoadMord so a retry requests the same page.
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;
                default:
                    // Every other message code also rolls the page number back.
                    limit--;
                    break;
            }
        }
    };
}
