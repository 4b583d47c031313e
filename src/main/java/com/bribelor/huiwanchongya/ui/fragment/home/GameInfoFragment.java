/*
 * Shows a game's detail page: screenshots and video, intro text, VIP price table, server list,
 * rebate page, gift packs and news articles, each fetched by its own POST request for the game id
 * passed to newInstance. initView sets up the adapters and then calls loadData, which starts the
 * five requests. Each request has its own Handler field that parses the JSON reply and fills the
 * matching adapter or shows or hides its card. The login state decides which endpoint and
 * parameters are used. Claiming a gift, from a list row or from the detail dialog, shares
 * handlerReceiveGift, which refreshes the gift list and reports an analytics event.
 */
package com.bribelor.huiwanchongya.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseLazyLoadFragment;
import com.bribelor.huiwanchongya.bean.GiftInfo;
import com.bribelor.huiwanchongya.bean.StartFuBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.VIPPriceBean;
import com.bribelor.huiwanchongya.bean.ZixunBean;
import com.bribelor.huiwanchongya.bean.home.GameInfoListScreenshotBean;
import com.bribelor.huiwanchongya.callback.ReceiveGiftListener;
import com.bribelor.huiwanchongya.dialog.GiftDialog;
import com.bribelor.huiwanchongya.dialog.GiftInfoDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.home.ScreenshotsActivity;
import com.bribelor.huiwanchongya.ui.adapter.home.GameDetListGiftAdapter;
import com.bribelor.huiwanchongya.ui.adapter.home.GameDetListQufuAdapter;
import com.bribelor.huiwanchongya.ui.adapter.home.GameInfoScreenshotAdapter;
import com.bribelor.huiwanchongya.ui.adapter.home.GameInfoVipAdapter;
import com.bribelor.huiwanchongya.ui.adapter.home.GameInfoZixunAdapter;
import com.bribelor.huiwanchongya.ui.holder.DanGiftHolder;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.ErrorCodeUtils;
import com.bribelor.huiwanchongya.utils.ListViewUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.MyListView2;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;


/**
 * The layout, given by getLayout, must contain every view bound below. Each card stays in its
 * layout-defined visibility until its handler receives a reply that changes it.
 */
public class GameInfoFragment extends BaseLazyLoadFragment {


    @BindView(R.id.game_text_vip)
    TextView gameTextVip;
    @BindView(R.id.screenshot_recycler_view)
    RecyclerView recyclerViewScreenshot;
    @BindView(R.id.recycler_view_vip)
    RecyclerView recyclerViewVip;
    @BindView(R.id.webview_fanli)
    WebView webviewFanli;
    @BindView(R.id.layout_game_gift)
    CardView layoutGameGift;
    @BindView(R.id.game_text_zixun)
    TextView gameTextZixun;
    @BindView(R.id.recycler_view_zixun)
    RecyclerView recyclerViewZixun;
    @BindView(R.id.layout_game_zixun)
    CardView layoutGameZixun;
    @BindView(R.id.recycler_view_game_service)
    RecyclerView recyclerViewGameService;
    @BindView(R.id.layout_game_service)
    CardView layoutGameService;
    @BindView(R.id.layout_jian_jie)
    LinearLayout layoutJianJie;
    @BindView(R.id.layout_game_vip)
    CardView layoutGameVip;
    @BindView(R.id.tv_game_text)
    ExpandableTextView tvGameText;
    @BindView(R.id.fanli_layout)
    LinearLayout fanliLayout;
    @BindView(R.id.game_rebate_isvible)
    TextView gameRebateIsvible;

    @BindView(R.id.gm_btn_fanli)
    Button gmBtnFanli;

    @BindView(R.id.game_gift_list_view)
    MyListView2 gameGiftListView;


    @BindView(R.id.news_game_kf_tv)
    TextView newsGameKfTv;
    @BindView(R.id.game_rebate_info)
    TextView gameRebateInfo;
    @BindView(R.id.game_tittle_text)
    TextView gameTittleText;

    @BindView(R.id.game_gift_tv)
    TextView gameGiftTv;


    /**
     * Log tag used by every LogUtils.loger call in the response handlers.
     */
    private static String TAG = "GameInfoFragment";
    /**
     * Read from the arguments in initView and sent as game_id in every request this fragment
     * makes, including the gift-list refresh after a claim.
     */
    private String gameId;


