/*
 * Lists a game's server openings and lets a logged-in user turn an opening reminder on or off.
 * onBindViewHolder gives each row one of three looks: a dynamic server with fixed text, an opened
 * server, or a coming server with a reminder button. A tap on that button goes through
 * reserveServer, which posts the request with the private handler as reply target. handleMessage
 * reads the JSON reply, tells the owner through ReserveServerCallback, and shows the reminder
 * dialog or a toast. setOnListenter must be called before a successful reply arrives, because the
 * handler calls the callback without a null check.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.StartFuBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.callback.ReserveServerCallback;
import com.bribelor.huiwanchongya.dialog.ReserveServerDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.utils.MCUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class GameDetListQufuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "GameDetListQufuAdapter";
    /**
     * Owned by the adapter: setList copies into it, while getList returns this same live list.
     */
    public List<StartFuBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    private ReserveServerCallback reserveServerCallback;

    public void setList(List<StartFuBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<StartFuBean> getList() {
        return list;
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the adapter, so replies
     * are handled there and can show toasts and dialogs. what -2 shows a network error toast, 1
     * carries a reply body, and any other code shows a failure toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -2:
                    ToastUtil.showToast("网络异常，请重试");
                    break;
                case 1:
                    LogUtils.loger(TAG, "开服提醒预约结果：" + msg.obj.toString());
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        // Only code 1 counts as success; any other code, or a body that won't
                        // parse, shows nothing. The list isn't changed here, so the callback is
                        // the owner's signal to reload the reminder state.
                        if (object.optInt("code") == 1) {
                            String s = object.optString("data");
                            reserveServerCallback.onReserveServerCallback();
                            // data "1" opens the reminder dialog; any other value shows the
                            // cancel-success toast.
                            if (s.equals("1")) {
                                showDialog();
                            } else {
                                ToastUtil.showToast("取消开服提醒成功");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    ToastUtil.showToast("开启失败，请重试");
                    break;
            }
        }
    };

    public GameDetListQufuAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_gamedet_qufu, parent, false);
        return new KFBHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StartFuBean bean = list.get(position);
        int serverType = bean.server_type;
        // server_type 1 gets fixed text telling the user to go by the in-game server name and
        // notice, and hides the reminder button. Every other value shows server_name, the date
        // from MCUtils.getDataYMD and the time from getDataHM.
        if (serverType == 1) {//动态
            ((KFBHolder) holder).tvServerStatus.setText("动态开服");
            ((KFBHolder) holder).tvServerName.setText("以游戏区服名为准");
            ((KFBHolder) holder).tvTimeNyr.setText("以游戏内公告");
            ((KFBHolder) holder).tvTimeShi.setText("为准");
            ((KFBHolder) holder).tvServerStatus.setBackgroundResource(R.drawable.game_info_server_states_not_bg);
            ((KFBHolder) holder).tvServerStatus.setTextColor(ContextCompat.getColor(x.app(), R.color.game_info_service_name_not_color));
            ((KFBHolder) holder).tvServerName.setTextColor(ContextCompat.getColor(x.app(), R.color.game_info_service_name_not_color));
            ((KFBHolder) holder).tvTimeNyr.setTextColor(Color.parseColor("#FDA613"));
            ((KFBHolder) holder).tvTimeShi.setTextColor(Color.parseColor("#FDA613"));
            ((KFBHolder) holder).ivServerBg.setImageResource(R.mipmap.icon_game_info_server_no);
            ((KFBHolder) holder).layoutServer.setBackgroundResource(R.drawable.game_info_server_not_bg);
            ((KFBHolder) holder).tvServiceReserve.setVisibility(View.GONE);
        } else {//非动态
            ((KFBHolder) holder).tvServerName.setText(bean.server_name);
            ((KFBHolder) holder).tvTimeNyr.setText(MCUtils.getDataYMD(bean.start_time));
            ((KFBHolder) holder).tvTimeShi.setText(getDataHM(bean.start_time));
            // Utils.getFu on start_time picks the opened look with the button hidden when true,
            // and the coming look with a reminder button when false. The click listener below is
            // attached in both cases.
            boolean isFu = Utils.getFu(bean.start_time);
            if (isFu) {
                ((KFBHolder) holder).tvServiceReserve.setVisibility(View.GONE);
                //开服
                ((KFBHolder) holder).tvServerStatus.setText("已开服");
                ((KFBHolder) holder).tvServerStatus.setBackgroundResource(R.drawable.game_info_server_states_bg);
                ((KFBHolder) holder).tvTimeNyr.setTextColor(ContextCompat.getColor(x.app(), R.color.game_info_service_time_color));
                ((KFBHolder) holder).tvTimeShi.setTextColor(ContextCompat.getColor(x.app(), R.color.game_info_service_time_color));
                ((KFBHolder) holder).tvServerStatus.setTextColor(ContextCompat.getColor(x.app(), R.color.game_info_service_name_color));
                ((KFBHolder) holder).tvServerName.setTextColor(ContextCompat.getColor(x.app(), R.color.game_info_service_name_color));
                ((KFBHolder) holder).ivServerBg.setImageResource(R.mipmap.icon_game_info_server_open);
                ((KFBHolder) holder).layoutServer.setBackgroundResource(R.drawable.game_info_server_bg);
            } else {
                ((KFBHolder) holder).tvServiceReserve.setVisibility(View.VISIBLE);
                //未开服
                ((KFBHolder) holder).tvServerStatus.setText("即将开服");
                ((KFBHolder) holder).tvServerStatus.setBackgroundResource(R.drawable.game_info_server_states_not_bg);
                ((KFBHolder) holder).tvTimeNyr.setTextColor(Color.parseColor("#FDA613"));
                ((KFBHolder) holder).tvTimeShi.setTextColor(Color.parseColor("#FDA613"));
                ((KFBHolder) holder).tvServerStatus.setTextColor(ContextCompat.getColor(x.app(), R.color.game_info_service_name_not_color));
                ((KFBHolder) holder).tvServerName.setTextColor(ContextCompat.getColor(x.app(), R.color.game_info_service_name_not_color));
                ((KFBHolder) holder).ivServerBg.setImageResource(R.mipmap.icon_game_info_server_no);
                ((KFBHolder) holder).layoutServer.setBackgroundResource(R.drawable.game_info_server_not_bg);
                // reserve_server 1 means the user already holds a reminder, so the button offers
                // to cancel it; any other value offers to set one.
                int reserve_server = bean.reserve_server;
                if (reserve_server == 1) {
                    ((KFBHolder) holder).tvServiceReserve.setBackgroundResource(R.drawable.game_info_service_reserve_bg);
                    ((KFBHolder) holder).tvServiceReserve.setTextColor(Color.parseColor("#FDA613"));
                    ((KFBHolder) holder).tvServiceReserve.setText("取消提醒");
                } else {
                    ((KFBHolder) holder).tvServiceReserve.setBackgroundResource(R.drawable.game_info_service_reserve_not_bg);
                    ((KFBHolder) holder).tvServiceReserve.setTextColor(ContextCompat.getColor(x.app(), R.color.white));
                    ((KFBHolder) holder).tvServiceReserve.setText("提醒我");
                }

            }
            ((KFBHolder) holder).tvServiceReserve.setOnClickListener(v -> {
                //预约
                reserveServer(bean.reserve_server, bean.server_id);
            });
        }
    }

    /**
     * Sends a toggle for one server: status "0" when reserveState is 1 and "1" otherwise, so a tap
     * always asks for the opposite of the bound state. Without a logged-in user nothing is posted
     * and LoginActivity opens instead.
     */
    private void reserveServer(int reserveState, String serverId) {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", userInfo.token);
            map.put("user_uuid", userInfo.uid);
            map.put("server_id", serverId);
            if (reserveState == 1) {
                map.put("status", "0");
            } else {
                map.put("status", "1");
            }
            // The reply goes to handler, where handleMessage treats what 1 as a body and -2 as a
            // network error.
            HttpCom.POST(handler, "https://app.gameportal.example/app.php/v3.user/bookingServer", map, false);
        } else {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    public void setOnListenter(ReserveServerCallback reserveServerCallback) {
        this.reserveServerCallback = reserveServerCallback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row views filled by GameDetListQufuAdapter$KFBHolder_ViewBinding when ButterKnife.bind runs.
     * The fields are package-private so that class, in the same package, can assign them.
     */
    public class KFBHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time_nyr)
        TextView tvTimeNyr;
        @BindView(R.id.tv_time_shi)
        TextView tvTimeShi;
        @BindView(R.id.iv_server_bg)
        ImageView ivServerBg;
        @BindView(R.id.tv_server_status)
        TextView tvServerStatus;
        @BindView(R.id.tv_server_name)
        TextView tvServerName;
        @BindView(R.id.tv_service_reserve)
        TextView tvServiceReserve;
        @BindView(R.id.layout_server)
        LinearLayout layoutServer;

        public KFBHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Formats a Unix time in seconds as hours and minutes in the device's default time zone. An
     * empty string gives ""; null or non-numeric text makes new Long throw NumberFormatException.
     * Example: "3600" becomes 3,600,000 ms, which prints 01:00 when the zone is UTC.
     */
    public static String getDataHM(String tiem) {
        if ("".equals(tiem)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        long lt = new Long(tiem);
        Date date = new Date(lt * 1000);
        return sdf.format(date);
    }

    /**
     * A new dialog is built for each successful reservation on mContext, so that context must be
     * able to host a dialog window, such as an Activity.
     */
    private void showDialog() {
        ReserveServerDialog dialog = new ReserveServerDialog(mContext, R.style.loading_dialog);
        dialog.show();
    }

}
