/*
 * Shows a searchable, paged list of games fetched by POST with type "5", and opens a game's detail
 * screen when a row is tapped. initdata always asks for page 1 and routes the reply to handler,
 * which replaces listGameInfos. onLoadMord asks for the next page and routes the reply to
 * vhandler, which appends to the list. Both pick the user endpoint and add token and user_uuid
 * when Utils.getLoginUser returns a user, and otherwise use the game endpoint. The page counter
 * limit and the search text searchKey are shared, so a refresh or a new search restarts paging at
 * 1, while load-more continues from the last page.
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
import com.bribelor.huiwanchongya.ui.adapter.home.NormalGameAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.SimpleFooter;
import com.bribelor.huiwanchongya.view.SimpleHeader;
import com.bribelor.huiwanchongya.view.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有游戏 常规游戏
 */
public class NormalGameActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.game_name)
    EditText gameName;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    private final String TAG = "NormalGameActivity";
    /**
     * Receives the page-1 reply of initdata. A what of 1 carries the JSON body in obj, and a what
     * of 2 only shows a network-error toast. A server code other than 1 shows the server's msg and
     * leaves the list as it was.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Ends the pull-to-refresh or load animation first, whatever the outcome of the
            // request.
            springview.onFinishFreshAndLoad();
            switch (message.what) {
                case 1:
                    try {
                        String json = message.obj.toString();
                        Log.e("NormalGameAvtivity常规数据：", json);
                        Gson gson = new Gson();
                        GameBean gameBean = gson.fromJson(json, GameBean.class);
                        ArrayList<AppInfo> list = new ArrayList<>();
                        if (gameBean.getCode() == 1) {
                            AppInfo appInfo = null;
                            // Copies each server entry into an AppInfo. Integer.valueOf on id or
                            // dow_num throws for a non-numeric value, which lands in the catch
                            // below and discards the whole reply, not just that one entry.
                            for (int i = 0; i < gameBean.getData().size(); i++) {
                                appInfo = new AppInfo();
                                appInfo.id = Integer.valueOf(gameBean.getData().get(i).getId());
                                appInfo.name = gameBean.getData().get(i).getGame_name();
                                appInfo.DownNum = Integer.valueOf(gameBean.getData().get(i).getDow_num());
                                appInfo.iconurl = gameBean.getData().get(i).getIcon();
                                appInfo.is_bt = gameBean.getData().get(i).getIs_bt();
                                appInfo.features = gameBean.getData().get(i).getFeatures();
                                appInfo.game_type = gameBean.getData().get(i).getGame_type();
                                appInfo.is_new = gameBean.getData().get(i).getIs_new();
                                appInfo.discount = gameBean.getData().get(i).getDiscount();
                                list.add(appInfo);
                            }
                            // An empty first page swaps the list for the "暂无数据" error layout. A
                            // non-empty one restores the list, so a later successful search undoes
                            // an earlier empty one.
                            if (list.size() == 0) {
                                springview.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorText.setText("暂无数据");
                            } else {
                                springview.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                                // Clearing before addAll makes the first page replace whatever
                                // earlier pages or an earlier search had loaded, instead of adding
                                // to them.
                                listGameInfos.clear();
                                listGameInfos.addAll(list);
                                normalGameAdapter.setList(listGameInfos);
                            }

                        } else {
                            ToastUtils.showShort(gameBean.getMsg());
                        }
                    } catch (Exception e) {
                        // Malformed JSON or fields are only logged, and the visible list keeps its
                        // previous contents.
                        Log.e("NormalGameAvtivity数据异常：", e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
    /**
     * Page number sent as "p". It starts at 1, initdata resets it to 1, onLoadMord raises it, and
     * vhandler lowers it again on a network failure.
     */
    private int limit = 1;
    /**
     * Backing list handed to the adapter. The item click listener reads rows back through
     * normalGameAdapter.getList, so a clicked position indexes into this list.
     */
    ArrayList<AppInfo> listGameInfos = new ArrayList<>();
    private NormalGameAdapter normalGameAdapter;
    /**
     * Last search text: null until the first search, and "" after the clear button. Refresh and
     * load-more both reuse it, and initdata treats "" the same as null.
     */
    private String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_game);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this,tou);
        title.setText("常规游戏");
        back.setVisibility(View.VISIBLE);
        // The adapter and listeners are set up before initdata, so the reply to the first request
        // has an adapter to fill.
        initSpringViewStyle();
        initdata(null);
        //点击软键盘上的搜索按钮时直接请求数据
        gameName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for any other
                // action lets the EditText handle it normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Sreach();
                    return true;
                }
                return false;
            }
        });
    }

    private void initSpringViewStyle() {
        normalGameAdapter = new NormalGameAdapter(NormalGameActivity.this);
        listview.setAdapter(normalGameAdapter);
        //条目的点击事件
        listview.setOnItemClickListener(onItemClickListener);
        //下拉刷新和上拉加载更多
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(onFreshListener);
        springview.setHeader(new SimpleHeader(this));
        springview.setFooter(new SimpleFooter(this));
    }

    /**
     * 下拉刷新和上拉加载更多回调接口
     */
    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        //下拉刷新
        @Override
        public void onRefresh() {
            // A refresh keeps the current filter: with searchKey "abc", it asks again for page 1
            // of "abc".
            if (searchKey != null) {
                initdata(searchKey);
            } else {
                initdata(null);
            }
        }

        //上拉加载更多
        @Override
        public void onLoadmore() {
            onLoadMord();
        }
    };
    /**
     * 游戏条目的点击事件
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the row from the adapter's list. Each field is turned into text with + "", so
            // all four extras go to GameInfoNewActivity as Strings.
            List<AppInfo> list = normalGameAdapter.getList();
            Intent intent = new Intent();
            intent.putExtra("id", list.get(position).id + "");
            intent.putExtra("is_bt", list.get(position).is_bt + "");
            intent.putExtra("is_new", list.get(position).is_new + "");
            //折扣
            intent.putExtra("discount", list.get(position).discount + "");
            intent.setClass(getActivity(), GameInfoNewActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Builds the page-1 request; a non-empty str is added as "name". Without a login the map holds
     * type, p and, if given, name. With a login it also holds token and user_uuid and goes to the
     * user endpoint. The reply goes to handler, which replaces the list.
     */
    private void initdata(String str) {
        UserInfo loginUser = Utils.getLoginUser();
        Map<String, String> map = null;
        if (loginUser == null) {
            map = new HashMap<>();
            // Every refresh or search resets paging, so the next load-more asks for page 2.
            limit = 1;
            if (str != null && !str.equals("")) {
                map.put("type", "5");
                map.put("p", limit + "");
                map.put("name", str);
                HttpCom.POST(handler, "https://app.gamebox.example/app.php/v3.game/getGameLists", map, false);
            } else {
                map.put("type", "5");
                map.put("p", limit + "");
                HttpCom.POST(handler, "https://app.gamebox.example/app.php/v3.game/getGameLists", map, false);
            }

        } else {
            map = new HashMap<>();
            map.put("token", loginUser.token);
            map.put("user_uuid", loginUser.uid);
            limit = 1;
            if (str != null && !str.equals("")) {
                map.put("type", "5");
                map.put("p", limit + "");
                map.put("name", str);
                HttpCom.POST(handler, "https://app.gamebox.example/app.php/v3.user/getGameLists", map, false);
            } else {
                map.put("type", "5");
                map.put("p", limit + "");
                HttpCom.POST(handler, "https://app.gamebox.example/app.php/v3.user/getGameLists", map, false);
            }

        }
    }

    /**
     * Receives load-more replies from onLoadMord. Unlike handler, it appends and never clears, and
     * it ignores a server code other than 1 without any message.
     */
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            springview.onFinishFreshAndLoad();
            switch (message.what) {
                case 1:
                    try {
                    String json = message.obj.toString();
                    Gson gson = new Gson();
                    GameBean gameBean = gson.fromJson(json, GameBean.class);
                    ArrayList<AppInfo> list = new ArrayList<>();
                    if (gameBean.getCode() == 1) {
                        AppInfo appInfo = null;
                        for (int i = 0; i < gameBean.getData().size(); i++) {
                            appInfo = new AppInfo();
                            appInfo.id = Integer.valueOf(gameBean.getData().get(i).getId());
                            appInfo.name = gameBean.getData().get(i).getGame_name();
                            appInfo.DownNum = Integer.valueOf(gameBean.getData().get(i).getDow_num());
                            appInfo.iconurl = gameBean.getData().get(i).getIcon();
                            appInfo.is_bt = gameBean.getData().get(i).getIs_bt();
                            appInfo.features = gameBean.getData().get(i).getFeatures();
                            appInfo.game_type = gameBean.getData().get(i).getGame_type();
                            appInfo.is_new = gameBean.getData().get(i).getIs_new();
                            appInfo.discount = gameBean.getData().get(i).getDiscount();
                            list.add(appInfo);
                        }
                        // An empty page means there is nothing more: the toast says so, and limit
                        // stays at the page just requested, so another pull-up asks for the page
                        // after it.
                        if (list.size() == 0) {
                            ToastUtil.showToast("已经到底了~");
                        } else {
                            // Example: page 1 gave 20 games and page 2 adds 20 more, so
                            // listGameInfos holds 40, and setList hands the grown list back to the
                            // adapter.
                            listGameInfos.addAll(list);
                            normalGameAdapter.setList(listGameInfos);
                        }

                    }
                    } catch (Exception e) {
                        Log.e("NormalGameAvtivity数据异常：", e.toString());
                    }
                    break;
                case 2:
                    // Undoes the increment from onLoadMord so the failed page is asked for again:
                    // limit 2 fails and drops to 1, and the next pull-up sends p=2 again.
                    limit--;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Asks for the next page with the same filter and login fields as initdata, but routes the
     * reply to vhandler so it is appended.
     */
    private void onLoadMord() {
        UserInfo loginUser = Utils.getLoginUser();
        Map<String, String> map = new HashMap<>();
        // The increment comes before the map is built, so the request carries the new page number.
        limit++;
        map.put("type", "5");
        map.put("p", limit + "");
        if (searchKey != null && !searchKey.equals("")) {
            map.put("name", searchKey);
        }
        if (loginUser == null) {
            HttpCom.POST(vhandler, "https://app.gamebox.example/app.php/v3.game/getGameLists", map, false);
        } else {
            map.put("token", loginUser.token);
            map.put("user_uuid", loginUser.uid);
            HttpCom.POST(vhandler, "https://app.gamebox.example/app.php/v3.user/getGameLists", map, false);
        }
    }

    @OnClick({R.id.back, R.id.sreach1, R.id.img_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sreach1:
                Sreach();
                break;
            // Clearing empties the field, sets searchKey to "" and reloads page 1 with no filter.
            case R.id.img_del:
                gameName.setText("");
                searchKey = "";
                initdata(null);
                break;
            default:
                break;
        }
    }

    /**
     * 搜索游戏名称，调用搜索游戏接口数据
     */
    private void Sreach() {
        // Trimming makes whitespace-only input count as empty, so it is rejected with a toast
        // instead of being sent. searchKey is still set to "" in that case, so refresh and
        // load-more then run with no filter.
        searchKey = gameName.getText().toString().trim();
        if ("".equals(searchKey)) {
            ToastUtil.showToast("请输入搜索内容");
        } else {
            initdata(searchKey);
        }
    }
}
