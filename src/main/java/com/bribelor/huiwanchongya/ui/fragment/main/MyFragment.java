package com.bribelor.huiwanchongya.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bumptech.glide.Glide;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseLazyLoadFragment;
import com.bribelor.huiwanchongya.bean.AtMeBean;
import com.bribelor.huiwanchongya.bean.NoticeActiveBean;
import com.bribelor.huiwanchongya.bean.OrderNoticeBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.me.AboutUs;
import com.bribelor.huiwanchongya.dialog.ChuliDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.my.AboutUsActivity;
import com.bribelor.huiwanchongya.ui.activity.my.BuyOrderActivity;
import com.bribelor.huiwanchongya.diy.activity.CouponActivity;
import com.bribelor.huiwanchongya.ui.activity.my.EditActivity;
import com.bribelor.huiwanchongya.ui.activity.my.FeedbackActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyCommodityActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyCustomerActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyGameActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyGiftActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyIntegralActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyInviteActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyPrivilegeActivity2;
import com.bribelor.huiwanchongya.ui.activity.my.MyWalletActivity;
import com.bribelor.huiwanchongya.ui.activity.my.NewsActivity;
import com.bribelor.huiwanchongya.ui.activity.my.NormalQuestionActivity;
import com.bribelor.huiwanchongya.ui.activity.my.PayRecordActivity;
import com.bribelor.huiwanchongya.ui.activity.my.QuestionnaireActivity;
import com.bribelor.huiwanchongya.ui.activity.my.SellOrderActivity;
import com.bribelor.huiwanchongya.ui.activity.my.SetActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.BussinessRecordActivity;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.NewCustomerServiceUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.CircleImageView;
import com.bribelor.huiwanchongya.view.GlideRoundImage;
import com.bribelor.huiwanchongya.view.WaveHelper;
import com.bribelor.huiwanchongya.view.WaveView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.ActivenumObserver;
import manager.AtmenumObserver;
import manager.DownloadManager;
import manager.NoticenumObserver;
import manager.OrdernumObserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/*
* 我的
* */

public class MyFragment extends BaseLazyLoadFragment implements NoticenumObserver, ActivenumObserver, OrdernumObserver, AtmenumObserver {

    /**
     * The "My" page. It shows the login state, VIP progress, balance and a message badge fed by
     * four DownloadManager counters plus two request-based counts.
     */
    private final String TAG = "MyFragment";
    @BindView(R.id.icon)
    CircleImageView icon;


