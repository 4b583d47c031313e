/*
 * Changes the logged-in user's password and then forces a fresh login. A tap on OK runs
 * UpdataPass, which validates the three fields locally and posts the old and new passwords with
 * the user's token and uid. The handler shows the server's message for what -1 and a network toast
 * for what 2. On a success code it deletes the stored user, opens LoginActivity and closes both
 * this screen and EditActivity2.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.bribelor.huiwanchongya.ui.activity.mine.EditActivity2;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

//修改密码
public class ModifyPassWord extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.edt_yuan)
    EditText edtYuan;
    @BindView(R.id.edt_new)
    EditText edtNew;
    @BindView(R.id.edt_agin)
    EditText edtAgin;
    @BindView(R.id.ok)
    TextView ok;
    /**
     * Holds the latest field values, which are read again on each OK tap.
     */
    private String teyuan,tenew,teagin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ok:
                UpdataPass();
                break;
        }
    }

    private void UpdataPass() {
        teyuan = edtYuan.getText().toString();
        tenew = edtNew.getText().toString();
        teagin = edtAgin.getText().toString();

        // The checks run in this order and stop at the first failure with a toast, and the request
        // is sent only when every check passes. Example: old, new and confirm all set to "abc123"
        // pass the match checks but hit the last one, assuming the value also passes
        // Utils.isPassword, so nothing is sent.
        if("".equals(teyuan)){
            ToastUtil.showToast("请输入原密码");
        }else if("".equals(tenew)){
            ToastUtil.showToast("请输入新密码");
        }else if(!Utils.isPassword(tenew)){
            ToastUtil.showToast("密码为6-12位的大小写字母、数字组成");
        }else if("".equals(teagin)){
            ToastUtil.showToast("请再次输入密码");
        }else if(!tenew.equals(teagin)){
            ToastUtil.showToast("两次输入不一致");
        }else if(teyuan.equals(tenew)){
            ToastUtil.showToast("新密码不能和旧密码一致");
        }else {
            Map<String, String> map = new HashMap<>();
            map.put("old_pwd", teyuan);
            map.put("new_pwd", tenew);
            // Needs a logged-in user, since token and uid are read straight from
            // Utils.getLoginUser().
            map.put("token", Utils.getLoginUser().token);
            map.put("user_uuid", Utils.getLoginUser().uid);
            HttpCom.POST(handler, "https://app.example/app.php/v3.user/userChangePassword", map, false);
        }

    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            	// what -1 carries a server reply whose msg text is shown as the toast.
            	case -1:
            		try {
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						ToastUtil.showToast(jsonObject.optString("msg"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
            		break;	
                case 1:
                    Log.e("修改密码json", msg.obj.toString());
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(msg.obj.toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        return;
                    }
                    try {
                        // On success every stored UserInfo row is deleted, so the app no longer
                        // holds a login, and the login screen opens. The static
                        // EditActivity2.activity field is dereferenced, so it must be non-null
                        // here.
                        if (jsonObject.getInt("code") == 1) {
                        	 try {
                             	DbUtils.getDB().delete(UserInfo.class);
                             	startActivity(new Intent(ModifyPassWord.this,
             							LoginActivity.class));
                                EditActivity2.activity.finish();
                             	finish();
                 			} catch (DbException e) {
 								e.printStackTrace();
 							}
                        }
                    } catch (JSONException e) {
                        ToastUtil.showToast("网络异常");
                        return;
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;

                default:
                    break;
            }
        }
    };

}
