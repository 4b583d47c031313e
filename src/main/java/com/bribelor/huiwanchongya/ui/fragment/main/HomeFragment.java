/*
 * Builds and drives the home screen: initView inflates the layout, finds every widget, wires the
 * list and grid adapters, and applies the background image and bar colour cached from an earlier
 * run. onActivityCreated fires the background request and seven content requests (banner, four
 * game lists, topics, custom modules) through HttpCom.POST, each answered on its own Handler that
 * parses JSON and fills one section. The seven content handlers each set a loaded flag and ping
 * handlerAll, which ends the pull-to-refresh only once all seven flags are true; pull-to-refresh
 * reissues those seven requests but not the background one. The fragment also swaps the host tab
 * between back-to-top and home as the content scrolls, and it tracks the download count as an
 * observer from onActivityCreated until onDestroyView.
 */
package com.bribelor.huiwanchongya.ui.fragment.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.widget.banner.BannerViewPager;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GameBean;
import com.bribelor.huiwanchongya.bean.SpecialEventBean;
import com.bribelor.huiwanchongya.bean.TopTuBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.bean.home.HomeGamePage;
import com.bribelor.huiwanchongya.config.ConfigUtils;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.http.NetworkUtils;
import com.bribelor.huiwanchongya.ui.activity.base.MainActivity;
import com.bribelor.huiwanchongya.ui.activity.home.ActiveActivity;
import com.bribelor.huiwanchongya.ui.activity.home.DownloadActivity;
import com.bribelor.huiwanchongya.ui.activity.home.FenLeiActivity;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.ui.activity.home.GameSpecialActivity;
import com.bribelor.huiwanchongya.ui.activity.home.BribelorZhibeiActivity;
import com.bribelor.huiwanchongya.ui.activity.home.LeaderboardActivity;
import com.bribelor.huiwanchongya.ui.activity.home.NewGameActivity;
import com.bribelor.huiwanchongya.ui.activity.home.OpenServiceActivity;
import com.bribelor.huiwanchongya.ui.activity.home.RecommendedListActivity;
import com.bribelor.huiwanchongya.ui.activity.home.SearchActivity;
import com.bribelor.huiwanchongya.ui.activity.home.TransactionActivity;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.my.QuestionnaireActivity;
import com.bribelor.huiwanchongya.ui.adapter.home.HomeBannerViewHolder;
import com.bribelor.huiwanchongya.ui.adapter.home.HomeGameAdapter;
import com.bribelor.huiwanchongya.ui.adapter.home.HomeGameChildAdapter;
import com.bribelor.huiwanchongya.ui.adapter.home.SpecialEventAdapter;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.ErrorCodeUtils;
import com.bribelor.huiwanchongya.utils.MCUtils;
import com.bribelor.huiwanchongya.utils.TabItemView;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.shadowutils.ActivityUtils;
import com.bribelor.huiwanchongya.utils.shadowutils.OtherUtil;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.scwang.smart.drawable.PaintDrawable;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.DownloadManager;
import manager.DownloadnumObserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DownloadnumObserver so DownloadManager can push the running download count to
 * onDownloadnumChanged, which toggles the badge.
 */
public class HomeFragment extends BaseFragment implements DownloadnumObserver {
    private View view;
    private final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Full physical display height in pixels, read with getRealSize in initListener.
     */
    int screenSize = 0;
    /**
     * Usable display height from DisplayMetrics; the scroll listener uses it as the unit for its
     * back-to-top window.
     */
    private int screenHeight = 0;
    /**
     * Last scrollY reported by contentScrollView; stays 0 until the first scroll event and is
     * exposed through getCurrentOffset.
     */
    private int currentOffset = 0;
    /**
     * Fixed page list from HomeGamePage that fills the grid of shortcut tabs; the final reference
     * never changes after construction.
     */
    private final List<HomeGamePage> currentList = HomeGamePage.getGamePageList();
    /**
     * Lets the first guide's onRemoved chain the second guide only once per fragment instance.
     */
    private boolean showShouldGuide = true;
    /**
     * Optional listener set by the host; stays null unless setOnScrollToTopCallback is called, and
     * the scroll listener checks for null before use.
     */
    private OnScrollToTopCallback callback;

    private RelativeLayout homeToolbar;
    private ClassicsHeader header;
    /**
     * Banner pages are TopTuBean.DataBean items drawn by HomeBannerViewHolder; the page list and
     * click listener are replaced on each successful banner reply.
     */
    private BannerViewPager<TopTuBean.DataBean, HomeBannerViewHolder> banner;

    private RecyclerView home_game_list;
    private LinearLayout linearLayoutToHotnormal;
    private ListView listViewTuijian;
    /**
     * Each of the four game sections pairs a ListView, a HomeGameAdapter and, below, a List of
     * AppInfo; the item click listeners index the list by row position, so the list and the
     * adapter's data must be the same reference.
     */
    private HomeGameAdapter homeGameAdapterTuijian;
    private ListView listViewZuixin;
    private HomeGameAdapter homeGameAdapterZuixin;
    private ListView listViewHotBt;
    private HomeGameAdapter homeGameAdapterHotBt;
    private ListView listViewHotH5;
    private HomeGameAdapter homeGameAdapterHotH5;

    private LinearLayout errorNetLayout;
    private ConstraintLayout contentRongQi;
    /**
     * Set only when a list reply has code 1; until then it is null, and the adapter has no rows
     * that could be clicked.
     */
    private List<AppInfo> listGameInfosTuijian;
    private List<AppInfo> listGameInfosZuixin;
    private List<AppInfo> listGameInfosBt;
    private List<AppInfo> listGameInfosH5;
    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout homeFloatingRl;
    private ImageView homeFloatingClose;
    private ImageView homeFloatingBody;
    private RelativeLayout viewSeach;

    /**
     * Text and image widgets for the three fixed topic cards, filled by setActive1, setActive2 and
     * setActive3.
     */
    private TextView tvTopicActivity1, tvTitleActivity1, tvTopicActivity2, tvTitleActivity2, tvTopicActivity3, tvTitleActivity3;
    private ImageView ivImgActivity1, ivImgActivity2, ivImgActivity3;
    private CardView cardiewActivity1, cardiewActivity2, cardiewActivity3;
    /**
     * Shared preferences helper; it holds the floating overlay's close date and status plus the
     * cached background image URL and bar colour.
     */
    private ConfigUtils mConfig;
    private ImageView titleDownload;
    private RecyclerView recyclerViewActivity;
    private NestedScrollView contentScrollView;
    /**
     * All topics from the latest topic reply, in server order; card clicks read indexes 0 to 2,
     * and a card is only made visible when its index exists.
     */
    private List<SpecialEventBean> mList;
    /**
     * Positions read from linearLayoutManager when more than three topics arrive, taken before the
     * adapter receives its new data.
     */
    int firstCompletelyVisibleItemPosition;
    int lastCompletelyVisibleItemPosition;
    private LinearLayoutManager linearLayoutManager;
    private SpecialEventAdapter specialEventAdapter;
    private LinearLayout linearLayoutToHotbt;
    private LinearLayout linearLayoutToHoth5;

