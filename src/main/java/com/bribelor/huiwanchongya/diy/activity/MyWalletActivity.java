/*
 * Shows the user's wallet: a recharge balance, an income balance, their total, and a two-page
 * ViewPager from MyWalletAdapter switched by two radio buttons. Every onResume calls getMoney,
 * whose reply in moneyHandler fills the three amounts and stores the income figure in ketixian for
 * the withdraw screen. initData reads the "balanceStatus" intent extra to show or hide the
 * withdraw entry. The two tip bubbles are built on their first tap and reused after that. Page
 * changes restyle the two buttons, so their look follows the pager rather than the taps.
 */
package com.bribelor.huiwanchongya.diy.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.diy.adapter.MyWalletAdapter;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.my.PtbPayActivity;
import com.bribelor.huiwanchongya.ui.activity.my.ReimburseActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.xujiaji.happybubble.BubbleDialog;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class MyWalletActivity extends CommonBaseActivity {
    @BindView(R.id.my_wallet_view_pager)
    ViewPager my_wallet_view_pager;

    @BindView(R.id.my_diy_public_back)
    RelativeLayout view_back;
    @BindView(R.id.my_diy_public_title_name)
    TextView tv_title_name;
    @BindView(R.id.my_wallet_recharge_balance)
    TextView tv_recharge_balance;
    @BindView(R.id.my_wallet_add_money)
    TextView tv_add_money;
    @BindView(R.id.my_wallet_restore)
    TextView my_wallet_restore;
    @BindView(R.id.my_wallet_select_shouzhi)
    RadioButton tv_shouzhi;
    @BindView(R.id.my_wallet_select_zhichu)
    RadioButton tv_zhichu;
    @BindView(R.id.shouyi_tips)
    ImageView shouyi_tips;
    @BindView(R.id.yue_tips)
    ImageView yue_tips;
    @BindView(R.id.my_wallet_income_balance)
    TextView tv_income_balance;
    @BindView(R.id.my_wallet_money)
    TextView tv_zong_yue;
    private String balanceStatus;
    /**
     * Income amount parsed in moneyHandler and passed to ReimburseActivity; null until the first
     * successful reply.
     */
    private Double ketixian;
    /**
     * Sum of the income and recharge amounts, shown in tv_zong_yue with two decimals.
     */
    private Double zongyue;
    BubbleDialog mBubbleDialog1;
    BubbleDialog mBubbleDialog2;
    private static final int LOADDATA = 1118481;

    @Override
    public int getLayoutId() {
        return R.layout.activity_diy_my_wallet;
    }

    @Override
    public void initView() {
        tv_title_name.setText("我的钱包");
        tv_shouzhi.setChecked(true);

        my_wallet_view_pager.setOffscreenPageLimit(1);
        MyWalletAdapter adapter = new MyWalletAdapter(getSupportFragmentManager());
        my_wallet_view_pager.setAdapter(adapter);

        // Both buttons' text sizes are read once here as laid out; onPageSelected then gives the
        // first value to the selected button and the second to the other.
        final float dimen_32 = tv_shouzhi.getTextSize();
        final float dimen_28 = tv_zhichu.getTextSize();

        my_wallet_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the two pages are handled: the selected button gets the first size in bold,
                // the other the second size in normal weight.
                switch (position){
                    case 0:
                        tv_shouzhi.setChecked(true);
                        // COMPLEX_UNIT_PX is needed because getTextSize returns pixels, and the
                        // one-argument setTextSize would read the value as sp and scale it again.
                        tv_shouzhi.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen_32);
                        tv_zhichu.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen_28);
                        tv_shouzhi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_zhichu.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 1 :
                        tv_zhichu.setChecked(true);
                        tv_zhichu.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen_32);
                        tv_shouzhi.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen_28);
                        tv_zhichu.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_shouzhi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {
        balanceStatus = getIntent().getStringExtra("balanceStatus");
        // The caller must supply the balanceStatus extra; "0" shows the withdraw entry and any
        // other value hides it.
        if (balanceStatus.equals("0")){
            my_wallet_restore.setVisibility(View.VISIBLE);
        }else{
            my_wallet_restore.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.my_diy_public_back, R.id.my_wallet_add_money, R.id.my_wallet_restore, R.id.my_wallet_select_shouzhi,
            R.id.my_wallet_select_zhichu, R.id.yue_tips, R.id.shouyi_tips})
    public void onClick(View view) {
        // The logged-in user is read once per click; only the pay and withdraw branches use it,
        // sending anyone not logged in to LoginActivity.
        UserInfo userInfo = Utils.getLoginUser();
        switch (view.getId()) {
            case R.id.my_diy_public_back:
                finish();
                break;
            case R.id.my_wallet_add_money:
                if (userInfo != null){
                    startActivity(new Intent(this, PtbPayActivity.class));
                }else{
                    startActivity(new Intent(MyWalletActivity.this, LoginActivity.class));
                }
                break;
            case R.id.my_wallet_restore:
                if (userInfo != null){
                    Intent reintent = new Intent(this, ReimburseActivity.class);
                    // Passes the income amount from the last balance reply.
                    reintent.putExtra("ketixian",ketixian);
                    startActivity(reintent);
                }else{
                    startActivity(new Intent(MyWalletActivity.this, LoginActivity.class));
                }
                break;
            // The buttons only move the pager; the page listener then checks and restyles them.
            case R.id.my_wallet_select_shouzhi:
                my_wallet_view_pager.setCurrentItem(0);
                break;
            case R.id.my_wallet_select_zhichu:
                my_wallet_view_pager.setCurrentItem(1);
                break;
            case R.id.yue_tips:
                // The bubble is inflated and anchored to its icon with an 8-pixel vertical offset
                // on the first tap, then shown again as is on later taps.
                if (mBubbleDialog1 == null){
                    View contentView1 = LayoutInflater.from(this).inflate(R.layout.dialog_view_tips, null);
                    mBubbleDialog1 = new BubbleDialog(this)
                            .addContentView(contentView1)
                            .setClickedView(yue_tips)
                            .setOffsetY(8)
                            .calBar(true);
                    TextView tv_tips_center = contentView1.findViewById(R.id.tv_title);
                    // Explains that balance gained from recharges, rewards and sales can only be
                    // spent and not withdrawn.
                    tv_tips_center.setText("通过充值、奖励、出售获得的余额，仅限消费不支持提现。");
                }
                mBubbleDialog1.show();
                break;
            case R.id.shouyi_tips:
                if (mBubbleDialog2 == null){
                    View contentView2 = LayoutInflater.from(this).inflate(R.layout.dialog_view_tips, null);
                    mBubbleDialog2 = new BubbleDialog(this)
                            .addContentView(contentView2)
                            .setClickedView(shouyi_tips)
                            .setOffsetY(8)
                            .calBar(true);
                    TextView tv_tips_center = contentView2.findViewById(R.id.tv_title);
                    // Explains that income earned from friends' spending can only be spent.
                    tv_tips_center.setText("好友消费获得的收益，仅支持消费。");
                }
                mBubbleDialog2.show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so the amounts are current after returning from the pay or
        // withdraw screens.
        getMoney();
    }

    Handler moneyHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled; other codes leave the shown amounts unchanged.
            switch (msg.what){
                case 1:
                    Log.e("获取余额返回的json",msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A missing data object throws a NullPointerException, and an empty amount
                        // string makes Double.valueOf throw; both land in the catch below and show
                        // the failure toast.
                        String balance = jsonObject.optJSONObject("data").optString("balance");
                        String profit = jsonObject.optJSONObject("data").optString("profit");
                        ketixian = Double.valueOf(profit); //可提现的余额
                        // The total is computed as a double: balance "10.5" and profit "2.25" give
                        // 12.75, shown as "12.75 " because the pattern ends in a space.
                        zongyue = Double.valueOf(profit) + Double.valueOf(balance); //总的余额


                        DecimalFormat zongyueFormat = new DecimalFormat("0.00 ");
                        String zong = zongyueFormat.format(zongyue);
                        // The two part amounts are shown as received; only the total is formatted.
                        tv_recharge_balance.setText(balance);
                        tv_income_balance.setText(profit);
                        tv_zong_yue.setText(zong);

                    }catch (Exception e){
                        ToastUtil.showToast("获取余额失败！");
                        Log.e("签到解析异常","获取余额失败！数据解析异常");
                    }

                    break;
            }
        }
    };

    private void getMoney() {
        UserInfo userInfo = Utils.getLoginUser();
        // Without a logged-in user no request goes out and the amounts keep their previous text.
        if (userInfo != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_uuid",userInfo.uid);
            params.put("token",userInfo.token);
            HttpCom.POST(moneyHandler, "https://app.example/app.php/v3.user/getMoney", params, false);
        }
    }
}