    private GameInfoScreenshotAdapter screenshotAdapter;
    private GameInfoVipAdapter vipAdapter;

    /**
     * Rebuilt by whichever gift handler answers last. The list-row click in initListener indexes
     * into it by position, so it must be in the same order as the adapter's rows.
     */
    private List<GiftInfo> giftInfos;
    private GameInfoZixunAdapter zixunAdapter;
    private GameDetListQufuAdapter gameDetListQufuAdapter;

    private GameDetListGiftAdapter gameDetListGiftAdapter;
    /**
     * Holds the latest dialog opened by showGiftInfo so that a successful claim can dismiss it. It
     * stays null until a row has been tapped.
     */
    private GiftInfoDialog giftInfoDialog;
    private ArrayList<ZixunBean> zixunBeans = new ArrayList<>();


    /**
     * The only place the gameId argument is put into the bundle. Creating the fragment any other
     * way leaves getArguments null, and initView fails on its first line.
     */
    public static GameInfoFragment newInstance(String gameId){
        Bundle args = new Bundle();
        args.putString("gameId",gameId);

        GameInfoFragment fragment = new GameInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayout() {
        return R.layout.fragment_gameinfo;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView(View view) {
        // Must run before loadData, because every request reads gameId.
        gameId = getArguments().getString("gameId");


        screenshotAdapter = new GameInfoScreenshotAdapter(getContext());
        // Screenshots scroll sideways in one row, with no reversed layout.
        recyclerViewScreenshot.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        recyclerViewScreenshot.setAdapter(screenshotAdapter);

        LinearLayoutManager layoutManager =  new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewVip.setLayoutManager(layoutManager);
        vipAdapter = new GameInfoVipAdapter(getContext());
        recyclerViewVip.setAdapter(vipAdapter);



        // Nested scrolling is turned off so that the horizontal server list does not take scroll
        // gestures from the page that contains it.
        recyclerViewGameService.setNestedScrollingEnabled(false);
        recyclerViewGameService.setHasFixedSize(true);
        LinearLayoutManager managerQufu =  new LinearLayoutManager(getContext());
        managerQufu.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewGameService.setLayoutManager(managerQufu);
        gameDetListQufuAdapter = new GameDetListQufuAdapter(getContext());
        // When the adapter fires its listener, the whole server list is requested again through
        // initOpenService, and handlerOpenService redraws it from the new reply.
        gameDetListQufuAdapter.setOnListenter(this::initOpenService);
        recyclerViewGameService.setAdapter(gameDetListQufuAdapter);

        // Gift rows are bound to the ListView only when a gift reply arrives, in the gift
        // handlers. Here only the adapter and its claim callback are prepared.
        gameDetListGiftAdapter = new GameDetListGiftAdapter(getActivity());
        // Claim callback for the claim button on a list row. It does the same as the claim
        // callback in showGiftInfo: with no logged-in user it shows a toast and sends nothing;
        // otherwise it posts token, user_uuid and gift_id.
        gameDetListGiftAdapter.setOnReceiveListener(info -> {
            UserInfo user = Utils.getLoginUser();
            if(user == null){
                ToastUtil.showToast("请先登录");
                return;
            }
            Map<String,String> map = new HashMap<>();
            map.put("token",user.token);
            map.put("user_uuid",user.uid);
            map.put("gift_id",info.gift_id+"");

            HttpCom.POST(handlerReceiveGift,"https://app.example/app.php/v3.gift/receiveGift",map,false);
            // handlerReceiveGift reads this id for the analytics event. The claim from the detail
            // dialog in showGiftInfo sets it as well.
            daDianGiftId = info.gift_id;
        });









        LinearLayoutManager managerZixun = new LinearLayoutManager(
                getContext().getApplicationContext());
        managerZixun.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewZixun.setLayoutManager(managerZixun);
        // The news adapter gets the game id along with the context, unlike the other adapters
        // here.
        zixunAdapter = new GameInfoZixunAdapter(getContext(),gameId);
        recyclerViewZixun.setAdapter(zixunAdapter);


        // Placed last so that every adapter and layout manager exists before any reply can reach
        // its handler.
        loadData();

    }

    @Override
    public void initListener() {
        // A row tap opens the gift detail dialog. The null check covers taps that come before any
        // gift reply has filled giftInfos.
        gameGiftListView.setOnItemClickListener((parent, view, position, id) -> {
            if (giftInfos != null){
                showGiftInfo(giftInfos.get(position));
            }
        });
    }


    /**
     * Starts five independent requests. Their replies can arrive in any order, and each handler
     * touches only its own section.
     */
    private void loadData(){
        initGameInfo();
        initOpenService();
        initGameCashBack();
        initGameGift();
        initZiXun();
    }

    //游戏详情
    private void initGameInfo(){
        // A logged-in user is sent to the user-scoped endpoint with uid and token. A guest gets
        // the public endpoint with game_id only. Both replies go to handlerGameInfo.
        UserInfo userInfo = Utils.getLoginUser();
        if(userInfo!=null){
            LogUtils.i("游戏ID",gameId);


            HashMap<String,String> map = new HashMap<>();
            map.put("game_id",gameId);
            map.put("user_uuid",userInfo.uid);
            map.put("token",userInfo.token);

            HttpCom.POST(handlerGameInfo, "https://app.example/app.php/v3.user/getGameInfo", map,false);
        }
        else{
            LogUtils.i("游戏ID",gameId);
            HashMap<String,String> map = new HashMap<>();
            map.put("game_id",gameId);
            HttpCom.POST(handlerGameInfo, "https://app.example/app.php/v3.game/getGameInfo", map,false);
        }
    }
    /**
     * Handles the game detail reply. what 1 carries the response body in obj. what 2 and any other
     * value show the network-error toast. A code other than 1 in the body shows the message
     * ErrorCodeUtils maps for that code.
     */
    Handler handlerGameInfo = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String str = msg.obj.toString();
                    LogUtils.loger(TAG,"游戏详情数据："+str);
                    try {
                        JSONObject object = new JSONObject(str);
                        int code = object.getInt("code");
                        if(code == 1){
                            // Both lookups use optJSONObject, so a reply without data or game
                            // yields null. Reading jsonobject further down then throws a
                            // NullPointerException, which the JSONException catch does not handle.
                            JSONObject jsonobject = object.optJSONObject("data").optJSONObject("game");
                            JSONArray array = object.optJSONObject("data").optJSONArray("vip_sheet");
                            // A missing vip_sheet leaves the VIP card as it is. A present but
                            // empty array hides it, through the size check below.
                            if(array!=null){

                                List<VIPPriceBean> beans = new ArrayList<>();
                                for(int i = 0;i<array.length();i++){
                                    JSONObject jsonObject = array.optJSONObject(i);
                                    VIPPriceBean vipPriceBean = new VIPPriceBean();
                                    vipPriceBean.vip_level = jsonObject.optString("vip_level");
                                    vipPriceBean.now_price = jsonObject.optString("now_price");
                                    vipPriceBean.original_price = jsonObject.optString("original_price");
                                    beans.add(vipPriceBean);
                                }
                                // The card is shown only when at least one price row was parsed.
                                // For example, three entries give three beans and a visible card,
                                // and zero entries hide it.
                                layoutGameVip.setVisibility(beans.size()>0?View.VISIBLE:View.GONE);
                                vipAdapter.addData(beans);
                            }

                            // The intro text goes to the expandable text view, which takes care of
                            // collapsing and expanding it.
                            String concect = jsonobject.optString("introduction");
                            tvGameText.setContent(concect);
                            JSONArray jsonArray = jsonobject.optJSONArray("screenshot");
                            // A missing screenshot array is treated as empty, so the loops below
                            // still run and a video alone still appears.
                            if(jsonArray == null) jsonArray = new JSONArray();
                            List<GameInfoListScreenshotBean> beans = new ArrayList<>();
                            // A non-empty video URL goes first in the list and is typed "video".
                            // All screenshots follow it, typed "image".
                            String video = jsonobject.optString("video");
                            if(!TextUtils.isEmpty(video)){
                                GameInfoListScreenshotBean bean = new GameInfoListScreenshotBean();
                                bean.url = video;
                                bean.type = "video";
                                beans.add(bean);
                            }
                            // urs holds only the image URLs, so it is one shorter than beans when
                            // a video is present. For a video plus three images, beans has 4
                            // entries and urs has 3, and beans[1] matches urs[0].
                            String[] urs = new String[jsonArray.length()];
                            for(int i =0;i<jsonArray.length();i++){
                                GameInfoListScreenshotBean bean = new GameInfoListScreenshotBean();
                                bean.url = jsonArray.optString(i);
                                bean.type = "image";
                                beans.add(bean);
                                urs[i] = jsonArray.optString(i);
                            }

                            // Both lists are passed together so the adapter can show mixed items
                            // and still open the image viewer with the image-only array.
                            screenshotAdapter.setData(beans,urs);

                        }else {
                            ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e("数据解析异常：",e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
                default:
                    ToastUtil.showToast("网络异常");
            }
        }
    };



    /**
     * Handles the server-list reply. getJSONArray throws when data is missing or is not an array;
     * that is caught and logged. An empty array leaves the card as it is. Only what 1 and 2 are
     * handled.
     */
    Handler handlerOpenService = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    try {
                        LogUtils.loger(TAG,"开服表："+msg.obj.toString());
                        JSONObject object = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray=  object.getJSONArray("data");

                        // The card is made visible before the loop. If a later entry fails with
                        // getJSONObject, the card shows, but setList is never called for this
                        // reply.
                        if(jsonArray!=null&&jsonArray.length()>0){
                            List<StartFuBean> list  =new ArrayList<>();
                            layoutGameService.setVisibility(View.VISIBLE);
                            for(int i = 0; i<jsonArray.length();i++){
                                StartFuBean bean = new StartFuBean();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                bean.start_time = jsonObject.optString("start_time");
                                bean.server_name = jsonObject.optString("server_name");
                                bean.game_name = jsonObject.optString("game_name");
                                bean.server_type = jsonObject.optInt("server_type");
                                bean.reserve_server = jsonObject.optInt("reserve_server");
                                bean.server_id =jsonObject.optString("server_id");
                                list.add(bean);
                            }

                            // The whole list is replaced, so a reload through the adapter's
                            // listener does not add duplicates.
                            gameDetListQufuAdapter.setList(list);
                        }
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析游戏详情页面异常",e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Also serves as the adapter's reload callback, so it reads the login state again on every
     * call. A guest uses the public endpoint with game_id only. A logged-in user adds token and
     * user_uuid and uses the user endpoint.
     */
    private void initOpenService(){
        //开服表
        UserInfo userInfo = Utils.getLoginUser();
        HashMap<String,String> map = new HashMap<>();
        map.put("game_id",gameId);
        if(userInfo == null){
            HttpCom.POST(handlerOpenService,"https://app.example/app.php/v3.server/getServerList",map,false);
        }
        else {
            map.put("token",userInfo.token);
            map.put("user_uuid",userInfo.uid);
            HttpCom.POST(handlerOpenService,"https://app.example/app.php/v3.user/getServerList",map,false);
        }
    }

    //返利
    private void initGameCashBack(){
        // Sends only game_id, whatever the login state. The reply gives the rebate page URLs.
        HashMap<String,String> map = new HashMap<>();
        map.put("game_id",gameId);
        HttpCom.POST(handlerCashBack,"https://app.example/app.php/v3.article/getFanliUrl",map,false);

    }

    /**
     * Handles the rebate reply. A non-empty data array shows the label, the layout and the button
     * and loads the page. A missing or empty array hides all three.
     */
    Handler handlerCashBack = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    try {
                        LogUtils.loger(TAG,"返利数据："+msg.obj.toString());
                        JSONObject fanLi = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray = fanLi.optJSONArray("data");
                        if(jsonArray != null && jsonArray.length()>0){
                            gameRebateIsvible.setVisibility(View.VISIBLE);
                            fanliLayout.setVisibility(View.VISIBLE);
                            gmBtnFanli.setVisibility(View.VISIBLE);

                            // Each entry sets up the same WebView again and loads its own URL, one
                            // after another.
                            for (int i = 0; i < jsonArray.length(); i++) {


                                // Asking the parent not to intercept lets the WebView keep touch
                                // gestures that an enclosing scroll container would otherwise
                                // take. Returning false still passes each event on to the WebView.
                                webviewFanli.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        webviewFanli.requestDisallowInterceptTouchEvent(true);
                                        return false;
                                    }
                                });

                                // Wide viewport together with overview mode fits the page to the
                                // view's width, and zoom is turned off completely, including the
                                // on-screen controls.
                                WebSettings settings = webviewFanli.getSettings();
                                settings.setJavaScriptEnabled(true);//允许js代码
                                settings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
                                settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
                                settings.setAppCacheEnabled(true);//是否使用缓存
                                // LOAD_NO_CACHE makes the page load from the network each time,
                                // even though app cache is enabled on the line above.
                                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//禁用H5缓存
                                settings.setSupportZoom(false);// 不支持缩放
                                settings.setBuiltInZoomControls(false);
                                settings.setDisplayZoomControls(false);


                                webviewFanli.setHorizontalScrollBarEnabled(false);//关闭水平滚动条
                                webviewFanli.setVerticalScrollBarEnabled(false);//关闭垂直滚动条
                                webviewFanli.setScrollbarFadingEnabled(true);//开启滚动条褪色


                                // optJSONObject returns null for an entry that is not an object,
                                // and calling optString on it then throws a NullPointerException,
                                // which the JSONException catch does not handle.
                                webviewFanli.loadUrl(jsonArray.optJSONObject(i).optString("url"));
                            }


                        }else {
                            gameRebateIsvible.setVisibility(View.GONE);
                            fanliLayout.setVisibility(View.GONE);
                            gmBtnFanli.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析游戏详情页面异常",e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };



    //游戏礼包
    private void initGameGift(){
        // The login state decides both the endpoint and the handler: handlerGiftLogin for a user
        // with token, handlercGiftNotLogin for a guest. Both handlers parse the same fields.
        Map<String,String> map = new HashMap<>();
        UserInfo user = Utils.getLoginUser();
        map.put("game_id",gameId);
        if(user != null){
            map.put("token",user.token);
            map.put("user_uuid",user.uid);
            HttpCom.POST(handlerGiftLogin,"https://app.example/app.php/v3.gift/getGiftList",map,false);
        }else{
            HttpCom.POST(handlercGiftNotLogin,"https://app.example/app.php/v3.game/getGiftList",map,false);
        }
    }

    /**
     * Parses the logged-in gift list into new GiftInfo objects, replaces giftInfos, shows the gift
     * card and binds the adapter again. The JSON field stop_time is stored as end_time. An empty
     * or missing data array leaves the earlier list and card as they were.
     */
    Handler handlerGiftLogin = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    try {
                        LogUtils.loger(TAG,"已登录礼包数据："+msg.obj.toString());
                        JSONObject object = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray=  object.getJSONArray("data");
                        if(jsonArray!=null&&jsonArray.length()>0){
                            JSONObject jsonObject;
                            GiftInfo giftInfo;
                            // A new list, so that a refresh after a claim replaces the earlier
                            // rows instead of adding to them.
                            giftInfos = new ArrayList<>();
                            for(int i = 0; i<jsonArray.length();i++){
                                jsonObject = jsonArray.getJSONObject(i);
                                giftInfo = new GiftInfo();
                                giftInfo.isCollect = jsonObject.optInt("isCollect");
                                giftInfo.game_name = jsonObject.optString("game_name");
                                giftInfo.icon = jsonObject.optString("icon");
                                giftInfo.gift_id = jsonObject.optInt("gift_id");
                                giftInfo.giftbag_name = jsonObject.optString("giftbag_name");
                                giftInfo.jieshao = jsonObject.optString("jieshao");
                                giftInfo.num = jsonObject.optString("num");
                                giftInfo.start_time =jsonObject.optString("start_time");
                                giftInfo.end_time =jsonObject.optString("stop_time");
                                giftInfos.add(giftInfo);

                            }
                            // Setting the adapter again on every reply makes the ListView pick up
                            // the new list. The height call that follows lays the list out inside
                            // the page.
                            layoutGameGift.setVisibility(View.VISIBLE);
                            gameDetListGiftAdapter.setList(giftInfos);
                            gameGiftListView.setAdapter(gameDetListGiftAdapter);
                            ListViewUtils.setListHeightOnChild2(gameGiftListView);
                        }

                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
            }

        }
    };