    /**
     * Badge over the download icon; it is visible whenever the download count is non-zero.
     */
    public TextView downloadingCount;
    private ImageView contentIv;
    /**
     * Overlay whose background is the vertical gradient built by setObscurationBg.
     */
    private View obscuration;

    public HomeFragment() {

    }

    /**
     * Factory that returns a fresh instance with no arguments set.
     */
    public static HomeFragment getDefault() {
        return new HomeFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied at this point.
        view = inflater.inflate(R.layout.activity_home, null);
        setStateBar(false, 0xffffff);
        errorNetLayout = view.findViewById(R.id.error_net_layout);
        contentRongQi = view.findViewById(R.id.rongqi);
        // The network state is checked once, at view creation; either the error layout or the
        // content container is shown, and a later refresh does not revisit this choice.
        if (NetworkUtils.NetworkIsOk()) {
            errorNetLayout.setVisibility(View.GONE);
            contentRongQi.setVisibility(View.VISIBLE);
        } else {
            errorNetLayout.setVisibility(View.VISIBLE);
            contentRongQi.setVisibility(View.GONE);
        }
        homeFloatingRl = view.findViewById(R.id.home_floating_rl);
        homeFloatingBody = view.findViewById(R.id.home_floating_body);
        homeFloatingClose = view.findViewById(R.id.home_floating_close);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // 刷新控件
        header = new ClassicsHeader(getContext());
        // Pulls the arrow, progress, title and time views out of the default header so they can be
        // recoloured to white.
        ImageView header_classics_arrow = (ImageView) header.getView().findViewById(R.id.srl_classics_arrow);
        ImageView header_classics_progress = (ImageView) header.getView().findViewById(R.id.srl_classics_progress);
        TextView header_classics_title = (TextView) header.getView().findViewById(R.id.srl_classics_title);
        TextView header_classics_update = (TextView) header.getView().findViewById(R.id.srl_classics_update);
        // 刷新控件图标设置为白色
        ((PaintDrawable) header_classics_arrow.getDrawable()).setColor(0xffffffff);
        ((PaintDrawable) header_classics_progress.getDrawable()).setColor(0xffffffff);
        header_classics_title.setTextColor(0xffffffff);
        header_classics_update.setTextColor(0xffffffff);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // The header object is kept in a field because both the cached colour and the background
        // reply later call setPrimaryColor on it.
        smartRefreshLayout.setRefreshHeader(header);
        homeToolbar = view.findViewById(R.id.home_toolbar);
        int statusBarHeight = Utils.getStatusBarHeight(getActivity());
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar while its background fills the area behind it.
        homeToolbar.setPadding(0, statusBarHeight, 0, 0);
        downloadingCount = view.findViewById(R.id.downloading_count);
        viewSeach = view.findViewById(R.id.view_search);
        titleDownload = view.findViewById(R.id.title_download);
        contentScrollView = view.findViewById(R.id.home_content_scroll_view);
        banner = view.findViewById(R.id.banner);
        // 轮播图
        banner.setPageStyle(2);
        // Each banner page gets its own HomeBannerViewHolder built from the constructor reference.
        banner.setHolderCreator(HomeBannerViewHolder::new);
        banner.setPageTransformerStyle(32);

        home_game_list = view.findViewById(R.id.home_game_list);
        // Six spans per row for the shortcut grid.
        home_game_list.setLayoutManager(new GridLayoutManager(getContext(), 6));
        HomeGameChildAdapter adapter = new HomeGameChildAdapter();
        // Grid taps go to setOnTabClickListener, which maps each HomeGamePage.Type to a screen.
        adapter.setOnItemClickListener(this::setOnTabClickListener);
        home_game_list.setAdapter(adapter);
        // The grid is filled here, before the guides run; showGuideView2 later highlights the
        // grid's sixth child, so at least six children must be laid out by then.
        adapter.setDataChanged(currentList);

        linearLayoutToHotnormal = view.findViewById(R.id.linearLayout_to_hotnormal);
        listViewTuijian = view.findViewById(R.id.listView_jingpin);
        homeGameAdapterTuijian = new HomeGameAdapter(getActivity());
        listViewTuijian.setAdapter(homeGameAdapterTuijian);
        // Measured while the adapter is still empty; each list handler measures again with
        // MCUtils.calculateListViewHeight once its rows arrive, so the list shows in full inside
        // the scroll view.
        Utils.setListViewHeightBasedOnChildren(listViewTuijian);
        // Kept non-focusable so the list does not take focus inside the scroll view.
        listViewTuijian.setFocusable(false);

        // The latest-list "more" link shares onClickListener and is handled by its
        // home_new_game_more case.
        view.findViewById(R.id.home_new_game_more).setOnClickListener(onClickListener);

        listViewZuixin = view.findViewById(R.id.listView_zuixin);
        homeGameAdapterZuixin = new HomeGameAdapter(getActivity());
        listViewZuixin.setAdapter(homeGameAdapterZuixin);
        Utils.setListViewHeightBasedOnChildren(listViewZuixin);
        listViewZuixin.setFocusable(false);

        linearLayoutToHotbt = view.findViewById(R.id.linearLayout_to_hotbt);
        listViewHotBt = view.findViewById(R.id.listView_hot_bt);
        homeGameAdapterHotBt = new HomeGameAdapter(getActivity());
        listViewHotBt.setAdapter(homeGameAdapterHotBt);
        Utils.setListViewHeightBasedOnChildren(listViewHotBt);
        listViewHotBt.setFocusable(false);

        linearLayoutToHoth5 = view.findViewById(R.id.linearLayout_to_hoth5);
        listViewHotH5 = view.findViewById(R.id.listView_hot_h5);
        homeGameAdapterHotH5 = new HomeGameAdapter(getActivity());
        listViewHotH5.setAdapter(homeGameAdapterHotH5);
        Utils.setListViewHeightBasedOnChildren(listViewHotH5);
        listViewHotH5.setFocusable(false);

        cardiewActivity1 = view.findViewById(R.id.card_view_activity1);
        tvTopicActivity1 = view.findViewById(R.id.tv_topic_activity1);
        tvTitleActivity1 = view.findViewById(R.id.tv_title_activity1);
        ivImgActivity1 = view.findViewById(R.id.iv_img_activity1);

        cardiewActivity2 = view.findViewById(R.id.card_view_activity2);
        tvTopicActivity2 = view.findViewById(R.id.tv_topic_activity2);
        tvTitleActivity2 = view.findViewById(R.id.tv_title_activity2);
        ivImgActivity2 = view.findViewById(R.id.iv_img_activity2);

        cardiewActivity3 = view.findViewById(R.id.card_view_activity3);
        tvTopicActivity3 = view.findViewById(R.id.tv_topic_activity3);
        tvTitleActivity3 = view.findViewById(R.id.tv_title_activity3);
        ivImgActivity3 = view.findViewById(R.id.iv_img_activity3);

        recyclerViewActivity = view.findViewById(R.id.recycler_view_activity);
        contentIv = view.findViewById(R.id.contentIv);
        obscuration = view.findViewById(R.id.obscuration);

        // The topic recycler is built with the application context and a vertical linear layout;
        // it receives topics past the third.
        linearLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        recyclerViewActivity.setLayoutManager(linearLayoutManager);
        specialEventAdapter = new SpecialEventAdapter(getActivity());
        recyclerViewActivity.setAdapter(specialEventAdapter);

        mConfig = new ConfigUtils(getActivity());
        // Daily rule for the floating overlay, keyed by the stored close date and status: an empty
        // date or a date other than today resets the status to "0" and leaves the overlay shown;
        // the same date with a non-"0" status hides it. Example: closing on day D writes D with
        // "1", so reopening on D hides the overlay, while on D+1 the date differs, the status
        // resets and the overlay shows again.
        String homeFloatingCloseData = mConfig.getString("home_floating_close_data", "");
        String homeFloatingCloseStatus = mConfig.getString("home_floating_close_status", "0");
        String dataYMD = MCUtils.getDataYMD(System.currentTimeMillis());
        if (homeFloatingCloseData.isEmpty()) {
            mConfig.put("home_floating_close_data", dataYMD);
            mConfig.put("home_floating_close_status", "0");
        } else if (!homeFloatingCloseData.equals(dataYMD)) {
            mConfig.put("home_floating_close_data", dataYMD);
            mConfig.put("home_floating_close_status", "0");
        } else if (!"0".equals(homeFloatingCloseStatus)) {
            closeHomeFloating();
        }

        // Applies the background image and bar colour saved by bgHandler on an earlier run, so the
        // screen shows the last known look before the new reply arrives.
        String cachedBgPhoto = mConfig.getString("home_bg_photo", "");
        String cachedBarColor = mConfig.getString("home_status_bar_color", "");
        if (!TextUtils.isEmpty(cachedBgPhoto)) {
            Utils.fillImage(contentIv, cachedBgPhoto);
        }
        if (!TextUtils.isEmpty(cachedBarColor)) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; the same string
            // then tints the toolbar, the refresh header and the gradient overlay.
            int parseColor = Color.parseColor(cachedBarColor);
            homeToolbar.setBackgroundColor(parseColor);
            header.setPrimaryColor(parseColor);
            setObscurationBg(cachedBarColor);
        }

