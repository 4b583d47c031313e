/*
 * Runs a game search screen. On start it requests a hot-search list for a horizontal grid and
 * builds tappable history tags from the local SreachBean table. A search can start from the
 * keyboard action, the search button, a history tag or onResume. It must pass a 500 ms debounce,
 * then it stores a new term, resets the page to 1, clears the shared result list and posts a type
 * 2 request. That request's handler fills the list or shows an empty or error panel. Load-more
 * raises the page and appends Gson-parsed results through a second handler, and reservations rerun
 * the search on success.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.GameBean;
import com.bribelor.huiwanchongya.bean.SreachBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.my.FeedbackActivity;
import com.bribelor.huiwanchongya.ui.adapter.home.HotSearchAdapter;
import com.bribelor.huiwanchongya.ui.adapter.home.SreachAdapter;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.DbUtils;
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
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Allapplist holds every result shown across pages, and limit is the page last requested;
 * getSearchResult resets both together before page 1 is fetched. The four Handler fields use the
 * no-argument constructor during construction, so their messages arrive on that thread's looper.
 * Each request goes to the user endpoint with token and user_uuid when a login user exists,
 * otherwise to the game endpoint.
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.tou)
    ImageView tou;

    @BindView(R.id.game_name)
    EditText gameName;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.back)
    RelativeLayout back;

    @BindView(R.id.iv_apply_game)
    ImageView iv_apply_game;

    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    @BindView(R.id.hot_search_recycler_view)
    RecyclerView hotSearchRecyclerView;

    @BindView(R.id.flexboxLayout)
    FlexboxLayout flexboxLayout;

    //历史搜索
    @BindView(R.id.lishi_layout)
    LinearLayout lishiLayout;

    //删除历史搜索
    @BindView(R.id.delete)
    ImageView delete;

    private HotSearchAdapter hotSearchAdapter;


    private final String TAG = "SearchActivity";

    /**
     * 网络请求返回的列表数据
     */
    public ArrayList<AppInfo> Allapplist = new ArrayList<>();

    /***当前页码***/
    private int limit = 1;
    private List<AppInfo> listGameInfos_loadMore;
    /***推荐热搜数据**/
    private List<AppInfo> listGameInfos_tuijian;
    /**
     * 游戏数据适配器
     */
    private SreachAdapter sreachAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come first, because initView and the listeners below use the bound views.
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        // initView must run before initLinster, since initLinster calls setYuYueCallback on the
        // sreachAdapter that initView creates.
        initView();
        initLinster();
        // Requests start last, because their replies use the adapter and views set up above.
        initData();
    }

    private void initView() {
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Pull-to-refresh is off, so the footer's load-more is the only request this layout can
        // trigger.
        smartRefreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        sreachAdapter = new SreachAdapter(this);
        recyclerView.setAdapter(sreachAdapter);
        // With HORIZONTAL orientation the span count 3 means three rows, and the grid scrolls
        // sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
        hotSearchRecyclerView.setLayoutManager(gridLayoutManager);
    }

    private void initLinster() {

        // The adapter's callback is bound to yuyue, which takes the game id as a string.
        sreachAdapter.setYuYueCallback(this::yuyue);
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //加载更多
            onLoadMord();
        });

        gameName.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a search; returning false leaves other
            // actions to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getSearchResult(gameName.getText().toString());
                return true;
            }
            return false;
        });

        iv_apply_game.setOnClickListener(view -> {
            // Passes the untrimmed box text as game_name, together with fk_resource 2.
            startActivity(new Intent(SearchActivity.this, FeedbackActivity.class).
                    putExtra("game_name", gameName.getText().toString()).
                    putExtra("fk_resource", 2));
        });
    }

    /***推荐热搜****/
    @SuppressLint("HandlerLeak")
    Handler tuijianHandler = new Handler() {
        // Only what 1 is handled, so any other message leaves the hot-search grid as it was.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, "热门搜索返回数据：" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            listGameInfos_tuijian = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jbOBJ = jsonArray.optJSONObject(i);
                                AppInfo info = new AppInfo();
                                // The id arrives as a string. A non-numeric value makes
                                // Integer.valueOf throw, and the catch below only logs it before
                                // any adapter is set, so one bad item drops the whole hot list.
                                info.id = Integer.valueOf(jbOBJ.optString("id"));
                                info.has_gift = jbOBJ.optInt("has_gift"); //是否有礼包 1：有 0：没有
                                info.has_serve = jbOBJ.optInt("has_serve"); //是否有开服	 0 无开服  1 有开服
                                info.has_activity = jbOBJ.optInt("has_activity"); //是否有活动 0 无 1 有
                                info.has_vip = jbOBJ.optInt("has_vip");//是否有vip
                                info.name = jbOBJ.optString("name");
                                info.features = jbOBJ.optString("features");
                                info.game_type = jbOBJ.optString("game_type");
                                info.iconurl = jbOBJ.optString("iconurl");
                                info.is_bt = jbOBJ.optString("is_bt");
                                // is_new is read as an int and kept as its decimal string, so a
                                // missing key becomes "0".
                                info.is_new = jbOBJ.optInt("is_new") + "";
                                info.bgurl = jbOBJ.optString("bgurl");
                                info.discount = jbOBJ.optString("discount");
                                listGameInfos_tuijian.add(info);
                            }
                            // A new adapter is built for each reply instead of updating an
                            // existing one.
                            hotSearchAdapter = new HotSearchAdapter(listGameInfos_tuijian);
                            hotSearchRecyclerView.setAdapter(hotSearchAdapter);


                        }
                    } catch (Exception e) {
                        Log.e("热门搜索返回数据异常：", e.toString());
                    }
                    break;
            }
        }
    };

    /**
     * 开始加载当前界面的数据
     */
    private void initData() {
        UserInfo user = Utils.getLoginUser();
        Map<String, String> maps = new HashMap<String, String>();
        //获取推荐游戏列表
        maps.put("type", "10");
        // A logged-out session posts only type 10 to the game endpoint. Otherwise token and
        // user_uuid are added and the user endpoint is used.
        if (user == null) {
            HttpCom.POST(tuijianHandler, "https://app.gamehub.example/app.php/v3.game/getGameLists", maps, false);
        } else {
            maps.put("token", user.token);
            maps.put("user_uuid", user.uid);
            HttpCom.POST(tuijianHandler, "https://app.gamehub.example/app.php/v3.user/getGameLists", maps, false);
        }
        // History tags are read from the database immediately, without waiting for the hot-search
        // reply.
        display();
    }

    /**
     * 加载更多数据
     */
    private void onLoadMord() {
        UserInfo user = Utils.getLoginUser();
        // The page is raised before the request and rolled back if the request fails. After page
        // 1, the first load-more asks for p=2.
        limit = limit + 1;
        Map<String, String> maps = new HashMap<String, String>();
        // The name is read from the box at load time and is not trimmed. The appended page belongs
        // to the last search only while the box text is unchanged since that search.
        maps.put("name", gameName.getText().toString());
        maps.put("p", limit + "");
        // type 2 and the name key match the page-1 request in getSearchResult, so only p differs
        // between pages.
        maps.put("type", "2");
        if (user == null) {
            HttpCom.POST(mhandler, "https://app.gamehub.example/app.php/v3.game/getGameLists", maps, false);
        } else {
            maps.put("token", user.token);
            maps.put("user_uuid", user.uid);
            HttpCom.POST(mhandler, "https://app.gamehub.example/app.php/v3.user/getGameLists", maps, false);
        }
    }

    /**
     * 搜索结果返回
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // finishLoadMore runs for every message so the footer never stays in its loading
            // state, even though this handler only answers page 1.
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 2:
                    // what 2 hides history and results, shows the network error text and hides the
                    // apply-game icon.
                    lishiLayout.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.GONE);
                    errorText.setText("网络异常");
                    iv_apply_game.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    break;
                case 1: {
                    try {
                        LogUtils.loger(TAG, "搜索返回数据:" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            listGameInfos_tuijian = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jbOBJ = jsonArray.optJSONObject(i);
                                AppInfo info = new AppInfo();
                                info.id = Integer.valueOf(jbOBJ.optString("id"));
                                info.has_gift = jbOBJ.optInt("has_gift"); //是否有礼包 1：有 0：没有
                                info.has_serve = jbOBJ.optInt("has_serve"); //是否有开服	 0 无开服  1 有开服
                                info.has_activity = jbOBJ.optInt("has_activity"); //是否有活动 0 无 1 有
                                info.has_vip = jbOBJ.optInt("has_vip");//是否有vip
                                info.name = jbOBJ.optString("name");
                                info.features = jbOBJ.optString("features");
                                info.game_type = jbOBJ.optString("game_type");
                                info.iconurl = jbOBJ.optString("iconurl");
                                info.is_bt = jbOBJ.optString("is_bt");
                                info.is_new = jbOBJ.optInt("is_new") + "";
                                info.bgurl = jbOBJ.optString("bgurl");
                                info.discount = jbOBJ.optString("discount");
                                info.game_like_name = jbOBJ.optString("game_like_name");
                                info.game_status = jbOBJ.optInt("game_status");
                                info.is_reservation = jbOBJ.optInt("is_reservation");
                                info.pointNum = jbOBJ.optInt("pointNum");
                                listGameInfos_tuijian.add(info);
                            }
                            // The reward is read from the first item only. For example, a pointNum
                            // of 5 on item 0 shows a toast ending in +5, and points on later items
                            // are never shown.
                            if (listGameInfos_tuijian.get(0).pointNum > 0) {
                                ToastUtil.showToast("搜索任务完成冲鸭币 +" + listGameInfos_tuijian.get(0).pointNum);
                            }
                            lishiLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.GONE);
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            // getSearchResult cleared Allapplist before the request, so after
                            // addAll it holds only this first page, and the adapter receives the
                            // full list.
                            Allapplist.addAll(listGameInfos_tuijian);
                            sreachAdapter.setList(Allapplist);
                        } else {    //没有找到要搜索的游戏，展示游戏申请的
                            // Characters 16 to 19 of this text (end index 20 is exclusive) are
                            // 建议反馈, the only part that gets the span. Changing the wording means
                            // recounting these offsets.
                            SpannableString span = new SpannableString("还没有找到需要的游戏\n您可以通过建议反馈通知客服添加");
                            MyClickText myClickText = new MyClickText(SearchActivity.this);
                            // The span object receives the trimmed query, whereas the feedback
                            // icon sends untrimmed text.
                            myClickText.setStr(gameName.getText().toString().trim());
                            span.setSpan(myClickText, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            errorText.setText(span);
                            // LinkMovementMethod is what lets a TextView deliver taps to clickable
                            // spans in its text.
                            errorText.setMovementMethod(LinkMovementMethod.getInstance());
                            lishiLayout.setVisibility(View.GONE);
                            smartRefreshLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            // The apply-game icon is shown only in this not-found state; the
                            // network error branch hides it.
                            iv_apply_game.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // A parse failure is only logged, and the panels keep whatever visibility
                        // they had before.
                        LogUtils.e("搜索返回数据异常：", e.toString());
                    }
                    break;
                }
            }
        }
    };
    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        // Handles pages 2 and up. what 1 appends to Allapplist, and what 2 restores limit so the
        // same page is asked for next time.
        @Override
        public void handleMessage(Message msg) {
            smartRefreshLayout.finishLoadMore();
            switch (msg.what) {
                case 1: {
                    try {
                        LogUtils.loger(TAG, "搜索更多返回数据:" + msg.obj.toString());
                        Gson gson = new Gson();
                        // Unlike the page-1 handler, this reply is mapped with Gson into GameBean.
                        // Its fields come from getters such as getGame_name and getIcon rather
                        // than the name and iconurl keys.
                        GameBean bean = gson.fromJson(msg.obj.toString(), GameBean.class);
                        listGameInfos_loadMore = new ArrayList<>();
                        // A null getData() throws here and is only logged by the catch below. An
                        // empty list shows the reached-bottom toast, and limit stays on the page
                        // just requested.
                        if (bean != null && bean.getData().size() != 0) {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                AppInfo info = new AppInfo();
                                // id and dow_num both go through Integer.valueOf. A non-numeric
                                // value stops the loop midway: items added before it stay in
                                // Allapplist, but setList is not reached.
                                info.id = Integer.valueOf(bean.getData().get(i).getId());
                                info.name = bean.getData().get(i).getGame_name();
                                info.DownNum = Integer.valueOf(bean.getData().get(i).getDow_num());
                                info.iconurl = bean.getData().get(i).getIcon();
                                info.is_bt = bean.getData().get(i).getIs_bt();
                                info.features = bean.getData().get(i).getFeatures();
                                info.game_type = bean.getData().get(i).getGame_type();
                                info.is_new = bean.getData().get(i).getIs_new();
                                info.discount = bean.getData().get(i).getDiscount();
                                info.pointNum = bean.getData().get(i).getPointNum();
                                info.game_like_name = bean.getData().get(i).getGameLikeName();
                                Allapplist.add(info);
                            }
                            // The adapter receives the whole accumulated list after each page, not
                            // only the new items.
                            sreachAdapter.setList(Allapplist);
                        } else {
                            ToastUtil.showToast("已经到底了~");
                        }
                    } catch (Exception e) {
                        Log.e("搜索更多返回数据异常：", e.toString());
                    }
                    break;
                }
                case 2:
                    // Only the page counter is rolled back; no error view is shown for a failed
                    // load-more.
                    limit--;
                    break;
            }
        }
    };

    /**
     * 预约
     */
    @SuppressLint("HandlerLeak")
    Handler yuyueHandler = new Handler() {
        // what 1 reruns the current trimmed search so the list is fetched again. what -1 and 2
        // share one path that shows the server's msg field.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {    //预约成功
                    ToastUtil.showToast("预约成功");
                    // The rerun still goes through getSearchResult's debounce, so it is dropped if
                    // another search started less than 500 ms earlier.
                    getSearchResult(gameName.getText().toString().trim());
                    break;
                }
                case -1:    //失败
                case 2:     //失败
                    try {
                        // msg.obj is parsed as a JSON body. A body that is not JSON is only
                        // printed, with no toast.
                        JSONObject object = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(object.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Without a login user no request is made and the login screen opens instead. Nothing is
     * queued, so the reservation has to be triggered again afterwards.
     */
    public void yuyue(String gameId) {
        Map<String, String> maps = new HashMap<String, String>();
        if (Utils.getLoginUser() != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_uuid", Utils.getLoginUser().uid);
            params.put("token", Utils.getLoginUser().token);
            // The id from the adapter is sent unchanged as game_id, together with the user's uid
            // and token.
            params.put("game_id", gameId);
            HttpCom.POST(yuyueHandler, "https://app.gamehub.example/app.php/v3.user/bookingGame", params, false);
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /***搜索*****************************************************************/

    //搜索历史记录
    private List<SreachBean> allList;
    /**
     * Opened lazily by whichever of display, Delete, getSearchResult or queryRecord runs first,
     * then shared by all of them.
     */
    private DbManager db;

    /**
     * Appends one tag per stored term to flexboxLayout without clearing it first. A caller that
     * rebuilds the tags must remove the old views beforehand, as historySearch does.
     */
    private void display() {
        try {
            if (db == null) {
                db = DbUtils.getDB();
            }
            // orderBy with true sorts by id descending, so terms with larger ids come first, and
            // limit 10 keeps at most ten rows.
            allList = db.selector(SreachBean.class).orderBy("id", true).limit(10).findAll();
            if (allList != null) {
                for (int i = 0; i < allList.size(); i++) {
                    SreachBean bean = allList.get(i);
                    TextView textView = new TextView(x.app());
                    textView.setText(bean.name);
                    textView.setBackgroundResource(R.drawable.zi_hui_bg);
                    textView.setTextColor(ContextCompat.getColor(x.app(), R.color.white));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(Utils.dip2px(4));
                    // Padding is converted from 6 dp and 15 dp, while the margins set below are
                    // raw pixel values.
                    int top = Utils.dpToPixel(this, 6);
                    int left = Utils.dpToPixel(this, 15);
                    ViewCompat.setPaddingRelative(textView, left, top, left, top);

                    FlexboxLayout.LayoutParams params1 =
                            new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.setMargins(15, 10, 10, 10);
                    textView.setLayoutParams(params1);
                    textView.setOnClickListener(view -> {
                        // The tag searches bean.name directly before writing it into the box, so
                        // the search does not depend on the box text.
                        getSearchResult(bean.name);
                        gameName.setText(bean.name);
                        //选中编辑框的文字
                        gameName.postDelayed(() -> gameName.setSelection(0, bean.name.length()), 100);

                    });
                    flexboxLayout.addView(textView);
                }
            }
        } catch (DbException dbException) {
            // A database error is only printed. Tags added before it stay, and later rows are
            // skipped.
            dbException.printStackTrace();
        }
    }

    /**
     * 搜索游戏
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Whenever the box holds text, resuming fetches page 1 again and replaces the list. On the
        // first start the box is empty, so nothing is sent.
        String s = gameName.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            return;
        }
        getSearchResult(s);
    }

    /*删除历史*/
    private void Delete() {
        try {
            if (db == null) {
                db = DbUtils.getDB();
            }
            // Removes every stored term and all tag views. allList keeps the old rows until
            // queryRecord or display reassigns it.
            db.delete(SreachBean.class);
            flexboxLayout.removeAllViews();
        } catch (DbException dbException) {
            dbException.printStackTrace();
        }
    }


    /**
     * Time in milliseconds of the last search that passed the debounce. It starts at 0, so the
     * first call always passes.
     */
    private long timeInterval;
    public void getSearchResult(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        // Calls closer than 500 ms are dropped entirely, including the tracking event. For
        // example, calls at 1000 and 1300 ms run once, and a call at 1600 ms runs again because
        // 600 is not below 500.
        if ((currentTimeMillis - timeInterval) < 500) {
            return;
        }
        // The timestamp is stored before the empty check, so even an empty search blocks another
        // search for 500 ms.
        timeInterval = currentTimeMillis;
        String search = s.trim();
        try {
            if ("".equals(search)) {
                ToastUtil.showToast("请输入搜索内容");
            } else {
                // Resetting limit and clearing Allapplist before the request makes the reply show
                // only this search; onLoadMord counts up from this 1.
                limit = 1;
                Allapplist.clear();
                if (db == null) {
                    db = DbUtils.getDB();
                }
                // The term is stored only when queryRecord finds no exact, case-sensitive match
                // among saved names.
                if (queryRecord(search)) {
                    List<SreachBean> list = db.findAll(SreachBean.class);
                    SreachBean bean = new SreachBean();
                    bean.name = search;
                    if (list == null) {
                        bean.id = 1;
                    } else {
                        // The new id is the row count plus 2: with 3 saved terms it becomes 5, and
                        // when findAll returns null it is 1. A larger id sorts ahead in display.
                        bean.id = (list.size()) + 1 + 1;
                    }
                    // saveOrUpdate updates a row that already has this id and inserts one
                    // otherwise.
                    db.saveOrUpdate(bean);
                }

                UserInfo user = Utils.getLoginUser();
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("name", search);
                maps.put("type", "2");
                maps.put("p", limit + "");
                if (user != null) {
                    maps.put("token", user.token);
                    maps.put("user_uuid", user.uid);
                    HttpCom.POST(handler, "https://app.gamehub.example/app.php/v3.user/getGameLists", maps, false);
                } else {
                    HttpCom.POST(handler, "https://app.gamehub.example/app.php/v3.game/getGameLists", maps, false);
                }
            }
        } catch (DbException e) {
            // A database error skips the request entirely, but the tracking event below is still
            // sent.
            e.printStackTrace();
        }
        //搜索值打点
        try {
            JSONObject object = new JSONObject();
            // Every call that passed the debounce is tracked, even when the trimmed input is
            // empty, with the input as input_content.
            object.put("input_content", search);
            DaDianUtils.setDaDianData(SearchActivity.this, "BRIBELOR_GAME_SEARCH_SEARCH_BUTTON", "18", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when inputString is not stored yet. It reloads every saved term into allList,
     * without display's limit of ten, and returns false on the first exact match. A database error
     * also yields true, so getSearchResult still tries to save the term.
     */
    private boolean queryRecord(String inputString) {
        if (db == null) {
            db = DbUtils.getDB();
        }
        try {
            if (allList != null) {
                allList.clear();
            }
            allList = db.selector(SreachBean.class).orderBy("id", true).findAll();
            if (allList != null) {
                for (int i = 0; i < allList.size(); i++) {
                    Log.i(TAG, "queryRecord: i=" + i + "   name=" + allList.get(i).name + "   inputString=" + inputString );
                    if (inputString.equals(allList.get(i).name)) {
                        return false;
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return true;
    }

    @OnClick({R.id.back, R.id.delete, R.id.img_del, R.id.sreach})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.delete:
                Delete();
                break;
            case R.id.img_del:  //清空搜索框
                // The history tags are rebuilt from the database. Then the box is emptied, and the
                // history panel replaces results and errors.
                historySearch();
                gameName.setText("");
                lishiLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.GONE);
                break;
            case R.id.sreach:
                // The untrimmed text is passed here; getSearchResult trims it itself.
                getSearchResult(gameName.getText().toString());
                break;
        }
    }

    private void historySearch() {
        // removeAllViews has to come before display, which only appends tags. Clearing allList
        // does not change the outcome, because display reassigns it.
        flexboxLayout.removeAllViews();
        if (allList != null) {
            allList.clear();
        }
        display();
    }

}
