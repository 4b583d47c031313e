/*
 * Shows the invite screen, which is filled in by three independent POST requests whose replies
 * arrive on separate handlers. The user-info reply sets the activity's end date and the two profit
 * rates, the about-us reply supplies the share card's content, and the invite-info reply fills the
 * count and earnings views. Click handling reads the logged-in user on each tap and branches on
 * it: copying the link, opening the share panel, opening other screens or showing lazily built tip
 * bubbles. A share that succeeds is reported back to the server through the Umeng listener and a
 * logging-only handler.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.InviteInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.me.AboutUs;
import com.bribelor.huiwanchongya.config.ConfigUtils;
import com.bribelor.huiwanchongya.dialog.ConfirmInviteTipsDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 我的邀请
 */
public class MyInviteActivity extends BaseActivity {

    private static String TAG = "MyInviteActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.layout_bg)
    LinearLayout layoutBg;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.qrcode_invite)
    TextView qrcodeInvite;//面对面邀请
    @BindView(R.id.copy_url_invite)
    TextView copyUrlInvite; //复制链接
    @BindView(R.id.share_invite)
    TextView shareInvite;//分享此链接
    @BindView(R.id.all_invite_persons)
    TextView allInvitePersons;//总邀请人数
    @BindView(R.id.zong_shouyi_money)
    TextView zongShouyiMoney;//总收益
    @BindView(R.id.level_one_count)
    TextView levelOneCount;//一级邀请人数
    @BindView(R.id.level_one_money)
    TextView levelOneMoney;//一级邀请收益
    @BindView(R.id.level_two_count)
    TextView levelTwoCount;//二级邀请人数
    @BindView(R.id.level_two_money)
    TextView levelTwoMoney;//二级邀请收益
    @BindView(R.id.look_invite_list)
    TextView lookInviteList;//查看邀请列表

    /**
     * Background image address; it goes through HttpCom.mapUrl before Glide loads it, and the
     * bitmap becomes the background of layoutBg.
     */
    private String bgUrl = "https://app.sharegame.example/static/app/images/context.png";

    private ConfigUtils mConfig;
    @BindView(R.id.round1_tv)
    TextView roundTv;

    @BindView(R.id.invite_zong_doubt_ll)
    LinearLayout inviteZongDoubtLl;
    @BindView(R.id.invite_zong_doubt)
    TextView inviteZongDoubt;

    @BindView(R.id.invite_level_dout1_ll)
    LinearLayout inviteLevelDout1Ll;
    @BindView(R.id.invite_level_dout1)
    TextView inviteLevelDout1;

    @BindView(R.id.invite_level_dout2_ll)
    LinearLayout inviteLevelDout2Ll;
    @BindView(R.id.invite_level_dout2)
    TextView inviteLevelDout2;

    @BindView(R.id.chaxun)
    TextView chaxun;

    /**
     * Each tip bubble is built the first time its row is tapped and reused after that, so its text
     * is set only once.
     */
    BubbleDialog mBubbleDialog;
    BubbleDialog mBubbleDialog1;
    BubbleDialog mBubbleDialog2;
    BubbleDialog mBubbleDialog3;


    InviteInfo inviteInfo;

    /**
     * Both rates are stored as percentages (the server's fraction times 100). They stay 0 until
     * the user-info reply is parsed, so a rules dialog opened before then shows zeros.
     */
    private double firstShareProfit = 0;//邀请活动期间 一级收益
    private double secondShareProfit = 0;  //邀请活动期间 二级收益


    /**
     * Stays null until the about-us reply is parsed; the share button does nothing while it is
     * null.
     */
    private AboutUs about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite);
        ButterKnife.bind(this);
        mConfig = new ConfigUtils(this);
        // initData sends the user-info request; the replies to it and to the requests below come
        // back in no fixed order, and each handler touches only its own views.
        initData();
        Glide.with(this)
                .asBitmap()
                .load(HttpCom.mapUrl(bgUrl))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        BitmapDrawable bd = new BitmapDrawable(resource);
                        layoutBg.setBackground(bd);
                    }
                });

        chaxun.setText("邀请规则");


        HashMap<String, String> aboutMap = new HashMap<String, String>();
        // About-us is requested even without a login, because its fields only feed the share card.
        HttpCom.POST(fxhandler, "https://app.sharegame.example/app.php/down/getAboutUs", aboutMap, false);
        //收益信息
        UserInfo user = Utils.getLoginUser();
        // Earnings are fetched only for a logged-in user; otherwise the count and money views keep
        // their layout defaults.
        if (user != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("user_uuid", user.uid);
            map.put("token", user.token);
            HttpCom.POST(invitehandler, "https://app.sharegame.example/app.php/v3.user/getInviteInfo", map, false);
        }

    }

    private void initData() {
        //获取用户信息
        UserInfo user = Utils.getLoginUser();
        if (user != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_uuid", user.uid);
            map.put("token", user.token);
            HttpCom.POST(handler, "https://app.sharegame.example/app.php/v3.user/getUserInfo", map, false);
        }
    }


    /**
     * Receives the user-info reply on the main looper. what 1 carries the JSON body, 111 clears
     * the stored login, and 2 is a network failure.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            Log.e("账户信息", msg.toString());
            switch (msg.what) {
                case 1:// 返回数据成功
                    LogUtils.loger(TAG, "获取用户个人信息:" + msg.obj.toString());
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        JSONObject data = obj.getJSONObject("data");

                        //活动期间时间戳
                        long share_end_time = data.optLong("share_end_time");
                        // The server sends the end time in seconds, so it is multiplied by 1000 to
                        // get the milliseconds the date formatter takes.
                        String share_end_time_str = DateUtils.stampToYMD(share_end_time * 1000L);

                        //一级返佣比例
                        firstShareProfit = Utils.format(data.optString("share_parent_profit")).multiply(BigDecimal.valueOf(100)).doubleValue();

                        //二级反佣比例
                        secondShareProfit = Utils.format(data.optString("share_super_profit")).multiply(BigDecimal.valueOf(100)).doubleValue();

                        roundTv.setText(getInvitationNoticeText(share_end_time_str,
                                firstShareProfit, secondShareProfit));

                        // The stored flag defaults to "0" when it is missing, so the rules dialog
                        // opens automatically until the user taps its acknowledge button, which
                        // stores "1".
                        if ("0".equals(mConfig.getString("income_open_status", "0"))){
                            showDialog();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 111:
                    LogUtils.loger(TAG, "获取用户个人信息111:" + msg.obj.toString());
                    try {
                        // Deletes every stored UserInfo row, so Utils.getLoginUser will probably
                        // return null afterwards if it reads from this table.
                        DbUtils.getDB().delete(UserInfo.class);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:// 网络错误
                    Log.e("MyFragment获取用户个人信息", "网络失败");
                    break;
                default:
                    Log.e("获取用户个人信息default", msg.what + "   " + msg.toString());
                    break;
            }
        }

    };


    /**
     * Parses the about-us reply into the AboutUs object used for sharing. If "data" is absent, the
     * reads throw and the catch shows the data-error toast, and about stays null.
     */
    Handler fxhandler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:// 返回的数据成功
                    try {
                        Log.e("MyFragment", "关于我们返回的数据" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");
                        about = new AboutUs();
                        about.iconUrl = data.optString("iconUrl");
                        about.appname = data.optString("appname");
                        about.kefuQQ = data.optString("kefuQQ");
                        about.weixinhao = data.optString("weixinhao");
                        about.app_tel = data.optString("app_tel");
                        about.guanwang = data.optString("guanwang");
                        about.hezuo_tel = data.optString("hezuo_tel");
                        about.appmsg = data.optString("appmsg");

                    } catch (Exception e) {
                        Log.e("MyFragment", "请求关于我们异常：" + e.toString());
                        ToastUtil.showToast("数据异常");
                    }
                    break;

                case 2: // 获取网络数据失败
                    ToastUtil.showToast("网络失败");
                    break;

            }
        }

        ;
    };

    /**
     * Parses the earnings reply and writes the per-level counts and money, plus their totals, into
     * the views.
     */
    Handler invitehandler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:// 返回的数据成功
                    try {
                        Log.e("MyFragment", "邀请收益返回的数据" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");

                        inviteInfo = new InviteInfo();
                        inviteInfo.level_one_count = data.optInt("level_one_count");
                        inviteInfo.level_two_count = data.optInt("level_two_count");
                        inviteInfo.level_one_money = data.optString("level_one_money");
                        inviteInfo.level_two_money = data.optString("level_two_money");

                        // The total is the sum of the two levels, for example 3 direct invites and
                        // 5 second-level invites show 8.
                        int all_invite_persons = inviteInfo.level_one_count + inviteInfo.level_two_count;
                        allInvitePersons.setText(all_invite_persons + "");

                        // Both money strings must parse as numbers. An empty or non-numeric value
                        // throws, so the catch shows the error toast and none of the views below
                        // are updated.
                        Double zong_shouyi_money = Double.valueOf(inviteInfo.level_one_money) + Double.valueOf(inviteInfo.level_two_money);
                        // The pattern keeps two decimals and includes a trailing space in the
                        // output, for example 0.1 + 0.2 is shown as "0.30 ".
                        DecimalFormat decimalFormat = new DecimalFormat("0.00 ");
                        String zong_shouyi_money_s = decimalFormat.format(zong_shouyi_money);
                        zongShouyiMoney.setText(zong_shouyi_money_s);


                        levelOneCount.setText(inviteInfo.level_one_count + "");
                        levelOneMoney.setText(inviteInfo.level_one_money);
                        levelTwoCount.setText(inviteInfo.level_two_count + "");
                        levelTwoMoney.setText(inviteInfo.level_two_money);

                    } catch (Exception e) {
                        Log.e("MyFragment", "请求邀请收益异常：" + e.toString());
                        ToastUtil.showToast("数据异常");
                    }
                    break;

                case 2: // 获取网络数据失败
                    ToastUtil.showToast("网络失败");
                    break;

            }
        }

        ;
    };

    @OnClick({R.id.back, R.id.chaxun,R.id.look_invite_list, R.id.qrcode_invite, R.id.copy_url_invite, R.id.share_invite
            , R.id.invite_zong_doubt_ll, R.id.invite_level_dout1_ll, R.id.invite_level_dout2_ll})
    public void onClick(View v) {
        // The user is read once per tap, and each branch decides separately what a missing login
        // means.
        UserInfo user = Utils.getLoginUser();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.chaxun:
                showDialog();
                break;
            case R.id.qrcode_invite:

                // Face-to-face invite and link copying do nothing silently when logged out, while
                // sharing and the invite list send the user to the login screen.
                if (user != null) {
                    Intent intent = new Intent(this, FaceToFaceInvitationActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.copy_url_invite:
                if (user != null) {
                    // The invite link is the share path followed by the user's uid. The same form
                    // is used for the shared web card below.
                    String text = "https://app.sharegame.example/share/" + user.uid;
                    ClipboardManager cm = (ClipboardManager) x.app().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(text);
                    ToastUtil.showToast("复制成功");
                }

                break;
            case R.id.share_invite:
                if (user != null) {
                    // Without the about-us data the tap is ignored; the share card needs its icon,
                    // title and description.
                    if (about != null) {
                        UMImage image = new UMImage(MyInviteActivity.this, about.iconUrl);
                        image.compressFormat = Bitmap.CompressFormat.PNG;
                        UMWeb web = new UMWeb("https://app.sharegame.example/share/" + user.uid);
                        web.setTitle(about.appname);
                        web.setThumb(image);
                        web.setDescription(about.appmsg);
                        // The panel offers four platforms, and the outcome is reported to
                        // umShareListener.
                        new ShareAction(MyInviteActivity.this).withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener).open();
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

            case R.id.look_invite_list:
                if (user != null) {
                    startActivity(new Intent(this, MyInviteListActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

            case R.id.invite_zong_doubt_ll:

                if (mBubbleDialog3 == null) {

                    final View customView = LayoutInflater.from(this).inflate(R.layout.dialog_view_tips, null);
                    // The bubble is anchored to the question-mark text, offset 8 px vertically,
                    // and flips above or below to fit the screen.
                    mBubbleDialog3 = new BubbleDialog(this)
                            .addContentView(customView)
                            .setClickedView(inviteZongDoubt)
                            .setOffsetY(8)
                            .autoPosition(Auto.UP_AND_DOWN)
                            .calBar(true);
                    TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
                    tv_title.setText("总邀请及总收益为您的一、二级用户总和。");
                }

                mBubbleDialog3.show();
                break;
            case R.id.invite_level_dout1_ll:

                if (mBubbleDialog1 == null) {

                    final View customView = LayoutInflater.from(this).inflate(R.layout.dialog_view_tips, null);
                    mBubbleDialog1 = new BubbleDialog(this)
                            .addContentView(customView)
                            .setClickedView(inviteLevelDout1)
                            .setOffsetY(8)
                            .autoPosition(Auto.UP_AND_DOWN)
                            .calBar(true);
                    TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
                    tv_title.setText("您直接发出的分享行为注册的用户为一级用户");
                }

                mBubbleDialog1.show();

                break;

            case R.id.invite_level_dout2_ll:

                if (mBubbleDialog2 == null) {

                    final View customView = LayoutInflater.from(this).inflate(R.layout.dialog_view_tips, null);
                    mBubbleDialog2 = new BubbleDialog(this)
                            .addContentView(customView)
                            .setClickedView(inviteLevelDout2)
                            .setOffsetY(8)
                            .autoPosition(Auto.UP_AND_DOWN)
                            .calBar(true);
                    TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
                    tv_title.setText("您一级用户发出的分享行为注册的用户为二级用户。");
                }

                mBubbleDialog2.show();

                break;


        }
    }


    /**
     * Static helper that sets the window's alpha. Only an exact value of 1 removes the dim-behind
     * flag; any other value, including 0.99, adds it.
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }


    /**
     * Builds the notice sentence and includes a rate only when it is positive. For example, rates
     * 15.0 and 0 produce the date followed by "，活动期间一级收益为15.0%" and the closing "。", with no
     * second-level part. The numbers are appended with their default string form, so a Double
     * always shows a decimal point.
     */
    private String getInvitationNoticeText(String invitationDateText, Number firstProfitRate, Number secondProfitRate) {
        StringBuilder sb = new StringBuilder();
        sb.append("本次活动时间至");
        sb.append(invitationDateText);

        if (firstProfitRate.doubleValue() > 0) {
            sb.append("，活动期间一级收益为").append(firstProfitRate).append("%");
        }

        if (secondProfitRate.doubleValue() > 0) {
            sb.append("，二级收益为").append(secondProfitRate).append("%");
        }

        sb.append("。");

        return sb.toString();
    }


    /**
     * The share SDK calls this after the panel closes. Only onResult reaches the server; errors
     * and cancellations just show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            //分享通知接口调用
            UserInfo user = Utils.getLoginUser();
            if (user != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("user_uuid", user.uid);
                map.put("token", user.token);
                // The platform enum's name tells the server where the share went.
                map.put("share_platform", share_media.toString());
                HttpCom.POST(snhandler, "https://app.sharegame.example/app.php/v3.user/shareCallBack", map, false);
            }

            // The success toast is shown even when no user is logged in and no notification was
            // sent.
            Toast.makeText(MyInviteActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(MyInviteActivity.this, "分享失败" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(MyInviteActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Only logs the share-notification outcome. Any code other than 1, including network failure,
     * is logged as a failure and the user is never told.
     */
    Handler snhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:// 返回的数据成功
                    Log.e("分享通知成功", "通知成功6666");
                    break;

                default:
                    Log.e("分享通知失败", "分享通知失败！");
            }
        }

        ;
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from the platform apps the share SDK launched, so that it can deliver
        // the umShareListener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The dialog receives the rates as they are at call time. The acknowledge callback stores "1"
     * so the user-info handler stops opening the dialog on later visits.
     */
    private void showDialog(){
        ConfirmInviteTipsDialog.show(getSupportFragmentManager(),
                firstShareProfit, secondShareProfit)
                .setOnKnowListener(view -> {
                    mConfig.put("income_open_status", "1");
                });
    }
}
