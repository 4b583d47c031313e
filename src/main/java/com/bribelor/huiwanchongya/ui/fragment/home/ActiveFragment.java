/*
 * Shows a game's coupons, its older activity list and its typed activities and welfare items on
 * one scrolling page. initView reads the game id from the arguments, attaches adapters to four
 * RecyclerViews and then fires three separate POST requests, each answered through its own
 * Handler. Each handler parses its JSON reply, fills or hides its card, and reports through a flag
 * setter whether its section has data. The three setters share the activeData, activeNewData and
 * couponData flags, so the page-wide empty message shows only while all three are false. The
 * typed-activity list switches between its first five entries and all of them.
 */
package com.bribelor.huiwanchongya.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseLazyLoadFragment;
import com.bribelor.huiwanchongya.bean.CouponInfo;
import com.bribelor.huiwanchongya.bean.GameActiveBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.ActivityNewBean;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.CouponReceiveActivity;
import com.bribelor.huiwanchongya.ui.adapter.home.ActivityNewAdapter;
import com.bribelor.huiwanchongya.ui.adapter.home.GameInfoActiveAdapter;
import com.bribelor.huiwanchongya.ui.adapter.home.WelfareAdapter;
import com.bribelor.huiwanchongya.ui.adapter.yq.CouponAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveFragment extends BaseLazyLoadFragment {
    private static String TAG = "NoticeActivity";

    /**
     * Horizontal list of the older activities, shown inside the layoutGameActive card that
     * handlerActive shows or hides.
     */
    @BindView(R.id.recycler_view_active)
    RecyclerView recyclerViewActive;
    @BindView(R.id.layout_game_active)
    CardView layoutGameActive;

    /**
     * Welfare items of types "3" and "4" from the typed-activity reply.
     */
    @BindView(R.id.recycler_view_welfare)
    RecyclerView recyclerViewWelfare;

    /**
     * Type "5" activities, showing either the five-item list or the full list depending on
     * showMoreHd.
     */
    @BindView(R.id.recycler_view_active_new)
    RecyclerView recyclerViewActiveNew;
    /**
     * Expand/collapse toggle, made visible only when more than five type "5" activities arrive.
     */
    @BindView(R.id.tv_open_active)
    LinearLayout tvOpenActive;
    @BindView(R.id.tv_open_active_text)
    TextView tvOpenActiveText;
    @BindView(R.id.layout_active_new)
    CardView layoutActiveNew;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Page content; the flag setters swap it with errorLayout.
     */
    @BindView(R.id.layout_active)
    LinearLayout layoutActive;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;

    @BindView(R.id.layout_coupon)
    CardView layoutCoupon;
    /**
     * Opens the coupon page for this game, or the login page when nobody is logged in.
     */
    @BindView(R.id.tv_coupon_more)
    TextView tvCouponMore;
    @BindView(R.id.recycler_view_coupon)
    RecyclerView recyclerViewCoupon;

    /**
     * Parsed older activities; each successful reply appends to this field list rather than
     * replacing it.
     */
    private ArrayList<GameActiveBean> activeBeansBeans = new ArrayList<>();
    private GameInfoActiveAdapter activeAdapter;

    private ActivityNewAdapter activityNewAdapter;
    /**
     * Collapsed view of the type "5" activities: at most the first five.
     */
    private List<ActivityNewBean> activityNewBeanListOne = new ArrayList<>();
    /**
     * Full list of type "5" activities, shown while expanded.
     */
    private List<ActivityNewBean> activityNewBeanListTwo = new ArrayList<>();
    /**
     * Type "3" and "4" items of the latest typed-activity reply, rebuilt on each successful reply.
     */
    private List<ActivityNewBean> welfareBeanList;
    private WelfareAdapter welfareAdapter;
    private String gameId;
    /**
     * True while the typed-activity list is expanded.
     */
    private boolean showMoreHd = false;
    /**
     * Sent as the page parameter "p" of the coupon request; nothing in this class changes it, so
     * page 1 is always requested.
     */
    private int limit = 1;

    /**
     * All three start false and are written only by their matching flag setter.
     */
    private boolean activeData = false;
    private boolean activeNewData = false;
    private boolean couponData = false;

    private CouponAdapter couponAdapter;

    /**
     * Stores the game id in the argument bundle so initView can read it back; the arguments are
     * also restored when the system recreates the fragment.
     */
    public static ActiveFragment newInstance(String gameId) {
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        ActiveFragment fragment = new ActiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.loger(TAG, "日志：onResume");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_active;

    }

    @Override
    public void initView(View view) {
        LogUtils.loger(TAG, "日志：initView");
        // Requires arguments to have been set, as newInstance does; getArguments() returns null
        // otherwise and this line would throw.
        gameId = getArguments().getString("gameId");

        couponAdapter = new CouponAdapter(mActivity);
        recyclerViewCoupon.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerViewCoupon.setAdapter(couponAdapter);

        recyclerViewActiveNew.setFocusable(false);

        // Horizontal manager so the older activities scroll sideways; the other lists use the
        // default vertical orientation.
        LinearLayoutManager manager = new LinearLayoutManager(getContext().getApplicationContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewActive.setLayoutManager(manager);
        activeAdapter = new GameInfoActiveAdapter(getContext());
        recyclerViewActive.setAdapter(activeAdapter);

        recyclerViewActiveNew.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        activityNewAdapter = new ActivityNewAdapter(getContext());
        recyclerViewActiveNew.setAdapter(activityNewAdapter);
        recyclerViewActiveNew.setFocusable(false);

        recyclerViewWelfare.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        // The welfare adapter is also given the outer ScrollView.
        welfareAdapter = new WelfareAdapter(getContext(), scrollView);
        recyclerViewWelfare.setAdapter(welfareAdapter);
        recyclerViewActiveNew.setFocusable(false);

        // Requests are sent last, after every adapter exists, so a reply never finds a null
        // adapter.
        initData();
    }


    @Override
    public void initListener() {
        // Collapsing restores the five-item list and scrolls the page up. Expanding swaps in the
        // full list and leaves the scroll position alone.
        tvOpenActive.setOnClickListener(view -> {
            if (showMoreHd) {
                tvOpenActiveText.setText("展开");
                showMoreHd = false;
                activityNewAdapter.setData(activityNewBeanListOne);

                // The height is read right after setData, before the list is laid out again, so it
                // is still the expanded height. Example: scrollY 1500 and height 900 scroll to
                // 600.
                float y = recyclerViewActiveNew.getMeasuredHeight();
                int yNext = (int) (scrollView.getScrollY() - y);

                scrollView.smoothScrollTo(0, yNext);
            } else {
                tvOpenActiveText.setText("收起");
                showMoreHd = true;
                activityNewAdapter.setData(activityNewBeanListTwo);
            }
        });
    }


    @Override
    protected void initData() {
        // The three requests are sent without waiting for each other, so their replies may arrive
        // in any order; the shared flags make the final empty-page state the same whatever that
        // order.
        LogUtils.loger(TAG, "日志：initData");
        initCoupon();
        initActive();
        initActiveNew();
    }

    /**
     * Created without a Looper, so it is bound to the thread that builds the fragment, and
     * handleMessage runs there while it changes views. A what of 1 carries the reply body in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "优惠劵数据: " + msg.obj.toString());
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        // Only code 1 with a non-empty data array fills the card. Every other
                        // path, including a parse error, hides the card and clears couponData.
                        if (object.optInt("code") == 1) {
                            JSONArray jsonArray = object.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {

                                List<CouponInfo> couponInfos = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonCoupon = jsonArray.optJSONObject(i);
                                    CouponInfo couponInfo = new CouponInfo();
                                    // Fields missing from the JSON become 0 for optInt and an
                                    // empty string for optString.
                                    couponInfo.coupon_id = jsonCoupon.optInt("coupon_id");
                                    couponInfo.man = jsonCoupon.optInt("man");
                                    couponInfo.jian = jsonCoupon.optInt("jian");
                                    couponInfo.coupon_name = jsonCoupon.optString("coupon_name");
                                    couponInfo.is_shouxu = jsonCoupon.optString("is_shouxu");
                                    couponInfo.platform_name = jsonCoupon.optString("platform_name");
                                    couponInfo.game_name = jsonCoupon.optString("game_name");
                                    couponInfo.start_time = jsonCoupon.optInt("start_time");
                                    couponInfo.end_time = jsonCoupon.optInt("end_time");
                                    couponInfo.isCollect = jsonCoupon.optInt("isCollect");
                                    couponInfo.coupon_time_type = jsonCoupon.optInt("coupon_time_type");
                                    couponInfo.coupon_time_day = jsonCoupon.optInt("coupon_time_day");
                                    couponInfo.num = jsonCoupon.optInt("num");

                                    // Every coupon starts with isLook false.
                                    couponInfo.isLook = false;

                                    couponInfos.add(couponInfo);
                                }

                                // The flag is raised and the card shown before the adapter
                                // receives the new list.
                                isCouponData(true);
                                layoutCoupon.setVisibility(View.VISIBLE);
                                couponAdapter.setList(couponInfos);

                            } else {
                                layoutCoupon.setVisibility(View.GONE);
                                isCouponData(false);
                            }
                        } else {
                            isCouponData(false);
                            layoutCoupon.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        isCouponData(false);
                        layoutCoupon.setVisibility(View.GONE);
                        e.printStackTrace();
                        LogUtils.e(TAG, "优惠券数据解析异常：" + e.getMessage().toString());
                    }
                    break;
                // Any what other than 1 is treated as having no coupons.
                default:
                    isCouponData(false);
                    layoutCoupon.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Unlike the other two handlers, this one does not check "code"; a success reply is judged
     * only by its data array.
     */
    Handler handlerActive = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "游戏活动旧：" + msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            layoutGameActive.setVisibility(View.GONE);
                            isActiveData(false);
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject act = jsonArray.optJSONObject(i);
                                GameActiveBean activeBeans = new GameActiveBean();
                                activeBeans.imageUrl = act.optString("imageUrl");
                                activeBeans.title = act.optString("title");
                                activeBeans.des = act.optString("des");
                                activeBeans.infoUrl = act.optString("infoUrl");
                                // Appends to the field list, so items from an earlier reply stay
                                // in it.
                                activeBeansBeans.add(activeBeans);
                            }

                            // Checks the accumulated list, not just this reply's items.
                            if (activeBeansBeans.size() == 0) {
                                layoutGameActive.setVisibility(View.GONE);
                                isActiveData(false);
                            } else {
                                if(activeBeansBeans.size()>0){
                                    layoutGameActive.setVisibility(View.VISIBLE);
                                    isActiveData(true);
                                }
                                // addData receives the whole accumulated list.
                                activeAdapter.addData(activeBeansBeans);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isActiveData(false);
                    }
                    break;
                // The failure body is parsed as JSON and its "msg" is shown as a toast; the card's
                // visibility is left as it was.
                case -1:
                    isActiveData(false);
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        String msgReturn = obj.optString("msg");
                        LogUtils.loger(TAG, "游戏活动旧 失败：" + msg.obj.toString());
                        ToastUtil.showToast(msgReturn);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Shows a generic network error toast.
                case 2: {
                    isActiveData(false);
                    ToastUtil.showToast("网络异常！");
                    break;
                }
                default:
                    isActiveData(false);
                    break;
            }
        }
    };


    /**
     * Sorts each item by its string "type": "3" and "4" go to the welfare list, "5" goes to the
     * activity list, and any other value, including a missing one (""), is dropped.
     */
    Handler handlerActiveNew = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "游戏活动新：" + msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.optInt("code") == 1) {
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // Raised as soon as the data array is non-empty, even if no item
                                // turns out to be of type "3", "4" or "5".
                                isActiveNewData(true);
                                List<ActivityNewBean> activityBeanList = new ArrayList<>();
                                welfareBeanList = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectNew = jsonArray.optJSONObject(i);
                                    ActivityNewBean activityNewBean = new ActivityNewBean();
                                    String type = jsonObjectNew.optString("type");
                                    activityNewBean.setType(type);
                                    activityNewBean.setTitle(jsonObjectNew.optString("title"));
                                    activityNewBean.setContent(jsonObjectNew.optString("content"));
                                    activityNewBean.setStarttime(jsonObjectNew.optLong("starttime"));
                                    activityNewBean.setEndtime(jsonObjectNew.optLong("endtime"));
                                    switch (type) {
                                        case "3":
                                        case "4":
                                            welfareBeanList.add(activityNewBean);
                                            break;
                                        case "5":
                                            activityBeanList.add(activityNewBean);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (activityBeanList.size() > 0) {
                                    layoutActiveNew.setVisibility(View.VISIBLE);

                                    // Example: with 7 type "5" items, ListTwo holds all 7, ListOne
                                    // is cleared and refilled with the first 5, and the toggle is
                                    // shown.
                                    if (activityBeanList.size() > 5) {
                                        tvOpenActive.setVisibility(View.VISIBLE);
                                        activityNewBeanListTwo = activityBeanList;
                                        activityNewBeanListOne.clear();
                                        for (int i = 0; i < activityBeanList.size(); i++) {
                                            if (i < 5) {
                                                activityNewBeanListOne.add(activityBeanList.get(i));
                                            }
                                        }
                                    } else {
                                        // With five or fewer items, both fields point to the same
                                        // list and the toggle is hidden.
                                        activityNewBeanListTwo = activityBeanList;
                                        activityNewBeanListOne = activityBeanList;
                                        tvOpenActive.setVisibility(View.GONE);
                                    }
                                    // The adapter always starts from the collapsed list after a
                                    // reply.
                                    activityNewAdapter.setData(activityNewBeanListOne);
                                } else {
                                    //不显示
                                    layoutActiveNew.setVisibility(View.GONE);
                                }
                                // Puts all type "3" items first, then all type "4" items, each
                                // group in reply order. Example: types 4a,3a,4b,3b become
                                // 3a,3b,4a,4b.
                                List<ActivityNewBean> welfareBeans = new ArrayList<>();
                                for (int i = 0; i < welfareBeanList.size(); i++) {
                                    if ("3".equals(welfareBeanList.get(i).getType())) {
                                        welfareBeans.add(welfareBeanList.get(i));
                                    }
                                }

                                for (int i = 0; i < welfareBeanList.size(); i++) {
                                    if ("4".equals(welfareBeanList.get(i).getType())) {
                                        welfareBeans.add(welfareBeanList.get(i));
                                    }
                                }
                                // Called even when the list is empty, which clears earlier welfare
                                // items.
                                welfareAdapter.setData(welfareBeans);
                            } else {
                                // With an empty data array the welfare adapter keeps whatever it
                                // showed before.
                                layoutActiveNew.setVisibility(View.GONE);
                                isActiveNewData(false);
                            }
                        } else {
                            layoutActiveNew.setVisibility(View.GONE);
                            isActiveNewData(false);
                        }
                    } catch (JSONException e) {
                        layoutActiveNew.setVisibility(View.GONE);
                        isActiveNewData(false);
                        e.printStackTrace();
                    }
                    break;
                default:
                    layoutActiveNew.setVisibility(View.GONE);
                    isActiveNewData(false);
                    break;
            }
        }
    };


    /**
     * A logged-in user's coupons are fetched from a separate endpoint that also receives the token
     * and user_uuid; guests get the game-level list with only game_id and p.
     */
    private void initCoupon() {
        Map params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("p", limit + "");

        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            HttpCom.POST(handler, "https://app.demo-games.example/app.php/v3.coupon/getCouponList", params, false);
        } else {
            HttpCom.POST(handler, "https://app.demo-games.example/app.php/v3.game/getCouponList", params, false);
        }

    }

    /**
     * Sends only game_id; the reply comes back through handlerActive.
     */
    private void initActive() {
        HashMap<String, String> map = new HashMap<>();
        map.put("game_id", gameId);
        HttpCom.POST(handlerActive, "https://app.demo-games.example/app.php/v3.game/getGameActiveList", map, false);
    }

    /**
     * Sends only game_id; the reply comes back through handlerActiveNew.
     */
    private void initActiveNew() {
        HashMap<String, String> map = new HashMap<>();
        map.put("game_id", gameId);
        HttpCom.POST(handlerActiveNew, "https://app.demo-games.example/app.php/v3.game/getGameTypeActiveList", map, false);
    }

    /**
     * The three setters differ only in which flag they write. The error layout shows only while
     * all three flags are false. Example: if coupons fail first, the error shows; when activities
     * then succeed, the page returns.
     */
    private void isCouponData(boolean data) {
        couponData = data;
        if (!activeData && !activeNewData && !couponData) {
            errorText.setText("暂无游戏活动数据");
            errorLayout.setVisibility(View.VISIBLE);
            layoutActive.setVisibility(View.GONE);
        } else {
            layoutActive.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    private void isActiveData(boolean data) {
        activeData = data;
        if (!activeData && !activeNewData && !couponData) {
            errorText.setText("暂无游戏活动数据");
            errorLayout.setVisibility(View.VISIBLE);
            layoutActive.setVisibility(View.GONE);
        } else {
            layoutActive.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    private void isActiveNewData(boolean data) {
        activeNewData = data;
        if (!activeData && !activeNewData && !couponData) {
            errorText.setText("暂无游戏活动数据");
            errorLayout.setVisibility(View.VISIBLE);
            layoutActive.setVisibility(View.GONE);
        } else {
            layoutActive.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * tv_open_active has no case here; its toggling is done by the listener set in initListener.
     */
    @OnClick({R.id.tv_open_active, R.id.tv_coupon_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_coupon_more:
                // Passes the game id so the coupon page can show this game's coupons.
                if (Utils.getLoginUser() != null) {
                    startActivity(new Intent(getActivity(), CouponReceiveActivity.class).putExtra("game_id", gameId));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

}
