/*
 * Opens the customer-service chat screen for the logged-in user. Each public entry point records
 * context data: a type code, and either an order record or a game name. It then posts the user's
 * token and uid to the chat-link endpoint, or opens the login screen if no user is logged in. The
 * response arrives in handlerNewChat, which reads data.link and calls startChatActivity. That
 * method builds the chat Intent from the link and the stored context fields. All of this state
 * lives on one shared instance, so a later call replaces what an earlier call stored.
 */
package com.bribelor.huiwanchongya.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bribelor.huiwanchongya.bean.PayRecordlistBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.my.NewCustomerServiceActivity;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy singleton without synchronization. Each overload sets type, orderBean and gameName, so
 * nothing from an earlier chat is attached to the next one.
 */
public class NewCustomerServiceUtils {
    /**
     * Type codes passed through as the "type" extra of the chat screen.
     */
    public final static int TYPE_GAME = 0x01;
    public final static int TYPE_ORDER = 0x02;
    public final static int TYPE_OTHER = 0x03;

    /**
     * Created on first getInstance call, with no locking.
     */
    private static NewCustomerServiceUtils mNewCustomerServiceUtils;
    /**
     * Used later by startChatActivity once the HTTP response arrives, so it is held for as long as
     * the singleton lives.
     */
    private Context mContext;
    private PayRecordlistBean orderBean;
    private int type;
    private String gameName;

    public static NewCustomerServiceUtils getInstance() {
        if (mNewCustomerServiceUtils == null) {
            mNewCustomerServiceUtils = new NewCustomerServiceUtils();
        }
        return mNewCustomerServiceUtils;
    }

    /**
     * Unlike the other overloads, this one leaves type, orderBean and gameName as the previous
     * call set them, and those values go into the chat Intent.
     */
    public void newCustomerService(Context mContext) {
        this.mContext = mContext;
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            Map<String, String> param = new HashMap<>();
            param.put("token", userInfo.token);
            param.put("user_uuid", userInfo.uid);
            // The result comes back asynchronously through handlerNewChat.
            HttpCom.POST(handlerNewChat, "https://app.service.example/app.php/v3.user/getChatLink", param, false);
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Game-context chat, with no order attached.
     */
    public void newCustomerService(Context mContext,int type,String gameName) {
        this.type = type;
        this.orderBean = null;
        this.gameName = gameName;
        customerService(mContext);

    }
    /**
     * Order-context chat. The order's fields are copied into the chat Intent and no separate game
     * name is kept.
     */
    public void newCustomerService(Context mContext, PayRecordlistBean orderBean, int type) {
        this.type = type;
        this.orderBean = orderBean;
        this.gameName = null;
        customerService(mContext);

    }

    public void newCustomerService(Context mContext, int type) {
        this.type = type;
        this.orderBean = null;
        this.gameName = null;
        customerService(mContext);

    }

    /**
     * 新客服
     */
    private void customerService(Context mContext) {
        this.mContext = mContext;
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            Map<String, String> param = new HashMap<>();
            param.put("token", userInfo.token);
            param.put("user_uuid", userInfo.uid);
            HttpCom.POST(handlerNewChat, "https://app.service.example/app.php/v3.user/getChatLink", param, false);
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }
    }

    private String TAG = "NewCustomerServiceUtils";

    /**
     * 新客服跳转
     */
    private Handler handlerNewChat = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The -1 branch parses the body and toasts its "msg" field; if parsing fails, an
                // empty string is toasted.
                case -1:
                    Log.i(TAG, "新客服: " + msg.obj.toString());
                    String msg_r = "";
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        msg_r = jsonObject.optString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ToastUtil.showToast(msg_r);
                    break;
                case 1:
                    Log.i(TAG, "新客服: " + msg.obj.toString());
                    try {
                        String chat_url = "";
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");
                        chat_url = data.optString("link");
                        // An empty or missing link ends the flow with no message to the user.
                        if (!TextUtils.isEmpty(chat_url)) {
                            //打开聊天对话
                            try {
                                startChatActivity(chat_url);
                                Log.e(TAG, "chat_url" + chat_url);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG, "get char_url intent is null !");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The 2 branch is only logged, so the user sees nothing.
                case 2:
                    Log.e("MyFragment新客服", "网络失败");
                    break;
                default:
                    Log.e("MyFragment新客服", "default");
            }
        }
    };

    /**
     * 跳转聊天界面
     */
    private void startChatActivity(String chat_url) {

        Intent mIntent = new Intent(mContext, NewCustomerServiceActivity.class);
        mIntent.putExtra("chat_url", chat_url);
        // Without an order, only the link, type and optional game name are sent.
        mIntent.putExtra("type", type);
        if(orderBean!=null)
        {
            mIntent.putExtra("order_num", orderBean.order_number);//订单号
            mIntent.putExtra("game_name", orderBean.game_name);//游戏名称
            mIntent.putExtra("game_account", orderBean.pay_account);//游戏account
            // pay_time is formatted with the pattern yyyy-MM-dd HH:mm:ss before it is passed on.
            mIntent.putExtra("order_time", MCUtils.getData(orderBean.pay_time, "yyyy-MM-dd HH:mm:ss"));//充值时间
            mIntent.putExtra("order_amount", orderBean.order_amount);//充值金额
            mIntent.putExtra("order_states", orderBean.notify_status);//订单状态
        }
        // Applied after the order block, so a non-empty gameName would replace the order's
        // game_name. The current overloads never set both.
        if (!TextUtils.isEmpty(gameName)) {
            mIntent.putExtra("game_name", gameName);//游戏名称
        }
        mContext.startActivity(mIntent);


    }


}
