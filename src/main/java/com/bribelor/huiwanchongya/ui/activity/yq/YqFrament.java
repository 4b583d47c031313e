/*
 * Fragment screen that, on its first lazy load, requests three server lists in parallel: a rolling
 * feed of point-earning records, recommended account listings and point-exchangeable coupons. Each
 * request goes through HttpCom.POST with its own Handler, which parses the JSON reply when
 * msg.what is 1 and passes the result to an adapter or to the ViewFlipper. Exchanging a coupon
 * follows this path: a click in ConvertAdapter opens showBottomDialog, the plus and minus
 * listeners set the quantity, and submit posts it. handlerGift2 then dismisses that popup and
 * shows a ConfirmDialog that leads to CouponActivity. The handlers use the adapters and root view
 * that initView sets up, so responses depend on initView having run first. Tap targets open other
 * screens, and several of them send logged-out users to LoginActivity instead.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseLazyLoadFragment;
import com.bribelor.huiwanchongya.bean.CouponInfo;
import com.bribelor.huiwanchongya.bean.GiftBean;
import com.bribelor.huiwanchongya.bean.HWCurrencyBean;
import com.bribelor.huiwanchongya.bean.MerchandiseInfoBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.config.ConfigUtils;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.dialog.PopupWindow_ConvertGift;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.home.SigninActivity;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.diy.activity.CouponActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyInviteActivity;
import com.bribelor.huiwanchongya.ui.adapter.yq.ConvertAdapter;
import com.bribelor.huiwanchongya.ui.adapter.yq.HhAdapter;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.CircleImageView;
import com.bribelor.huiwanchongya.view.MyScrollView;
import com.orzangleli.xdanmuku.DanmuEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

/**
 * Lazy-loading fragment whose view comes from getLayout; ButterKnife binds the annotated fields
 * below to views in that layout.
 */
