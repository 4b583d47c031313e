/*
 * Lists games of type 8 from the getGameLists endpoint, with a search box and pull-to-refresh and
 * load-more through SpringView. initdata sends page 1 to handler, which rebuilds listGameInfos
 * from raw JSON and passes it to BtGameAdapter. onLoadMord sends the next page to vhandler, which
 * parses it with Gson into GameBean and appends to the same list. The endpoint depends on
 * Utils.getLoginUser: a logged-in user's token and uid go to the v3.user path, otherwise the
 * v3.game path is used. limit is the shared page counter and searchKey the shared search term, and
 * refresh, load-more and the search actions all read and write them.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class H5GameActivity extends BaseActivity {

    @BindView(R.id.game_name)
    EditText gameName;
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
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    private BtGameAdapter btGameAdapter;
    private String searchKey;
    private final String TAG = "H5GameActivity";

    /**
     * ButterKnife.bind must run before initview, which uses the bound views; initdata(null) then
     * loads the first unfiltered page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_game);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this,tou);
        initview();
        initdata(null);
    }

    private void initview() {
        title.setText("H 5游戏");
        back.setVisibility(View.VISIBLE);
        // The adapter is created before the list and listeners are wired, because the item click
        // listener reads rows back from it.
        btGameAdapter = new BtGameAdapter(getActivity());
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(onFreshListener);
        springview.setHeader(new SimpleHeader(getActivity()));
        springview.setFooter(new SimpleFooter(getActivity()));
        listview.setAdapter(btGameAdapter);
        listview.setOnItemClickListener(onItemClickListener);


        // The keyboard's search action runs the same Sreach as the search button; returning true
        // consumes it, and other actions are left to default handling.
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

    /**
     * Handles first-page responses from initdata. onFinishFreshAndLoad runs before the switch, so
     * the spring animation stops on success and on failure alike.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("H5游戏返回数据：", msg.obj.toString());

                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A code other than 1 is handled like an empty list: the list is hidden
                        // and the no-data message shown.
                        if (jsonObject.optInt("code") == 1) {

                            JSONArray dataArr = jsonObject.optJSONArray("data");

                            if (dataArr != null && dataArr.length() > 0) {

                                ArrayList<AppInfo> appInfos = new ArrayList<>();

                                for (int iArr = 0; iArr < dataArr.length(); iArr++) {

                                    JSONObject userObj = dataArr.optJSONObject(iArr);

                                    AppInfo appInfo = new AppInfo();

                                    // id and downNum are read as strings and parsed; a non-numeric
                                    // value, or a missing is_bt or game_type read with getString,
                                    // throws, and the catch below skips the whole list update.
                                    appInfo.id = Integer.parseInt(userObj.optString("id"));
                                    appInfo.name = userObj.optString("name");
                                    appInfo.DownNum = Integer.parseInt(userObj.optString("downNum"));
                                    appInfo.iconurl = userObj.optString("iconurl");
                                    appInfo.is_bt = userObj.getString("is_bt");
                                    appInfo.features = userObj.optString("features");
                                    appInfo.game_type = userObj.getString("game_type");

                                    // is_new is read as an int and stored as text, so 1 becomes
                                    // "1".
                                    appInfo.is_new = userObj.optInt("is_new")+"";
                                    appInfo.discount = userObj.optString("discount");

                                    appInfos.add(appInfo);
                                }

                                errorLayout.setVisibility(View.GONE);
                                springview.setVisibility(View.VISIBLE);
                                // The shared list is cleared and refilled rather than replaced, so
                                // it stays the same object that vhandler later appends to.
                                listGameInfos.clear();
                                listGameInfos.addAll(appInfos);

                                btGameAdapter.setList(listGameInfos);
                            } else {
                                springview.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorText.setText("暂无数据");
                            }
                        } else {
                            springview.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无数据");
                        }

                        break;
                    } catch (Exception e) {
                        Log.e("H5返回数据异常：", e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
    /**
     * Current page number: initdata resets it to 1, onLoadMord raises it before each request, and
     * vhandler lowers it again when a request fails.
     */
    private int limit = 1;

    /**
     * Both branches send type=8 and p=1, and add name only for a non-empty key; the logged-in
     * branch also sends token and user_uuid to the user endpoint. searchKey is not written here,
     * so callers set it themselves.
     */
    private void initdata(String key) {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo == null) {
            Map<String, String> params = new HashMap<>();
            limit = 1;
            if (key == null || key.equals("")) {
                params.put("type", "8");
                params.put("p", "" + limit);
                HttpCom.POST(handler, "https://api.gamebox.example/app.php/v3.game/getGameLists", params, false);

            } else {
                params.put("type", "8");
                params.put("p", "" + limit);
                params.put("name", key);
                HttpCom.POST(handler, "https://api.gamebox.example/app.php/v3.game/getGameLists", params, false);
            }
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            limit = 1;
            if (key == null || key.equals("")) {
                params.put("type", "8");
                params.put("p", "" + limit);
                HttpCom.POST(handler, "https://api.gamebox.example/app.php/v3.user/getGameLists", params, false);
            } else {
                params.put("type", "8");
                params.put("p", "" + limit);
                params.put("name", key);
                HttpCom.POST(handler, "https://api.gamebox.example/app.php/v3.user/getGameLists", params, false);
            }
        }
    }

    /**
     * limit is raised before the request, so from page 1 this asks for p=2. The name filter comes
     * from searchKey, so paging keeps the last search.
     */
    private void onLoadMord() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo == null) {

            Map<String, String> params = new HashMap<>();

            limit += 1;
            params.put("type", "8");
            params.put("p", "" + limit);
            if (searchKey != null && !searchKey.equals("")) params.put("name", searchKey);
            HttpCom.POST(vhandler, "https://api.gamebox.example/app.php/v3.game/getGameLists", params, false);
        } else {
            Map<String, String> params = new HashMap<>();
            limit += 1;
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            params.put("type", "8");
            params.put("p", "" + limit);
            if (searchKey != null && !searchKey.equals("")) params.put("name", searchKey);
            HttpCom.POST(vhandler, "https://api.gamebox.example/app.php/v3.user/getGameLists", params, false);
        }
    }

    /**
     * Backing list shown by the adapter; handler empties and refills it, and vhandler appends to
     * it.
     */
    ArrayList<AppInfo> listGameInfos = new ArrayList<>();

    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {

            // Refresh reuses the stored search term; initdata treats null and an empty string the
            // same, so after the search is cleared both branches send an unfiltered request.
            if (searchKey != null) {
                initdata(searchKey);
            } else {
                initdata(null);
            }
        }

        @Override
        public void onLoadmore() {
            onLoadMord();

        }
    };

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the tapped row by position from the adapter's list and passes its id, is_bt,
            // is_new and discount to GameInfoNewActivity as string extras.
            List<AppInfo> list = btGameAdapter.getList();
            Intent intent = new Intent();
            intent.putExtra("id", list.get(position).id + "");
            intent.putExtra("is_bt", list.get(position).is_bt + "");
            intent.putExtra("is_new", list.get(position).is_new+"");
            intent.putExtra("discount", list.get(position).discount+"");
            intent.setClass(getActivity(), GameInfoNewActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Handles load-more responses. Unlike handler, it maps the body with Gson into GameBean, whose
     * getters (getGame_name, getDow_num, getIcon) stand for the fields handler reads as name,
     * downNum and iconurl.
     */
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            springview.onFinishFreshAndLoad();
            switch (msg.what) {
                case 1:
                    try {
                    GameBean gameBean = new Gson().fromJson(msg.obj.toString(), GameBean.class);
                    ArrayList<AppInfo> appInfos = new ArrayList<>();
                    if (gameBean.getCode() == 1) {

                        for (int i = 0; i < gameBean.getData().size(); i++) {

                            AppInfo appInfo = new AppInfo();

                            // Integer.valueOf throws on a non-numeric id or download count; the
                            // catch below logs it and nothing from this page is appended.
                            appInfo.id = Integer.valueOf(gameBean.getData().get(i).getId());
                            appInfo.name = gameBean.getData().get(i).getGame_name();
                            appInfo.DownNum = Integer.valueOf(gameBean.getData().get(i).getDow_num());
                            appInfo.iconurl = gameBean.getData().get(i).getIcon();
                            appInfo.is_bt = gameBean.getData().get(i).getIs_bt();
                            appInfo.features = gameBean.getData().get(i).getFeatures();
                            appInfo.game_type = gameBean.getData().get(i).getGame_type();

                            appInfo.is_new = gameBean.getData().get(i).getIs_new();
                            appInfo.discount = gameBean.getData().get(i).getDiscount();

                            appInfos.add(appInfo);
                        }

                        // An empty page is read as the end of the list: a toast is shown and the
                        // method returns before appending.
                        if (appInfos.size() == 0) {
                            ToastUtil.showToast("已经到底了~");
                            return;
                        }

                        // The page is appended to the shared list and the whole list is handed to
                        // the adapter again.
                        listGameInfos.addAll(appInfos);
                        btGameAdapter.setList(listGameInfos);
                    }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                    break;

                case 2:
                    // Failure undoes onLoadMord's increment, so the next pull asks for the same
                    // page again.
                    limit -= 1;
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    @OnClick({R.id.back, R.id.img_del, R.id.sreach1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_del:
                // Clearing the search empties both the field and searchKey, then reloads the
                // unfiltered first page.
                gameName.setText("");
                searchKey = "";
                initdata(null);
                break;
            case R.id.sreach1:
                Sreach();
                break;
        }
    }

    private void Sreach() {
        // The trimmed text is stored before the empty check, so blank input also clears searchKey
        // while only showing a prompt.
        searchKey = gameName.getText().toString().trim();
        if ("".equals(searchKey)) {
            ToastUtil.showToast("请输入搜索内容");
        } else {
            initdata(searchKey);
        }
    }
}
