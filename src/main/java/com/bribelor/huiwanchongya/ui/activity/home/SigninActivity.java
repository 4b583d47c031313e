/*
 * Shows the logged-in user's coin balance and sign-in state, and posts the daily sign-in to the
 * backend. The answer comes back on handlerSign, which updates the stored user and redraws through
 * showUser. The other taps open search or invites; when nobody is logged in, the login screen
 * opens in place of invites.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.bribelor.huiwanchongya.ui.activity.my.MyInviteActivity;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日任务: the user's coins, the daily sign-in and the other tasks that earn coins.
 */
public class SigninActivity extends BaseActivity {
    private static String TAG = "SigninActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_sign)
    TextView tvSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // Views are bound only after the layout is set, and showUser below needs tvGold and tvSign
        // bound.
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        back.setVisibility(View.VISIBLE);
        title.setText("每日任务");
        showUser();
    }

    private void showUser() {
        UserInfo user = Utils.getLoginUser();
        // With no logged-in user the balance reads 0 and the sign button keeps its layout state.
        if (user == null) {
            tvGold.setText("0");
            return;
        }
        // point is numeric, since returnNum is added to it later, so it is turned into text before
        // setText.
        tvGold.setText(user.point + "");
        setSigned(user.isSign == 1);
    }

    private void setSigned(boolean signed) {
        tvSign.setText(signed ? "已签到" : "签到");
        // Disabling the button once signed stops repeat requests from this screen.
        tvSign.setEnabled(!signed);
    }

    @OnClick({R.id.back, R.id.tv_sign, R.id.tv_to_search, R.id.tv_to_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_sign:
                signIn();
                break;
            case R.id.tv_to_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.tv_to_invite:
                if (Utils.getLoginUser() != null) {
                    startActivity(new Intent(this, MyInviteActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 每日签到 (the daily login task).
     */
    private void signIn() {
        UserInfo userInfo = Utils.getLoginUser();
        // Signing in needs a token, so a logged-out user is sent to log in instead.
        if (userInfo == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", userInfo.token);
        params.put("user_uuid", userInfo.uid);
        HttpCom.POST(handlerSign, "https://api.example/app.php/v3.user/writeSignOnAndLastLogin", params, false);
    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it
     * handles messages on the main thread that builds the activity. HttpCom's worker thread
     * delivers into it.
     */
    Handler handlerSign = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "签到结果：" + msg.obj.toString());
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString()).optJSONObject("data");
                        // A missing data object counts as zero coins earned.
                        int returnNum = data == null ? 0 : data.optInt("returnNum");
                        UserInfo user = Utils.getLoginUser();
                        // For example, point 120 and returnNum 5 become point 125 with isSign 1.
                        // The update is saved to the database, and a failed save is only printed.
                        if (user != null) {
                            user.isSign = 1;
                            user.point += returnNum;
                            try {
                                DbUtils.getDB().saveOrUpdate(user);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A success that earns zero coins is read as an earlier sign-in today.
                        if (returnNum > 0) {
                            ToastUtil.showToast("每日登录任务完成冲鸭币 +" + returnNum);
                        } else {
                            ToastUtil.showToast("今日已签到");
                        }
                        // Redraws from Utils.getLoginUser() after the save.
                        showUser();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // What 2 is HttpCom's NETWORK_ERROR for a failed request.
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
                default:
                    // Any other code is a backend refusal, and its msg field is shown.
                    try {
                        ToastUtil.showToast(new JSONObject(msg.obj.toString()).optString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
