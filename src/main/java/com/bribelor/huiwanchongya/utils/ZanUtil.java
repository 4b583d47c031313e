/*
 * Sends a like or unlike for one comment on behalf of the logged-in user and reports the result.
 * The request carries the user's token and uid, and the reply arrives on a Handler bound to the
 * main looper, so the callback and toasts run on the UI thread.
 */
package com.bribelor.huiwanchongya.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.ZanBean;
import com.bribelor.huiwanchongya.callback.ZanCallBack;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Likes (status 1) or unlikes (status 0) a comment for the logged-in user; the callback gets the
 * server's new count and status.
 */
public class ZanUtil {

    public static void spotZan(int commentId, int status, final ZanCallBack callBack) {
        UserInfo user = Utils.getLoginUser();
        // Without a logged-in user, a prompt is shown, no request is made and the callback is
        // never called.
        if (user == null) {
            ToastUtil.showToast("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", user.token);
        params.put("user_uuid", user.uid);
        params.put("comment_id", String.valueOf(commentId));
        params.put("status", String.valueOf(status));
        HttpCom.POST(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A message with what 1 is parsed as a ZanBean. The callback runs only when
                // parsing succeeds and the bean, its data and the callback are all non-null, and a
                // parse error is only printed.
                if (msg.what == 1) {
                    try {
                        ZanBean bean = new Gson().fromJson(msg.obj.toString(), ZanBean.class);
                        if (bean != null && bean.getData() != null && callBack != null) {
                            callBack.onZanCallback(bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 2) {
                    ToastUtil.showToast("网络异常");
                } else {
                    // For any other code the reply body is read as JSON and its "msg" field is
                    // toasted. An empty or missing field shows nothing, because ToastUtil skips
                    // empty text.
                    try {
                        ToastUtil.showToast(new JSONObject(msg.obj.toString()).optString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "https://app.example/app.php/v3.user/commentLike", params, false);
    }
}