        // 设置listener
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started only after the view exists, so the search box is attached and can be measured
        // for the highlight.
        showGuideView();
    }

    /**
     * Opens the game detail page with the banner item's bt flag, new flag and game id, with an
     * empty discount; after that it logs an event with the game id, whose name and code depend on
     * the position. Only positions 0 to 3 have a case, so a fifth or later page still opens the
     * detail screen but logs nothing.
     */
    private void setBannerItemClickListener(TopTuBean.DataBean dataBean, int position) {
        Intent intent = new Intent(getActivity(), GameInfoNewActivity.class);
        intent.putExtra("is_bt", dataBean.getIsBt());
        intent.putExtra("is_new", dataBean.getIsNew());
        intent.putExtra("id", dataBean.getGameId());
        intent.putExtra("discount", "");
        getActivity().startActivity(intent);
        JSONObject object = new JSONObject();
        try {
            object.put("game_id", dataBean.getGameId());
            switch (position) {
                case 0:
                    DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_HOME_HEADBANNER1", "5", object.toString());
                    break;
                case 1:
                    DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_HOME_HEADBANNER2", "6", object.toString());
                    break;
                case 2:
                    DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_HOME_HEADBANNER3", "7", object.toString());
                    break;
                case 3:
                    DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_HOME_HEADBANNER4", "8", object.toString());
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a three-stop top-to-bottom gradient: the bar colour with its alpha forced to f8, then
     * half-transparent white, then opaque white. Example: "#1a2b3c" becomes "#f81a2b3c". A colour
     * that already carries alpha, such as "#ff112233", becomes ten hex digits; parseColor then
     * throws, the catch logs it and the overlay keeps its old background.
     */
    private void setObscurationBg(String cachedBarColor) {

        // An empty string returns at once and leaves the existing background in place.
        if (TextUtils.isEmpty(cachedBarColor)) return;
        try {
            int[] colors = new int[3];
            colors[0] = Color.parseColor(cachedBarColor.replace("#", "#f8"));
            colors[1] = Color.parseColor("#88ffffff");
            colors[2] = Color.parseColor("#ffffffff");
            GradientDrawable draw = new GradientDrawable();
            draw.setShape(GradientDrawable.RECTANGLE);
            draw.setColors(colors);
            draw.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            draw.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            obscuration.setBackground(draw);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "蒙层设置异常");
        }
    }

    /**
     * Nothing happens here; the data loads from onActivityCreated and from pull-to-refresh.
     */
    @Override
    protected void initData() {

    }

    // 显示第一个引导页
    public void showGuideView() {
        // With alwaysShow(false) the guide library records the label and does not show this guide
        // again once it has been shown.
        Builder builder = NewbieGuide.with(this)
                .setLabel("guide1")
                .alwaysShow(false);
        // Highlights the search box with a rounded rectangle, using a radius of 15 and padding 0,
        // and overlays the search hint layout.
        builder.addGuidePage(GuidePage.newInstance()
                .addHighLight(viewSeach, HighLight.Shape.ROUND_RECTANGLE, 15, 0, null)
                .setLayoutRes(R.layout.layout_guide_seach));

        builder.setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {

            }

            @Override
            public void onRemoved(Controller controller) {
                // Runs at most once: clears the flag, then posts the second guide 300 ms later on
                // the grid view so the first overlay has gone first.
                if (showShouldGuide) {
                    showShouldGuide = false;
                    home_game_list.postDelayed(() -> showGuideView2(), 300);
                }
            }
        });
        builder.show();
    }

    // 显示第二个引导页
    public void showGuideView2() {
        Builder builder = NewbieGuide.with(this)
                .setLabel("guide4")
                .alwaysShow(false);
        // Index 5 is the sixth laid-out grid cell; when fewer cells exist the child is null, no
        // page is added, and show is called with an empty builder.
        View childAt = home_game_list.getChildAt(5);
        if (OtherUtil.isNotEmpty(childAt)) {
            builder.addGuidePage(GuidePage.newInstance()
                    .addHighLight(childAt, HighLight.Shape.CIRCLE, 10)
                    .setLayoutRes(R.layout.layout_guide_hui_wan_point));
        }
        builder.show();
    }

    /**
     * Connects every click target to the shared onClickListener, each game list to its own item
     * listener, and sets up refresh and scroll handling; it reads the screen sizes used by the
     * scroll rule.
     */
    private void initListener() {
        homeFloatingClose.setOnClickListener(onClickListener);
        homeFloatingBody.setOnClickListener(onClickListener);
        titleDownload.setOnClickListener(onClickListener);
        viewSeach.setOnClickListener(onClickListener);
        linearLayoutToHotnormal.setOnClickListener(onClickListener);
        listViewTuijian.setOnItemClickListener(onItemClickListenerTuijian);
        listViewZuixin.setOnItemClickListener(onItemClickListenerZuixin);
        linearLayoutToHotbt.setOnClickListener(onClickListener);
        listViewHotBt.setOnItemClickListener(onItemClickListenerHotbt);
        linearLayoutToHoth5.setOnClickListener(onClickListener);
        listViewHotH5.setOnItemClickListener(onItemClickListenerHoth5);
        cardiewActivity1.setOnClickListener(onClickListener);
        cardiewActivity2.setOnClickListener(onClickListener);
        cardiewActivity3.setOnClickListener(onClickListener);

        // Pull-to-refresh reissues the seven tracked requests; each init method first clears its
        // flag, so handlerAll finishes the refresh only after all seven replies are back. The
        // background request is not repeated.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initLunBo();
            initList(1);
            initList(9);
            initList(3);
            initList(8);
            initActivity();
            initDiyModule();
        });

        // 获得屏幕高度
        Point outSize = new Point();
        // Real size covers the whole physical display.
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(outSize);
        screenSize = outSize.y;

        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        // Tab rule: while scrollY sits between 1.5 and 2 screen heights the home tab shows the
        // back-to-top icon and text; at scrollY 0 or below it reverts to the home icon and fires
        // callback. Example: with a height of 2000 px the switch happens between 3000 and 4000;
        // outside that window and above 0 the tab keeps its last state.
        contentScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            currentOffset = scrollY;
            // Assumes the host activity is MainActivity; the null checks cover a detached fragment
            // and a host with no tab.
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null && mainActivity.getHomeFragmentTab() != null) {
                TabItemView homeFragmentTab = mainActivity.getHomeFragmentTab();
                if (scrollY >= screenHeight * 1.5f && scrollY <= screenHeight * 2) {
                    homeFragmentTab
                            .setIcon(R.mipmap.icon_back_to_top)
                            .setText("回顶部");
                } else if (scrollY <= 0) {
                    homeFragmentTab
                            .setIcon(R.drawable.tab_btn_home_clicked)
                            .setText("首页");
                    if (callback != null) {
                        callback.onScrollToTop();
                    }
                }
            }
        });
    }

    /**
     * Returns the last scrollY recorded by the scroll listener.
     */
    public int getCurrentOffset() {
        return currentOffset;
    }

    public void setOnScrollToTopCallback(OnScrollToTopCallback callback) {
        this.callback = callback;
    }

    /**
     * Jumps straight to the top; the scroll change that follows reaches the listener with scrollY
     * 0, which restores the home tab and fires callback.
     */
    public void onToScrollTop() {
        contentScrollView.setScrollY(0);
    }

    /**
     * Starts the first load once the host activity exists; initBg is requested only here, and the
     * six init calls match the refresh listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBg();
        initLunBo();
        initList(1);
        initList(9);
        initList(3);
        initList(8);
        initActivity();
        initDiyModule();

        // Registered here and removed in onDestroyView; the badge is then set from the current
        // count, because the observer is only notified when the count changes.
        DownloadManager.getInstance().addnumObserver(this);
        // 当前有多少个下载任务
        if (DownloadManager.getInstance().getNum() == 0) {
            downloadingCount.setVisibility(View.GONE);
        } else {
            downloadingCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the addnumObserver in onActivityCreated, so the manager keeps no dead view.
        DownloadManager.getInstance().deletenumObserver(this);
        super.onDestroyView();
    }

    /**
     * Asks for the home background; bgHandler applies and caches the reply but sets no loaded
     * flag, so it never holds up the end of a refresh.
     */
    private void initBg() {
        Map<String, String> map = new HashMap<>();
        map.put("image", "APP_BACKGROUND_IMG");
        HttpCom.POST(bgHandler, "https://app.example/app.php/down/getImage", map, false);
    }

    // 轮播图网络数据请求
    private void initLunBo() {
        // Cleared before posting so handlerAll waits for this reply during a refresh.
        bannerLoaded = false;
        Map<String, String> maps = new HashMap<>();
        maps.put("image", "APP_WHEEL_IMAGE");
        // A logged-in user's token and uid go to the user endpoint; without a login the anonymous
        // endpoint is used with only the image key.
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            maps.put("token",loginUser.token);
            maps.put("user_uuid",loginUser.uid);
            HttpCom.POST(handler, "https://app.example/app.php/v3.user/getImage", maps, false);
        }else {
            HttpCom.POST(handler, "https://app.example/app.php/down/getImage", maps, false);
        }

    }

    // 网络获取列表
    private void initList(int type) {
        UserInfo loginUser = Utils.getLoginUser();
        Map map = new HashMap();
        map.put("type", type + "");
        map.put("is_index", "home_game_list");
        // Without a login the request goes to the game endpoint; with one, the token and uid are
        // added and the user endpoint is used, with the same handler for each type.
        if (loginUser == null) {
            switch (type) {
                case 1:
                    zuixinLoaded = false;
                    HttpCom.POST(zuixinHandler, "https://app.example/app.php/v3.game/getGameLists", map, false);
                    break;
                case 3:
                    btLoaded = false;
                    HttpCom.POST(btHandler, "https://app.example/app.php/v3.game/getGameLists", map, false);
                    break;
                case 9:
                    tuijianLoaded = false;
                    HttpCom.POST(tuijianHandler, "https://app.example/app.php/v3.game/getGameLists", map, false);
                    break;
                case 8:
                    h5Loaded = false;
                    HttpCom.POST(h5Handler, "https://app.example/app.php/v3.game/getGameLists", map, false);
                    break;
            }
        }else {
            map.put("token", loginUser.token);
            map.put("user_uuid", loginUser.uid);
            switch (type) {
                case 1:
                    zuixinLoaded = false;
                    HttpCom.POST(zuixinHandler, "https://app.example/app.php/v3.user/getGameLists", map, false);
                    break;
                case 3:
                    btLoaded = false;
                    HttpCom.POST(btHandler, "https://app.example/app.php/v3.user/getGameLists", map, false);
                    break;
                case 9:
                    tuijianLoaded = false;
                    HttpCom.POST(tuijianHandler, "https://app.example/app.php/v3.user/getGameLists", map, false);
                    break;
                case 8:
                    h5Loaded = false;
                    HttpCom.POST(h5Handler, "https://app.example/app.php/v3.user/getGameLists", map, false);
                    break;
            }
        }
    }

    // 请求活动
    private void initActivity() {
        // Asks for page 1 of the topic list on the same endpoint whether or not a user is logged
        // in.
        activityLoaded = false;
        HashMap<String, String> map = new HashMap<>();
        map.put("p", "1");
        HttpCom.POST(handlerActivity, "https://app.example/app.php/v3.Game/getTopicList", map, false);
    }

    // 请求自定义模块
    private void initDiyModule() {
        // Page 1 of the custom modules, on the user endpoint with the token and uid when logged in
        // and on the game endpoint otherwise.
        diyModuleLoaded = false;
        HashMap<String, String> map = new HashMap<>();
        map.put("p", "1");
        UserInfo user = Utils.getLoginUser();
        if (user != null) {
            map.put("token", user.token);
            map.put("user_uuid", user.uid);
            HttpCom.POST(handlerDiyModule, "https://app.example/app.php/v3.user/getDiyModule", map, false);
        } else {
            HttpCom.POST(handlerDiyModule, "https://app.example/app.php/v3.game/getDiyModule", map, false);
        }
    }

    // handler处理：轮播图
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The flag is set before any parsing, so a failed or malformed reply still counts
            // toward ending the refresh.
            bannerLoaded = true;
            handlerAll.sendEmptyMessage(1);
            switch (msg.what){
                case 1:
                    TopTuBean bean;
                    try {
                        bean = new Gson().fromJson(msg.obj.toString(), TopTuBean.class);
                        if (bean.getCode() == 1) {
                            // The click listener captures this reply's bean, so page indexes
                            // always refer to the data list passed to create below.
                            banner.setOnPageClickListener(position ->{
                                setBannerItemClickListener(bean.getData().get(position),position);
                            });
                            // An off-screen limit equal to the item count keeps every banner page
                            // alive rather than rebuilding pages while swiping.
                            banner.setOffScreenPageLimit(bean.getData().size());
                            banner.create(bean.getData()
                            );

                        } else {
                            // Any code other than 1 shows the message that ErrorCodeUtils maps
                            // from the code; the previous banner stays.
                            ToastUtils.showShort(ErrorCodeUtils.getErrorCode(bean.getCode()));
                        }
                    } catch (Exception e) {
                        LogUtils.e("HomeFragment轮播图返回的数据异常", e.toString());
                    }
                    break;
                case 2:
                    LogUtils.e("HomeFragment轮播图返回的数据异常：", "网络异常");
                    break;
            }

        }
    };

    // 最新游戏handler处理
    Handler zuixinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Set before parsing, as in every content handler, so the refresh can end even when
            // this reply fails.
            zuixinLoaded = true;
            handlerAll.sendEmptyMessage(2);
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger("HomeFragment最新游戏列表返回数据：", msg.obj.toString());
                        GameBean bean = new Gson().fromJson(msg.obj.toString(), GameBean.class);
                        List<AppInfo> infos = new ArrayList<>();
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
                                info.bgurl = bean.getData().get(i).getBgurl();
                                info.has_activity = bean.getData().get(i).getHas_activity();
                                info.has_gift = bean.getData().get(i).getHas_gift();
                                info.has_serve = bean.getData().get(i).getHas_serve();
                                info.has_vip = bean.getData().get(i).getHas_vip();
                                infos.add(info);
                            }
                            // Replaces the whole list rather than appending; the adapter and
                            // onItemClickListenerZuixin share this reference, so positions stay
                            // aligned.
                            listGameInfosZuixin = infos;
                            homeGameAdapterZuixin.setData(listGameInfosZuixin);
                            homeGameAdapterZuixin.notifyDataSetChanged();
                            // Measured again after the data changes, so the ListView's height fits
                            // every row inside the scroll view.
                            MCUtils.calculateListViewHeight(listViewZuixin);
                        } else {
                            // This handler shows the server's msg on a non-1 code, while the other
                            // list handlers map the code through ErrorCodeUtils.
                            ToastUtils.showShort(bean.getMsg());
                        }
                    } catch (Exception e) {
                        Log.e("HomeFragment最新游戏数据异常：", e.toString());
                    }
                    break;
                case 2:
                    Log.e("HomeFragment最新游戏数据异常：", "网络异常");
                    break;
            }
        }
    };

    // 推荐榜handler处理
    Handler tuijianHandler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            tuijianLoaded = true;

            handlerAll.sendEmptyMessage(3);

            switch (msg.what) {
                case 1:
                    try {
                        Log.e("HomeFragment推荐榜列表返回数据：", msg.obj.toString());
                        GameBean bean = new Gson().fromJson(msg.obj.toString(), GameBean.class);
                        List<AppInfo> infos = new ArrayList<>();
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
                                info.has_activity = bean.getData().get(i).getHas_activity();
                                info.has_gift = bean.getData().get(i).getHas_gift();
                                info.has_serve = bean.getData().get(i).getHas_serve();
                                info.has_vip = bean.getData().get(i).getHas_vip();
                                infos.add(info);
                            }
                            listGameInfosTuijian = infos;
                            homeGameAdapterTuijian.setData(listGameInfosTuijian);
                            homeGameAdapterTuijian.notifyDataSetChanged();
                            MCUtils.calculateListViewHeight(listViewTuijian);
                        } else {
                            ToastUtils.showShort(ErrorCodeUtils.getErrorCode(bean.getCode()));
                        }
                    } catch (Exception e) {
                        Log.e("HomeFragment推荐榜数据异常：", e.toString());
                    }
                    break;
                case 2:
                    Log.e("HomeFragment推荐榜数据异常：", "网络异常");
                    break;
            }
        }
    };

    // BT榜handler处理
    Handler btHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            btLoaded = true;

            handlerAll.sendEmptyMessage(4);

            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger("HomeFragmentBT列表返回数据：", msg.obj.toString());
                        GameBean bean = new Gson().fromJson(msg.obj.toString(), GameBean.class);
                        List<AppInfo> infos = new ArrayList<>();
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
                                info.has_activity = bean.getData().get(i).getHas_activity();
                                info.has_gift = bean.getData().get(i).getHas_gift();
                                info.has_serve = bean.getData().get(i).getHas_serve();
                                info.has_vip = bean.getData().get(i).getHas_vip();
                                infos.add(info);

                            }
                            listGameInfosBt = infos;
                            homeGameAdapterHotBt.setData(listGameInfosBt);
                            homeGameAdapterHotBt.notifyDataSetChanged();

                            MCUtils.calculateListViewHeight(listViewHotBt);
                        } else {
                            ToastUtils.showShort(ErrorCodeUtils.getErrorCode(bean.getCode()));
                        }
                    } catch (Exception e) {
                        Log.e("HomeFragmentBT数据异常：", e.toString());
                    }
                    break;
                case 2:
                    Log.e("HomeFragmentBT数据异常：", "网络异常");
                    break;
            }
        }
    };

    // H5榜handler处理
    Handler h5Handler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            h5Loaded = true;
            handlerAll.sendEmptyMessage(5);
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger("HomeFragmentH5列表返回数据：", msg.obj.toString());
                        GameBean bean = new Gson().fromJson(msg.obj.toString(), GameBean.class);
                        List<AppInfo> infos = new ArrayList<>();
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
                                info.has_activity = bean.getData().get(i).getHas_activity();
                                info.has_gift = bean.getData().get(i).getHas_gift();
                                info.has_serve = bean.getData().get(i).getHas_serve();
                                info.has_vip = bean.getData().get(i).getHas_vip();
                                infos.add(info);

                            }
                            listGameInfosH5 = infos;
                            homeGameAdapterHotH5.setData(listGameInfosH5);
                            homeGameAdapterHotH5.notifyDataSetChanged();
                            MCUtils.calculateListViewHeight(listViewHotH5);
                        } else {
                            ToastUtils.showShort(ErrorCodeUtils.getErrorCode(bean.getCode()));
                        }
                    } catch (Exception e) {
                        Log.e("HomeFragmentH5数据异常：", e.toString());
                    }
                    break;
                case 2:
                    Log.e("HomeFragmentH5数据异常：", "网络异常");
                    break;
            }
        }
    };

    // 主页背景处理
    Handler bgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    LogUtils.i(TAG, "背景图返回的数据：" + msg.obj.toString());
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        // getJSONObject throws when data is absent, which the JSONException catch
                        // logs; optString returns an empty string for a missing key, which the
                        // isEmpty checks skip.
                        JSONObject dataJsonObject = object.getJSONObject("data");
                        // 图片链接
                        String imageUrl = dataJsonObject.optString("image_url");
                        // 背景颜色
                        String imageColor = dataJsonObject.optString("image_color");
                        if (!TextUtils.isEmpty(imageUrl)) {
                            Utils.fillImage(contentIv, imageUrl);
                            // 图片链接
                            mConfig.put("home_bg_photo", imageUrl);
                        }
                        if (!TextUtils.isEmpty(imageColor)) {
                            int parseColor = Color.parseColor(imageColor);
                            homeToolbar.setBackgroundColor(parseColor);
                            setObscurationBg(imageColor);
                            header.setPrimaryColor(parseColor);
                            // 颜色
                            mConfig.put("home_status_bar_color", imageColor);
                        }
                    } catch (JSONException ignored) {
                        LogUtils.e(TAG, "HomeFragment背景图的数据异常：" + ignored.toString());
                    } catch (IllegalArgumentException ignored) {
                        LogUtils.e(TAG, "HomeFragment背景图的数据异常：" + ignored.toString());
                    } catch (Exception ignored) {
                        LogUtils.e(TAG, "HomeFragment背景图的数据异常：" + ignored.toString());
                    }
                    break;
                case 2:
                    LogUtils.e("HomeFragment背景图的数据异常：", "网络异常");
                    break;
            }
        }
    };

    // 活动数据
    Handler handlerActivity = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            activityLoaded = true;
            handlerAll.sendEmptyMessage(6);
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject;
                        // mList is rebuilt even when data is missing, so the card clicks never see
                        // leftovers from an earlier reply.
                        mList = new ArrayList<SpecialEventBean>();
                        jsonObject = new JSONObject(msg.obj.toString());
                        SpecialEventBean specialEventBean;
                        Log.i(TAG, "活动数据: " + msg.obj.toString());
                        JSONArray ja = jsonObject.optJSONArray("data");
                        // A missing or non-array data field is treated as an empty list rather
                        // than an error.
                        if (ja == null) ja = new JSONArray();
                        for (int i = 0; i < ja.length(); i++) {
                            specialEventBean = new SpecialEventBean();
                            specialEventBean.topic_title = ja.optJSONObject(i).optString("topic_title");
                            specialEventBean.topic_little_title = ja.optJSONObject(i).optString("topic_little_title");
                            specialEventBean.topic_img = ja.optJSONObject(i).optString("topic_img");
                            specialEventBean.topic_type = ja.optJSONObject(i).optInt("topic_type");
                            specialEventBean.topic_id = ja.optJSONObject(i).optInt("topic_id");
                            specialEventBean.type  = "act"; // 证明是正常的活动
                            mList.add(specialEventBean);
                        }
                        // recycleview
                        Rect rect = new Rect();
                        contentScrollView.getHitRect(rect);
                        cardiewActivity1.setVisibility(View.GONE);
                        cardiewActivity2.setVisibility(View.GONE);
                        cardiewActivity3.setVisibility(View.GONE);
                        if (ja.length() == 1) {
                            setActive1(mList.get(0), rect);
                        } else if (ja.length() == 2) {
                            setActive1(mList.get(0), rect);
                            setActive2(mList.get(1), rect);
                        } else if (ja.length() == 3) {
                            setActive1(mList.get(0), rect);
                            setActive2(mList.get(1), rect);
                            setActive3(mList.get(2), rect);
                        } else if (ja.length() > 3) {
                            setActive1(mList.get(0), rect);
                            setActive2(mList.get(1), rect);
                            setActive3(mList.get(2), rect);
                            recyclerViewActivity.setVisibility(View.VISIBLE);
                            firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                            lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                            List<SpecialEventBean> mList2 = new ArrayList<SpecialEventBean>();
                            for (int i = 3; i < ja.length(); i++) {
                                specialEventBean = new SpecialEventBean();
                                specialEventBean.topic_title = ja.optJSONObject(i).optString("topic_title");
                                specialEventBean.topic_little_title = ja.optJSONObject(i).optString("topic_little_title");
                                specialEventBean.topic_img = ja.optJSONObject(i).optString("topic_img");
                                specialEventBean.topic_type = ja.optJSONObject(i).optInt("topic_type");
                                specialEventBean.topic_id = ja.optJSONObject(i).optInt("topic_id");
                                specialEventBean.type  = "act"; // 证明是正常的活动
                                mList2.add(specialEventBean);
                            }
                            specialEventAdapter.setData(mList2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Log.e(TAG, "活动数据:网络异常");
                    break;

            }
        }
    };
   // 自定义模块
    Handler handlerDiyModule = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            diyModuleLoaded = true;
            handlerAll.sendEmptyMessage(7);
            switch (msg.what){
                case 1:
                    // 对应type是diy
                    LogUtils.loger(TAG, "自定义推荐数据：" + msg.obj.toString());

                    SpecialEventBean specialEventBean;
                    JSONArray dataJsonArray;
                    JSONObject jsonObject;
                    JSONArray ja2;
                    try {
                        jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.optInt("code") == 1) {
                            dataJsonArray = jsonObject.optJSONArray("data");
                            if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                List<SpecialEventBean> mList2 = new ArrayList<SpecialEventBean>();
                                JSONObject dataItemJsonObject = null;
                                for (int i = 0; i < dataJsonArray.length(); i++) {
                                    specialEventBean = new SpecialEventBean();
                                    dataItemJsonObject = dataJsonArray.optJSONObject(i);
                                    specialEventBean.game_module_name = dataItemJsonObject.optString("game_module_name");
                                    specialEventBean.game_module_desc = dataItemJsonObject.optString("game_module_desc");
                                    specialEventBean.type = "diy"; // 证明是自定义的模块
                                    ja2 = dataItemJsonObject.optJSONArray("game_module_game");
                                    if (ja2 != null && ja2.length() > 0) {
                                        List<AppInfo> module_game = new ArrayList<AppInfo>();
                                        JSONObject moduleGameItemJsonObject = null;
                                        for (int j = 0; j < ja2.length(); j++) {
                                            moduleGameItemJsonObject = ja2.optJSONObject(j);
                                            AppInfo userModuleGame = new AppInfo();
                                            // Game ids and download counts arrive as strings and
                                            // are converted with Integer.valueOf; the flags come
                                            // through optInt, so a missing key gives 0, and is_new
                                            // is then turned back into a string.
                                            userModuleGame.id = Integer.valueOf(moduleGameItemJsonObject.optString("id"));
                                            userModuleGame.name = moduleGameItemJsonObject.optString("name");
                                            userModuleGame.DownNum = Integer.valueOf(moduleGameItemJsonObject.optString("downNum"));
                                            userModuleGame.iconurl = moduleGameItemJsonObject.optString("iconurl");
                                            userModuleGame.is_bt = moduleGameItemJsonObject.optString("is_bt");
                                            userModuleGame.features = moduleGameItemJsonObject.optString("features");
                                            userModuleGame.game_type = moduleGameItemJsonObject.optString("game_type");
                                            userModuleGame.is_new = moduleGameItemJsonObject.optInt("is_new")+"";
                                            userModuleGame.discount = moduleGameItemJsonObject.optString("discount");
                                            userModuleGame.has_activity = moduleGameItemJsonObject.optInt("has_activity");
                                            userModuleGame.has_gift = moduleGameItemJsonObject.optInt("has_gift");
                                            userModuleGame.has_serve = moduleGameItemJsonObject.optInt("has_serve");
                                            userModuleGame.has_vip = moduleGameItemJsonObject.optInt("has_vip");
                                            module_game.add(userModuleGame);
                                        }
                                        specialEventBean.game_module_game = module_game;
                                    }
                                    mList2.add(specialEventBean);
                                    specialEventAdapter.setData2(mList2);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Log.e(TAG, "自定义推荐数据:网络异常" + msg.toString());
                    break;
                // Any message code other than 1 or 2 is logged the same way as a network failure.
                default:
                    Log.e(TAG, "自定义推荐数据:网络异常" + msg.toString());
                    break;

            }
        }
    };


    /**
     * Completion flags read by handlerAll. initLunBo, initList, initActivity and initDiyModule set
     * their flag back to false before posting. Every reply, good or bad, sets it to true.
     */
    private boolean bannerLoaded = false;
    private boolean zuixinLoaded = false;
    private boolean tuijianLoaded = false;
    private boolean btLoaded = false;
    private boolean h5Loaded = false;
    private boolean activityLoaded = false;
    private boolean diyModuleLoaded = false;


    // 所有请求都返回后结束刷新
    Handler handlerAll = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                bannerLoaded = true;
            }
            if (msg.what == 2) {
                zuixinLoaded = true;
            }
            if (msg.what == 3) {
                tuijianLoaded = true;
            }
            if (msg.what == 4) {
                btLoaded = true;
            }
            if (msg.what == 5) {
                h5Loaded = true;
            }
            if (msg.what == 6) {
                activityLoaded = true;
            }
            if (msg.what == 7) {
                diyModuleLoaded = true;
            }
            if (bannerLoaded && zuixinLoaded && tuijianLoaded && btLoaded && h5Loaded && activityLoaded && diyModuleLoaded) {
                smartRefreshLayout.finishRefresh();
            }
        }
    };


    /**
     * One listener serves every plain click target in this fragment and switches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_search:
                    // 搜索
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                    DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_HOME_SEARCH_BUTTON", "3", "");
                    break;
                case R.id.title_download:
                    // 下载管理
                    startActivity(new Intent(getActivity(), DownloadActivity.class));
                    DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_HOME_DOWNLOAD_BUTTON", "4", "");
                    break;
                // Hides the overlay and stores today's date with status "1"; initView reads this
                // pair to keep it hidden for the rest of the day.
                case R.id.home_floating_close:
                    closeHomeFloating();
                    String dataYMD = MCUtils.getDataYMD(System.currentTimeMillis());
                    mConfig.put("home_floating_close_data", dataYMD);
                    mConfig.put("home_floating_close_status", "1");
                    break;
                // With a login it fetches the questionnaire and opens QuestionnaireActivity only
                // when data is a non-empty string; without a login it opens the login screen. The
                // reply handler is bound explicitly to the main looper, and when what is not 1 it
                // reads msg.obj as JSON to toast the server msg, logging a JSONException if the
                // text is not JSON.
                case R.id.home_floating_body:
                    UserInfo user = Utils.getLoginUser();
                    if (user != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", user.token);
                        map.put("user_uuid", user.uid);

                        HttpCom.POST(new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 1) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                        String result = jsonObject.optString("data");
                                        if (result != null && !"".equals(result)) {
                                            // 跳转问卷调查
                                            QuestionnaireActivity.start(getContext(), result);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                        ToastUtil.showToast(jsonObject.optString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }, "https://app.example/app.php/v3.user/getAskPaper", map, false);
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }

                    break;
                // Each "more" link opens RecommendedListActivity with the same list type that
                // initList uses (1, 9, 3 or 8) and a title. The analytics type sent (4, 2, 1 or 3)
                // matches the type logged by that section's item click listener.
                case R.id.home_new_game_more: {
                    // 跳转推荐游戏全列表
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RecommendedListActivity.class);
                    intent.putExtra("type", 1);  // 接口
                    intent.putExtra("name", "最新榜");// 标题
                    startActivity(intent);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "4");
                        DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_MODULE_MORE", "15", object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.linearLayout_to_hotnormal: {
                    // 跳转推荐游戏全列表
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RecommendedListActivity.class);
                    intent.putExtra("type", 9);
                    intent.putExtra("name", "推荐榜");
                    startActivity(intent);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "2");
                        DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_MODULE_MORE", "15", object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.linearLayout_to_hotbt: {
                    // 跳转推荐游戏全列表
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RecommendedListActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("name", "推荐BT榜");
                    startActivity(intent);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "1");
                        DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_MODULE_MORE", "15", object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.linearLayout_to_hoth5: {
                    // 跳转推荐游戏全列表
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RecommendedListActivity.class);
                    intent.putExtra("type", 8);
                    intent.putExtra("name", "推荐H5榜");
                    startActivity(intent);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "3");
                        DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_MODULE_MORE", "15", object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Card n reads mList index n-1: topic_type 1 opens ActiveActivity and any other
                // value opens TransactionActivity, each with the topic id, and then the click is
                // logged. A card is only visible when handlerActivity found that many topics.
                case R.id.card_view_activity1:
                    if (mList != null) {
                        if (mList.get(0).topic_type == 1) {
                            startActivity(new Intent(getActivity(), ActiveActivity.class).putExtra("topic_id", mList.get(0).topic_id));
                        } else {
                            startActivity(new Intent(getActivity(), TransactionActivity.class).putExtra("topic_id", mList.get(0).topic_id));
                        }
                        JSONObject object = new JSONObject();
                        try {
                            object.put("topic_id", mList.get(0).topic_id);
                            DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_TOPIC_PIC", "17", object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case R.id.card_view_activity2:
                    if (mList != null) {
                        if (mList.get(1).topic_type == 1) {
                            startActivity(new Intent(getActivity(), ActiveActivity.class).putExtra("topic_id", mList.get(1).topic_id));
                        } else {
                            startActivity(new Intent(getActivity(), TransactionActivity.class).putExtra("topic_id", mList.get(1).topic_id));
                        }
                        JSONObject object = new JSONObject();
                        try {
                            object.put("topic_id", mList.get(1).topic_id);
                            DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_TOPIC_PIC", "17", object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.card_view_activity3:
                    if (mList != null) {
                        if (mList.get(2).topic_type == 1) {
                            startActivity(new Intent(getActivity(), ActiveActivity.class).putExtra("topic_id", mList.get(2).topic_id));
                        } else {
                            startActivity(new Intent(getActivity(), TransactionActivity.class).putExtra("topic_id", mList.get(2).topic_id));
                        }
                        JSONObject object = new JSONObject();
                        try {
                            object.put("topic_id", mList.get(2).topic_id);
                            DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_TOPIC_PIC", "17", object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    // 点击跳转详情
    AdapterView.OnItemClickListener onItemClickListenerTuijian = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("id", listGameInfosTuijian.get(position).id + "");
            intent.putExtra("is_bt", listGameInfosTuijian.get(position).is_bt + "");
            intent.putExtra("is_new", listGameInfosTuijian.get(position).is_new + "");
            intent.putExtra("discount", listGameInfosTuijian.get(position).discount + "");
            intent.setClass(getActivity(), GameInfoNewActivity.class);
            startActivity(intent);
            JSONObject object = new JSONObject();
            try {
                object.put("game_id", listGameInfosTuijian.get(position).id + "");
                object.put("position", position + 1 + "");
                object.put("type", "2");
                DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_MODULE_BEST_GAME", "53", object.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    };

    // 点击跳转详情
    AdapterView.OnItemClickListener onItemClickListenerZuixin = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("id", listGameInfosZuixin.get(position).id + "");
            intent.putExtra("is_bt", listGameInfosZuixin.get(position).is_bt + "");
            intent.putExtra("is_new", listGameInfosZuixin.get(position).is_new + "");
            intent.putExtra("discount", listGameInfosZuixin.get(position).discount + "");
            intent.setClass(getActivity(), GameInfoNewActivity.class);
            startActivity(intent);
            JSONObject object = new JSONObject();
            try {
                object.put("game_id", listGameInfosZuixin.get(position).id + "");
                object.put("position", position + 1 + "");
                object.put("type", "4");
                DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_MODULE_NEW_GAME", "50", object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    // 点击跳转详情
    AdapterView.OnItemClickListener onItemClickListenerHotbt = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("id", listGameInfosBt.get(position).id + "");
            intent.putExtra("is_bt", listGameInfosBt.get(position).is_bt + "");
            intent.putExtra("is_new", listGameInfosBt.get(position).is_new + "");
            intent.putExtra("discount", listGameInfosBt.get(position).discount + "");
            intent.setClass(getActivity(), GameInfoNewActivity.class);
            startActivity(intent);
            JSONObject object = new JSONObject();
            try {
                object.put("game_id", listGameInfosBt.get(position).id + "");
                object.put("position", position + 1 + "");
                object.put("type", "1");
                DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_MODULE_BT_GAME", "51", object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    // 点击跳转详情
    AdapterView.OnItemClickListener onItemClickListenerHoth5 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("id", listGameInfosH5.get(position).id + "");
            intent.putExtra("is_bt", listGameInfosH5.get(position).is_bt + "");
            intent.putExtra("is_new", listGameInfosH5.get(position).is_new + "");
            intent.putExtra("discount", listGameInfosH5.get(position).discount + "");
            intent.setClass(getActivity(), GameInfoNewActivity.class);
            startActivity(intent);
            JSONObject object = new JSONObject();
            try {
                object.put("game_id", listGameInfosH5.get(position).id + "");
                object.put("position", position + 1 + "");
                object.put("type", "3");
                DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_MODULE_H5_GAME", "52", object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Called by DownloadManager while this fragment is registered; it uses the same zero and
     * non-zero rule as the initial check in onActivityCreated.
     */
    @Override
    public void onDownloadnumChanged(int num) {
        // 当前有多少个下载任务
        if (num == 0) {
            downloadingCount.setVisibility(View.GONE);
        } else {
            downloadingCount.setVisibility(View.VISIBLE);
        }
    }

    private void showHomeFloating() {
        homeFloatingRl.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole floating container; initView calls it on a day when the close status is set,
     * and the close click calls it directly.
     */
    private void closeHomeFloating() {
        homeFloatingRl.setVisibility(View.GONE);
    }

    /**
     * Routes a grid tap by its page type. The new-game page goes through the ActivityUtils helper
     * with its event code, while every other type starts its screen directly and then logs an
     * event; a type without a case does nothing.
     */
    private void setOnTabClickListener(HomeGamePage.Type t) {
        switch (t) {
            case NEW_GAME:
                ActivityUtils.startActivityWithLoginAndPoint(getContext(), NewGameActivity.class, "BRIBELOR_GAME_HOME_NEWGAME", "9", "");
                break;
            case CATEGORY: {
                // 分类
                startActivity(new Intent(getActivity(), FenLeiActivity.class).putExtra("sort_id", -1));
                DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_HOME_CATEGORY", "12", "");
                break;
            }
            case RANKING: {
                // 排行榜
                startActivity((new Intent(getActivity(), LeaderboardActivity.class)));
                DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_HOME_RANKING", "11", "");
                break;
            }
            case GAME_THEME: {
                // 专题
                getContext().startActivity(new Intent(getContext(), GameSpecialActivity.class));
                DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_HOME_TOPIC", "13", "");
                break;
            }
            case GUIDE:
                //使用攻略
                startActivity(new Intent(getActivity(), BribelorZhibeiActivity.class));
                DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_HOME_INSTRUTIONS", "14", "");
                break;
            case TODAY_OPEN_SERVICE: {
                // 开服列表
                getActivity().startActivity(new Intent(getActivity(), OpenServiceActivity.class));
                DaDianUtils.setDaDianData(getActivity(), "BRIBELOR_GAME_HOME_NEWSERVER", "10", "");
                break;
            }
        }
    }

    /**
     * 第一个活动
     *
     * @param active1
     */
    private void setActive1(SpecialEventBean active1, Rect rect) {
        cardiewActivity1.setVisibility(View.VISIBLE);
        tvTitleActivity1.setText(active1.topic_title);
        tvTopicActivity1.setText(active1.topic_little_title);
        Utils.fillImageGlide(ivImgActivity1, active1.topic_img);
    }

    /**
     * 第二个活动
     *
     * @param active2
     */
    private void setActive2(SpecialEventBean active2, Rect rect) {
        cardiewActivity2.setVisibility(View.VISIBLE);
        tvTitleActivity2.setText(active2.topic_title);
        tvTopicActivity2.setText(active2.topic_little_title);
        Utils.fillImageGlide(ivImgActivity2, active2.topic_img);
    }

    /**
     * 第三个活动
     *
     * @param active3
     */
    private void setActive3(SpecialEventBean active3, Rect rect) {
        cardiewActivity3.setVisibility(View.VISIBLE);
        tvTitleActivity3.setText(active3.topic_title);
        tvTopicActivity3.setText(active3.topic_little_title);
        Utils.fillImageGlide(ivImgActivity3, active3.topic_img);
    }

    /**
     * Implemented by the host and registered with setOnScrollToTopCallback; it fires each time the
     * content scroll reaches offset 0 or less.
     */
    public interface OnScrollToTopCallback {
        public void onScrollToTop();
    }
}
