/*
 * Lists the recharge platforms available for one game, which the caller identifies through intent
 * extras, and lets the user filter them by platform name. Nothing is requested in onCreate.
 * Instead, onResume fetches the full list from getBusinessPlatform on every resume, and the search
 * button sends a filtered request. Replies land on one of two Handlers, which parse the JSON into
 * RechargePlatformBean items, sort them by the pinyin of the platform name and hand them to the
 * adapter. The game extras go to the adapter; here only game_id is used, as a request parameter.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.yq.RechargePlatformBean;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.adapter.yq.ChoosePlatformAdapter;
import com.bribelor.huiwanchongya.utils.StringUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePlatformActivity extends BaseActivity {
    private String TAG = "ChoosePlatformActivity";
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
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    /**
     * The activity keeps no list of its own, so each parsed reply goes straight to this adapter
     * through setList.
     */
    private ChoosePlatformAdapter mAdapter;

    /** Set once LoginActivity has been opened from loadPlatform. */
    private boolean loginOpened;

    /**
     * These are read once from the launching intent in initView, and any missing extra stays null.
     * gameId is also sent as game_id on every request.
     */
    private String gameId, gameName, gameIcon, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_platform);
        ButterKnife.bind(this);

        initView();
        initListener();
    }

    private void initView() {
        gameId = getIntent().getStringExtra("game_id");
        gameName = getIntent().getStringExtra("game_name");
        gameIcon = getIntent().getStringExtra("game_icon");
        type = getIntent().getStringExtra("type");

        back.setVisibility(View.VISIBLE);
        title.setText("选择游戏平台");

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter receives the four extras at construction, so reassigning these fields later
        // would not reach it.
        mAdapter = new ChoosePlatformAdapter(ChoosePlatformActivity.this, gameId, gameName, gameIcon, type);
        recyclerView.setAdapter(mAdapter);

    }

    private void initListener() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is rejected with a toast, so a search always adds platform_name and
                // is answered on handlerSearch.
                String input = editText.getText().toString().trim();
                if (TextUtils.isEmpty(input)){
                    ToastUtil.showToast("请输入平台名称");
                    return;
                }
                loadPlatform(input);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Nothing loads in onCreate, so this first resume makes the initial request. Every later
     * resume, including the return from LoginActivity after logging in, reloads the full list and
     * replaces any search result. Returning from LoginActivity without a login closes this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // loginOpened is only set when loadPlatform found no login. So this check ends the screen
        // only on a return from that LoginActivity while the user is still logged out. Returning
        // here keeps loadPlatform from opening LoginActivity a second time.
        if (loginOpened && Utils.getLoginUser() == null) {
            finish();
            return;
        }
        // The empty name selects the unfiltered request, which is answered on handler.
        loadPlatform("");
    }

    @SuppressLint("HandlerLeak")
    private Handler handlerSearch = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:{
                    LogUtils.i(TAG, "我的充值平台数据: "+msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A code other than 1 returns without touching the views, leaving the
                        // previous list or error visible.
                        if (jsonObject.optInt("code") != 1)
                            return;
                        JSONArray array = jsonObject.optJSONArray("data");
                        // An absent or empty data array hides the list behind the no-result text,
                        // and the adapter keeps its earlier items.
                        if (array != null && array.length() > 0){
                            errorLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }else {
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("未搜索到内容");
                            recyclerView.setVisibility(View.GONE);
                            return;
                        }
                        List<RechargePlatformBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++){
                            JSONObject obj = array.optJSONObject(i);
                            RechargePlatformBean bean = new RechargePlatformBean();
                            // Fields are read with opt getters, so a missing key yields 0 for ids
                            // and an empty string for text instead of throwing.
                            bean.setOrder_game_id(obj.optInt("order_game_id"));
                            bean.setGame_name(obj.optString("game_name"));
                            bean.setPlatform_game_name(obj.optString("platform_game_name"));
                            bean.setPlatform_game_id(obj.optInt("platform_game_id"));
                            bean.setPlatform_id(obj.optInt("platform_id"));
                            bean.setPlatform_name(obj.optString("platform_name"));
                            bean.setPlatform_icon(obj.optString("platform_icon"));

                            // The pinyin of the platform name is the sort key, and its first
                            // character is stored on the bean as its header word.
                            String py = StringUtils.getPinyin(bean.getPlatform_name());
                            bean.setPinyin(py);
                            bean.setHeaderWord(py.substring(0,1));
                            list.add(bean);
                        }
                        //ASCII编码值排序
                        Collections.sort(list, new Comparator<RechargePlatformBean>() {
                            @Override
                            public int compare(RechargePlatformBean o1, RechargePlatformBean o2) {
                                return o1.getPinyin().compareTo(o2.getPinyin());
                            }
                        });
                        mAdapter.setList(list);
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
                    LogUtils.i(TAG, "我的充值平台数据: "+msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.optInt("code") != 1)
                            return;
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array != null && array.length() > 0){
                            errorLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }else {
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText("暂无可用平台");
                            recyclerView.setVisibility(View.GONE);
                            return;
                        }
                        List<RechargePlatformBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++){
                            JSONObject obj = array.optJSONObject(i);
                            RechargePlatformBean bean = new RechargePlatformBean();
                            bean.setOrder_game_id(obj.optInt("order_game_id"));
                            bean.setGame_name(obj.optString("game_name"));
                            bean.setPlatform_game_name(obj.optString("platform_game_name"));
                            bean.setPlatform_game_id(obj.optInt("platform_game_id"));
                            bean.setPlatform_id(obj.optInt("platform_id"));
                            bean.setPlatform_name(obj.optString("platform_name"));
                            bean.setPlatform_icon(obj.optString("platform_icon"));

                            String py = StringUtils.getPinyin(bean.getPlatform_name());
                            bean.setPinyin(py);
                            bean.setHeaderWord(py.substring(0,1));
                            list.add(bean);
                        }
                        //ASCII编码值排序
                        Collections.sort(list, new Comparator<RechargePlatformBean>() {
                            @Override
                            public int compare(RechargePlatformBean o1, RechargePlatformBean o2) {
                                return o1.getPinyin().compareTo(o2.getPinyin());
                            }
                        });
                        // The sorted list replaces whatever the adapter showed, including an
                        // earlier search result.
                        mAdapter.setList(list);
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
     * Every request carries the token, the user id and the game_id extra. A non-empty name adds
     * platform_name and routes the reply to handlerSearch instead of handler. With no login,
     * nothing is sent, loginOpened is marked and LoginActivity opens; the next onResume then
     * either reloads with the new login or finishes.
     */
    private void loadPlatform(String name){
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null){
            Map<String, String> params = new HashMap<>();
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            // gameId comes straight from the intent, so it is null here when the caller left the
            // extra out.
            params.put("game_id", gameId);
            if (!TextUtils.isEmpty(name)){
                params.put("platform_name", name);
                HttpCom.POST(handlerSearch, "https://app.example/app.php/v3.user/getBusinessPlatform", params, false);
            }else {
                HttpCom.POST(handler, "https://app.example/app.php/v3.user/getBusinessPlatform", params, false);
            }
        }else {
            loginOpened = true;
            startActivity(new Intent(ChoosePlatformActivity.this, LoginActivity.class));
        }
    }
}
