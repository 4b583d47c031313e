/*
 * Shows one paged ranking list of games, with pull-to-refresh and load-more; the ranking kind
 * comes from the type argument. onViewCreated binds the views, creates the progress dialog and
 * wires the SmartRefreshLayout listeners. onActivityCreated then reads type, attaches a
 * ListDetailsNumAdapter and calls initData. initData and refreshData request page 1 with handler
 * as the callback, and handler replaces the list. loadMore requests the next page with handlerMore
 * as the callback, and handlerMore appends to the list. Both handlers share page, listGameInfos
 * and the adapter, and each request picks the user or the game endpoint by whether a logged-in
 * user exists.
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
import com.bribelor.huiwanchongya.bean.GameBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.dialog.ChuliDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.home.ListDetailsNumAdapter;
import com.bribelor.huiwanchongya.utils.ErrorCodeUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeListFragment extends Fragment{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    /**
     * Last page requested. initData and refreshData set it to 1, loadMore raises it before each
     * request, and handlerMore lowers it again when that request fails.
     */
    private int page =1;
    /**
     * Ranking kind taken from the fragment arguments. It is sent as the type parameter, and when
     * it equals "down" the items keep the server's num value.
     */
    private String type;
    /**
     * Replaced by a new list on every successful reply, so it holds only that reply's items before
     * they reach the adapter.
     */
    private List<AppInfo> listGameInfos;
    private ListDetailsNumAdapter listDetailsAdapter;
    /**
     * Progress dialog. Only initData shows it, but both handlers try to dismiss it on every reply.
     */
    private ChuliDialog chuliDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recharge_list,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        chuliDialog = new ChuliDialog(getContext(), R.style.MillionDialogStyle);
        // Touching outside does not close the dialog, so it stays up until a reply dismisses it.
        chuliDialog.setCanceledOnTouchOutside(false);

        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));

        // Pull-down reloads page 1; pull-up fetches the next page. Each uses its own handler.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the fragment was created with arguments containing type. This runs after
        // onViewCreated, so chuliDialog already exists when initData shows it.
        type = getArguments().getString("type");
        listDetailsAdapter = new ListDetailsNumAdapter(getContext(), type);
        recyclerView.setAdapter(listDetailsAdapter);
        initData();
    }

    // what: 1 = success, 2 = network error, -1 = server error message
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply ends the refresh animation and hides the dialog before the what code is
            // checked, so neither is left running on failure.
            smartRefreshLayout.finishRefresh();
            dialogDismiss();
            switch (msg.what) {
                case 1:
                    try {
                        Gson gson = new Gson();
                        // If the JSON does not fit GameBean, or id or dow_num is not numeric,
                        // control drops to the catch below and the shown list and views stay as
                        // they were.
                        GameBean rankListNumBean = gson.fromJson(msg.obj.toString(), GameBean.class);
                        listGameInfos = new ArrayList<>();
                        // Code 1 means success. Any other code hides the list, shows the
                        // empty-ranking text and toasts the message that ErrorCodeUtils maps from
                        // the code.
                        if (rankListNumBean.getCode() == 1) {
                            for (int i = 0; i < rankListNumBean.getData().size(); i++) {
                                AppInfo appInfo = new AppInfo();
                                appInfo.id = Integer.valueOf(rankListNumBean.getData().get(i).getId());
                                appInfo.name = rankListNumBean.getData().get(i).getGame_name();
                                appInfo.DownNum = Integer.valueOf(rankListNumBean.getData().get(i).getDow_num());
                                appInfo.iconurl = rankListNumBean.getData().get(i).getIcon();
                                appInfo.is_bt = rankListNumBean.getData().get(i).getIs_bt();
                                appInfo.features = rankListNumBean.getData().get(i).getFeatures();
                                appInfo.game_type = rankListNumBean.getData().get(i).getGame_type();
                                appInfo.is_new = rankListNumBean.getData().get(i).getIs_new();
                                appInfo.discount = rankListNumBean.getData().get(i).getDiscount();
                                appInfo.has_activity = rankListNumBean.getData().get(i).getHas_activity();
                                appInfo.has_gift = rankListNumBean.getData().get(i).getHas_gift();
                                appInfo.has_serve = rankListNumBean.getData().get(i).getHas_serve();
                                appInfo.has_vip = rankListNumBean.getData().get(i).getHas_vip();
                                // Only the "down" ranking copies the server's num; every other
                                // type stores the string "-1" in num.
                                if ("down".equals(type)) {
                                    appInfo.num = rankListNumBean.getData().get(i).getNum();
                                } else {
                                    appInfo.num = "-1";
                                }
                                listGameInfos.add(appInfo);
                            }
                            // setList replaces the adapter contents, so a refresh drops any pages
                            // loaded earlier; the caller has already reset page to 1 to match.
                            listDetailsAdapter.setList(listGameInfos);
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                        }else {
                            smartRefreshLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无榜单数据");
                            ToastUtils.showShort(ErrorCodeUtils.getErrorCode(rankListNumBean.getCode()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A network failure swaps the list for the error area and shows the text there
                // instead of a toast.
                case 2:
                    smartRefreshLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText("网络异常");
                    LogUtils.e("排行榜" + type + "数据:", "网络异常");
                    break;
                // For a server error reply, the msg field is both toasted and shown as the error
                // text.
                case -1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String msgs = jsonObject.optString("msg");
                        ToastUtil.showToast(msgs);
                        smartRefreshLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText(new JSONObject(msg.obj.toString()).optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Parses load-more replies the same way handler does, but it appends the items and never
     * switches to the error layout, so rows already loaded stay visible.
     */
    Handler handlerMore = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only loadMore posts to this handler, so it ends the load-more animation rather than
            // the refresh one.
            smartRefreshLayout.finishLoadMore();
            dialogDismiss();
            switch (msg.what) {
                case 1:
                    try {
                        Gson gson = new Gson();
                        GameBean rankListNumBean = gson.fromJson(msg.obj.toString(), GameBean.class);
                        listGameInfos = new ArrayList<>();
                        // A reply with a code other than 1 toasts the mapped message but leaves
                        // page advanced, unlike the failure cases below.
                        if (rankListNumBean.getCode() == 1) {
                            for (int i = 0; i < rankListNumBean.getData().size(); i++) {
                                AppInfo appInfo = new AppInfo();
                                appInfo.id = Integer.valueOf(rankListNumBean.getData().get(i).getId());
                                appInfo.name = rankListNumBean.getData().get(i).getGame_name();
                                appInfo.DownNum = Integer.valueOf(rankListNumBean.getData().get(i).getDow_num());
                                appInfo.iconurl = rankListNumBean.getData().get(i).getIcon();
                                appInfo.is_bt = rankListNumBean.getData().get(i).getIs_bt();
                                appInfo.features = rankListNumBean.getData().get(i).getFeatures();
                                appInfo.game_type = rankListNumBean.getData().get(i).getGame_type();
                                appInfo.is_new = rankListNumBean.getData().get(i).getIs_new();
                                appInfo.discount = rankListNumBean.getData().get(i).getDiscount();
                                appInfo.has_activity = rankListNumBean.getData().get(i).getHas_activity();
                                appInfo.has_gift = rankListNumBean.getData().get(i).getHas_gift();
                                appInfo.has_serve = rankListNumBean.getData().get(i).getHas_serve();
                                appInfo.has_vip = rankListNumBean.getData().get(i).getHas_vip();
                                if ("down".equals(type)) {
                                    appInfo.num = rankListNumBean.getData().get(i).getNum();
                                } else {
                                    appInfo.num = "-1";
                                }
                                listGameInfos.add(appInfo);
                            }
                            // addList puts this page after the rows already shown.
                            listDetailsAdapter.addList(listGameInfos);
                        }else {
                            ToastUtils.showShort(ErrorCodeUtils.getErrorCode(rankListNumBean.getCode()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A network failure while loading more is logged and the page is stepped back; the
                // user sees no message.
                case 2:
                    // Stepping back makes the next load-more ask for the same page again. For
                    // example, from page 2, loadMore sets 3, a failure returns it to 2, and the
                    // next pull requests 3 again.
                    page = page - 1;
                    LogUtils.e("排行榜" + type + "数据:", "网络异常");
                    break;
                case -1:
                    // Same step back for a server error reply, whose msg is then toasted.
                    page = page - 1;
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String msgs = jsonObject.optString("msg");
                        ToastUtil.showToast(msgs);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * First load: shows the blocking dialog, then requests page 1 the same way refreshData does.
     */
    private void initData(){
        chuliDialog.show();
        page = 1;
        Map<String, String> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("p", page + "");
        UserInfo userInfo = Utils.getLoginUser();
        LogUtils.e("排行榜", "loaddata");
        // With a logged-in user, the credentials are added and the user endpoint is called;
        // otherwise the game endpoint gets only type and p.
        if (userInfo != null) {
            maps.put("token", userInfo.token);
            maps.put("user_uuid", userInfo.uid);
            HttpCom.POST(handler, "https://app.example/app.php/v3.user/getRankGame", maps, false);
        } else {
            HttpCom.POST(handler, "https://app.example/app.php/v3.game/getRankGame", maps, false);
        }
    }


    /**
     * Pull-to-refresh path: same request as initData without showing the dialog; handler ends the
     * refresh animation when the reply arrives.
     */
    private void refreshData() {
        page = 1;
        Map<String, String> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("p", page + "");
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            maps.put("token", userInfo.token);
            maps.put("user_uuid", userInfo.uid);
            HttpCom.POST(handler, "https://app.example/app.php/v3.user/getRankGame", maps, false);
        } else {
            HttpCom.POST(handler, "https://app.example/app.php/v3.game/getRankGame", maps, false);
        }
    }


    /**
     * Raises page before building the request, so p carries the next page number; handlerMore
     * undoes this on failure.
     */
    private void loadMore() {
        page = page + 1;
        Map<String, String> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("p", page + "");
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            maps.put("token", userInfo.token);
            maps.put("user_uuid", userInfo.uid);
            HttpCom.POST(handlerMore, "https://app.example/app.php/v3.user/getRankGame", maps, false);
        } else {
            HttpCom.POST(handlerMore, "https://app.example/app.php/v3.game/getRankGame", maps, false);
        }
    }

    /**
     * Dismisses the dialog only while it is showing, so replies to refreshes and load-more
     * requests, which never show it, change nothing here.
     */
    private void dialogDismiss(){
        if (chuliDialog.isShowing()){
            if (chuliDialog != null){
                chuliDialog.dismiss();
            }
        }
    }

}
