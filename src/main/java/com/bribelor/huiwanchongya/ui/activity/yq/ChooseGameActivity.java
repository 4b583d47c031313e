/*
 * Lets a logged-in user pick a game from a list fetched from the getBusinessGame endpoint, sorted
 * by pinyin and indexed by a letter side bar. onCreate requests the full list, the search button
 * requests a list filtered by game_name, and every later resume requests the full list again.
 * Replies arrive on one of two Handlers, which parse the JSON into ChooseGameBean items, sort
 * them, and store them in gameInfos. Both the scroll listener and side-bar jumps read gameInfos.
 * Touching a letter shows it briefly in an overlay and scrolls to the first game under that
 * letter.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.yq.ChooseGameBean;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.adapter.yq.ChooseGameAdapter;
import com.bribelor.huiwanchongya.utils.StringUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.SideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself with the side bar in initView, so wordsChange receives each letter
 * the user touches.
 */
public class ChooseGameActivity extends BaseActivity implements SideBarView.onWordsChangeListener{
    private String TAG = "ChooseGameActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.pay_caption)
    ImageView payCaption;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.chaxun)
    TextView chaxun;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;

    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.sidr_bar_view)
    SideBarView sidrBarView;

    private ChooseGameAdapter mAdapter;
    /**
     * This holds the latest parsed list in display order, and the side bar and scroll listener
     * index into it. It is null until a reply with a non-empty data array arrives. Search results
     * replace it, so after a search the letters only reach the filtered games.
     */
    private List<ChooseGameBean> gameInfos;
    /**
     * The layout manager is kept in a field so the scroll listener and MoveToPosition can ask
     * which rows are visible.
     */
    private LinearLayoutManager layoutManager;

    /**
     * The first onResume follows onCreate's own loadGame call, so this flag lets that resume skip
     * a second request. It is cleared there and never set again.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_game);
        ButterKnife.bind(this);

        initView();
        initListener();
        // An empty name takes the unfiltered branch in loadGame, so the full list is requested at
        // once.
        loadGame("");
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("选择游戏");
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ChooseGameAdapter(ChooseGameActivity.this);
        recyclerView.setAdapter(mAdapter);
        sidrBarView.setOnWordsChangeListener(ChooseGameActivity.this);
        //监听RecyclerView滑动状态
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This keeps the side bar's highlighted letter in step with the list: on each
                // scroll, the header letter of the first visible row is sent to the bar. The
                // bounds check covers -1, which findFirstVisibleItemPosition returns when no row
                // is laid out, and positions beyond the end of gameInfos.
                if (layoutManager != null){
                    int mPosition = layoutManager.findFirstVisibleItemPosition();
                    if (gameInfos != null && mPosition >= 0 && gameInfos.size() > mPosition){
                        sidrBarView.setTouchIndex(gameInfos.get(mPosition).getHeaderWord());
                        sidrBarView.setTouchIndex(gameInfos.get(mPosition).getHeaderWord());
                    }
                }
            }
        });
    }

    private void initListener() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is rejected with a toast, so a search always
                // carries a non-empty game_name and is answered on handlerSearch.
                String input = editText.getText().toString().trim();
                if (TextUtils.isEmpty(input)){
                    ToastUtil.showToast("请输入游戏名称");
                    return;
                }
                loadGame(input);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already loaded the list for the first resume. Each later resume, such as a
        // return from another screen, refetches the unfiltered list into handler and drops any
        // search result. Without a login it shows an error in place of the list; it does not open
        // LoginActivity again.
        if (isFirst){
            isFirst = false;
        }else {
            UserInfo userInfo = Utils.getLoginUser();
            if (userInfo != null){
                Map<String, String> params = new HashMap<>();
                params.put("token", userInfo.token);
                params.put("user_uuid", userInfo.uid);
                HttpCom.POST(handler, "https://app.example/app.php/v3.user/getBusinessGame", params, false);
            }else {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText("请先登录");
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles search replies and differs from handler only in the text shown for an empty result.
     * What 1 carries the response body in obj, what 2 is only logged as a network error, and any
     * other value shows a failure toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerSearch = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:{
                    LogUtils.i(TAG, "玩过的游戏列表数据: "+msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A code other than 1 returns without touching the views, so whatever list
                        // or error was showing stays on screen.
                        if (jsonObject.optInt("code") != 1)
                            return;
                        JSONArray gameArray = jsonObject.optJSONArray("data");
                        // An absent or empty data array hides the list behind the no-result text.
                        // gameInfos and the adapter keep their earlier contents.
                        if (gameArray != null && gameArray.length() > 0){
                            errorLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }else {
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("未搜索到内容");
                            recyclerView.setVisibility(View.GONE);
                            return;
                        }
                        List<ChooseGameBean> gameBeans = new ArrayList<>();
                        for (int i = 0; i < gameArray.length(); i++){
                            JSONObject gameObject = gameArray.optJSONObject(i);
                            ChooseGameBean gameBean = new ChooseGameBean();
                            gameBean.setId(gameObject.optInt("id"));
                            gameBean.setName(gameObject.optString("name"));
                            gameBean.setIcon(gameObject.optString("icon"));
                            // Each name's pinyin is the sort key. Its first character becomes the
                            // header word, which setSelectPosition compares with the side bar's
                            // letter using equals, so the two must match exactly, including case.
                            String py = StringUtils.getPinyin(gameBean.getName());
                            gameBean.setPinyin(py);
                            gameBean.setHeaderWord(py.substring(0,1));
                            gameBeans.add(gameBean);
                        }
                        //ASCII编码值排序
                        Collections.sort(gameBeans, new Comparator<ChooseGameBean>() {
                            @Override
                            public int compare(ChooseGameBean o1, ChooseGameBean o2) {
                                return o1.getPinyin().compareTo(o2.getPinyin());
                            }
                        });
                        // gameInfos and the adapter receive the same sorted list.
                        // setSelectPosition and the scroll listener treat an index into gameInfos
                        // as an adapter position.
                        gameInfos = gameBeans;
                        mAdapter.setList(gameBeans);
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "数据解析异常:"+e.getMessage());
                    }
                }break;
                case 2:
                    LogUtils.e(TAG, "网络异常");
                    break;
                    default:
                        ToastUtil.showToast("请求失败");
                        break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:{
                    LogUtils.i(TAG, "玩过的游戏列表数据: "+msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.optInt("code") != 1)
                            return;
                        JSONArray gameArray = jsonObject.optJSONArray("data");
                        if (gameArray != null && gameArray.length() > 0){
                            errorLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }else {
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无游戏");
                            recyclerView.setVisibility(View.GONE);
                            return;
                        }
                        List<ChooseGameBean> gameBeans = new ArrayList<>();
                        for (int i = 0; i < gameArray.length(); i++){
                            JSONObject gameObject = gameArray.optJSONObject(i);
                            ChooseGameBean gameBean = new ChooseGameBean();
                            gameBean.setId(gameObject.optInt("id"));
                            gameBean.setName(gameObject.optString("name"));
                            gameBean.setIcon(gameObject.optString("icon"));
                            String py = StringUtils.getPinyin(gameBean.getName());
                            gameBean.setPinyin(py);
                            gameBean.setHeaderWord(py.substring(0,1));
                            gameBeans.add(gameBean);
                        }
                        //ASCII编码值排序
                        Collections.sort(gameBeans, new Comparator<ChooseGameBean>() {
                            @Override
                            public int compare(ChooseGameBean o1, ChooseGameBean o2) {
                                return o1.getPinyin().compareTo(o2.getPinyin());
                            }
                        });
                        gameInfos = gameBeans;
                        mAdapter.setList(gameBeans);
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "数据解析异常:"+e.getMessage());
                    }
                }break;
                case 2:
                    LogUtils.e(TAG, "网络异常");
                    break;
                default:
                    ToastUtil.showToast("请求失败");
                    break;
            }
        }
    };

    /**
     * Filtered and unfiltered requests hit the same endpoint with the login token and user id.
     * Only a non-empty name adds game_name and routes the reply to handlerSearch. Without a login,
     * nothing is sent and LoginActivity opens; on return, onResume refetches if the user has
     * logged in by then.
     */
    private void loadGame(String name){
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null){
            Map<String, String> params = new HashMap<>();
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            if (!TextUtils.isEmpty(name)){
                params.put("game_name", name);
                HttpCom.POST(handlerSearch, "https://app.example/app.php/v3.user/getBusinessGame", params, false);
            }else {
                HttpCom.POST(handler, "https://app.example/app.php/v3.user/getBusinessGame", params, false);
            }
        }else {
            startActivity(new Intent(ChooseGameActivity.this, LoginActivity.class));
        }
    }

    @Override
    public void wordsChange(String word) {
        updateWord(word);
        setSelectPosition(word);
    }

    private void updateWord(String word) {
        tvWord.setText(word);
        tvWord.setVisibility(View.VISIBLE);
        // The hide is posted with tvWord as its token, so only that pending hide is cleared and
        // the list responses on the same handler stay queued.
        handler.removeCallbacksAndMessages(tvWord);
        // The hide runs 500 ms after the latest letter. For example, touches at uptime 1000 and
        // 1300 leave a single hide at 1800, because the second call removed the hide queued for
        // 1500.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                tvWord.setVisibility(View.GONE);
            }
        }, tvWord, SystemClock.uptimeMillis() + 500);
    }

    private void setSelectPosition(String word) {
        // A linear scan finds the first game whose header equals word, and since the list is
        // sorted by pinyin, that is the top of the letter's group. A letter with no games, or no
        // list yet, leaves the scroll position unchanged.
        if (gameInfos != null && gameInfos.size() > 0){
            for (int i=0; i< gameInfos.size(); i++){
                if (word.equals(gameInfos.get(i).getHeaderWord())){
                    // scrollToPosition brings the row into view, and then MoveToPosition uses the
                    // visible range to try to pin it to the top.
                    recyclerView.scrollToPosition(i);
                    MoveToPosition(layoutManager, recyclerView, i);
                    return;
                }
            }
        }
    }

    /**
     * Scrolls row n toward the top, choosing the method by where n sits relative to the rows now
     * visible. A row at or above the first visible one goes through scrollToPosition, which brings
     * it in at the top edge. A visible row is moved by its own top offset: with rows 3 to 8
     * visible and n = 5, child index 2 with top 240 px gives scrollBy(0, 240), lifting it to the
     * top. A row below the last visible one gets only scrollToPosition, which shows it at the
     * bottom edge.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem ){
            mRecyclerView.scrollToPosition(n);
        }else if ( n <= lastItem ){
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        }else{
            mRecyclerView.scrollToPosition(n);
        }
    }
}
