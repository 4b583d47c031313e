/*
 * Shows the logged-in user's settlement account and real name, and links to
 * AlipayAccountSetActivity for editing. checkAlipayAccount runs in every onResume, so coming back
 * from the edit screen reloads the values. It shows the blocking ChuliDialog and posts uid and
 * token. alipayAccountHandler dismisses that dialog on every reply before filling the two views.
 * initView must run in onCreate before onResume, since it creates the dialog both paths use.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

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

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.dialog.ChuliDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayAccountActivity extends BaseActivity {

    private static String TAG = "AlipayAccountActivity";
    /**
     * Created in initView with outside touches disabled, so it cannot be tapped away while a
     * request is pending.
     */
    private ChuliDialog chuliDialog;

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_account)
    TextView tvAccount;//支付宝账号
    @BindView(R.id.tv_name)
    TextView tvName;//实名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_account);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rechecks on every resume, not just the first, so values saved on the edit screen appear
        // on return.
        checkAlipayAccount();
    }

    private void initView(){
        title.setText("账户设置");
        back.setVisibility(View.VISIBLE);
        chuliDialog = new ChuliDialog(this, R.style.MillionDialogStyle);
        chuliDialog.setCanceledOnTouchOutside(false);
    }

    private void initListener(){
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AlipayAccountActivity.this,AlipayAccountSetActivity.class));
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 检查当前用户是否设置了支付宝账号
     */
    private void checkAlipayAccount(){
        // Without a logged-in user no request is sent, the dialog is not shown and the views keep
        // their previous text.
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null){
            chuliDialog.show();
            HashMap<String,Object> map = new HashMap<>();
            map.put("user_uuid",""+userInfo.uid);
            map.put("token",""+userInfo.token);
            HttpCom.POST(alipayAccountHandler, "https://app.host.example/app.php/v3.user/getSettle", map,false);
        }else {
            ToastUtil.showToast("请先登录");
        }
    }

    /**
     * Dismisses the progress dialog first for every message. what 1 holds the reply text, 2 is a
     * network failure, and -1 marks both fields as unset. Any other what value is read as a JSON
     * body whose msg is toasted.
     */
    Handler alipayAccountHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialogDismiss();
            switch (msg.what){
                case 1:
                    LogUtils.loger(TAG,"检查支付宝账号是否设置结果："+msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int code = jsonObject.optInt("code");
                        // Only code 1 fills the views; any other code in a what-1 reply changes
                        // nothing and shows nothing. settle becomes the account text and name the
                        // real name; absent keys give empty strings.
                        if (code == 1) {
                            JSONObject dataObj = jsonObject.optJSONObject("data");

                            String account = dataObj.optString("settle");
                            tvAccount.setText(account);

                            String accountName = dataObj.optString("name");
                            tvName.setText(accountName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "检查支付宝账号是否设置 ：解析异常"+e.getMessage());
                    }

                    break;

                case 2:
                    ToastUtil.showToast("网络失败");
                    break;

                case -1:
                    tvAccount.setText("未设置");
                    tvName.setText("未设置");
                    break;

                default:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jsonObject.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtils.e(TAG,"检查支付宝账号是否设置 ："+msg.obj.toString());
                    break;
            }
        }
    };


    /**
     * Dismisses only when the dialog is showing, so a late message after it closed does nothing.
     */
    private void dialogDismiss() {
        if (chuliDialog.isShowing()) {
            if (chuliDialog != null)
                chuliDialog.dismiss();
        }
    }

}
