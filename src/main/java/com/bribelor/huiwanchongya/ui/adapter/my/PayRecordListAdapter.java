/*
 * Shows a scrolling list of payment records, one row per PayRecordlistBean, and handles the
 * actions offered on each row. onBindViewHolder fills a row's texts, picks a status badge, decides
 * whether the animated hint in the bottom bar shows, enables or greys the two buy buttons and
 * attaches click handlers. Looping hand, content and fade animations start on bind and on attach
 * and are tracked in a map keyed by view, so each view runs at most one; they are cancelled on
 * detach. The one-key recharge button posts a request and, through zHandler, opens one of three
 * verification screens chosen by the record's agent_type.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.PayRecordlistBean;
import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.callback.OrderRecordLongClickListener;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.ui.activity.home.YanZhengRGActivity;
import com.bribelor.huiwanchongya.ui.activity.home.YanZhengSHActivity;
import com.bribelor.huiwanchongya.ui.activity.home.YanZhengZActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyCustomerActivity;
import com.bribelor.huiwanchongya.utils.MCUtils;
import com.bribelor.huiwanchongya.utils.NewCustomerServiceUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRecordListAdapter extends RecyclerView.Adapter<PayRecordListAdapter.PayRecordListHolder> {
    private static String TAG = "PayRecordListAdapter";
    /**
     * Public and returned as-is by getList, so callers can change it directly; such changes only
     * appear after a notify call.
     */
    public List<PayRecordlistBean> list = new ArrayList<>();
    /**
     * The host activity, used to inflate rows, resolve colours, show dialogs and start every
     * screen this adapter opens.
     */
    private final Activity con;
    private LayoutInflater inflater;
    /**
     * Set when a recharge request starts and read by zHandler when the reply arrives, because
     * zHandler is shared and receives no record of its own.
     */
    private PayRecordlistBean orderBeanOneKeyBuy;//一键充值数据
    private PayRecordlistBean orderBean;
    private OrderRecordLongClickListener orderRecordLongClickListener;
    /**
     * Maps each animated view to its running animator; startAnimator cancels any earlier entry for
     * the same view, so a recycled row never stacks a second animator on one image.
     */
    private final HashMap<View, ObjectAnimator> animators = new HashMap<>();

    public PayRecordListAdapter(Activity context) {
        con = context;
        inflater = LayoutInflater.from(con);
    }

    /**
     * Appends the given items after the current rows and redraws every row.
     */
    public void addList(List<PayRecordlistBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();

    }

    public List<PayRecordlistBean> getList() {
        return list;
    }

    /**
     * Clears and refills the same list object instead of assigning the argument, so a list
     * obtained earlier from getList stays the current one.
     */
    public void setList(List<PayRecordlistBean> list) {
        this.list.clear();
        this.list.addAll(list); 
        notifyDataSetChanged();
    }

    @Override
    public PayRecordListAdapter.PayRecordListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.holder_payrecord_list, parent, false);
        return new PayRecordListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayRecordListHolder holder, int position) {
        PayRecordlistBean payRecordlistBean = list.get(position);
        holder.orderNumber.setText(payRecordlistBean.order_number);
        holder.payAccount.setText(payRecordlistBean.pay_account);
        holder.gameName.setText(payRecordlistBean.game_name);
        // order_amount arrives as a decimal string and is shown without its fraction, e.g. "30.50"
        // becomes 30; a null or non-numeric value throws here.
        holder.payAmount.setText(Double.valueOf(Double.parseDouble(payRecordlistBean.order_amount)).intValue() + "");
        holder.payTime.setText(MCUtils.getData(payRecordlistBean.pay_time, "yyyy-MM-dd HH:mm:ss"));
        holder.platformName.setText("(" + payRecordlistBean.platform_name + ")");
        holder.payStatus.setText(payRecordlistBean.pay_status);
        holder.orderStatus.setText(payRecordlistBean.notify_status);
        // The badge background follows notify_status, and only the "被驳回" case shows the message
        // row with the record's message; every other case hides it.
        if ("未发货".equals(payRecordlistBean.notify_status)) {
            holder.orderStatus.setBackgroundResource(R.drawable.order_not_shipped_shape);
            holder.messageLl.setVisibility(View.GONE);
        } else if ("已发货".equals(payRecordlistBean.notify_status)) {
            holder.orderStatus.setBackgroundResource(R.drawable.order_shipped_shape);
            holder.messageLl.setVisibility(View.GONE);
        } else if ("被驳回".equals(payRecordlistBean.notify_status)) {
            // Replaces the status text set just above with a fixed label.
            holder.orderStatus.setText("订单退回");
            holder.orderStatus.setBackgroundResource(R.drawable.order_dismissed_shape);
            holder.messageLl.setVisibility(View.VISIBLE);
            holder.message.setText(payRecordlistBean.message);
        } else {
            holder.orderStatus.setBackgroundResource(R.drawable.order_reimburse_shape);
            holder.messageLl.setVisibility(View.GONE);
        }


        // Visibility of the five hint views goes through a ConstraintSet cloned from the bar, so
        // the bar's constraints are kept and only the visibility entries change; the views show
        // only for the "未发货" status.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(holder.bottomBar);
        if ("未发货".equals(payRecordlistBean.notify_status)) {
            constraintSet.setVisibility(holder.rechargeRecordHalo.getId(), View.VISIBLE);
            constraintSet.setVisibility(holder.rechargeRecordHand.getId(), View.VISIBLE);
            constraintSet.setVisibility(holder.rechargeRecordContent.getId(), View.VISIBLE);
            constraintSet.setVisibility(holder.rechargeRecordTop.getId(), View.VISIBLE);
            constraintSet.setVisibility(holder.rechargeRecordBottom.getId(), View.VISIBLE);
        } else {
            constraintSet.setVisibility(holder.rechargeRecordHalo.getId(), View.GONE);
            constraintSet.setVisibility(holder.rechargeRecordHand.getId(), View.GONE);
            constraintSet.setVisibility(holder.rechargeRecordContent.getId(), View.GONE);
            constraintSet.setVisibility(holder.rechargeRecordTop.getId(), View.GONE);
            constraintSet.setVisibility(holder.rechargeRecordBottom.getId(), View.GONE);
        }
        constraintSet.applyTo(holder.bottomBar);

        // Animations restart on every bind, even when the hint views are hidden; startAnimator
        // cancels whatever ran on the same view before.
        setAnimation(holder);
        // A null platform_game_status would throw NullPointerException in this string switch.
        // Statuses "6", "7" and any unlisted value change neither button, so both keep the state
        // last set on this recycled row.
        switch (payRecordlistBean.platform_game_status) {
            case "1":// 按钮置灰不可点
            case "3":
            case "5":
                holder.tvOneKeyBuy.setEnabled(false);
                holder.tvOneKeyBuy.setTextColor(ContextCompat.getColor(con, R.color.zi_hui));
                holder.tvOneKeyBuy.setBackgroundResource(R.drawable.btn_again_buy_no_enabled_shape);

                holder.tvAgainBuy.setEnabled(false);
                holder.tvAgainBuy.setTextColor(ContextCompat.getColor(con, R.color.zi_hui));
                holder.tvAgainBuy.setBackgroundResource(R.drawable.btn_again_buy_no_enabled_shape);
                break;
            case "0":// 按钮可点
            case "2":
            // This block has no break and falls into case "6", whose break ends the switch, so the
            // result is the same as breaking here.
            case "4": {
                holder.tvOneKeyBuy.setEnabled(true);
                holder.tvOneKeyBuy.setTextColor(ContextCompat.getColor(con, R.color.zi_black));
                holder.tvOneKeyBuy.setBackgroundResource(R.drawable.btn_again_buy_shape);
                holder.tvAgainBuy.setEnabled(true);
                holder.tvAgainBuy.setTextColor(ContextCompat.getColor(con, R.color.zi_black));
                holder.tvAgainBuy.setBackgroundResource(R.drawable.btn_again_buy_shape);
            }
            case "6":
            case "7":
                break;
        }
        // Listeners are set again on each bind so that they capture this position's record rather
        // than the one the recycled holder showed before.
        holder.tvOneKeyBuy.setOnClickListener(v -> {
            oneKeyBuy(payRecordlistBean);//一键充值
        });
        // Opens the game detail screen for order_game_id, with fixed flag extras passed as
        // strings.
        holder.tvAgainBuy.setOnClickListener(v -> {//再次购买
            Intent intent1 = new Intent();
            intent1.putExtra("id", payRecordlistBean.order_game_id);
            intent1.putExtra("is_bt", "1");
            intent1.putExtra("is_new", "1");
            intent1.putExtra("discount", "0");
            intent1.setClass(con, GameInfoNewActivity.class);
            con.startActivity(intent1);
        });
        holder.tvKefu.setOnClickListener(v -> {
            con.startActivity(new Intent(con, MyCustomerActivity.class));
        });
        // Passes only the order number up, and returning false leaves the long press unconsumed;
        // setOnItemLongClick must have been called before any long press reaches here.
        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                orderRecordLongClickListener.onItemLongListener(payRecordlistBean.order_number);
                return false;
            }
        });
    }

    /**
     * Restarts the looping animations when a row comes back on screen, pairing with the cancel in
     * onViewDetachedFromWindow.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull PayRecordListHolder holder) {
        setAnimation(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PayRecordListHolder holder) {
        // Clears both the view animations and the tracked property animators; cancelAnimator also
        // removes the map entry, so the map does not keep detached views.
        holder.rechargeRecordHand.clearAnimation();
        holder.rechargeRecordContent.clearAnimation();
        holder.rechargeRecordTop.clearAnimation();
        holder.rechargeRecordBottom.clearAnimation();
        cancelAnimator(holder.rechargeRecordHand);
        cancelAnimator(holder.rechargeRecordContent);
        cancelAnimator(holder.rechargeRecordTop);
        cancelAnimator(holder.rechargeRecordBottom);
    }

    /**
     * 一键充值按钮
     */

    private void oneKeyBuy(PayRecordlistBean orderBean) {
        // Only a logged-in user can start a one-key recharge; otherwise a toast asks the user to
        // log in.
        UserInfo user = Utils.getLoginUser();
        if (user != null) {
            // Stores the record before posting so that zHandler can read it from the shared field.
            orderBeanOneKeyBuy = orderBean;
            HashMap<String, String> params = new HashMap<>();
            params.put("game_id", orderBean.platform_game_id + "");//游戏id
            params.put("account", orderBean.pay_account);//当前账号
            params.put("user_uuid", user.uid + "");
            params.put("token", user.token + "");
            // This per-call handler sets the shared record to its own bean again just before
            // delegating, so zHandler reads the record belonging to the reply it is handling, even
            // if another row was tapped in the meantime.
            HttpCom.POST(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    orderBeanOneKeyBuy = orderBean;
                    zHandler.handleMessage(msg);
                }
            }, "https://app.example/app.php/v3.pay/getDiscount", params, false);
        } else {
            ToastUtil.showToast("请先登录~");
        }
    }

    /**
     * Handles the discount-check reply: what 1 carries a JSON body with a data object, what -1
     * carries a body whose msg is shown as a toast, and other codes are ignored.
     */
    Handler zHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, "验证返回数据: " + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        // When check_account is "-1" and bind_user is not "1", a dialog is shown
                        // and no screen opens; when bind_user is "1", a toast is shown and the
                        // flow continues. Any other check_account goes straight to building the
                        // info.
                        if ("-1".equals(jsonObject1.optString("check_account"))) {
                            if (!"1".equals(jsonObject1.optString("bind_user"))) {
                                ConfirmDialog dialog = new ConfirmDialog(con, R.style.MillionDialogStyle);
                                dialog.setTitle("充值提示");
                                dialog.setContext("该游戏账号已经被其他冲鸭账号绑定\n暂时不支持您对该账号充值，有问题请联系客服。");
                                dialog.setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                return;
                            } else {
                                ToastUtil.showToast("该游戏为非即时到账,请随时关注订单");
                            }
                        }

                        // Copies the stored record into PlatformDownInfo, which the verification
                        // screens receive in the bundle under the key "info".
                        PlatformDownInfo info = new PlatformDownInfo();
                        info.platform_icon = orderBeanOneKeyBuy.platform_icon;//	平台图标
                        info.icon = orderBeanOneKeyBuy.game_icon;//游戏icon
                        // agent_type and platform_game_id are parsed as ints, and a non-numeric
                        // value throws and lands in the catch below, so no screen opens.
                        info.is_fast = Integer.parseInt(orderBeanOneKeyBuy.agent_type);
                        info.platform_name = orderBeanOneKeyBuy.platform_name;//平台名称
                        info.platform_game_name = orderBeanOneKeyBuy.game_name;//平台游戏名称
                        info.platform_account = orderBeanOneKeyBuy.platform_account;
                        info.platform_ticket = orderBeanOneKeyBuy.platform_ticket;
                        info.platform_ticket_time = orderBeanOneKeyBuy.platform_ticket_time;
                        info.platform_ticket_control = orderBeanOneKeyBuy.platform_ticket_control;
                        info.platform_ticket_more = orderBeanOneKeyBuy.platform_ticket_more;

                        info.platform_game_id = Integer.parseInt(orderBeanOneKeyBuy.platform_game_id);//游戏id
                        String agent_type = orderBeanOneKeyBuy.agent_type;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", info);
                        // agent_type picks the screen: "0" opens YanZhengZActivity, "1" opens
                        // YanZhengRGActivity, and "2" opens YanZhengSHActivity, which also gets
                        // the stored password, server, role and order message. Any other value
                        // opens nothing.
                        if ("0".equals(agent_type)) {//自动

                            Intent intent = new Intent(con, YanZhengZActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("type", "oneKeyBuy");
                            intent.putExtra("account", orderBeanOneKeyBuy.account);//账号信息
                            LogUtils.e("PlatformPayHolder发送的自动：", info.toString());
                            con.startActivity(intent);
                        }
                        if ("1".equals(agent_type)) {//人工
                            Intent intent = new Intent(con, YanZhengRGActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("type", "oneKeyBuy");
                            intent.putExtra("account", orderBeanOneKeyBuy.account);//账号信息
                            LogUtils.e("PlatformPayHolder发送的人工：", info.toString());
                            con.startActivity(intent);
                        }
                        if ("2".equals(agent_type)) {//上号充值
                            Intent intent = new Intent(con, YanZhengSHActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("type", "oneKeyBuy");
                            intent.putExtra("account", orderBeanOneKeyBuy.account);//账号信息
                            intent.putExtra("account_password", orderBeanOneKeyBuy.account_password);
                            intent.putExtra("account_server_name", orderBeanOneKeyBuy.account_server_name);
                            intent.putExtra("account_role_name", orderBeanOneKeyBuy.account_role_name);
                            intent.putExtra("order_message", orderBeanOneKeyBuy.order_message);
                            LogUtils.e("发送的上号充值：", info.toString());
                            con.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "验证数据解析:" + e.toString());
                    }
                    break;
                // The failure body's msg field is shown as a toast; a body that is not JSON is
                // only printed.
                case -1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jsonObject.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Must be set before any row is long-pressed, because the row listener calls it directly.
     */
    public void setOnItemLongClick(OrderRecordLongClickListener orderRecordLongClickListener) {
        this.orderRecordLongClickListener = orderRecordLongClickListener;
    }

    /**
     * Each annotated field is filled by ButterKnife.bind in the constructor, so the ids must exist
     * in holder_payrecord_list or binding fails.
     */
    public class PayRecordListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_number)
        TextView orderNumber;
        @BindView(R.id.root_layout)
        LinearLayout rootLayout;
        @BindView(R.id.ll_2)
        LinearLayout ll2;
        @BindView(R.id.game_name)
        TextView gameName;
        @BindView(R.id.platform_name)
        TextView platformName;
        @BindView(R.id.ll_1)
        LinearLayout ll1;
        @BindView(R.id.pay_account)
        TextView payAccount;
        @BindView(R.id.pay_time)
        TextView payTime;
        @BindView(R.id.pay_amount)
        TextView payAmount;
        @BindView(R.id.pay_status)
        TextView payStatus;
        @BindView(R.id.message)
        TextView message;
        @BindView(R.id.message_ll)
        LinearLayout messageLl;
        @BindView(R.id.order_status)
        TextView orderStatus;
        @BindView(R.id.tv_kefu)
        TextView tvKefu;
        @BindView(R.id.tv_again_buy)
        TextView tvAgainBuy;
        @BindView(R.id.tv_one_key_buy)
        TextView tvOneKeyBuy;
        @BindView(R.id.recharge_record_halo)
        LottieAnimationView rechargeRecordHalo;
        @BindView(R.id.recharge_record_hand)
        ImageView rechargeRecordHand;
        @BindView(R.id.recharge_record_content)
        ImageView rechargeRecordContent;
        @BindView(R.id.recharge_record_bottom)
        ImageView rechargeRecordBottom;
        @BindView(R.id.recharge_record_top)
        ImageView rechargeRecordTop;
        @BindView(R.id.recharge_record_bottom_bar)
        ConstraintLayout bottomBar;



        public PayRecordListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Hand and content bob on different periods, 740 and 840 ms, so they drift apart over time;
     * top fades in while bottom fades out over 840 ms, so the two swap in a loop.
     */
    private void setAnimation(PayRecordListHolder holder) {
        translateAnimation(holder.rechargeRecordHand, 740);
        translateAnimation(holder.rechargeRecordContent, 840);
        alphaAnimation(holder.rechargeRecordTop, 0f, 1f);
        alphaAnimation(holder.rechargeRecordBottom, 1f, 0f);
    }

    private void translateAnimation(ImageView image, int duration) {
        // Moves the view from 0 to 15 pixels down and back forever at constant speed; with
        // REVERSE, one full down-and-up cycle takes twice the duration, e.g. 1480 ms for the hand.
        ObjectAnimator translate = ObjectAnimator.ofFloat(image, "translationY", 0, 15);
        TimeInterpolator mInterpolator = new LinearInterpolator();
        translate.setInterpolator(mInterpolator);
        translate.setRepeatCount(ValueAnimator.INFINITE);
        translate.setRepeatMode(ValueAnimator.REVERSE);
        translate.setDuration(duration);
        startAnimator(image, translate);
    }

    private void startAnimator(View view, ObjectAnimator animator) {
        // HashMap.put returns the animator previously stored for this view, and that one is
        // cancelled before the new one starts.
        ObjectAnimator old = animators.put(view, animator);
        if (old != null) {
            old.cancel();
        }
        animator.start();
    }

    private void cancelAnimator(View view) {
        // Does nothing for a view with no tracked animator.
        ObjectAnimator old = animators.remove(view);
        if (old != null) {
            old.cancel();
        }
    }


    private void alphaAnimation(ImageView image, float mAlpha, float mAlpha2) {
        // Loops opacity between the two values; with REVERSE, each 840 ms half-cycle runs in the
        // opposite direction to the last.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(image, "alpha", mAlpha, mAlpha2);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        alpha.setDuration(840);
        startAnimator(image, alpha);
    }

    /**
     * Opens the new customer service chat for this order only when the reply's data.chat is "1".
     * Any other value, a missing "data" object, or a what other than 1, does nothing.
     */
    public void connectNewCustomerService(UserInfo userInfo, Context context, PayRecordlistBean myorderBean) {
        // userInfo must be non-null; its token and uid are the only request fields.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", userInfo.token);
        params.put("user_uuid", userInfo.uid);
        HttpCom.POST(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());

                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null && "1".equals(data.optString("chat"))) {
                            NewCustomerServiceUtils.getInstance().newCustomerService(context, myorderBean, 2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "https://app.example/app.php/v3.user/getChatValue", params, false);
    }
}
