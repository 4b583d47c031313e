/*
 * Wallet screen that shows the stored balance, the profit balance and their total, and routes to
 * details, recharge, reimbursement and withdrawal screens. onCreate shows or hides the reimburse
 * entry from an intent extra and asks the server whether the user is a promoter, which decides
 * whether the withdraw entry is shown. Every onResume re-requests the amounts, whose reply in
 * handlerMoney sets ketixian and zongyue and fills the three labels. Clicks check the login state
 * again at click time and send users who are not logged in to LoginActivity.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.xujiaji.happybubble.BubbleDialog;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.chaxun)
    TextView chaxun;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.tv_shouyi)
    TextView tv_shouyi;
    @BindView(R.id.to_pay)
    TextView to_pay;
    @BindView(R.id.to_reimburse)
    TextView to_reimburse;
    @BindView(R.id.to_tixian)
    TextView to_tixian;//提现
    @BindView(R.id.zong_yue)
    TextView zong_yue;//总余额
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    /**
     * Withdrawable amount, equal to profit. It is null until the first balance reply is parsed.
     */
    Double ketixian;
    /**
     * Total of profit and balance, used only to fill the total label.
     */
    Double zongyue;
    @BindView(R.id.yue_tips)
    TextView yue_tips;
    @BindView(R.id.shouyi_tips)
    TextView shouyi_tips;
    /**
     * Tip bubbles, built on first tap and then reused for later taps.
     */
    BubbleDialog mBubbleDialog1, mBubbleDialog2;
    @BindView(R.id.yue_tips_ll)
    RelativeLayout yue_tips_ll;
    @BindView(R.id.shouyi_tips_ll)
    RelativeLayout shouyi_tips_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        // The reimburse entry is shown only when the caller passes balance_status 0; a missing
        // extra defaults to 1 and hides it.
        if (getIntent().getIntExtra("balance_status", 1) == 0) {
            to_reimburse.setVisibility(View.VISIBLE);
        } else {
            to_reimburse.setVisibility(View.GONE);
        }
        title.setText("我的钱包");
        chaxun.setText("资金明细");
        initData();//渠道接口
    }

    //向自己服务器查询是否为渠道用户
    private void initData() {
        // Without a logged-in user no request is made, and the withdraw entry keeps its layout
        // visibility.
        UserInfo userInfo = Utils.getLoginUser();

        if (userInfo != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("user_uuid", userInfo.uid);
            params.put("token", userInfo.token);
            HttpCom.POST(handler, "https://api.app.example/app.php/v3.user/getIsPromote", params, false);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                LogUtils.loger("是否为渠道用户：", msg.obj.toString());
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    // If "data" is missing, optJSONObject returns null and the next line throws,
                    // which lands in the catch block and its toast.
                    JSONObject data = obj.optJSONObject("data");
                    int is_promote = data.optInt("is_promote");
                    // Only is_promote 0 hides withdrawal; any other value, including a missing
                    // field read as 0 by optInt, follows the same rule.
                    if (is_promote == 0) {
                        to_tixian.setVisibility(View.GONE);
                    } else {
                        to_tixian.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast("获取余额失败！");
                    LogUtils.loger("解析异常", "是否为渠道用户数据解析异常");
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the amounts are
        // reloaded each time the screen comes back.
        getMoney();
    }


    @OnClick({R.id.back, R.id.chaxun, R.id.to_pay, R.id.to_reimburse, R.id.to_tixian, R.id.yue_tips_ll,
            R.id.shouyi_tips_ll})
    public void onClick(View view) {
        // The user is read per click, so logging in from another screen takes effect without
        // recreating this one.
        UserInfo userInfo = Utils.getLoginUser();
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.chaxun:     //判断用户是否登录
                if (userInfo != null) {
                    startActivity(new Intent(this, CapitaldetailsActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.to_pay:    //跳转ptb充值
                if (userInfo != null) {
                    startActivity(new Intent(this, PtbPayActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.to_reimburse:  //跳转报销
                if (userInfo != null) {
                    Intent intent = new Intent(this, ReimburseActivity.class);
                    // ketixian is passed as it stands, so a tap before the balance reply sends
                    // null.
                    intent.putExtra("ketixian", ketixian);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.to_tixian:  //跳转提现
                if (userInfo != null) {
                    Intent intent = new Intent(this, ShouyiTixianActivity.class);
                    intent.putExtra("ketixian", ketixian);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.yue_tips_ll:
                if (mBubbleDialog1 == null) {
                    View rootView1 = LayoutInflater.from(this).inflate(R.layout.dialog_view_tips, null);

                    // The bubble points at the tips text view and is offset 8 from it; the content
                    // view is inflated once and keeps its text for later shows.
                    mBubbleDialog1 = new BubbleDialog(this)
                            .addContentView(rootView1)
                            .setClickedView(yue_tips)
                            .setOffsetY(8)
                            .calBar(true);
                    TextView title = rootView1.findViewById(R.id.tv_title);
                    title.setText("通过充值、奖励、出售获得的余额，仅限消费不支持提现。");
                }
                mBubbleDialog1.show();
                break;
            case R.id.shouyi_tips_ll:
                if (mBubbleDialog2 == null) {
                    View rootView1 = LayoutInflater.from(this).inflate(R.layout.dialog_view_tips, null);

                    mBubbleDialog2 = new BubbleDialog(this)
                            .addContentView(rootView1)
                            .setClickedView(shouyi_tips)
                            .setOffsetY(8)
                            .calBar(true);
                    TextView title = rootView1.findViewById(R.id.tv_title);
                    title.setText("好友消费获得的收益，仅支持消费。");
                }
                mBubbleDialog2.show();
                break;
        }
    }

    //<-----------------------------------------------------------------------------------余额接口 handlerMoney
    /**
     * 获取余额
     * <p>
     * ketixian = profit
     * zongyue = balance + profit
     */
    private void getMoney() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("user_uuid", userInfo.uid);
            params.put("token", userInfo.token);
            HttpCom.POST(handlerMoney, "https://api.app.example/app.php/v3.user/getMoney", params, false);
        }
    }

    Handler handlerMoney = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.e("获取余额返回的json", msg.obj.toString());
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    JSONObject data = obj.optJSONObject("data");
                    String balance = data.optString("balance");//余额
                    String profit = data.optString("profit");//收益余额
                    // Double.valueOf throws on an empty or non-numeric string, which skips all
                    // label updates and shows the failure toast.
                    ketixian = Double.valueOf(profit);
                    // Example: balance "12.5" and profit "3" give ketixian 3.0 and zongyue 15.5.
                    zongyue = Double.valueOf(profit) + Double.valueOf(balance);//总余额
                    // The pattern keeps two decimals and adds a trailing space, so 15.5 is shown
                    // as "15.50 ".
                    DecimalFormat df = new DecimalFormat("0.00 ");//格式化小数
                    String s = df.format(zongyue);
                    // The balance and profit labels show the server strings unchanged; only the
                    // total is formatted.
                    tv_yue.setText(balance);
                    tv_shouyi.setText(profit);
                    zong_yue.setText(s);
                } catch (Exception e) {
                    ToastUtil.showToast("获取余额失败！");
                    Log.e("签到解析异常", "获取余额失败！数据解析异常");
                }
            }
        }
    };

}