    // 头像加名字
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.yidenglu)
    LinearLayout yidenglu;
    @BindView(R.id.weidenglu)
    RelativeLayout weidenglu;
    @BindView(R.id.vip_level_image1)
    ImageView vipLevelImage1;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.tv_vip_rank)
    TextView tvVipRank;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.vip_level1)
    TextView vipLevel1;
    @BindView(R.id.chengzhangzhi)
    TextView chengzhangzhi;
    @BindView(R.id.vip_progress)
    RoundCornerProgressBar vipProgress;
    @BindView(R.id.head_setting)
    TextView headSetting;
    @BindView(R.id.news_not_red)
    TextView newsNotRed;
    @BindView(R.id.news_message)
    ImageView newMessage;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.news_msg_red)
    TextView newsMsgRed;

    /**
     * Guards the one-time resize of the wave view in onPreDraw.
     */
    private boolean hasMeasured = false;
    private boolean isLogin = false;
    private boolean isSign = false;//是否签过到

    @BindView(R.id.touxiang)
    LinearLayout toLogin;


    // 我的钱
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.money2)
    TextView money2;

    @BindView(R.id.ll1)
    RelativeLayout ll1;
    @BindView(R.id.ll2)
    RelativeLayout ll2;
    @BindView(R.id.ll3)
    RelativeLayout ll3;
    @BindView(R.id.ll4)
    RelativeLayout ll4;
    @BindView(R.id.ll5)
    RelativeLayout ll5;
    @BindView(R.id.ll6)
    RelativeLayout ll6;
    @BindView(R.id.ll7)
    RelativeLayout ll7;
    @BindView(R.id.ll8)
    RelativeLayout ll8;
    @BindView(R.id.ll9)
    RelativeLayout ll9;
    @BindView(R.id.ll10)
    RelativeLayout ll10;
    @BindView(R.id.ll_kefu)
    RelativeLayout llKefu;
    @BindView(R.id.one_key_plus_group)
    RelativeLayout oneKeyPlusGroup;//一键加群
    @BindView(R.id.toubu)
    RelativeLayout toubu;
    @BindView(R.id.me_core)
    LinearLayout meCore;

    @BindView(R.id.layout_huiwanbi)
    LinearLayout layoutHuiwanbi;
    @BindView(R.id.money_ll)
    LinearLayout moneyLl;
    @BindView(R.id.layout_guide)
    LinearLayout layoutGuide;
    DownloadManager instance = DownloadManager.getInstance ( );
    private int basePoint;
    private int increasePoint;
    /**
     * Page numbers for the four notice lists. Each is reset to 1 before its fetch.
     */
    private int limit1= 1;
    private int limit2 = 1;
    private int limit3 = 1;
    private int limit4 = 1;

    /*我的交易 我的购买 我的出售 我的商品*/
    @BindView(R.id.ll_my_buy)
    RelativeLayout llMyBuy;
    @BindView(R.id.ll_my_sell_out)
    RelativeLayout llMySellOut;
    @BindView(R.id.ll_my_commodity)
    RelativeLayout llMyCommodity;
    private String hxId = "";
    private AlertDialog alertDialog;
    private ChuliDialog chuliDialog;


    private int balanceStatus = 1;
    private long shareEndTime=0;



    @BindView(R.id.yijianfankui_lay)
    RelativeLayout yijianfankuiLay;
    @BindView(R.id.youjiang_diaocha_lay)
    RelativeLayout youjiangDiaochaLay;

    /**
     * All three outcomes only show a toast. onError appends the throwable message to the text.
     */
    private UMShareListener umShareListener = new UMShareListener () {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText ( getActivity (),"分享成功",Toast.LENGTH_SHORT).show ( );
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText ( getActivity (),"分享失败"+t.getMessage (),Toast.LENGTH_SHORT).show ( );
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText ( getActivity (),"取消分享",Toast.LENGTH_SHORT).show ( );
        }
    };
    private AboutUs about;
    private int noticeNum = 0;
    private int activeNum = 0;
    private int orderNum = 0;
    private int atmeNum = 0;
    private List<NoticeActiveBean> noticeList;
    private List<NoticeActiveBean> activeList;
    private List<OrderNoticeBean> orderNoticeList;
    private List<AtMeBean> atMeList;
    private int commentNum = 0;
    private int commodityNum = 0;
    @BindView(R.id.hava_news)
    ImageView havaNews;

    @Override
    public int getLayout() {
        return R.layout.activity_my;
    }

    /**
     * Created with no Looper argument, so each handler is tied to the looper of the thread that
     * constructs the fragment, and its replies run there.
     */
    Handler handlerCommodity = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any result other than 1 is treated as a failure and changes nothing.
            if (msg.what != 1) {
                LogUtils.e("MyFragment", "交易通知消息数失败！");
                return;
            }
            String data = msg.obj.toString();
            LogUtils.loger("MyFragment", "交易通知消息数:" + data);
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                JSONObject json = jsonObject.optJSONObject("data");
 
                // Only a reply whose code is 1 updates commodityNum. A missing "data" object
                // throws inside the try, and only a log line follows. Any other code leaves the
                // previous count and badge untouched.
                if (jsonObject.optInt("code") == 1) {
              
                    commodityNum = json.optInt("num");
                    // The badge total is the sum of six counters. Each one is updated by its own
                    // reply or callback, so the total uses whatever the others held last. For
                    // example, notice 2, active 0, order 1, at-me 0, comment 3 and commodity 0
                    // show "6". A total of 0 or less hides the badge.
                    int allActivenum = noticeNum + activeNum + orderNum + atmeNum + commentNum + commodityNum;

                    if (allActivenum > 0) {
                        newsNotRed.setVisibility(View.VISIBLE);
                        newsNotRed.setText(allActivenum + "");
                    } else {
                        newsNotRed.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Log.e("MyFragment", "交易通知消息数失败！数据解析异常");
                return;
            }
        }
    };

    Handler handlerComment = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtils.loger("回复我的评论消息数:", msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject json = jsonObject.optJSONObject("data");
                        // No code check is made here, so any parsable reply with a "data" object
                        // sets commentNum. A missing "data" object lands in the catch and shows a
                        // toast.
                        int num = json.optInt("num");
                        commentNum = num;
                        int allActivenum = noticeNum + activeNum + orderNum + atmeNum + commentNum + commodityNum;

                        if (allActivenum > 0) {
                            newsNotRed.setVisibility(View.VISIBLE);
                            newsNotRed.setText(allActivenum + "");
                        } else {
                            newsNotRed.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        ToastUtil.showToast("回复我的评论消息数失败！");
                        Log.e("MyFragment", "回复我的评论消息数失败！数据解析异常");
                        return;
                    }
                    break;
            }
        }
    };

    private Handler handlernotice = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://网络连接成功
                    try {
                        Log.e("MyFragment", "通知数据：" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        noticeList = new ArrayList< NoticeActiveBean >();
                        // getJSONArray throws when "data" is absent or is not an array. In that
                        // case nothing is saved and no recount is requested. An empty array saves
                        // nothing but still requests the recount.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                         if (jsonArray.length() > 0) {
                              for (int i = 0; i < jsonArray.length(); i++) {
                                NoticeActiveBean noticeBean = new NoticeActiveBean ( );
                                noticeBean.setId(jsonArray.getJSONObject(i).optInt("id"));
                                noticeBean.setContent(jsonArray.getJSONObject(i).optString("content"));
                                noticeBean.setIntroduction(jsonArray.getJSONObject(i).optString("introduction"));
                                noticeBean.setTitle(jsonArray.getJSONObject(i).optString("title"));
                                noticeBean.setType(jsonArray.getJSONObject(i).optInt("type"));
                                noticeBean.setTime(jsonArray.getJSONObject(i).optInt("time"));
                                noticeBean.setStatus(jsonArray.getJSONObject(i).optInt("is_read"));
                                noticeList.add(noticeBean);
                             }
                            // Rows are upserted with saveOrUpdate, so an id already stored is
                            // overwritten, not duplicated. The list is rebuilt on every reply, and
                            // only the latest page is held in noticeList.
                            db.saveOrUpdate (noticeList );
                         }

                        // Called after the save, so any count it takes includes the rows just
                        // written.
                        instance.getNoticeNum();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case 2://网络连接失败
                    Log.e("MyFragment通知数据", "网络失败");
                    break;
            }


        }
    };
    private Handler handlerActive = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://网络连接成功
                    try {
                        Log.e("MyFragment", "活动数据：" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        activeList = new ArrayList< NoticeActiveBean >();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NoticeActiveBean activeBean = new NoticeActiveBean ( );
                                activeBean.setId(jsonArray.getJSONObject(i).optInt("id"));
                                activeBean.setContent(jsonArray.getJSONObject(i).optString("content"));
                                activeBean.setIntroduction(jsonArray.getJSONObject(i).optString("introduction"));
                                activeBean.setTitle(jsonArray.getJSONObject(i).optString("title"));
                                activeBean.setType(jsonArray.getJSONObject(i).optInt("type"));
                                activeBean.setTime(jsonArray.getJSONObject(i).optInt("time"));
                                activeBean.setStatus(jsonArray.getJSONObject(i).optInt("is_read"));
                                activeList.add(activeBean);
                            }
                            db.saveOrUpdate (activeList );
                        }
                        instance.getActiveNum();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case 2://网络连接失败
                    Log.e("MyFragment活动数据", "网络失败");
                    break;
            }


        }
    };
    private Handler handlerOrderNotice= new Handler () {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://网络连接成功
                    try {
                        Log.e("MyFragment", "订单通知：" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        orderNoticeList = new ArrayList<OrderNoticeBean>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OrderNoticeBean orderNoticeBean = new OrderNoticeBean ( );
                                orderNoticeBean.setId(jsonArray.getJSONObject(i).optInt("id"));
                                orderNoticeBean.setContent(jsonArray.getJSONObject(i).optString("content"));
                                orderNoticeBean.setIntroduction(jsonArray.getJSONObject(i).optString("introduction"));
                                orderNoticeBean.setTitle(jsonArray.getJSONObject(i).optString("title"));
                                orderNoticeBean.setType(jsonArray.getJSONObject(i).optInt("type"));
                                orderNoticeBean.setTime(jsonArray.getJSONObject(i).optInt("time"));
                                orderNoticeBean.setIs_read(jsonArray.getJSONObject(i).optInt("is_read"));
                                orderNoticeList.add(orderNoticeBean);
                            }
                            db.saveOrUpdate (orderNoticeList );
                        }
                        instance.getOrderNum();
                    } catch (Exception e) {

                        Log.e("MyFragment订单通知解析异常：", e.getMessage());

                    }
                    break;
                case 2://网络连接失败
                    Log.e("MyFragment订单通知", "网络失败");
                    break;
            }
        }
    };
    private Handler handlerAtme = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://网络连接成功
                    try {
                        Log.e("MyFragment", "@我数据：" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        atMeList = new ArrayList< AtMeBean >();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AtMeBean atMeBean = new AtMeBean ( );
                                atMeBean.setId(jsonArray.getJSONObject(i).optInt("id"));
                                atMeBean.setContent(jsonArray.getJSONObject(i).optString("content"));
                                atMeBean.setIntroduction(jsonArray.getJSONObject(i).optString("introduction"));
                                atMeBean.setTitle(jsonArray.getJSONObject(i).optString("title"));
                                atMeBean.setType(jsonArray.getJSONObject(i).optInt("type"));
                                atMeBean.setTime(jsonArray.getJSONObject(i).optInt("time"));
                                atMeBean.setStatus(jsonArray.getJSONObject(i).optInt("is_read"));
                                atMeList.add(atMeBean);
                            }
                            db.saveOrUpdate (atMeList );
                        }

                        instance.getAtmeNum();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case 2://网络连接失败
                    Log.e("MyFragment@我数据", "网络失败");
                    break;
            }


        }
    };

    Handler handlerDeploy = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("MyFragment", "配置数据" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A missing "data" object throws here, and the catch shows the data error
                        // toast.
                        JSONObject data = jsonObject.optJSONObject("data");
                        String groupQQ = data.optString("groupQQ");
                        String groupkey = data.optString("groupKey");
                        showPushGroupDialog(groupQQ, groupkey);
                    } catch (Exception e) {
                        Log.e("AboutUsActivity", "请求关于我们异常：" + e.toString());
                        ToastUtil.showToast("数据异常");
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络失败");
                    break;
            }
        }
    };
    Handler fxhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://成功
                    try {
                        Log.e("MyFragment", "关于我们返回的数据" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A fresh AboutUs replaces the old one only after the JSON parses. Missing
                        // keys become empty strings.
                        about = new AboutUs ( );
                        about.iconUrl = data.optString("iconUrl");
                        about.appname = data.optString("appname");
                        about.kefuQQ = data.optString("kefuQQ");
                        about.weixinhao = data.optString("weixinhao");
                        about.app_tel = data.optString("app_tel");
                        about.guanwang = data.optString("guanwang");
                        about.hezuo_tel = data.optString("hezuo_tel");
                        about.appmsg = data.optString("appmsg");
                    } catch (Exception e) {
                        LogUtils.e("MyFragment", "请求关于我们异常：" + e.toString());
                        ToastUtil.showToast("数据异常");
                    }
                    break;
                case 2:
                    LogUtils.e("MyFragment", "关于我们返回的数据网络失败");
                    break;
            }
        }
    };

    @Override
    public void initView(View view) {
        HashMap< String, String > hashMap = new HashMap < String,String >();
        // Loads the about data into the about field. about stays null until a successful reply
        // arrives.
        HttpCom.POST(fxhandler, "https://app.service.example/app.php/down/getAboutUs", hashMap, false);
        icon.setOnClickListener(onClickListener);
        llNext.setOnClickListener(onClickListener);
        meCore.setOnClickListener(onClickListener);
        headSetting.setOnClickListener(onClickListener3);
        yijianfankuiLay.setOnClickListener(onClickListener3);
        toLogin.setOnClickListener(onClickListener3);
        ll1.setOnClickListener(onClickListener3);
        ll2.setOnClickListener(onClickListener3);
        ll3.setOnClickListener(onClickListener3);
        ll4.setOnClickListener(onClickListener3);
        ll5.setOnClickListener(onClickListener3);
        ll6.setOnClickListener(onClickListener3);
        ll7.setOnClickListener(onClickListener3);
        ll8.setOnClickListener(onClickListener3);
        ll9.setOnClickListener(onClickListener3);
        ll10.setOnClickListener(onClickListener3);
        llKefu.setOnClickListener(onClickListener3);
        oneKeyPlusGroup.setOnClickListener(onClickListener3);
        youjiangDiaochaLay.setOnClickListener(onClickListener3);
        moneyLl.setOnClickListener(onClickListener3);
        layoutHuiwanbi.setOnClickListener(onClickListener3);
        newMessage.setClickable(true);
        newMessage.setOnClickListener(onClickListener3);
        llMyCommodity.setOnClickListener(onClickListener3);
        llMySellOut.setOnClickListener(onClickListener3);
        llMyBuy.setOnClickListener(onClickListener3);
        // Must run before refresh() is reached, because the init methods delete rows through db.
        if (db == null) {
            db = DbUtils.getDB ( );
        }
        // The helper is started 1000 ms later only if one exists by then. A helper created
        // afterwards is not started by this post.
        wave.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mWaveHelper != null) {
                    mWaveHelper.start();
                }
            }
        }, 1000);

        // 按头部布局的测量高度设置波浪视图的高度
        toubu.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // hasMeasured makes the resize run once. Without it, every pre-draw pass would
                // reset the layout params and request another layout. Returning true lets the
                // current frame draw.
                if (!hasMeasured) {
                    int height = toubu.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = wave.getLayoutParams();
                    layoutParams.height = height ;
                    wave.setLayoutParams(layoutParams);
                    wave.setBorder(0,0);
                    hasMeasured = true;
                }
                return true;
            }
        });
    }
    @BindView(R.id.wave)
    WaveView wave;
    private WaveHelper mWaveHelper;

    /**
     * First load: message counts, notice reloads, balance, then the login-dependent layout and the
     * one-time guide.
     */
    @Override
    public void initData() {
        setMesCount();
        refresh();
        getMoney();
        UserInfo loginUser = Utils.getLoginUser();
        if (mWaveHelper == null) {
            mWaveHelper = new WaveHelper(wave);
        }
        if (loginUser != null) {
            weidenglu.setVisibility(View.GONE);
            yidenglu.setVisibility(View.VISIBLE);
        } else {
            yidenglu.setVisibility(View.GONE);
            weidenglu.setVisibility(View.VISIBLE);

        }
        showGuideView();
    }

    /**
     * Same as initData, minus the newbie guide, so resuming does not attempt the guide again.
     */
    private void loadData(){
        setMesCount();
        refresh();
        getMoney();
        UserInfo loginUser = Utils.getLoginUser();
        // Creates a helper only when none is held yet, so onDestroy cancels the one that runs.
        if (mWaveHelper == null) {
            mWaveHelper = new WaveHelper(wave);
        }
        if (loginUser != null) {
            weidenglu.setVisibility(View.GONE);
            yidenglu.setVisibility(View.VISIBLE);
        } else {
            yidenglu.setVisibility(View.GONE);
            weidenglu.setVisibility(View.VISIBLE);

        }
    }

    // 显示客服入口的新手引导
    public void showGuideView() {

        // The label identifies this guide, and with alwaysShow(false) the library shows it only
        // once per label.
        NewbieGuide.with ( this )
                .setLabel ( "guide3" )//设置引导层标示，用于区分不同引导层
                .alwaysShow ( false )//总是显示，调试时可以打开
                .addGuidePage ( GuidePage.newInstance ( )
                        .addHighLight ( layoutGuide
                                , HighLight.Shape.ROUND_RECTANGLE
                                , 150,10,null)
                        .setLayoutRes ( R.layout.layout_guide_ke_fu) )//添加新手引导页
                .show ();//显示新手引导
    }



    /**
     * Shared across instances. initView fills it only when it is null, and the notice handlers and
     * init methods use it without a null check, so it must be set before any of them run.
     */
    public static DbManager db;


    private void showPushGroupDialog(final String group, final String key) {
        LogUtils.loger("MyFragment", "group=" + group + "   key=" + key);
        View dialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_qq_group, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialog);
        ((TextView) dialog.findViewById(R.id.group_id)).setText(group);
        dialog.findViewById(R.id.add_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!joinQQGroup(key)) {
                    ToastUtil.showToast("未安装手Q或安装的版本不支持");
                }
            }
        });
        // show() must come before getWindow() sizing here, since the window is created by the
        // dialog at that point.
        alertDialog = builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        // Both dimensions scale from the screen width. On a 1080 px wide screen the dialog is 864
        // px wide and about 1058 px high.
        window.getAttributes().width = (int) (size.x * 0.8f);
        window.getAttributes().height = (int) (size.x * 0.98f);
        window.setGravity(Gravity.CENTER);
    }

    /****************
     *
     * 发起手Q客户端申请加群流程
     *
     * @param key 群key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The prefix is already URL-encoded, and the key is appended as it is, so the key must be
        // URL-safe on its own.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // startActivity throws when no app handles this scheme. That exception becomes the
            // false return, and the caller turns it into a toast.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安卓手Q版本太低
            return false;
        }
    }

    private void initNoticeData() {
        try {
            // Local notices (type 0) are cleared before page 1 is fetched again. When logged out,
            // the rows are still cleared but no request is sent, so the recount sees an empty
            // table.
            db.delete ( NoticeActiveBean.class, WhereBuilder.b ( "type", "=", 0 ) );
            instance.getNoticeNum();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Page number resets to 1 on every refresh. It is sent as "p" below.
        limit1 =1;
        UserInfo loginUser = Utils.getLoginUser();
        Map<String, String> mapOrder = new HashMap<> ( );
        if (loginUser != null) {
            mapOrder.put("user_uuid", loginUser.uid);
            mapOrder.put("token", loginUser.token);
            mapOrder.put("p", ""+limit1);
            HttpCom.POST(handlernotice, "https://app.service.example/app.php/v3.user/getMessages", mapOrder, false);
        }
    }

    private void initActiveData() {
        try {
            // Same scheme as notices, using type 1 rows of NoticeActiveBean for activities.
            db.delete ( NoticeActiveBean.class, WhereBuilder.b ( "type", "=", 1 ) );
            instance.getActiveNum();
        } catch (DbException e) {
            e.printStackTrace();
        }
        limit2 =1;
        UserInfo loginUser = Utils.getLoginUser();
        Map<String, String> mapOrder = new HashMap<> ( );
        if (loginUser != null) {
            mapOrder.put("user_uuid", loginUser.uid);
            mapOrder.put("token", loginUser.token);
            mapOrder.put("p", ""+limit2);
            HttpCom.POST(handlerActive, "https://app.service.example/app.php/v3.user/getActive", mapOrder, false);
        }
    }

    private void initOrderNoticeData() {
        try {
            // Order notices live in the OrderNoticeBean table under type 3.
            db.delete ( OrderNoticeBean.class, WhereBuilder.b ( "type", "=", 3 ) );
            instance.getOrderNum();
        } catch (DbException e) {
            e.printStackTrace();
        }
        limit3 =1;
        UserInfo loginUser = Utils.getLoginUser();
        Map<String, String> mapOrder = new HashMap<> ( );
        if (loginUser != null) {
            mapOrder.put("user_uuid", loginUser.uid);
            mapOrder.put("token", loginUser.token);
            mapOrder.put("p", ""+limit3);
            HttpCom.POST(handlerOrderNotice, "https://app.service.example/app.php/v3.user/getOrderArticles", mapOrder, false);
        }
    }


    private void initAtmeData(){
        try {
            // Unlike the other three, this clears every AtMeBean row regardless of type.
            db.delete ( AtMeBean.class);
            instance.getAtmeNum();
        } catch (DbException e) {
            e.printStackTrace();
        }
        limit4 =1;

        UserInfo loginUser = Utils.getLoginUser();
        if(loginUser!=null){
            Map<String, String> mapOrder = new HashMap<> ( );
            mapOrder.put("user_uuid", loginUser.uid);
            mapOrder.put("token", loginUser.token);
            mapOrder.put("p", ""+limit4);
            HttpCom.POST ( handlerAtme, "https://app.service.example/app.php/v3.user/opinionReply", mapOrder,false );
        }


    }

    /**
     * Switches the layout at once from the cached user, then refreshes the details from the
     * server. Logged out, no request is sent.
     */
    private void getUser() {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            weidenglu.setVisibility(View.GONE);
            yidenglu.setVisibility(View.VISIBLE);

            Map<String, String> param = new HashMap<> ( );
            param.put("user_uuid", loginUser.uid);
            param.put("token", loginUser.token);
            HttpCom.POST(handler, "https://app.service.example/app.php/v3.user/getUserInfo", param, false);
        } else {
            yidenglu.setVisibility(View.GONE);
            weidenglu.setVisibility(View.VISIBLE);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("MyFragment获取用户个人信息", msg.obj.toString());
                    try {
                        UserInfo loginUser = Utils.getLoginUser();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject json = jsonObject.getJSONObject("data");
                        int code = jsonObject.getInt("code");
                        if (loginUser != null) {

                            loginUser.nickname = json.optString("nick_name");
                            loginUser.balance = json.optString("balance");
                            loginUser.tou = json.optString("header_img_url");
                            loginUser.account = json.optString("account");
                            loginUser.vip_level = json.optInt("vip_level");
                            loginUser.vip_level_name = json.optString("vip_level_name");
                            loginUser.vip_level_url = json.optString("vip_level_url");
                            loginUser.vip_progress = json.optString("vip_progress");
                            loginUser.vip_now_level = json.optInt("vip_now_level");
                            loginUser.vip_up_level = json.optInt("vip_up_level");
                            loginUser.point = json.optInt("point");
                            loginUser.hx_id=json.optString("hx_id");
                            loginUser.share_start_time=json.optLong("share_start_time");
                            loginUser.share_end_time=json.optLong("share_end_time");
                            // Kept in the fragment as well as on the user object, which is saved
                            // to the database below.
                            shareEndTime=loginUser.share_end_time;
                        }
                        hxId =json.optString("hx_id");
                        // Stays at its default of 1 until a user info reply carries
                        // balance_status. It is passed to the wallet screen on tap.
                        balanceStatus =json.optInt("balance_status");

                        if (loginUser != null) {
                            money2.setText(loginUser.point + "");
                        }
                        // Levels 0 to 10 each have their own drawable. Any other value keeps
                        // whatever image was shown before.
                        switch (json.optInt("vip_level")) {
                            case 0:
                                vipLevelImage1.setImageResource(R.drawable.vip_0);
                                break;
                            case 1:
                                vipLevelImage1.setImageResource(R.drawable.vip_1);
                                break;
                            case 2:
                                vipLevelImage1.setImageResource(R.drawable.vip_2);
                                break;
                            case 3:
                                vipLevelImage1.setImageResource(R.drawable.vip_3);
                                break;
                            case 4:
                                vipLevelImage1.setImageResource(R.drawable.vip_4);
                                break;
                            case 5:
                                vipLevelImage1.setImageResource(R.drawable.vip_5);
                                break;
                            case 6:
                                vipLevelImage1.setImageResource(R.drawable.vip_6);
                                break;
                            case 7:
                                vipLevelImage1.setImageResource(R.drawable.vip_7);
                                break;
                            case 8:
                                vipLevelImage1.setImageResource(R.drawable.vip_8);
                                break;
                            case 9:
                                vipLevelImage1.setImageResource(R.drawable.vip_9);
                                break;
                            case 10:
                                vipLevelImage1.setImageResource(R.drawable.vip_10);
                                break;
                            default:
                                break;
                        }

                        DbManager dbUtils = DbUtils.getDB();
                        if (loginUser != null) {
                            // Persists the fields merged above, so later Utils.getLoginUser() calls
                            // return the refreshed values.
                            dbUtils.saveOrUpdate(loginUser);
                            isLogin = true;
                            nickName.setText(loginUser.nickname);

                            // vip_progress arrives as a string and is truncated toward zero. For
                            // example, "35.7" with vip_up_level 100 gives 35, the text "35/100",
                            // "65" still needed, and a bar value of 35.0. A non-numeric string
                            // throws and skips the rest of this block.
                            int vip_progress = Float.valueOf(loginUser.vip_progress).intValue();
                            tvProgress.setText(vip_progress + "/" + loginUser.vip_up_level);

                            chengzhangzhi.setText((loginUser.vip_up_level - vip_progress) + "");
                            // The float cast keeps the division from truncating to 0. If
                            // vip_up_level is 0, the result is Infinity, or NaN when the progress
                            // is also 0, and nothing throws.
                            float yuke = vip_progress / (float) loginUser.vip_up_level * 100;

                            Log.e("会员进度值", yuke + "");
                            vipProgress.setProgress(yuke);
                            Log.e("data.optIntvip_level", "" + json.optInt("vip_level"));
                            tvVipRank.setText("v" + loginUser.vip_level);

                            vipLevel1.setText(loginUser.vip_level_name);

                             

                            // In effect, the avatar is loaded only when the stored header URL is
                            // non-empty. An empty URL shows the default drawable.
                            if (!json.optString("header_img_url").equals(null) && !"".equals(loginUser.tou)) {
                                Glide.with( x.app()).load(loginUser.tou).transform(new GlideRoundImage()).into(icon);
                            } else {
                                icon.setImageDrawable( getActivity ( ).getResources().getDrawable ( R.drawable.user_icon_login ) );
                            }

                            if (loginUser.isSign != 1) {
                                int isSign = loginUser.isSign;
                            }
                        } else {
                            isLogin = false;
                            ToastUtil.showToast("用户信息过期，重新登录");
                            try {
                                dbUtils.delete ( UserInfo.class );
                            } catch (DbException e) {
                                e.printStackTrace ( );
                            }
                            Intent intent = new Intent ( getActivity ( ), com.bribelor.huiwanchongya.ui.activity.login.LoginActivity.class );

                            startActivity ( intent );
                            yidenglu.setVisibility(View.GONE);
                            weidenglu.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;


                case 2://连接失败

                    Log.e("MyFragment获取用户个人信息", "网络失败");
                    break;

                // A result of 111 deletes the stored user without touching the views, so the
                // logged-in layout stays visible until the next refresh.
                case 111:
                    Log.e("获取用户个人信息111", msg.toString());
                    try {
                        DbUtils.getDB().delete ( UserInfo.class );
                    } catch (DbException e) {
                        e.printStackTrace ( );
                    }
                    break;
                default:
                    Log.e("获取用户个人信息default", msg.what + "   " + msg.toString());
                    break;
            }
        }
    };
    /**
     * Order matters. The four notice reloads run first and each clears its table and recounts,
     * then the user info request goes out. The comment and commodity counts are requested only for
     * a logged-in user.
     */
    public void refresh() {
        initNoticeData();
        initActiveData();
        initAtmeData();
        initOrderNoticeData();
        getUser();
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            Map<String, String> mapOrder = new HashMap<> ( );
            mapOrder.put("user_uuid", loginUser.uid);
            mapOrder.put("token", loginUser.token);
            HttpCom.POST(handlerComment, "https://app.service.example/app.php/v3.user/myAllNewCommentNum", mapOrder, false);
            HttpCom.POST(handlerCommodity, "https://app.service.example/app.php/v3.user/getOneBusinessArticle", mapOrder, false);
        }else{
            // 未登录时评论数和商品数不计入
            int allActivenum = noticeNum + activeNum + orderNum + atmeNum;

            if (allActivenum > 0) {
                newsNotRed.setVisibility(View.VISIBLE);
                newsNotRed.setText(allActivenum + "");
            } else {
                newsNotRed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Balance is fetched only for a logged-in user. Otherwise the money text keeps its previous
     * value.
     */
    private void getMoney() {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            Map<String, String> multiLevelMoney = new HashMap<> ( );
            multiLevelMoney.put("user_uuid", loginUser.uid);
            multiLevelMoney.put("token", loginUser.token);
            HttpCom.POST(handlerMoney, "https://app.service.example/app.php/v3.user/getMoney", multiLevelMoney, false);
        }
    }
    Handler handlerMoney = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://成功
                    Log.e("获取余额返回的json", msg.obj.toString());
                    try {
                        JSONObject status = new JSONObject(msg.obj.toString());
                        String balance = status.optJSONObject("data").optString("balance");
                        String profit = status.optJSONObject("data").optString("profit");

                        // Balance and profit are added before display. For example, profit "3" and
                        // balance "12.5" give 15.5, which is shown as "15.50 " with the trailing
                        // space taken from the pattern. An empty or non-numeric field throws and
                        // shows the failure toast.
                        Double aDouble = Double.valueOf(profit) + Double.valueOf(balance);

                        // DecimalFormat rounds half-even by default, so 2.345 becomes "2.34 " or
                        // "2.35 " depending on how the double stores it.
                        DecimalFormat decimalFormat = new DecimalFormat ( "0.00 " );//构造方法的字符格式这里如果小数不足2位，会以0补足.
                        String p = decimalFormat.format ( aDouble );//format 返回的是字符串

                        money.setText(p);


                    } catch (Exception e) {
                        ToastUtil.showToast("获取余额失败！");
                        Log.e("签到解析异常", "获取余额失败！数据解析异常");
                    }
                    break;
                case 2:
                    break;

            }

        }
    };

    /**
     * Logged out, the unread customer service badge is left untouched.
     */
    public void setMesCount() {
        UserInfo loginUser = Utils.getLoginUser();
        HashMap<String, String>  mshash=new  HashMap<String, String>();
        if (loginUser != null) {
            mshash.put("token",loginUser.token);
            mshash.put("user_uuid",loginUser.uid);
            // Two steps: the unread count is fetched only after getChatValue reports "1". Any
            // other value, a failed request, or a missing "data" object leaves newsMsgRed as it
            // was.
            HttpCom.POST(new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                JSONObject data = jsonObject.optJSONObject("data");
                                String has = data == null ? "" : data.optString("chat");
                                if("1".equals(has)){
                                    setNewCusMesCount(loginUser);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                }
            },"https://app.service.example/app.php/v3.user/getChatValue",mshash,false);
        } else {
            LogUtils.e("MyFragment", "用户未登录不走未读消息处理逻辑");
        }
    }

    public void setNewCusMesCount(UserInfo userInfo) {
        HashMap<String, String>  mshash=new  HashMap<String, String>();
        mshash.put("token",userInfo.token);
        mshash.put("user_uuid",userInfo.uid);
        HttpCom.POST(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        try {
                            final JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject data = jsonObject.optJSONObject("data");
                            final int num =data.optInt("num");
 
                            LogUtils.loger("MyFragment","新客服未读消息接口："+msg.obj.toString());
 
                            LogUtils.loger("MyFragment","未读消息数："+num+"   "+(newsMsgRed==null));
                            // A null newsMsgRed means the views are not bound, so the count is
                            // dropped. A missing "data" object or a null getActivity() is caught
                            // below, and the count is dropped as well.
                            if(newsMsgRed!=null){
                                // A positive count shows the red number. Zero or a negative count
                                // resets the text to "0" and hides it.
                                if(num>0){
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            newsMsgRed.setText(num+"");
                                            newsMsgRed.setVisibility(View.VISIBLE);

                                        }
                                    });
                                }else{
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            newsMsgRed.setText("0");
                                            newsMsgRed.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }
        },"https://app.service.example/app.php/v3.user/getWoliveUnreadMessages",mshash,false);
    }



    /*点击事件*/
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserInfo loginUser = Utils.getLoginUser();
            if (loginUser != null) {
                switch (v.getId()) {
                    case R.id.icon://用户头像
                        startActivity(new Intent(getActivity(), EditActivity.class));
                        break;
                    case R.id.me_core:
                        startActivity(new Intent(getActivity(), MyPrivilegeActivity2.class));
                        break;
                }
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }
    };

 
    public View.OnClickListener onClickListener3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserInfo loginUser = Utils.getLoginUser();
            switch (v.getId()) {
                case R.id.ll_my_buy://我的购买
                    if (loginUser != null) {
                        getActivity().startActivity(new Intent(getActivity(), BuyOrderActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.ll_my_sell_out://我的出售
                    if (loginUser != null) {
                        getActivity().startActivity(new Intent(getActivity(), SellOrderActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.ll_my_commodity://我的商品
                    if (loginUser != null) {
                        getActivity().startActivity(new Intent(getActivity(), MyCommodityActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.layout_huiwanbi:
                    if (loginUser != null) {
                        getActivity().startActivity(new Intent(getActivity(), MyIntegralActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.money_ll:
                    if (loginUser != null) {
                        //点击进入我的钱包
                       getActivity().startActivity(new Intent(getActivity(), MyWalletActivity.class).putExtra("balance_status",balanceStatus));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.head_setting://进入设置
                    startActivity(new Intent(getActivity(), SetActivity.class));
                    break;
                case R.id.touxiang://进入登陆页面
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;


                case R.id.ll1://进入我的游戏
                    if (loginUser != null) {
                        startActivity(new Intent(getActivity(), MyGameActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.ll2://进入我的礼包
                    if (loginUser != null) {
                        startActivity ( new Intent ( getActivity ( ), MyGiftActivity.class ) );
                    } else {
                        startActivity ( new Intent ( getActivity ( ), LoginActivity.class ) );
                    }
                    break;
                case R.id.ll3://进入我要卖，还没写
                    // Only the logged-out branch does anything. A logged-in tap is ignored.
                    if (loginUser == null) {
                        startActivity ( new Intent ( getActivity ( ), LoginActivity.class ) );
                    }
                    break;
                case R.id.ll4://进入 充值记录
                    if (loginUser != null) {

                        startActivity ( new Intent ( getActivity ( ), PayRecordActivity.class ) );

                    } else {
                        startActivity ( new Intent ( getActivity ( ), LoginActivity.class ) );
                    }
                    break;
                case R.id.ll5://进入 分享好友
                    if (loginUser != null) {
                        getActivity ( ).startActivity ( new Intent ( getActivity ( ), MyInviteActivity.class ) );

                    } else {
                        getActivity ( ).startActivity ( new Intent ( getActivity ( ), LoginActivity.class ) );
                    }
                    break;
                case R.id.ll6://进入常见问题
                    startActivity ( new Intent ( getActivity ( ), NormalQuestionActivity.class ) );
                    break;
                case R.id.ll7://进入 关于我们
                    startActivity ( new Intent ( getActivity ( ), AboutUsActivity.class ) );
                    break;
                case R.id.one_key_plus_group://一键加群
                    // Fetches the same endpoint as initView. The reply goes to handlerDeploy,
                    // which opens the group dialog with groupQQ and groupKey.
                    Map<String, String> param = new HashMap<> ( );
                    HttpCom.POST(handlerDeploy, "https://app.service.example/app.php/down/getAboutUs", param, false);
                    break;
                case R.id.ll8:
                    if (loginUser != null) {
                        startActivity ( new Intent ( getActivity ( ), CouponActivity.class ) );
                    } else {
                        startActivity ( new Intent ( getActivity ( ), LoginActivity.class ) );
                    }
                    break;
                case R.id.ll9:
                    if(loginUser!=null){
                        getActivity().startActivity(new Intent(getActivity(), BussinessRecordActivity.class));
                    } else {
                        getActivity ( ).startActivity ( new Intent ( getActivity ( ), LoginActivity.class ) );
                    }
                    break;
                case R.id.ll10:
                    //消息中心
                    Intent intent = new Intent ( getActivity ( ), NewsActivity.class );
                    startActivity ( intent );
                    break;
                case R.id.ll_kefu:
                    startActivity(new Intent(getActivity(), MyCustomerActivity.class));
                    break;
                case R.id.news_message: // 进入消息界面
                    startActivity(new Intent(getActivity(), NewsActivity.class ));
                    break;
                case R.id.yijianfankui_lay:
                    if (Utils.getLoginUser()!=null){
                        startActivity(new Intent(getActivity(), FeedbackActivity.class).putExtra("fk_resource",1));
                    }else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.youjiang_diaocha_lay:
                    if (loginUser != null){
                        Map< String, String > map=new HashMap < String, String >();
                        map.put("token",loginUser.token);
                        map.put("user_uuid",loginUser.uid);
                        HttpCom.POST(handlerWeb, "https://app.service.example/app.php/v3.user/getAskPaper", map, false);
                    }else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;

                default:
                    break;
            }

        }
    };
    Handler handlerWeb = new Handler () {
        public void handleMessage(Message msg) {
            super.handleMessage ( msg );
            switch (msg.what) {
                case 1:
                    Log.i ( TAG, "问卷调查: " + msg.obj.toString ( ) );
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String data = jsonObject.optString("data");
                        // optString never returns null and gives "" for a missing key, so only a
                        // non-empty paper opens the questionnaire.
                        if (data != null && !"".equals(data)) {
                            QuestionnaireActivity.start(getContext(), data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    Log.e ( "MyFragment问卷调查", "网络失败" );
                    break;
                // A result of -1 always shows the same fixed toast, whatever text the server sent.
                case -1:
                    Log.i ( TAG, "问卷调查: " + msg.obj.toString ( ) );
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String data = jsonObject.optString("msg");
                        ToastUtil.showToast ( "已经参与过本次调查，下个版本再会" );

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Observers are added before super.onResume() and loadData(), so the counters that loadData()
     * rebuilds can report back to this fragment through the on*numChanged callbacks. Between
     * onPause and the next onResume no count changes reach this fragment, and the badge is
     * refreshed only by the reload here.
     */
    @Override
    public void onResume() {


        instance.addNoticenumObserver ( this );
        instance.addActivenumObserver ( this );
        instance.addOrdernumObserver ( this  );
        instance.addAtmenumObserver ( this  );
        super.onResume ( );
        loadData();
        LogUtils.loger("MyFragment","onResume");

    }
    @Override
    public void onPause() {
        super.onPause();
        // Removes the four observers added in onResume. Each add has a matching delete, so the
        // DownloadManager singleton does not keep calling into a paused fragment.
        instance.deleteNoticenumObserver(this);
        instance.deleteActivenumObserver(this  );
        instance.deleteOrdernumObserver(this  );
        instance.deleteAtmenumObserver(this  );
    }

    @Override
    public void initListener() {
    }


    private void InitrightLowerButton() {
    }

    /**
     * Stops the wave animation held at this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy ( );
        if (mWaveHelper!=null){
            mWaveHelper.cancel ();
        }
    }

    /**
     * Each counter callback stores its own value and recomputes the same six-part total used
     * elsewhere, so the badge shows the latest value of every counter.
     */
    @Override
    public void onAtmenumChanged(int atme_num) {
        atmeNum = atme_num;
        int allActivenum = noticeNum + activeNum + orderNum + atmeNum + commentNum + commodityNum;
        Log.e("allActivenum:444444", allActivenum + "--->notice_num:" + noticeNum + "--->active_num" + activeNum + "--->order_num" + orderNum + "--->atme_num" + atmeNum+"--->commodity_num" + commodityNum);
        if (allActivenum > 0) {
            newsNotRed.setVisibility(View.VISIBLE);
            newsNotRed.setText(allActivenum + "");
        } else {
            newsNotRed.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOrdernumChanged(int order_num) {
        orderNum = order_num;
        int allActivenum = noticeNum + activeNum + orderNum + atmeNum + commentNum + commodityNum;
        Log.e("allActivenum:3333333", allActivenum + "--->notice_num:" + noticeNum + "--->active_num" + activeNum + "--->order_num" + orderNum + "--->atme_num" + atmeNum+"--->commodity_num" + commodityNum);
        if (allActivenum > 0) {
            newsNotRed.setVisibility(View.VISIBLE);
            newsNotRed.setText(allActivenum + "");
        } else {
            newsNotRed.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivenumChanged(int active_num) {
        activeNum = active_num;
        int allActivenum = noticeNum + activeNum + orderNum + atmeNum + commentNum + commodityNum;
        Log.e("allActivenum:222222", allActivenum + "--->notice_num:" + noticeNum + "--->active_num" + activeNum + "--->order_num" + orderNum + "--->atme_num" + atmeNum+"--->commodity_num" + commodityNum);
        if (allActivenum > 0) {
            newsNotRed.setVisibility(View.VISIBLE);
            newsNotRed.setText(allActivenum + "");
        } else {
            newsNotRed.setVisibility(View.GONE);
        }
    }
    @Override
    public void onNoticenumChanged(int notice_num) {
        noticeNum = notice_num;
        int allActivenum = noticeNum + activeNum + orderNum + atmeNum + commentNum + commodityNum;
        Log.e("allActivenum:111111", allActivenum + "--->notice_num:" + noticeNum + "--->active_num" + activeNum + "--->order_num" + orderNum + "--->atme_num" + atmeNum+"--->commodity_num" + commodityNum);
        if (allActivenum > 0) {
            newsNotRed.setVisibility(View.VISIBLE);
            newsNotRed.setText(allActivenum + "");
        } else {
            newsNotRed.setVisibility(View.GONE);
        }
    }

    public void connectNewCustomerService(UserInfo userInfo, final Context context) {
        HashMap<String, String>  mshash=new  HashMap<String, String>();
        mshash.put("token",userInfo.token);
        mshash.put("user_uuid",userInfo.uid);
        HttpCom.POST(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject data = jsonObject.optJSONObject("data");
                            // The customer service screen opens only when the chat flag is "1".
                            // Otherwise the call ends silently.
                            if(data != null && "1".equals(data.optString("chat"))){
                                NewCustomerServiceUtils.getInstance().newCustomerService(context, 3);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }
        },"https://app.service.example/app.php/v3.user/getChatValue",mshash,false);
    }

}