    /**
     * Same parsing as handlerGiftLogin, for the guest endpoint. It is also the refresh target
     * after a claim when no user is logged in by the time the claim reply arrives.
     */
    Handler handlercGiftNotLogin = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    try {
                        LogUtils.loger(TAG,"未登录礼包数据："+msg.obj.toString());
                        JSONObject object = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray=  object.getJSONArray("data");
                        if(jsonArray!=null&&jsonArray.length()>0){
                            JSONObject jsonObject;
                            GiftInfo giftInfo;
                            giftInfos = new ArrayList<>();
                            for(int i = 0; i<jsonArray.length();i++){
                                jsonObject = jsonArray.getJSONObject(i);
                                giftInfo = new GiftInfo();
                                giftInfo.isCollect = jsonObject.optInt("isCollect");
                                giftInfo.game_name = jsonObject.optString("game_name");
                                giftInfo.icon = jsonObject.optString("icon");
                                giftInfo.gift_id = jsonObject.optInt("gift_id");
                                giftInfo.giftbag_name = jsonObject.optString("giftbag_name");
                                giftInfo.jieshao = jsonObject.optString("jieshao");
                                giftInfo.num = jsonObject.optString("num");
                                giftInfo.start_time =jsonObject.optString("start_time");
                                giftInfo.end_time =jsonObject.optString("stop_time");
                                giftInfos.add(giftInfo);
                            }
                            layoutGameGift.setVisibility(View.VISIBLE);
                            gameDetListGiftAdapter.setList(giftInfos);
                            gameGiftListView.setAdapter(gameDetListGiftAdapter);
                            ListViewUtils.setListHeightOnChild2(gameGiftListView);
                        }

                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
            }

        }
    };

    /**
     * Opens a new detail dialog for the tapped gift every time and keeps it in giftInfoDialog so
     * the claim handler can dismiss it. The true flag passed to setData is handled inside
     * GiftInfoDialog.
     */
    private void showGiftInfo(GiftInfo info){
        giftInfoDialog = new GiftInfoDialog(getContext(), R.style.MillionDialogStyle);
        giftInfoDialog.setData(info,true);
        // The claim path matches the list-row callback in initView: the login check, the same
        // three parameters and the same handler, so both kinds of claim share the response
        // handling below.
        giftInfoDialog.setReceiveGiftListener(new ReceiveGiftListener() {
            @Override
            public void onReceiveGiftListener(GiftInfo info) {
                //领取该礼包
                UserInfo user = Utils.getLoginUser();
                if(user == null){
                    ToastUtil.showToast("请先登录");
                    return;
                }
                Map<String,String> map = new HashMap<>();
                map.put("token",user.token);
                map.put("user_uuid",user.uid);
                map.put("gift_id",info.gift_id+"");

                HttpCom.POST(handlerReceiveGift,"https://app.example/app.php/v3.gift/receiveGift",map,false);
                daDianGiftId = info.gift_id;
            }
        });

        giftInfoDialog.show();
    }

    /**
     * Starts at 0, which the analytics check in handlerReceiveGift treats as no gift claimed yet.
     * Each claim overwrites it, so when claims overlap, an event is sent with the most recent id.
     */
    int daDianGiftId;
    /**
     * Handles the claim reply. DanGiftHolder.DNSLingQu parses the body, and a non-null title means
     * the claim succeeded; a null title does nothing further here. Any exception, including
     * JSONException from the analytics payload, is caught and logged.
     */
    Handler handlerReceiveGift = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    try {
                        String giftTitle = DanGiftHolder.DNSLingQu(msg.obj.toString());
                        if(giftTitle != null){
                            // Closes the detail dialog if the claim came from it. A claim from a
                            // list row leaves the last opened dialog reference as it is, and
                            // dismiss is called on it anyway.
                            if(giftInfoDialog != null)
                                giftInfoDialog.dismiss();
                            //更新礼包
                            Map<String,String> map = new HashMap<>();
                            // Login state is read again here, and the gift list is requested again
                            // so the claimed state shows up. This is the same pair of requests as
                            // initGameGift.
                            UserInfo user = Utils.getLoginUser();
                            if(user != null){
                                map.put("game_id",gameId);
                                map.put("token",user.token);
                                map.put("user_uuid",user.uid);
                                HttpCom.POST(handlerGiftLogin,"https://app.example/app.php/v3.gift/getGiftList",map,false);
                            }else{
                                map.put("game_id",gameId);
                                HttpCom.POST(handlercGiftNotLogin, "https://app.example/app.php/v3.game/getGiftList",map,false);
                            }

                            // The result dialog shows the title returned by the claim. Tapping
                            // outside does not close it, because setCanceledOnTouchOutside(false)
                            // is set after show.
                            GiftDialog giftDialog = new GiftDialog(getContext(),R.style.MillionDialogStyle);
                            giftDialog.setTitle(giftTitle);
                            giftDialog.show();
                            giftDialog.setCanceledOnTouchOutside(false);

                            //打点统计
                            if(!TextUtils.isEmpty(gameId)&&daDianGiftId!=0){
                                // Reached only when gameId is non-empty and a nonzero gift id was
                                // recorded. The event is sent with the fixed name and the "120"
                                // argument and a JSON payload of game_id and gift_id.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("game_id",gameId);
                                jsonObject.put("gift_id",daDianGiftId);
                                DaDianUtils.setDaDianData(getActivity(),"BRIBELOR_GAME_DETAIL_GETPICK", "120",jsonObject.toString());
                            }

                        }
                    } catch (Exception e) {
                        Log.e("领取激活码出现异常",e.toString());

                    }

                    break;

                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };





    //游戏资讯
    private void initZiXun(){
        // Sends only game_id, whatever the login state. The reply lists news and guide articles.
        HashMap<String,String> map = new HashMap<>();
        map.put("game_id",gameId);
        HttpCom.POST(handlerZiXun, "https://app.example/app.php/v3.game/getZXGLList",map,false);
    }
    /**
     * Handles the news reply. what 1 parses the articles. what -1 shows the server's msg field.
     * what 2 shows the network-error toast. A missing or empty data array hides the card and
     * returns at once.
     */
    Handler handlerZiXun = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    try {
                        LogUtils.loger(TAG,"咨询攻略数据："+msg.obj.toString());
                        JSONArray jsonArray = new JSONObject(msg.obj.toString()).optJSONArray("data");
                        if(jsonArray == null || jsonArray.length() == 0){
                            layoutGameZixun.setVisibility(View.GONE);
                            return;
                        }
                        JSONObject jsonObject ;
                        for(int i = 0;i<jsonArray.length();i++){
                            // optJSONObject gives null for an entry that is not an object, and the
                            // optString that follows then throws a NullPointerException, which the
                            // JSONException catch does not handle.
                            jsonObject = jsonArray.optJSONObject(i);
                            ZixunBean bean = new ZixunBean();
                            bean.imageUrl = jsonObject.optString("imageUrl");
                            bean.title = jsonObject.optString("title");
                            bean.des = jsonObject.optString("des");
                            bean.infoUrl = jsonObject.optString("infoUrl");
                            // create_time is read as a long, and a missing value becomes 0.
                            bean.create_time =jsonObject.optLong("create_time");
                            bean.article_id = jsonObject.optString("article_id");
                            zixunBeans.add(bean);
                        }
                        if(zixunBeans.size() == 0){
                            layoutGameZixun.setVisibility(View.GONE);
                            return;
                        }else if(zixunBeans.size()>0){
                            layoutGameZixun.setVisibility(View.VISIBLE);
                        }
                        zixunAdapter.addData(zixunBeans);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The obj of this message is parsed as JSON to get the server's msg text. A body
                // that cannot be parsed is only printed.
                case -1:
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(object.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常！");
                    break;
            }

        }
    };








    //动态添加横向view
    private void initHorizontalSorollView(final List<String> imgUrlStr) {
        try {
            if(imgUrlStr.size()>0){
                final String[] imageRess = new String[imgUrlStr.size()];
                for(int urlIndex = 0; urlIndex<imgUrlStr.size();urlIndex++){
                    imageRess[urlIndex] = imgUrlStr.get(urlIndex);
                }
                for (int i = 0; i < imgUrlStr.size(); i++) {
                    LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    RadiusImageView imageView = new RadiusImageView(x.app());
                    linLayoutParam.height = Utils.dipToPx(getActivity(), 200);
                    linLayoutParam.width = Utils.dipToPx(getActivity(), 130);
                    if(i!=0){
                        linLayoutParam.leftMargin = Utils.dipToPx(getActivity(), 8);
                    }
                    imageView.setLayoutParams(linLayoutParam);
                    imageView.setTag(i);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Utils.fillImage(imageView,imgUrlStr.get(i));
                    final  int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ScreenshotsActivity.class);
                            intent.putExtra("pos", finalI);
                            intent.putExtra("imgUrls", imageRess);
                            getActivity().startActivity(intent);
                        }
                    });
                }
            }else{
                LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                RadiusImageView imageView = new RadiusImageView(x.app());
                linLayoutParam.height = Utils.dipToPx(getActivity(), 200);
                linLayoutParam.width = Utils.dipToPx(getActivity(), 130);
                linLayoutParam.leftMargin = Utils.dipToPx(getActivity(), 8);
                imageView.setLayoutParams(linLayoutParam);
                imageView.setTag(0);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.mipmap.tutu);
            }
        } catch (Exception e) {
           Log.e("空指针了",e.toString());
        }
    }
}
