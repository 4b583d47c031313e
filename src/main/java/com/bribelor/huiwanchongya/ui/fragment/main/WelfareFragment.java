/*
 * Shows a tab with three shortcut rows that open other screens, and a list of coupons that can be
 * exchanged, fetched from the server for the logged-in user. initView binds the layout and wires
 * the adapter. initData and onResume call loadConvert, and its reply reaches handlerGift, which
 * either fills the adapter or shows the empty panel with a message. Tapping a coupon opens a
 * quantity popup whose submit posts an exchange request; handlerGift2 handles that reply and, on
 * success, opens a dialog that leads to the coupon screen.
 */
package com.bribelor.huiwanchongya.ui.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GiftBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.dialog.PopupWindow_ConvertGift;
import com.bribelor.huiwanchongya.diy.activity.CouponActivity;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.home.SigninActivity;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyInviteActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.ShangChengActivity;
import com.bribelor.huiwanchongya.ui.adapter.main.welfare.CouponAdapter;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.shadowutils.ActivityUtils;
import com.bribelor.huiwanchongya.utils.shadowutils.OtherUtil;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.shadowviews.MyDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelfareFragment extends BaseFragment {

    private final String TAG = "WelfareFragment";
    /**
     * Filled by ButterKnife.bind in initView and null before that call; these three rows are the
     * shortcut entries.
     */
    @BindView(R.id.welfare_yaoqing_ll)
    LinearLayout welfare_yaoqing_ll;
    @BindView(R.id.welfare_renwu_ll)
    LinearLayout welfare_renwu_ll;
    @BindView(R.id.welfare_bi_ll)
    LinearLayout welfare_bi_ll;
    @BindView(R.id.welfare_coupon_rv)
    RecyclerView welfare_coupon_rv;
    /**
     * Panel with a message shown in place of the list. onResume compares its visibility with the
     * login state.
     */
    @BindView(R.id.empty_ll)
    LinearLayout empty_ll;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    /**
     * The view that showGuideView highlights.
     */
    @BindView(R.id.layout_guide)
    RelativeLayout layout_guide;

    public static Fragment getDefault() {
        return new WelfareFragment();
    }

    /**
     * Root inflated in initView; showBottomDialog finds root_layout inside it to anchor the popup.
     */
    private View view;
    private CouponAdapter adapter;
    /**
     * The most recent coupon popup, replaced on every item tap. Submit reads its quantity, and
     * handlerGift2 and showDialog dismiss it.
     */
    private PopupWindow_ConvertGift menuWindow;
    /**
     * Handed to the adapter when it is created; the item click listener reads the tapped coupon
     * from this same list object.
     */
    private List<GiftBean> list = new ArrayList<>();


    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_welfare, null);
        setStateBar(true, Color.WHITE);
        // Binding has to come before the listeners below, because the bound fields are null until
        // this call.
        ButterKnife.bind(this, view);
        welfare_yaoqing_ll.setOnClickListener(view ->
                ActivityUtils.startActivityWithLogin(getContext(), MyInviteActivity.class));
        welfare_renwu_ll.setOnClickListener(view ->
                ActivityUtils.startActivityWithLogin(getContext(), SigninActivity.class));
        welfare_bi_ll.setOnClickListener(view ->
                ActivityUtils.startActivityWithLogin(getContext(), ShangChengActivity.class));
        // The empty panel reacts only when nobody is logged in, and then opens the login screen.
        // While a user is logged in, tapping it over the no-coupons or network message does
        // nothing.
        empty_ll.setOnClickListener(view -> {
            if (OtherUtil.isEmpty(Utils.getLoginUser()))
                ActivityUtils.startActivity(getContext(), LoginActivity.class);
        });

        adapter = new CouponAdapter(getContext(), list);
        welfare_coupon_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        welfare_coupon_rv.addItemDecoration(new MyDecoration(getContext(), 1, 20, Color.RED));
        welfare_coupon_rv.setAdapter(adapter);
        // A tap passes the coupon at that position to showBottomDialog.
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) ->
                showBottomDialog(list.get(position)));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the panel no longer matches the login state. Example: a user who saw
        // the login prompt logs in and returns, so a present user with a visible panel triggers a
        // reload. A user who logs out while the list shows gets the reverse case, and the reload
        // shows the prompt. A logged-in user with the no-coupons or network message also sees a
        // retry on each resume.
        if (OtherUtil.isNotEmpty(Utils.getLoginUser()) && empty_ll.getVisibility() == View.VISIBLE) {
            loadConvert();
        } else if (OtherUtil.isEmpty(Utils.getLoginUser()) && empty_ll.getVisibility() != View.VISIBLE) {
            loadConvert();
        }
    }

    @Override
    public void initData() {
        // Runs the first coupon fetch, then schedules the guide overlay.
        loadConvert();

        showGuideView();
    }

    public void loadConvert() {
        // With a logged-in user, it posts token and user_uuid, and the list changes only when
        // handlerGift gets the reply. Without a user, it shows the login prompt at once, hides the
        // list and sends no request.
        Map<String, String> loadSmsParams = new HashMap<>();
        UserInfo user = Utils.getLoginUser();
        String url = "https://api.example/app.php/v3.coupon/getPointCouponList";
        if (user != null) {
            loadSmsParams.put("token", user.token);
            loadSmsParams.put("user_uuid", user.uid);
            HttpCom.POST(handlerGift, url, loadSmsParams, false);
        } else {
            empty_tv.setText("请登录后查看");
            empty_ll.setVisibility(View.VISIBLE);
            welfare_coupon_rv.setVisibility(View.GONE);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handlerGift = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "优惠劵兑换数据: " + msg.obj.toString());
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        JSONArray array = object.optJSONArray("data");
                        // The list is shown only when code is 1 and data is a non-empty array. A
                        // reply with code 1 and an empty or missing data array shows the
                        // no-coupons message instead.
                        if (object.optInt("code") == 1 && array != null && array.length() > 0) {
                            List<GiftBean> nums = new ArrayList<>();
                            // Missing keys become empty strings or 0 through optString and optInt,
                            // so absent fields do not make the parse fail. The count key is
                            // camelCase receiveNum, unlike the others.
                            for (int i = 0; i < array.length(); i++) {
                                GiftBean data = new GiftBean();
                                JSONObject ob = array.optJSONObject(i);
                                data.game_name = ob.optString("game_name");
                                data.platform_name = ob.optString("platform_name");
                                data.coupon_id = ob.optInt("coupon_id");
                                data.coupon_name = ob.optString("coupon_name");
                                data.jian = ob.optString("jian");
                                data.man = ob.optString("man");
                                data.num = ob.optInt("num");
                                data.all_num = ob.optInt("all_num");
                                data.start_time = ob.optInt("start_time");
                                data.end_time = ob.optInt("end_time");
                                data.coupon_draw_num = ob.optInt("coupon_draw_num");
                                data.coupon_min_user_level = ob.optInt("coupon_min_user_level");
                                data.receive_num = ob.optInt("receiveNum");
                                nums.add(data);
                            }
                            adapter.replaceData(nums);
                            empty_ll.setVisibility(View.GONE);
                            welfare_coupon_rv.setVisibility(View.VISIBLE);
                        } else {
                            empty_tv.setText("暂时没有可兑换优惠劵");
                            empty_ll.setVisibility(View.VISIBLE);
                            welfare_coupon_rv.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    empty_tv.setText("网络异常");
                    empty_ll.setVisibility(View.VISIBLE);
                    welfare_coupon_rv.setVisibility(View.GONE);
                    Log.i(TAG, "优惠劵兑换数据: " + msg.obj);
                    break;
                default:
                    empty_tv.setText("暂时没有可兑换优惠劵");
                    empty_ll.setVisibility(View.VISIBLE);
                    welfare_coupon_rv.setVisibility(View.GONE);
                    Log.i(TAG, "优惠劵兑换数据: " + msg.obj);
            }
        }
    };

    /**
     * Builds a new popup for the tapped coupon on every call, shows it over root_layout, then
     * wires its three buttons. The captured bean supplies the limits and the id they use.
     */
    public void showBottomDialog(GiftBean bean) {
        menuWindow = new PopupWindow_ConvertGift(getActivity(), bean);
        //显示窗口
        menuWindow.showAtLocation((View) view.findViewById(R.id.root_layout), 180, 0, 0);
        /*
            兑换码+号按钮点击事件处理
         */
        menuWindow.setAddListener((View view, View view1, String text) -> {
            // text is the current count and view1 is the count view. The next value is kept only
            // while it is below both coupon_draw_num and num; otherwise the count jumps to the
            // smaller limit and the view is disabled. Example: with num 5 and coupon_draw_num 3, a
            // tap from 1 shows 2. From 2, the next value 3 is not below 3, so it shows 3 and
            // disables the view.
            TextView convert_num = (TextView) view1;
            int addtity = Integer.parseInt(text) + 1;
            //兑换数量不能超出优惠劵可领取和可兑换
            if ((addtity < bean.coupon_draw_num) && (addtity < bean.num)) {
                convert_num.setText("" + addtity);
                convert_num.setEnabled(true);
            } else {
                //显示可领取和可兑换的最大值
                if (bean.num <= bean.coupon_draw_num) {
                    convert_num.setText("" + bean.num);
                } else {
                    convert_num.setText("" + bean.coupon_draw_num);
                }
                convert_num.setEnabled(false);
            }
        });
        /*
            兑换码-号按钮点击事件处理
         */
        menuWindow.setMinusListener((View view, View view1, String text) -> {

            // Counts down but never below 1. From 2, it shows 1 and stays enabled. From 1, the
            // result 0 is clamped back to 1 and the view is disabled. Any value above 1 re-enables
            // the view, undoing a disable set by the plus button.
            TextView convert_num = (TextView) view1;
            int addtity = Integer.parseInt(text) - 1;
            //兑换数量不能小于1
            if (addtity <= 0) {
                convert_num.setText("1");
                convert_num.setEnabled(false);
            } else {
                convert_num.setText("" + addtity);
                convert_num.setEnabled(true);

            }
        });
        /*
            提交按钮点击事件处理
         */
        menuWindow.setSubmitListener((View view) -> {
                    // Sends the coupon_id and the quantity read from the popup at tap time, along
                    // with the user's token and uid, and handlerGift2 handles the reply. With no
                    // logged-in user, it opens the login screen instead.
                    Map<String, String> loadSmsParams = new HashMap<>();
                    UserInfo user = Utils.getLoginUser();
                    String url = "https://api.example/app.php/v3.coupon/receivePointCoupon";
                    if (user != null) {
                        loadSmsParams.put("token", user.token);
                        loadSmsParams.put("user_uuid", user.uid);
                        loadSmsParams.put("coupon_id", bean.coupon_id + "");
                        loadSmsParams.put("coupon_num", menuWindow.getNum());//兑换的数量
                        HttpCom.POST(handlerGift2, url, loadSmsParams, false);
                    } else
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                }
        );


    }

    @SuppressLint("HandlerLeak")
    Handler handlerGift2 = new Handler() {
        // For what 1 with code 1, it closes the popup and shows the success dialog; any other code
        // gives a toast of the server's msg. what -1 also shows msg in a toast. what 2 and unknown
        // codes are only logged, so the user sees no feedback in those cases.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "优惠劵兑换结果数据: " + msg.obj.toString());
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        if (object.optInt("code") == 1) {
                            //兑换优惠劵成功，显示兑换结果确认框

                            if (menuWindow != null) {
                                // The field stays null until the first item tap creates a popup.
                                menuWindow.dismiss();
                            }
                            showDialog();
                        } else {
                            ToastUtil.showToast(object.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case -1:
                    LogUtils.loger(TAG, "优惠劵兑换结果数据: " + msg.obj.toString());
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(object.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    LogUtils.e(TAG, "优惠劵兑换结果数据: 网络异常");
                    break;
                default:
                    LogUtils.e(TAG, "优惠劵兑换结果数据: " + msg.obj);
            }
        }
    };

    /**
     * Success dialog whose OK button closes the dialog and any popup, then opens the coupon screen
     * through ActivityUtils.startActivityWithLogin.
     */
    private void showDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.style.MillionDialogStyle);
        dialog.setTitle("兑换成功");
        dialog.setOkText("立即查看");
        dialog.setContext("恭喜您兑换成功，快去查看吧！");
        dialog.setVisibieClose();
        dialog.setGoneLine();
        dialog.setOkListener((view -> {
            dialog.dismiss();
            if (menuWindow != null) {
                menuWindow.dismiss();
            }
            ActivityUtils.startActivityWithLogin(getContext(), CouponActivity.class);
        }));
        dialog.show();
    }


    /**
     * 显示引导页
     */
    public void showGuideView() {

        // Posted with a 200 ms delay on layout_guide, so the view has been laid out when the
        // highlight takes its bounds. With alwaysShow(false), the guide is not shown on every
        // call, and guide2 is the label it is tracked under.
        layout_guide.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 高亮控件
                NewbieGuide.with(WelfareFragment.this)
                        .setLabel("guide2")
                        .alwaysShow(false)//总是显示，调试时可以打开
                        .addGuidePage(GuidePage.newInstance()
                        .addHighLight(layout_guide, HighLight.Shape.ROUND_RECTANGLE, 15, 18, null)
                        .setLayoutRes(R.layout.layout_guide_welfare))
                        .show();
            }
        }, 200);

    }

}
