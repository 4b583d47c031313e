/*
 * Shows a paged, searchable list of games, fetched by POST from a game-list endpoint whose path
 * and extra token fields depend on whether a user is logged in. initdata loads page 1 and its
 * reply goes to handler, which replaces the shared listGameInfos. onLoadMord raises the page
 * counter limit and its reply goes to vhandler, which appends to the same list. The search field,
 * the clear button and pull-to-refresh all set searchKeyword and then reload page 1. Tapping a row
 * opens GameInfoNewActivity with that game's id and flags as string extras.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.bribelor.huiwanchongya.ui.adapter.home.BtGameAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.SimpleFooter;
import com.bribelor.huiwanchongya.view.SimpleHeader;
import com.bribelor.huiwanchongya.view.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BtGameActivity extends BaseActivity {
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.springview)
    SpringView springview;
    private BtGameAdapter btGameAdapter;
    private final String TAG = "BtGameActivity";
    @BindView(R.id.game_name)
    EditText gameName;
    private String searchKeyword;

    /**
     * Handles the page-1 reply. It stops the pull-to-refresh animation for every message,
     * including failures, before checking the message type. On a success code it converts each
     * entry to AppInfo; if any id or download count is not an integer, Integer.valueOf throws, the
     * catch logs it, and the whole page is dropped with the list left unchanged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BtGameActivity.this.springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("BtGameAvtivityBT返回数据：", msg.obj.toString());
                        Gson gson = new Gson();
                        GameBean bean = gson.fromJson(msg.obj.toString(), GameBean.class);
                        ArrayList<AppInfo> temps = new ArrayList<>();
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
                                temps.add(info);
                            }
                            // An empty first page hides the list and shows the error layout with a
                            // no-data message; otherwise the list replaces the old contents, so a
                            // new search never mixes with earlier results.
                            if (temps.size() == 0) {
                                springview.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorText.setText("暂无数据");
                            } else {
                                springview.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                                listGameInfos.clear();
                                listGameInfos.addAll(temps);
                                btGameAdapter.setList(listGameInfos);
                            }
                        }else {
                            ToastUtils.showShort(bean.getMsg());
                        }

                    } catch (Exception e) {
                        Log.e("BtGameAvtivityBT返回数据异常：", e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Always requests page 1 and resets limit to 1, so a following load-more asks for page 2. The
     * name filter comes from the searchKeyword field, and a null or empty keyword both mean no
     * filter. When a user is logged in, the user endpoint is called with token and user_uuid
     * added; otherwise the game endpoint is called without them.
     */
    private void initdata(String sreach) {
        Map<String, String> map = new HashMap<>();
        limit = 1;
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo == null) {
            if (searchKeyword != null && !searchKeyword.equals("")) {
                map.put("type", "6");
                map.put("p", limit + "");
                map.put("name", searchKeyword);
                HttpCom.POST(handler, "https://app.example/app.php/v3.game/getGameLists", map, false);
            } else {
                map.put("type", "6");
                map.put("p", limit + "");
                HttpCom.POST(handler, "https://app.example/app.php/v3.game/getGameLists", map, false);
            }

        } else {
            if (searchKeyword != null && !searchKeyword.equals("")) {
                map.put("type", "6");
                map.put("p", limit + "");
                map.put("name", searchKeyword);
                map.put("token", userInfo.token);
                map.put("user_uuid", userInfo.uid);
                HttpCom.POST(handler, "https://app.example/app.php/v3.user/getGameLists", map, false);
            } else {
                map.put("type", "6");
                map.put("p", limit + "");
                map.put("token", userInfo.token);
                map.put("user_uuid", userInfo.uid);
                HttpCom.POST(handler, "https://app.example/app.php/v3.user/getGameLists", map, false);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_game);

        // Binding must come before initview, which dereferences the bound views, and initview must
        // come before initdata, because the reply handler uses btGameAdapter.
        ButterKnife.bind(this);
        Utils.initActionBarPosition(BtGameActivity.this, tou);
        initview();
        initdata(null);
    }

    private void initview() {
        title.setText("B T游戏");
        back.setVisibility(View.VISIBLE);
        btGameAdapter = new BtGameAdapter(getActivity());
        // The same listener serves both pull-down refresh and pull-up load-more, while the header
        // and footer only supply the indicator views.
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(onFreshListener);
        springview.setHeader(new SimpleHeader(getActivity()));
        springview.setFooter(new SimpleFooter(getActivity()));
        listview.setAdapter(btGameAdapter);
        listview.setOnItemClickListener(onItemClickListener);
        // Pressing the keyboard's search action runs the same search as the search button;
        // returning true marks the action handled so the keyboard does not apply its default
        // behaviour.
        gameName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Sreach();
                    return true;
                }
                return false;
            }
        });
    }

    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            // Both branches end up filtering by searchKeyword, because initdata reads the field,
            // so a refresh repeats the current search from page 1.
            if (searchKeyword != null) {
                initdata(searchKeyword);
            } else {
                initdata(null);
            }

        }

        @Override
        public void onLoadmore() {
            onLoadMord();
        }
    };

    /**
     * Page counter shared by initdata (resets to 1) and onLoadMord (increments before sending);
     * vhandler lowers it again only when a request fails.
     */
    private int limit = 1;
    /**
     * Single list instance shared by both handlers and handed to the adapter each time; the
     * first-page handler clears it and the load-more handler appends to it.
     */
    ArrayList<AppInfo> listGameInfos = new ArrayList<>();
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads from the adapter's own list so that position matches the row that was shown,
            // and each value is sent as a string extra.
            List<AppInfo> list = btGameAdapter.getList();
            Intent intent = new Intent();
            intent.putExtra("id", list.get(position).id + "");
            intent.putExtra("is_bt", list.get(position).is_bt + "");
            intent.putExtra("is_new", list.get(position).is_new + "");
            intent.putExtra("discount", list.get(position).discount + "");
            intent.setClass(getActivity(), GameInfoNewActivity.class);
            startActivity(intent);
        }
    };

    @OnClick({R.id.back, R.id.sreach1, R.id.img_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Clearing sets searchKeyword to an empty string, which initdata treats like no
            // keyword, so the unfiltered first page is loaded again.
            case R.id.img_del:
                gameName.setText("");
                searchKeyword = "";
                initdata(null);
                break;
            case R.id.sreach1:
                Sreach();
                break;
        }
    }

    private void Sreach() {
        // The keyword is stored before it is checked, so an empty entry shows a prompt and sends
        // no request, yet later refreshes and load-mores then run without a name filter.
        searchKeyword = gameName.getText().toString().trim();
        if ("".equals(searchKeyword)) {
            ToastUtil.showToast("请输入搜索内容");
        } else {
            initdata(searchKeyword);
        }
    }

    /**
     * The keyword is added only when it is non-empty, and limit is raised before the request goes
     * out. With limit at 1 after the first page, this sends p=2.
     */
    private void onLoadMord() {
        UserInfo userInfo = Utils.getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        if (searchKeyword != null && !searchKeyword.equals("")) {
            map.put("name", searchKeyword);
        }
        if (userInfo == null) {
            limit++;
            map.put("type", "6");
            map.put("p", limit + "");
            HttpCom.POST(vhandler, "https://app.example/app.php/v3.game/getGameLists", map, false);
        } else {
            map.put("token", userInfo.token);
            map.put("user_uuid", userInfo.uid);
            limit++;
            map.put("type", "6");
            map.put("p", limit + "");
            HttpCom.POST(vhandler, "https://app.example/app.php/v3.user/getGameLists", map, false);
        }
    }

    /**
     * Handles load-more replies. Entries are converted the same way as in handler and added after
     * the existing rows, and an empty page shows a reached-the-end toast.
     */
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BtGameActivity.this.springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    try {
                    Gson gson = new Gson();
                    GameBean bean = gson.fromJson(msg.obj.toString(), GameBean.class);
                    ArrayList<AppInfo> temps = new ArrayList<>();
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
                            temps.add(info);
                        }
                        if (temps.size() == 0) {
                            ToastUtil.showToast("已经到底了~");
                        } else {
                            listGameInfos.addAll(temps);
                            btGameAdapter.setList(listGameInfos);
                        }
                    }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                    break;
                case 2:
                    // Undoing the increment on a network failure makes a retry ask for the same
                    // page again. For example, limit goes from 1 to 2, the request fails, limit
                    // returns to 1, and the next pull sends p=2 again.
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
}