public class YqFrament extends BaseLazyLoadFragment {
    @BindView(R.id.recycler_view_account)
    RecyclerView recyclerViewAccount;
    @BindView(R.id.recycler_view_convert)
    RecyclerView recyclerViewConvert;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.top_broadcast)
    ImageView topBroadcast;
    @BindView(R.id.tou2)
    ImageView tou2;
    @BindView(R.id.layout_guide)
    LinearLayout layoutGuide;
    @BindView(R.id.layout_yu_yue)
    RelativeLayout layoutYuYue;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.error_text2)
    TextView errorText2;
    @BindView(R.id.error_layout2)
    LinearLayout errorLayout2;
    @BindView(R.id.tv_transaction_put_in)
    ImageView tvTransactionPutIn;

    private HhAdapter accountAdapter;
    private ConvertAdapter convertAdapter;
    /**
     * Set back to 1 every time initData runs.
     */
    public int limit = 1;
    /**
     * The coupon exchange popup currently on screen. Each showBottomDialog call replaces it, and
     * handlerGift2 and showDialog read it to dismiss the popup after a successful exchange.
     */
    private PopupWindow_ConvertGift menuWindow;
    private ConfigUtils configUtils;
    private String TAG = "YqFrament";
    /**
     * Root view passed to initView; showBottomDialog searches it for the anchor view of the popup.
     */
    private View inflate;
    private Random random;
    private List<DanmuEntity> danmuEntities = new ArrayList<>();
    private int i = 0;

    /**
     * Receives the point-record feed. A record list is built only when the reply has code 1 and a
     * non-empty data array; in every other case, including a JSON parse error, the flipper is left
     * unchanged.
     */
    Handler handlerHWCurrency = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://成功返回
                    LogUtils.loger(TAG, "冲鸭币广告数据: " + msg.obj.toString());
                    try {
                        JSONObject data_params = new JSONObject(msg.obj.toString());
                        if (data_params.optInt("code")==1){
                            JSONArray jsonArray = data_params.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                List<HWCurrencyBean> datas = new ArrayList<>();
                                // This loop's i hides the field i of the same name, so the field
                                // is never touched here.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HWCurrencyBean hwCurrencyBean = new HWCurrencyBean();
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    hwCurrencyBean.user_nick_name=object.optString("user_nick_name");
                                    hwCurrencyBean.user_header_img_url=object.optString("user_header_img_url");
                                    hwCurrencyBean.point_record_num=object.optInt("point_record_num");
                                    hwCurrencyBean.point_record_type=object.optString("point_record_type");
                                    datas.add(hwCurrencyBean);
                                }
                                // Runs on the handler's thread, so adding views to the flipper
                                // inside initViewFlipper happens on the looper the Handler was
                                // created on.
                                initViewFlipper(datas);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://失败返回
                    LogUtils.e(TAG, "冲鸭币广告数据: " + msg.obj);
                    break;
                default://其它
                    LogUtils.e(TAG, "冲鸭币广告数据: " + msg.obj);
                    break;
            }
        }
    };

    /**
     * Receives the recommended accounts. DNSTuiJianList does the parsing and returns null for a
     * failure code, a missing data array or bad JSON. A null or empty result skips setList, so the
     * adapter keeps whatever list it already held.
     */
    Handler handlerAccount = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://成功返回
                    LogUtils.loger(TAG, "推荐账号数据: " + msg.obj.toString());
                    List<MerchandiseInfoBean> hhBeans = DNSTuiJianList(msg.obj.toString());
                    if (hhBeans != null && hhBeans.size() > 0)
                        accountAdapter.setList(hhBeans);
                    break;
                case 2://失败返回
                    LogUtils.e(TAG, "推荐账号信息: " + msg.obj);
                    break;
                default://其它
                    LogUtils.e(TAG, "推荐账号信息: " + msg.obj);
                    break;
            }
        }
    };
    /**
     * Receives the exchangeable coupons and switches between the list and errorLayout2. A
     * non-empty list on code 1 shows the RecyclerView. Code 1 with no data, or a code other than
     * 1, shows the no-coupon text. what 2 shows the network error text, and any other what shows
     * the no-coupon text again.
     */
    Handler handlerGift = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://成功返回
                    LogUtils.loger(TAG, "优惠劵兑换数据: " + msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONArray data = jsonObject.optJSONArray("data");
                        if (jsonObject.optInt("code") == 1 && data != null && data.length() > 0) {
                            List<GiftBean> list = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                GiftBean couponInfo = new GiftBean();
                                JSONObject data1 = data.optJSONObject(i);
                                couponInfo.game_name = data1.optString("game_name");
                                couponInfo.platform_name = data1.optString("platform_name");
                                couponInfo.coupon_id = data1.optInt("coupon_id");
                                couponInfo.coupon_name = data1.optString("coupon_name");
                                couponInfo.jian = data1.optString("jian");
                                couponInfo.man = data1.optString("man");
                                couponInfo.num = data1.optInt("num");
                                couponInfo.all_num = data1.optInt("all_num");
                                couponInfo.start_time = data1.optInt("start_time");
                                couponInfo.end_time = data1.optInt("end_time");
                                couponInfo.coupon_draw_num = data1.optInt("coupon_draw_num");
                                couponInfo.coupon_min_user_level = data1.optInt("coupon_min_user_level");
                                // The JSON key is camel-case even though the field name uses an
                                // underscore, so both must change together if the server renames
                                // the key.
                                couponInfo.receive_num = data1.optInt("receiveNum");
                                list.add(couponInfo);
                            }
                            // The adapter is only given a list after the whole array has parsed,
                            // so a partly read reply never reaches the screen.
                            convertAdapter.setList(list);
                            errorLayout2.setVisibility(View.GONE);
                            recyclerViewConvert.setVisibility(View.VISIBLE);
                        } else {
                            errorText2.setText("暂时没有可兑换优惠劵");
                            errorLayout2.setVisibility(View.VISIBLE);
                            recyclerViewConvert.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://失败返回
                    errorText2.setText("网络异常");
                    errorLayout2.setVisibility(View.VISIBLE);
                    recyclerViewConvert.setVisibility(View.GONE);
                    Log.i(TAG, "优惠劵兑换数据: " + msg.obj);
                    break;
                default://其它
                    errorText2.setText("暂时没有可兑换优惠劵");
                    errorLayout2.setVisibility(View.VISIBLE);
                    recyclerViewConvert.setVisibility(View.GONE);
                    Log.i(TAG, "优惠劵兑换数据: " + msg.obj);
                    break;
            }
        }
    };

    /**
     * Receives the result of the exchange request. Code 1 closes the popup and opens the success
     * dialog. Any other code, or a message with what -1, shows the server's msg text as a toast.
     * what 2 and other values are only logged.
     */
    Handler handlerGift2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://成功返回
                    LogUtils.loger(TAG, "优惠劵兑换结果数据: " + msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.optInt("code") == 1) {
                            if (menuWindow != null)
                                menuWindow.dismiss();
                            showDialog();
                        } else {
                            ToastUtil.showToast(jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case -1:
                    LogUtils.loger(TAG, "优惠劵兑换结果数据: " + msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jsonObject.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://失败返回
                    LogUtils.e(TAG, "优惠劵兑换结果数据: 网络异常");
                    break;
                default://其它
                    LogUtils.e(TAG, "优惠劵兑换结果数据: " + msg.obj);
                    break;
            }
        }
    };

    /**
     * Receives a user-profile reply and stores it in the local database through
     * DbUtils.saveOrUpdate. what 111 deletes every stored UserInfo row instead. No request in this
     * class posts to this handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://成功返回
                    LogUtils.loger("MyFragment获取用户个人信息", msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // getJSONObject runs before the code check and throws if "data" is
                        // missing. A failure reply without data therefore lands in the catch, and
                        // nothing is saved.
                        JSONObject data = jsonObject.getJSONObject("data");
                        // getInt also throws if "code" is absent; the broad Exception catch below
                        // covers this case as well as database errors.
                        if (jsonObject.getInt("code") == 1) {
                            UserInfo info = new UserInfo();
                            info.nickname = data.optString("nick_name");
                            info.balance = data.optString("balance");
                            info.tou = data.optString("header_img_url");
                            info.account = data.optString("account");
                            info.vip_level = data.optInt("vip_level");
                            info.vip_level_name = data.optString("vip_level_name");
                            info.vip_level_url = data.optString("vip_level_url");
                            info.vip_progress = data.optString("vip_progress");
                            info.vip_now_level = data.optInt("vip_now_level");
                            info.vip_up_level = data.optInt("vip_up_level");
                            info.point = data.optInt("point");
                            info.hx_id = data.optString("hx_id");
                            // Writes the UserInfo, updating the existing row instead of adding a
                            // duplicate when one is already there.
                            DbUtils.getDB().saveOrUpdate(info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    break;
                case 111:
                    LogUtils.e("获取用户个人信息111", msg.toString());
                    try {
                        // Clears all stored UserInfo rows, so a later Utils.getLoginUser lookup
                        // can find no user.
                        DbUtils.getDB().delete(UserInfo.class);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://失败返回
                    LogUtils.e("MyFragment获取用户个人信息", "网络失败");
                    break;
                default://其它
                    LogUtils.e("获取用户个人信息default", msg.what + "   " + msg.toString());
                    break;
            }
        }
    };

    /**
     * Keeps the root view for popup anchoring, creates both adapters, and aligns tou2 with the
     * action bar position.
     */
    @Override
    public void initView(View view) {
        inflate = view;
        random = new Random();
        Utils.initActionBarPosition(getActivity(), tou2);
        initSpringViewStyle();
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        // Focus goes to the scroll container and not to the nested list, so the list cannot take
        // focus on layout and scroll the page down to itself.
        scrollView.requestFocus();
        recyclerViewAccount.setFocusable(false);
    }

    @Override
    public void initListener() {
        // The stored value is read on every click. While description_of_sale is missing or "0",
        // the description page opens instead of game selection; the value is never changed in this
        // class.
        tvTransactionPutIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                configUtils = new ConfigUtils(getActivity());
                if ("0".equals(configUtils.getString("description_of_sale", "0"))) {
                    startActivity(new Intent(getActivity(), DescriptionOfSaleActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ChooseGameActivity.class));
                }
            }
        });
    }

    /**
     * Shows the guide, then starts the three requests one after another without waiting. Replies
     * arrive independently on their own handlers, so the sections can fill in any order.
     */
    @Override
    public void initData() {
        showGuideView();
        limit = 1;
        loadGoods();
        loadConvert();
        loadHWCurrency();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds one flipper page per record and adds it to the flipper's existing children without
     * removing any. A null or empty list returns at once.
     */
    private void initViewFlipper(List<HWCurrencyBean> datas) {
        if (datas == null || datas.size() == 0) return;
        View view = null;
        for (int i = 0; i < datas.size(); i++) {
            view = View.inflate(getContext(), R.layout.view_advertisement, null);
            CircleImageView ivIcon = view.findViewById(R.id.iv_icon);
            TextView tvContent = view.findViewById(R.id.tv_content);
            RelativeLayout rootLayout = view.findViewById(R.id.root_layout);
            HWCurrencyBean hwCurrencyBean = datas.get(i);
            // Records without an avatar URL show the bundled logo; the rest are loaded through
            // Glide.
            if (TextUtils.isEmpty(hwCurrencyBean.user_header_img_url))
                ivIcon.setImageResource(R.mipmap.logo);
            else
                Utils.fillImageGlide(ivIcon, hwCurrencyBean.user_header_img_url);
            // Builds the feed line from nickname, task type and points. For example, nickname abc,
            // type 签到 and 5 points give abc...完成每日任务“签到”获得5枚冲鸭币.
            tvContent.setText(hwCurrencyBean.user_nick_name + "...完成每日任务“" + hwCurrencyBean.point_record_type+"”获得"+hwCurrencyBean.point_record_num+"枚冲鸭币");
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login check runs when the page is tapped, not when it is built, so
                    // logging in or out later changes where the same page leads.
                    if (Utils.getLoginUser()==null){
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }else{
                        getActivity().startActivity(new Intent(getActivity(), SigninActivity.class));
                    }
                }
            });
            viewFlipper.addView(view);
        }
    }

    /**
     * The guide is posted 200 ms later so layoutGuide has been laid out and measured before the
     * library draws the rounded highlight around it. With alwaysShow(false), the library keeps
     * track of the label "guide2" and does not repeat the guide after it has been shown.
     */
    public void showGuideView() {
        layoutGuide.postDelayed(new Runnable() {
            @Override
            public void run() {
                NewbieGuide.with(YqFrament.this)
                        .setLabel("guide2")
                        .alwaysShow(false)
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLight(layoutGuide, HighLight.Shape.ROUND_RECTANGLE, 15, 18, null)
                                .setLayoutRes(R.layout.layout_guide_you_quan))
                        .show();
            }
        }, 200);
    }

    /**
     * Sets up both lists and sends coupon row clicks to showBottomDialog with the GiftBean of the
     * tapped row.
     */
    private void initSpringViewStyle() {
        //初始化账号
        accountAdapter = new HhAdapter(getActivity());
        // The account list's layout manager uses the application context, while the coupon list's
        // uses the fragment's context.
        recyclerViewAccount.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        recyclerViewAccount.setAdapter(accountAdapter);
        //初始化优惠券
        convertAdapter = new ConvertAdapter(getActivity());
        recyclerViewConvert.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewConvert.setAdapter(convertAdapter);
        convertAdapter.setConvertOnClick(new ConvertAdapter.ConvertOnClickListener() {
            @Override
            public void onConvertClick(View view, GiftBean couponInfo) {
                showBottomDialog(couponInfo);
            }
        });
    }

    /**
     * The point-record feed needs no login, so the request carries no token.
     */
    private void loadHWCurrency() {
        Map<String, String> params = new HashMap<>();
        params.put("s", "s");
        HttpCom.POST(handlerHWCurrency, "https://api.example/app.php/v3.game/getGameCurrency", params, false);
    }

    /**
     * 账号商品  商品类型，1账号，2道具
     */
    public void loadGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        HttpCom.POST(handlerAccount, "https://api.example/app.php/v3.business/getBusinessFeature", params, false);
    }

    /*优惠劵兑换*/
    public void loadConvert() {
        // Without a logged-in user, no request is sent and handlerGift never runs, so the login
        // prompt below is the only state this section shows.
        Map<String, String> params = new HashMap<>();
        UserInfo u = Utils.getLoginUser();
        if (u != null) {
            params.put("token", u.token);
            params.put("user_uuid", u.uid);
            HttpCom.POST(handlerGift, "https://api.example/app.php/v3.coupon/getPointCouponList", params, false);
        } else {
            errorText2.setText("请登录后查看");
            errorLayout2.setVisibility(View.VISIBLE);
            recyclerViewConvert.setVisibility(View.GONE);
        }
    }

    /**
     * 兑换优惠券底部弹窗
     */
    private void showBottomDialog(GiftBean couponInfo) {
        // A new popup is built for each coupon tap. The field is overwritten, so only the most
        // recent popup can be dismissed through menuWindow.
        menuWindow = new PopupWindow_ConvertGift(getActivity(), couponInfo);
        // 显示窗口
        menuWindow.showAtLocation((View) inflate.findViewById(R.id.root_layout), 180, 0, 0); // 设置layout在PopupWindow中显示的位置
        menuWindow.setAddListener(new PopupWindow_ConvertGift.AddOnClickListener() {
            @Override
            public void addOnClick(View v, View view, String num) {
                TextView tvNum = (TextView) view;
                int numbers = Integer.parseInt(num);
                numbers++;
                if (numbers < couponInfo.coupon_draw_num && numbers < couponInfo.num) {
                    tvNum.setText(numbers + "");
                    tvNum.setEnabled(true);
                } else {
                    // In the cap branch the count is set to the smaller of the two limits. When
                    // they are equal, num is shown, which has the same value.
                    if (couponInfo.num <= couponInfo.coupon_draw_num) {
                        tvNum.setText(couponInfo.num + "");
                    } else {
                        tvNum.setText(couponInfo.coupon_draw_num + "");
                    }
                    tvNum.setEnabled(false);
                }
            }
        });
        menuWindow.setMinusListener(new PopupWindow_ConvertGift.MinusOnClickListener() {
            @Override
            public void minusOnClick(View v, View view, String num) {
                TextView tvNum = (TextView) view;
                int numbers = Integer.parseInt(num);
                numbers--;
                if (numbers <= 0) {
                    tvNum.setText("1");
                    tvNum.setEnabled(false);
                } else {
                    tvNum.setText(numbers + "");
                    tvNum.setEnabled(true);
                }
            }
        });
        menuWindow.setSubmitListener(new View.OnClickListener() {
            // The login check runs again at submit time, because the user may have logged out
            // since the list loaded. The quantity sent is whatever menuWindow.getNum reports at
            // that moment.
            @Override
            public void onClick(View view) {
                Map<String, String> params = new HashMap<>();
                UserInfo u = Utils.getLoginUser();
                if (u != null) {
                    params.put("token", u.token);
                    params.put("user_uuid", u.uid);
                    params.put("coupon_id", couponInfo.coupon_id + "");
                    params.put("coupon_num", menuWindow.getNum());
                    HttpCom.POST(handlerGift2, "https://api.example/app.php/v3.coupon/receivePointCoupon", params, false);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
    }

    /*弹出对话框*/
    private void showDialog() {
        ConfirmDialog millionDialog = new ConfirmDialog(getActivity(), R.style.MillionDialogStyle);
        millionDialog.setTitle("兑换成功");
        millionDialog.setOkText("立即查看");
        millionDialog.setContext("恭喜您兑换成功，快去查看吧！");
        millionDialog.setVisibieClose();
        millionDialog.setGoneLine();
        millionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                millionDialog.dismiss();
                if (menuWindow != null)
                    menuWindow.dismiss();
                startActivity(new Intent(getActivity(), CouponActivity.class));
            }
        });
        millionDialog.show();
    }

    /**
     * ButterKnife routes taps on all eight listed views here. The login user is read once before
     * the switch, and each gated branch uses that same value.
     */
    @OnClick({R.id.layout_dao_ju, R.id.layout_zhang_hao, R.id.layout_hui_wan_bi, R.id.layout_yu_yue,
            R.id.account_more, R.id.convert_more ,R.id.layout_invite ,R.id.layout_task})
    public void onViewClicked(View view) {
        UserInfo u = Utils.getLoginUser();
        switch (view.getId()) {
            case R.id.layout_dao_ju:
                Intent intent2 = new Intent(getActivity(), CommodityActivity.class);
                // type 2 opens the item section of CommodityActivity, while the account entries
                // below pass 1.
                intent2.putExtra("type", "2");
                startActivity(intent2);
                break;
            case R.id.layout_zhang_hao:
            // No break above, so the account entry and its "more" link share one branch.
            case R.id.account_more:
                Intent intent = new Intent(getActivity(), CommodityActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.layout_hui_wan_bi:
                // The points shop, the invite screen, the task screen and the coupon "more" link
                // all send logged-out users to LoginActivity.
                if (u != null)
                    startActivity(new Intent(getActivity(), ShangChengActivity.class));
                else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.layout_yu_yue:
                startActivity(new Intent(getActivity(), IosSubscribeActivity.class));
                break;
            case R.id.layout_invite:
                if (u != null)
                    getActivity().startActivity(new Intent(getActivity(), MyInviteActivity.class));
                else
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.layout_task:
                if (u != null)
                    getActivity().startActivity(new Intent(getActivity(), SigninActivity.class));
                else
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.convert_more:
                if (u != null)
                    startActivity(new Intent(getActivity(), ShangChengActivity.class));
                else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_yq;
    }

    /**
     * Parses a coupon list reply into CouponInfo objects. It returns null when the code is not 1
     * or the JSON cannot be parsed, logging the server's msg in both cases; msg stays an empty
     * string if parsing fails before it is read.
     */
    public List<CouponInfo> DNSCouponList(String data) {
        List<CouponInfo> list = new ArrayList<>();
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            if (code == 1) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    CouponInfo couponInfo = new CouponInfo();
                    couponInfo.coupon_id = obj.optInt("coupon_id");
                    // Here man and jian are read as integers, while the exchange list in
                    // handlerGift reads the same keys as strings into GiftBean.
                    couponInfo.man = obj.optInt("man");
                    couponInfo.jian = obj.optInt("jian");
                    couponInfo.coupon_name = obj.optString("coupon_name");
                    couponInfo.is_shouxu = obj.optString("is_shouxu");
                    couponInfo.platform_name = obj.optString("platform_name");
                    couponInfo.game_name = obj.optString("game_name");
                    couponInfo.start_time = obj.optInt("start_time");
                    couponInfo.end_time = obj.optInt("end_time");
                    couponInfo.isCollect = obj.optInt("isCollect");
                    couponInfo.num = obj.optInt("num");
                    list.add(couponInfo);
                }
            } else {
                Log.e("优惠券返回状态值", msg + "");
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("优惠券返回状态值", msg + "");
            return null;
        }
        return list;
    }

    //获取推荐商品信息
    private List<MerchandiseInfoBean> DNSTuiJianList(String data_params) {
        List<MerchandiseInfoBean> list = new ArrayList<>();
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(data_params);
            int code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            if (code == 1) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.optJSONObject(i);
                        // The local variable shares the class's name. Inside this loop the setter
                        // calls resolve to the instance, not to static members.
                        MerchandiseInfoBean MerchandiseInfoBean = new MerchandiseInfoBean();
                        MerchandiseInfoBean.setBusiness_id(obj.optInt("business_id"));
                        MerchandiseInfoBean.setBusiness_name(obj.optString("business_name"));
                        MerchandiseInfoBean.setBusiness_game_name(obj.optString("business_game_name"));
                        MerchandiseInfoBean.setBusiness_price(obj.optString("business_price"));
                        MerchandiseInfoBean.setBusiness_discount_price(obj.optString("business_discount_price"));
                        MerchandiseInfoBean.setBusiness_game_icon(obj.optString("business_game_icon"));
                        MerchandiseInfoBean.setBusiness_update_time(obj.optString("business_update_time"));
                        MerchandiseInfoBean.setBusiness_desc(obj.optString("business_desc"));
                        MerchandiseInfoBean.setType(obj.optInt("type"));
                        MerchandiseInfoBean.setAccount_used_money(obj.optString("account_used_money"));
                        MerchandiseInfoBean.setPlatform_name(obj.optString("platform_name"));
                        list.add(MerchandiseInfoBean);
                    }
                } else {
                    return null;
                }
            } else {
                Log.e("推荐商品返回状态值", msg + "");
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("推荐商品返回状态值", msg + "");
            return null;
        }
        return list;
    }
}
