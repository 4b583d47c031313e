/*
 * Lets the user pick a game for one trading type from a list sorted by pinyin, with a letter side
 * bar beside it. initData posts the type to the server, and the reply reaches the handler. There
 * DNSGameList turns the reply into beans that each carry a pinyin and its first letter, and the
 * sorted list goes into SelectGameAdapter. Touching a side-bar letter calls wordsChange, which
 * shows the letter briefly and scrolls to the first game filed under it. Scrolling the list moves
 * the side bar to the letter of the top visible game.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.SelectGameBean;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.adapter.yq.SelectGameAdapter;
import com.bribelor.huiwanchongya.utils.StringUtils;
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
 * description: 选择游戏
 */

public class SelectGameActivity extends BaseActivity implements SideBarView.onWordsChangeListener {

    private String TAG = "SelectGameActivity";

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sreach)
    TextView sreach;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_word)
    TextView tvWord;

    @BindView(R.id.sidr_bar_view)
    SideBarView sidrBarView;

    /**
     * Reassigned on every list response and set to null when the response is a failure; positions
     * in it match adapter positions because the same sorted list is passed to setList.
     */
    private List<SelectGameBean> gameInfos;

    private SelectGameAdapter mAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Created while the activity is constructed on the main thread, so list responses and the
     * letter-hiding runnables both run on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    //游戏列表数据
                    Log.i(TAG, "游戏列表数据: " + msg.obj.toString());
                    // The parser returns null when code is not 1 or the JSON cannot be read, and
                    // an empty list when data is absent, so both cases end in the no-data toast.
                    gameInfos = DNSGameList(msg.obj.toString());
                    //当请求不成功时，list为null
                    if (gameInfos != null && gameInfos.size() > 0) {
                        // String.compareTo on pinyin groups the games by first letter; for
                        // example, "wangzhe" sorts before "xiyou". setSelectPosition relies on
                        // this order, so its first match is the start of a letter group.
                        Collections.sort(gameInfos, new Comparator<SelectGameBean>() {
                            @Override
                            public int compare(SelectGameBean o1, SelectGameBean o2) {
                                return o1.getPinyin().compareTo(o2.getPinyin());
                            }
                        });

                        mAdapter.setList(gameInfos);

                    } else {
                        ToastUtil.showToast("暂无数据");
                    }

                    break;

                // Any message whose what is not 1 is shown as a failed request.
                default:
                    ToastUtil.showToast("请求失败");
            }
        }
    };

    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_game);
        ButterKnife.bind(this);

        // Overwrites the "" default with null when the extra is missing.
        type = getIntent().getStringExtra("type");

        initView();
        initData();

    }

    private void initView() {
        title.setText("选择游戏");
        back.setVisibility(View.VISIBLE);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SelectGameAdapter(this,type);
        recyclerView.setAdapter(mAdapter);

        // Letters touched on the side bar come back through wordsChange.
        sidrBarView.setOnWordsChangeListener(this);

        /*滑动联动*/
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager != null) {
                    // Keeps the side bar's highlighted letter in step with the header word of the
                    // topmost visible game while the list scrolls.
                    int firstShowPosition = layoutManager.findFirstVisibleItemPosition();

                    sidrBarView.setTouchIndex(gameInfos.get(firstShowPosition).getHeaderWord());
                    sidrBarView.setTouchIndex(gameInfos.get(firstShowPosition).getHeaderWord());//指引右侧bar滑动
                }
            }
        });

    }

    private void initData() {

        Map<String, String> body = new HashMap<>();
        // The trading type is the only field sent, so the server returns games for that type only.
        body.put("type", type);
        HttpCom.POST(handler, "https://api.example/app.php/v3.business/getBusinessGameList", body, false);
    }

    @OnClick({R.id.back, R.id.search_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.search_layout://进入搜索页面
                // This screen stays open underneath, so leaving the search screen returns to the
                // list.
                startActivity(new Intent(SelectGameActivity.this, SreachGameActivity.class)
                        .putExtra("type", type)
                );
                break;
        }
    }

    @Override
    public void wordsChange(String words) {
        updateWord(words);
        setSelectPosition(words);

    }

    /**
     * Scans from index 0 and stops at the first game whose header word equals the touched letter.
     * A letter with no games does nothing, and so does any touch before the list has loaded.
     */
    private void setSelectPosition(String words) {
        if (gameInfos != null && gameInfos.size() > 0) {
            for (int i = 0; i < gameInfos.size(); i++) {
                if (words.equals(gameInfos.get(i).getHeaderWord())) {
                    recyclerView.scrollToPosition(i);//RecyclerView定位到某个位置，可能保持在最底部，也可能被固定在最顶部
                    MoveToPosition(layoutManager, recyclerView, i);//RecyclerView滑动到某个位置，不会保持在最底部或最顶部，而是刚好露出来即可
                    return;
                }
            }
        }
    }

    /**
     * 游戏列表数据解析
     */
    private List<SelectGameBean> DNSGameList(String msg) {
        String status = "";
        List<SelectGameBean> gameInfoBeanList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(msg);
            // A code of 1 means success; msg is kept only so it can be logged on failure.
            int code = object.optInt("code");
            status = object.optString("msg");
            if (code == 1) {
                //返回信息
                JSONArray array = object.optJSONArray("data");

                // A missing data array still yields an empty list instead of null.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject object1 = array.optJSONObject(i);
                    SelectGameBean infoBean = new SelectGameBean();
                    infoBean.setBusiness_game_icon(object1.optString("business_game_icon"));
                    infoBean.setBusiness_game_id(object1.optInt("business_game_id"));
                    infoBean.setBusiness_num(object1.optInt("business_num"));

                    infoBean.setGame_icon(object1.optString("game_icon"));
                    infoBean.setImg_url(object1.optString("img_url"));
                    String business_game_name = object1.optString("business_game_name");
                    infoBean.setBusiness_game_name(business_game_name);

                    String pinyin = StringUtils.getPinyin(business_game_name);
                    infoBean.setPinyin(pinyin);
                    // The header word is the first character of the pinyin, so "xiyou" gives "x".
                    // setSelectPosition compares side-bar letters against this value.
                    infoBean.setHeaderWord(pinyin.substring(0, 1));

                    gameInfoBeanList.add(infoBean);
                }

                return gameInfoBeanList;
            } else {
                Log.e("游戏列表返回状态值", status + "");
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("游戏列表返回状态值", status + "");
            return null;
        }

    }

    private void updateWord(final String words) {
        tvWord.setText(words);
        tvWord.setVisibility(View.VISIBLE);
        // Clears the previous pending hide (posted with tvWord as its token), so the letter stays
        // visible for 500 ms after the last change; list responses on this handler stay queued.
        handler.removeCallbacksAndMessages(tvWord);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                tvWord.setVisibility(View.GONE);
            }
        }, tvWord, SystemClock.uptimeMillis() + 500);

    }

    /**
     * Chooses how to scroll from the visible range. When n is at or before the first visible item,
     * scrollToPosition brings it to the top. When n is already on screen, the list scrolls by that
     * child's top offset, so it lands at the top. For example, with items 3 to 8 visible and n of
     * 5, child 2 is used. Otherwise scrollToPosition only brings n into view at the bottom edge.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();//可见的第一个item角标
        int lastItem = manager.findLastVisibleItemPosition();//可见的最后一个item角标
        if (n <= firstItem) {//要移动的位置在第一个可见item之前或就是它时
            mRecyclerView.scrollToPosition(n);
        }
        else if (n <= lastItem) {//要移动的item已经显示在屏幕中时，将其滚动到顶部
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();//获取移动到屏幕中的index 的item距离屏幕顶部的距离
            mRecyclerView.scrollBy(0, top);//把这个index移动到顶部位置，方法移动的距离相比屏幕顶部距离
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }
}
