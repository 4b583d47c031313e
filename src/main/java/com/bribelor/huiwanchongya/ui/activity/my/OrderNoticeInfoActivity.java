/*
 * Shows the details of one order notice that arrives in the intent as a serialized
 * OrderNoticeBean. onCreate fills the title and message from the bean, takes the order id from the
 * start of its introduction, and initData sends two POSTs: one for the order (answered in
 * handlerOrder) and one for the notice article (answered in handlerNotice). The order reply fills
 * the game, account, time and amount views and sets gameId, which buy() needs before it can open
 * the game page. The notice reply overwrites the title, message and time that onCreate set.
 * onViewClicked handles back, copying the order id, customer service and buying again.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.OrderNoticeBean;
import com.bribelor.huiwanchongya.bean.PayRecordlistBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.NewCustomerServiceUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderNoticeInfoActivity extends BaseActivity {

    /**
     * Log tag used by both reply handlers.
     */
    private static String TAG = "OrderNoticeInfoActivity";
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_game_account)
    TextView tvGameAccount;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_recharge_amount)
    TextView tvRechargeAmount;
    @BindView(R.id.tv_order_operate_message)
    TextView tvOrderOperateMessage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message_time)
    TextView messageTime;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    /**
     * Read once in onCreate; when it is null, no request is sent and buy() has nothing to retry.
     */
    private OrderNoticeBean orderNoticeBean;
    /**
     * Text of the introduction before its first 【, kept so buy() can repeat the order request.
     */
    private String orderId = "";
    /**
     * Stays null until a successful order reply. It is built as optInt + "", so a reply without
     * game_id gives "0", which is not empty and lets buy() go ahead.
     */
    private String gameId;
    private String gameName = "";
    private String gameAccount = "";
    /**
     * Passed as it is to DateUtils.StringToDateMMddHH for display.
     */
    private long orderTime;
    private String orderAmount = "";
    private String notifyStatus = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roder_notice_info);
        ButterKnife.bind(this);
        // The extra key must match the one used by the screen that starts this activity.
        orderNoticeBean = (OrderNoticeBean) getIntent().getSerializableExtra("OrderNoticeBean");
        initView();
        initListener();
        // Without a bean the views keep their layout defaults and no request is made.
        if (orderNoticeBean != null) {
            title.setVisibility(View.VISIBLE);
            title.setText(orderNoticeBean.title);
            if (!TextUtils.isEmpty(orderNoticeBean.introduction)) {
                // Shown straight away from the bean and replaced later if the notice reply
                // succeeds.
                tvMsg.setText("订单驳回：" + orderNoticeBean.introduction);
                // Example: "12345【reason】" splits into ["12345", "reason】"], so the id is "12345".
                // With no 【 the whole introduction becomes the id, and a leading 【 gives an empty
                // id.
                String orderIds[] = orderNoticeBean.introduction.split("【");
                orderId = orderIds[0];
                tvOrderId.setText(orderId);
                initData(orderIds[0]);
            }

        }
    }

    private void initData(String id) {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            Map<String, String> params = new HashMap<>();
            // Session values go with both requests, so initData is only useful once someone is
            // logged in.
            params.put("user_uuid", Utils.getLoginUser().uid);
            params.put("token", Utils.getLoginUser().token);
            params.put("order_id", id);
            HttpCom.POST(handlerOrder, "https://api.example/app.php/v3.order/getOneOrder", params, false);


            Map<String, String> paramArticle = new HashMap<>();
            // initData is only called when orderNoticeBean is non-null, both from onCreate and
            // from buy().
            paramArticle.put("articles_id", orderNoticeBean.id + "");
            paramArticle.put("token", userInfo.token);
            paramArticle.put("user_uuid", userInfo.uid);
            paramArticle.put("type", "2");
            HttpCom.POST(handlerNotice, "https://api.example/app.php/v3.user/getArticleInfo", paramArticle, false); //后台通知详情
        } else {
            ToastUtil.showToast("请登录");
        }
    }

    /**
     * The handlers treat what 1 as a reply whose body is in msg.obj and what 2 as a network
     * failure. Other values are ignored.
     */
    private Handler handlerOrder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        Log.i(TAG, "订单详情数据：" + msg.obj.toString());
                        JSONObject json = new JSONObject(msg.obj.toString());
                        int code = json.optInt("code");
                        JSONObject data = json.optJSONObject("data");
                        // Views change only when code is 1. Any exception, including a missing
                        // data object, is caught below and only printed.
                        if (code == 1) {
                            tvOrderOperateMessage.setText("失败原因：" + data.optString("order_operate_message"));
                            gameName = data.optString("game_name");
                            gameAccount = data.optString("account");
                            orderTime = data.optLong("create_time");
                            orderAmount = data.optString("amount");
                            notifyStatus = data.optString("notify_status");

                            tvGameName.setText(gameName);
                            tvGameAccount.setText(gameAccount);
                            tvOrderTime.setText(DateUtils.StringToDateMMddHH(orderTime, "yyyy-MM-dd HH:mm"));
                            tvRechargeAmount.setText("￥" + orderAmount);
                            // gameId is set last, so if an earlier line in this block throws, it
                            // stays unset and buy() keeps retrying.
                            gameId = data.optInt("game_id") + "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }

    };

    private Handler handlerNotice = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        Log.i(TAG, "订单通知详情数据：" + msg.obj.toString());
                        JSONObject json = new JSONObject(msg.obj.toString());
                        int code = json.optInt("code");
                        JSONObject data = json.optJSONObject("data");
                        if (code == 1) {
                            // Replaces the title and message that onCreate took from the bean.
                            title.setText(data.optString("order_articles_title"));
                            tvMsg.setText("订单驳回：" + data.optString("order_articles_description"));
                            messageTime.setText(DateUtils.StringToDateMMddHH(data.optLong("order_articles_create_time"), "yyyy-MM-dd HH:mm"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }

    };

    private void initView() {
    }


    private void initListener() {
    }


    /**
     * ButterKnife binds these four view ids to this method when bind runs in onCreate.
     */
    @OnClick({R.id.back, R.id.tv_copy, R.id.tv_kefu, R.id.tv_again_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_copy:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever tvOrderId currently shows, which is orderId once onCreate has
                // set it.
                ClipData clipData = ClipData.newPlainText("Label", tvOrderId.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.showToast("复制成功");
                break;
            case R.id.tv_kefu:
                startActivity(new Intent(getActivity(), MyCustomerActivity.class));
                break;
            case R.id.tv_again_buy:
                buy();
                break;
        }
    }

    /**
     * gameId is set only by a successful order reply. Until then, a tap asks the user to retry and,
     * when the screen has its OrderNoticeBean, repeats the order request.
     */
    private void buy() {
        if (!TextUtils.isEmpty(gameId)) {
            Intent intent = new Intent();
            intent.putExtra("id", gameId);
            intent.putExtra("is_bt", "1");
            intent.putExtra("is_new", "1");
            intent.putExtra("discount", "0");
            intent.setClass(this, GameInfoNewActivity.class);
            startActivity(intent);
        } else {
            if (orderNoticeBean != null) {
                // Sends both requests again, the order request and the notice request.
                initData(orderId);
            }
            ToastUtil.showToast("请重试");
        }
    }

    /**
     * Creates a new Handler for each call and POSTs the user's session. user must be non-null
     * because its fields are read without a check. The customer-service screen opens only when the
     * reply's data.chat is exactly "1".
     */
    public void connectNewCustomerService(UserInfo user, Context activity, PayRecordlistBean recordlistBean) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        JSONObject jsonObject = json.optJSONObject("data");
                        // A missing data object counts as "", so nothing opens.
                        String chat = jsonObject != null ? jsonObject.optString("chat") : "";
                        if ("1".equals(chat)) {
                            NewCustomerServiceUtils.getInstance().newCustomerService(activity, recordlistBean, 2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", user.token);
        params.put("user_uuid", user.uid);
        HttpCom.POST(handler, "https://api.example/app.php/v3.user/getChatValue", params, false);
    }
}
