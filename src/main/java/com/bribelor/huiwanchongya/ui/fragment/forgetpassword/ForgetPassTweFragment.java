/*
 * Second step of a password reset: the user types a new password twice. If it is valid and both
 * entries match, it is posted to the reset endpoint together with the account and code that the
 * first step stored in ForgetPassActivity. The reply arrives on vhandler, which closes the host
 * activity on success and otherwise shows the server's msg.
 */
package com.bribelor.huiwanchongya.ui.fragment.forgetpassword;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.my.ForgetPassActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassTweFragment extends Fragment {
    @BindView(R.id.onePass)
    EditText onePass;
    @BindView(R.id.twePass)
    EditText twePass;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.back)
    RelativeLayout back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_xiaolantian_reset, null);
        ButterKnife.bind(this, view);
        // Back finishes the host activity, ending the whole reset flow.
        back.setOnClickListener(v -> getActivity().finish());
        return view;
    }

    @OnClick(R.id.ok)
    public void onClick() {
        // The soft keyboard is hidden first, whatever the validation result.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        String onepass = onePass.getText().toString();
        String twepass = twePass.getText().toString();
        // Checks run in order: empty, then format via Utils.isPassword, then match with the second
        // field. The confirmation field is only compared, so leaving it empty fails as a mismatch.
        if ("".equals(onepass)) {
            ToastUtil.showToast("请输入新密码");
        } else if (!Utils.isPassword(onepass)) {
            ToastUtil.showToast("密码为6-12位的大小写字母、数字组成");
        } else if (onepass.equals(twepass)) {
            // Account and Yanzheng are read from the activity; the first step sets them before
            // switching pages.
            ForgetPassActivity activity = (ForgetPassActivity) getActivity();
            HashMap<String, String> map = new HashMap<>();
            map.put("account", activity.Account);
            map.put("phone_code", activity.Yanzheng);
            map.put("password", onepass);
            HttpCom.POST(vhandler, "https://app.example/app.php/v3.login/resetPassword", map, false);
        } else {
            ToastUtil.showToast("密码不一致");
        }
    }

    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("忘记密码json", msg.obj.toString());
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        int code = json.getInt("code");
                        String msgx = json.optString("msg");
                        // On code 1 the whole activity finishes, closing both steps; getActivity
                        // is null if the fragment has already detached.
                        if (code == 1) {
                            ToastUtil.showToast("密码修改成功");
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            ToastUtils.showShort(msgx);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("忘记密码json", msg.obj.toString());
                    }
                    break;
                // Case 2 shows the msg from the body; any other what value is ignored.
                case 2:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        String msgx = json.optString("msg");
                        ToastUtils.showShort(msgx);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

}
