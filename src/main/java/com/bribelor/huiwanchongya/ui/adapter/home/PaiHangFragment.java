/*
 * Shows one ranking list of games in a pull-to-refresh list, with the list type taken from the
 * fragment's "key" argument. onCreateView binds the views, sets up the adapter and calls initdata,
 * which resets the page counter to 1 and posts a first-page request whose reply goes to handler.
 * Pulling down repeats that, while pulling up calls onLoadMord, which requests the next page with
 * replies going to vhandler. Both handlers turn the JSON reply into AppInfo rows: handler replaces
 * the contents of the shared listGameInfos and vhandler appends to it, then each passes that list
 * to the adapter. Logged-in users are sent to a different endpoint that also carries their token
 * and user id, and tapping a row opens the game detail screen.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GameBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.utils.MCUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.SimpleFooter;
import com.bribelor.huiwanchongya.view.SimpleHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaiHangFragment extends Fragment {
    private final String TAG = "PaihangFragment";
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    private PaiHangAdapter paihangGameAdapter;
    /**
     * Receives replies to first-page requests: what 1 carries the response text and what 2 a
     * network failure. The refresh/load animation is stopped before the switch, so it ends
     * whatever the outcome, including a parse error.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("PaihangFragment排行榜返回数据：", msg.obj.toString());
                        GameBean gameBean = new Gson().fromJson(msg.obj.toString(), GameBean.class);
                        List<AppInfo> listGameInfos = new ArrayList<AppInfo>();
                        // Only code 1 counts as success; any other code shows the server's msg as
                        // a toast and leaves the list as it is.
                        if (gameBean.getCode() == 1) {
                            for (int i = 0; i < gameBean.getData().size(); i++) {
                                AppInfo gameInfo = new AppInfo();
                                // Integer.valueOf throws on a non-numeric id or download count;
                                // the catch below only logs it, so one bad row drops the whole
                                // page and the old rows stay on screen.
                                gameInfo.id = Integer.valueOf(gameBean.getData().get(i).getId());
                                gameInfo.name = gameBean.getData().get(i).getGame_name();
                                gameInfo.DownNum = Integer.valueOf(gameBean.getData().get(i).getDow_num());
                                gameInfo.iconurl = gameBean.getData().get(i).getIcon();
                                gameInfo.is_bt = gameBean.getData().get(i).getIs_bt();
                                gameInfo.features = gameBean.getData().get(i).getFeatures();
                                gameInfo.game_type = gameBean.getData().get(i).getGame_type();
                                gameInfo.is_new = gameBean.getData().get(i).getIs_new();
                                gameInfo.discount = gameBean.getData().get(i).getDiscount();
                                listGameInfos.add(gameInfo);
                            }
                            // An empty first page hides the list and shows the error layout with a
                            // no-data text; a non-empty page does the reverse.
                            if (listGameInfos.size() == 0) {
                                springview.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorText.setText("暂无数据");
                            } else {
                                springview.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                                // Clearing and refilling keeps the same list object in the field,
                                // which vhandler later appends to, instead of swapping in the
                                // local list.
                                PaiHangFragment.this.listGameInfos.clear();
                                PaiHangFragment.this.listGameInfos.addAll(listGameInfos);
                                paihangGameAdapter.setList(PaiHangFragment.this.listGameInfos);
                                // Called after every change to the rows, here and in vhandler.
                                MCUtils.calculateListViewHeight(listView);
                            }
                        } else {
                            ToastUtils.showShort(gameBean.getMsg());
                        }

                    } catch (Exception e) {
                        Log.e("PaihangFragment排行榜数据异常：", e.toString());
                    }
                    break;
                case 2:
                    // Nothing needs rolling back here, because initdata already set limit to 1
                    // before sending.
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Current page number, counted from 1. initdata resets it to 1, onLoadMord raises it before
     * sending, and vhandler lowers it on a network failure. For example, after the first page and
     * two successful load-mores it is 3.
     */
    private int limit = 1;
    /**
     * Every row loaded so far across all pages, in server order; it is the list handed to the
     * adapter.
     */
    private List<AppInfo> listGameInfos = new ArrayList<AppInfo>();

    //排行类型，取自参数 key
    private int key;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paihang_list, null);
        // The argument is stored as a string and parsed here, so a missing or non-numeric "key"
        // throws. PaiHangFragmentAdapter supplies "1" to "4".
        key = Integer.valueOf(getArguments().getString("key"));
        // Binding has to run before initview, which uses springview and listView.
        ButterKnife.bind(this, view);
        initview();
        // initview runs first so that paihangGameAdapter exists before any reply reaches handler.
        initdata();
        return view;
    }

    private void initview() {
        paihangGameAdapter = new PaiHangAdapter(getActivity());
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(onFreshListener);
        springview.setHeader(new SimpleHeader(getActivity()));
        springview.setFooter(new SimpleFooter(getActivity()));
        listView.setAdapter(paihangGameAdapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Pulling down reloads from page 1, and pulling up fetches the page after limit.
     */
    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            initdata();
        }

        @Override
        public void onLoadmore() {
            onLoadMord();
        }
    };

    /**
     * Sends the same parameters as initdata but with the page raised by one, for example p=2 when
     * limit was 1, and routes the reply to vhandler so it is appended instead of replacing the
     * list.
     */
    private void onLoadMord() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo == null) {
            HashMap<String, String> params = new HashMap<>();
            // The page number goes up before the request. It is rolled back when the request
            // fails, but not when the page comes back empty.
            limit++;
            params.put("type", key + "");
            params.put("p", limit + "");
            HttpCom.POST(vhandler, "https://api.ranklist.example/app.php/v3.game/getGameLists", params, false);
        } else {
            HashMap<String, String> params = new HashMap<>();
            limit++;
            params.put("type", key + "");
            params.put("p", limit + "");
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            HttpCom.POST(vhandler, "https://api.ranklist.example/app.php/v3.user/getGameLists", params, false);
        }
    }

    /**
     * Receives load-more replies. A non-empty page is appended to the shared list, while an empty
     * page only shows an end-of-list toast. A reply whose code is not 1 is ignored without a
     * message.
     */
    Handler vhandler = new Handler() {
        public void handleMessage(Message msg) {
            springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    try {
                    GameBean gameBean = new Gson().fromJson(msg.obj.toString(), GameBean.class);
                    List<AppInfo> listGameInfos = new ArrayList<AppInfo>();
                    if (gameBean.getCode() == 1) {
                        for (int i = 0; i < gameBean.getData().size(); i++) {
                            AppInfo gameInfo = new AppInfo();
                            gameInfo.id = Integer.valueOf(gameBean.getData().get(i).getId());
                            gameInfo.name = gameBean.getData().get(i).getGame_name();
                            gameInfo.DownNum = Integer.valueOf(gameBean.getData().get(i).getDow_num());
                            gameInfo.iconurl = gameBean.getData().get(i).getIcon();
                            gameInfo.is_bt = gameBean.getData().get(i).getIs_bt();
                            gameInfo.features = gameBean.getData().get(i).getFeatures();
                            gameInfo.game_type = gameBean.getData().get(i).getGame_type();
                            gameInfo.is_new = gameBean.getData().get(i).getIs_new();
                            gameInfo.discount = gameBean.getData().get(i).getDiscount();
                            listGameInfos.add(gameInfo);
                        }
                        if (listGameInfos.size() == 0) {
                            ToastUtil.showToast("已经到底了~");
                        } else {
                            // Appending to the shared list means the adapter always receives every
                            // row from page 1 up to this page.
                            PaiHangFragment.this.listGameInfos.addAll(listGameInfos);
                            paihangGameAdapter.setList(PaiHangFragment.this.listGameInfos);
                            MCUtils.calculateListViewHeight(listView);
                        }
                    }
                    } catch (Exception e) {
                        Log.e("PaihangFragment排行榜数据异常：", e.toString());
                    }
                    break;
                case 2:
                    // The failed page is given back, so the next pull-up asks for the same page
                    // again.
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Starts a fresh load: limit goes back to 1 and page 1 is requested with the reply going to
     * handler. Utils.getLoginUser returning null selects the guest endpoint; otherwise the user
     * endpoint is called with token and user_uuid added.
     */
    private void initdata() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo == null) {
            Map<String, String> params = new HashMap<>();
            limit = 1;
            params.put("type", key + "");
            params.put("p", limit + "");
            HttpCom.POST(handler, "https://api.ranklist.example/app.php/v3.game/getGameLists", params, false);
        } else {
            Map<String, String> params = new HashMap<>();
            limit = 1;
            params.put("type", key + "");
            params.put("p", limit + "");
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            HttpCom.POST(handler, "https://api.ranklist.example/app.php/v3.user/getGameLists", params, false);
        }
    }

    /**
     * Reads the tapped row from the adapter's own list by position and passes its fields to
     * GameInfoNewActivity as string extras, each converted with "" +.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            List<AppInfo> listGamedata = paihangGameAdapter.getList();
            Intent intent = new Intent();
            intent.putExtra("id", "" + listGamedata.get(pos).id);
            intent.putExtra("is_bt", "" + listGamedata.get(pos).is_bt);
            intent.putExtra("is_new", "" + listGamedata.get(pos).is_new);
            intent.putExtra("discount", "" + listGamedata.get(pos).discount);
            intent.setClass(getActivity(), GameInfoNewActivity.class);
            startActivity(intent);
        }
    };

}
