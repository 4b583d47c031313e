/*
 * Fetches a paged game list from the server (request type 7) and shows it in a RecyclerView with
 * pull-to-refresh and load-more. loadData always asks for page 1 and sends the reply to handler,
 * which replaces the whole list. onLoadMord advances the page counter limit and sends the reply to
 * vhandler, which appends to the same listGameInfos. Both pick a user or guest endpoint by whether
 * Utils.getLoginUser returns a user. Views must be bound and the adapter built in initView before
 * any reply arrives, since both handlers write straight to them.
 */
package com.bribelor.huiwanchongya.ui.fragment.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseLazyLoadFragment;
import com.bribelor.huiwanchongya.bean.GameBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.home.YuyueAdapter;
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

/**
 * 作用：预约
 */
public class YuYueFragment extends BaseLazyLoadFragment {
    private static String TAG = "YuYueFragment";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created in initView; both handlers pass the shared listGameInfos to it through setList.
     */
    private YuyueAdapter yuyueAdapter;
    //页码
    private int limit = 1;
    //错误图片
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    //文字提示
    @BindView(R.id.error_text)
    TextView errorText;
    //游戏数据列表
    private List<AppInfo> listGameInfos = new ArrayList<>();
    //加载数据
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stops the refresh spinner first, so it ends on success, on network failure and on
            // any other message code.
            smartRefreshLayout.finishRefresh();
            // what 1 carries the response text in obj and what 2 means the request failed; other
            // codes are ignored here.
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, "新游预约返回数据：" + msg.obj.toString());
                        Gson gson = new Gson();
                        GameBean bean = gson.fromJson(msg.obj.toString(), GameBean.class);
                        List<AppInfo> list = new ArrayList<>();
                        // Only code 1 fills the list; any other code shows the server's msg as a
                        // toast and leaves the current rows alone.
                        if (bean.getCode() == 1) {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                AppInfo info = new AppInfo();
                                // Any exception while converting an item, such as a non-numeric id
                                // or download count, jumps to the catch below and drops the whole
                                // page.
                                info.id = Integer.valueOf(bean.getData().get(i).getId());
                                info.name = bean.getData().get(i).getGame_name();
                                info.DownNum = Integer.valueOf(bean.getData().get(i).getDow_num());
                                info.iconurl = bean.getData().get(i).getIcon();
                                info.is_bt = bean.getData().get(i).getIs_bt();
                                info.features = bean.getData().get(i).getFeatures();
                                info.game_type = bean.getData().get(i).getGame_type();
                                info.is_new = bean.getData().get(i).getIs_new();
                                info.discount = bean.getData().get(i).getDiscount();
                                info.is_reservation = bean.getData().get(i).getIs_reservation();
                                list.add(info);
                            }
                            // An empty first page hides the refresh layout and shows the error
                            // layout with a no-data message instead.
                            if (list.size() == 0) {
                                smartRefreshLayout.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorText.setText("暂无数据");
                            } else {
                                smartRefreshLayout.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                                // Clear then addAll replaces the old rows, so repeated refreshes
                                // (initView plus onResume) never stack duplicate pages.
                                listGameInfos.clear();
                                listGameInfos.addAll(list);
                                yuyueAdapter.setList(listGameInfos);
                            }
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    } catch (Exception e) {
                        Log.e("YuyueActivity排行榜数据异常：", e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
    //加载更多数据
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ends the load-more animation before the reply is examined, whatever its outcome.
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1:
                    try {
                    Gson gson = new Gson();
                    GameBean bean = gson.fromJson(msg.obj.toString(), GameBean.class);
                    List<AppInfo> list = new ArrayList<>();
                    // A non-1 code has no branch, so nothing is shown and limit keeps its advanced
                    // value.
                    if (bean.getCode() == 1) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            AppInfo info = new AppInfo();
                            info.id = Integer.valueOf(bean.getData().get(i).getId());
                            info.name = bean.getData().get(i).getGame_name();
                            info.DownNum = Integer.valueOf(bean.getData().get(i).getDow_num());
                            info.iconurl = bean.getData().get(i).getIcon();
                            info.is_bt = bean.getData().get(i).getIs_bt();
                            info.features = bean.getData().get(i).getFeatures();
                            info.game_type = bean.getData().get(i).getGame_type();
                            info.is_new = bean.getData().get(i).getIs_new();
                            info.discount = bean.getData().get(i).getDiscount();
                            info.is_reservation = bean.getData().get(i).getIs_reservation();
                            list.add(info);
                        }
                        // An empty page is treated as the end of the list, and limit is not rolled
                        // back: if page 3 comes back empty, the next pull asks for page 4.
                        if (list.size() == 0) {
                            ToastUtil.showToast("已经到底了~");
                        } else {
                            // Appends to the same list the refresh handler fills, so rows from
                            // page 1 stay in front.
                            listGameInfos.addAll(list);
                            yuyueAdapter.setList(listGameInfos);
                        }
                    }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                    break;
                case 2:
                    // Undoes the increment made in onLoadMord so a retry asks for the same page:
                    // limit goes 2 to 3 before the request and back to 2 on failure.
                    limit = limit - 1;
                    ToastUtil.showToast("网络异常");
                    break;
                // Any other message code also rolls the page back.
                default:
                    limit = limit - 1;
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_yu_yue;
    }

    @Override
    public void initView(View view) {
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // The adapter must exist before initData runs, because the reply handler calls setList on
        // it.
        yuyueAdapter = new YuyueAdapter(getActivity());
        recyclerView.setAdapter(yuyueAdapter);
        // initView starts a load here, and onResume starts another, so the first display can issue
        // two page-1 requests.
        initData();
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        // Load-more goes through onLoadMord and vhandler so new pages are appended instead of
        // replacing.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMord());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 and resets limit, dropping pages added by load-more.
        loadData();
    }

    private void loadData() {
        //刷新时从第一页重新开始
        limit = 1;
        // A logged-in user selects the user endpoint with credentials; otherwise the guest
        // endpoint is called without them.
        UserInfo userInfo = Utils.getLoginUser();
        Map<String, String> params = new HashMap<>();
        params.put("type", "7");
        // Page is fixed at 1 here to match the reset of limit above.
        params.put("p", "1");
        if (userInfo != null) {
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            HttpCom.POST(handler, "https://app.gamebox.example/app.php/v3.user/getGameLists", params, false);
        } else {
            HttpCom.POST(handler, "https://app.gamebox.example/app.php/v3.game/getGameLists", params, false);
        }
    }

    private void onLoadMord() {
        UserInfo userInfo = Utils.getLoginUser();
        Map<String, String> params = new HashMap<>();
        // The counter moves before the request is sent; vhandler subtracts it back if the request
        // fails.
        limit = limit + 1;
        params.put("type", "7");
        params.put("p", "" + limit);
        if (userInfo != null) {
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            HttpCom.POST(vhandler, "https://app.gamebox.example/app.php/v3.user/getGameLists", params, false);
        } else {
            HttpCom.POST(vhandler, "https://app.gamebox.example/app.php/v3.game/getGameLists", params, false);
        }
    }
}
