/*
 * Lets the logged-in user change their nickname. A tap on Save runs UpdataName, which rejects an
 * empty field and posts the name with the user's token and uid. The handler parses the reply. When
 * code is 1, it copies nickname, balance, avatar URL and account from the returned data into the
 * login user, stores that record with saveOrUpdate and closes the screen. The back button just
 * finishes.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//修改昵称
public class ModifyNickName extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.Save)
    TextView Save;
    @BindView(R.id.tou)
    ImageView tou;
    /**
     * Only what 1 is handled, so any other message type passes with no feedback.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("修改昵称json", msg.obj.toString());
                    JSONObject jsonObject;
                    try {
                        // A body that is not JSON ends the handler silently.
                        jsonObject = new JSONObject(msg.obj.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }
                    try {
                        // getInt throws when code is missing or not numeric, and that exception is
                        // caught below and swallowed. On code 1 the server's data object refreshes
                        // several cached user fields, not only the nickname.
                        if (jsonObject.getInt("code") == 1) {
                            //获取用户信息
                            UserInfo user = Utils.getLoginUser();
                            JSONObject data = jsonObject.getJSONObject("data");
                            user.nickname = data.optString("nick_name");
                            user.balance = data.optString("balance");
                            user.tou = data.optString("header_img_url");
                            user.account = data.optString("account");
                            // Persists the refreshed user record locally before the screen closes.
                            DbUtils.getDB().saveOrUpdate(user);
                            if(user!=null) {
                                finish();
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this,tou);
    }

    @OnClick({R.id.back, R.id.Save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.Save:
                UpdataName();
                break;
        }
    }

    /**
     * Only an exactly empty string is rejected, so a name made of spaces is sent as typed.
     */
    private void UpdataName() {
        String tename = edtName.getText().toString();

        if ("".equals(tename)) {
            ToastUtil.showToast("请输入昵称");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("nickname", tename);
        // Needs a logged-in user, since token and uid are read straight from Utils.getLoginUser().
        map.put("token", Utils.getLoginUser().token);
        map.put("user_uuid", Utils.getLoginUser().uid);
        HttpCom.POST(handler, "https://app.example/app.php/v3.user/updateUserInfo", map, false);
    }



}
