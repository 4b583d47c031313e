/*
 * Binds one platform game row: it shows the icon, labels, recharge mode and discount, and drives a
 * button that either opens online play or runs the download flow. refreshView loads the stored
 * record for the row's platform_game_id through down(), copies in the name, icon and URLs, saves
 * it, and renders it with Status. A tap goes through xiazai(), which acts on the btnStatus of a
 * freshly loaded record. Starting a download first asks for confirmation, then marks the record
 * waiting and asks for a URL into handler. handler either passes the URL to DownloadManager or
 * resets the status to 0 and shows a retry. The discount chain runs handlerdVIPNum, then
 * showDialog, then handlerd.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseHolder;
import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.callback.DownRetryListener;
import com.bribelor.huiwanchongya.dialog.H5OlineGameDialog;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.dialog.NetworkTypeDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.home.H5OnlineGameActivity;
import com.bribelor.huiwanchongya.ui.activity.home.YanZhengRGActivity;
import com.bribelor.huiwanchongya.ui.activity.home.YanZhengSHActivity;
import com.bribelor.huiwanchongya.ui.activity.home.YanZhengZActivity;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.WaterMarkTextUtil;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.MyTextUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.HashMap;

import manager.DownloadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class PlatformDowmHolder extends BaseHolder<PlatformDownInfo> {

    @BindView(R.id.home_game_icon)
    RadiusImageView homeGameIcon;
    @BindView(R.id.home_game_name)
    TextView homeGameName;
    @BindView(R.id.platform_name)
    TextView platformName;
    @BindView(R.id.home_game_pay)
    TextView tvGamePay;
    @BindView(R.id.homen_item_discount)
    TextView tvDiscount;
    @BindView(R.id.homen_item_discount_more)
    TextView homen_item_discount_more;

    @BindView(R.id.discount_more_layout)
    LinearLayout discount_more_layout;
    @BindView(R.id.discount_one_layout)
    LinearLayout discount_one_layout;
    @BindView(R.id.homen_item_discount2)
    TextView tvDiscount2;
    @BindView(R.id.home_game_download)
    TextView homeGameDownload;
    @BindView(R.id.down_progress_test)
    TextView down_progress_test;
    @BindView(R.id.home_game_progress)
    ProgressBar home_game_progress;
    @BindView(R.id.down_layout)
    RelativeLayout down_layout;
    @BindView(R.id.parent_layout)
    ConstraintLayout linearLayout;

    @BindView(R.id.iv_jin_qi_label)
    ImageView ivJinQiLabel;

    @BindView(R.id.iv_activity_label)
    ImageView ivActivityLabel;

    @BindView(R.id.iv_vip_label)
    ImageView ivVipLabel;

    /**
     * The record read back from the database for this row, not the adapter's object; refreshView,
     * the URL handler and an() read and replace it.
     */
    private PlatformDownInfo down;

    /**
     * One-shot flags. autoInstall lets Status run an() once on reaching 3 (install) and del once
     * on reaching 5 (open). Status case 0 sets both back to true, so another download can trigger
     * the check again.
     */
    private boolean autoInstall = true;
    private int id;
    /**
     * Gates only the look of the status-0 button. setdata sets it to 1 before Status runs, so
     * refreshView always reaches the enabled style.
     */
    private int canDownload = 0;
    private boolean del = true;
    /**
     * Static, so all holders share it. This class only ever sets it to true, so after any holder
     * shows the mobile-network dialog, later non-WiFi taps in any row download without asking.
     */
    private static Boolean isShowing = false;
    private NetworkTypeDialog networkTypeDialog;
    private H5OlineGameDialog olineGameDialog;

    private DbManager db;
    private Activity activity;

    @Override
    protected void refreshView(PlatformDownInfo info, int position, Activity activity) {
        this.activity = activity;
        // Fetched once per holder and then reused when the holder is rebound.
        if (db == null) db = DbUtils.getDB();

        mPlatformDownInfo = info;
        setdata(info);
        // Prefers the stored copy so btnStatus and progress from earlier downloads survive. The
        // display fields and URLs are then taken from the fresh server object, and the result is
        // saved straight away so later DB reads in xiazai and handler find the row.
        down = down(info);
        down.platform_game_name = info.platform_game_name;
        down.platform_icon = info.platform_icon;
        down.down_url = info.down_url;
        down.html_url = info.html_url;
        try {
            db.saveOrUpdate(down);
        } catch (DbException e) {
            e.printStackTrace();
        }
        id = info.platform_game_id;
        // A non-empty html_url means the row is played online, so download status is never drawn
        // for it.
        if (TextUtils.isEmpty(down.html_url)) {
            Status(down);
        } else {
            homeGameDownload.setText("在线玩");
            homeGameDownload.setTextColor(Color.WHITE);
            homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_2);

        }

        String code = "";
        // The watermark text adds the calling activity's "leakageCode" extra to a fixed prefix.
        if (activity.getIntent() != null) code = activity.getIntent().getStringExtra("leakageCode");
        new WaterMarkTextUtil().setWaterMarkTextBg(linearLayout, x.app(), "禁止泄露" + code);
    }

    @Override
    protected View initView() {
        // Uses the application context for inflation. view.setTag(this) lets code holding only the
        // row view get back to this holder.
        View view = LinearLayout.inflate(x.app(), R.layout.down_platform_item, null);
        ButterKnife.bind(this, view);
        view.setTag(this);
        return view;
    }

    private boolean isFirst = true;
    private PlatformDownInfo mPlatformDownInfo;

    /**
     * Fills every view from info and (re)installs the click listeners. Because of that, handlerd
     * can call it again after a discount change and the listeners then see the new values.
     */
    public void setdata(PlatformDownInfo info) {
        Utils.fillImageGlide(homeGameIcon, info.platform_icon);

        if (info.is_order == 1) {
            ivJinQiLabel.setVisibility(View.VISIBLE);
        } else {
            ivJinQiLabel.setVisibility(View.GONE);
        }

        if (info.is_activity == 1) {
            ivActivityLabel.setVisibility(View.VISIBLE);
        } else {
            ivActivityLabel.setVisibility(View.GONE);
        }

        if (info.is_vip_special == 1) {
            ivVipLabel.setVisibility(View.VISIBLE);
        } else {
            ivVipLabel.setVisibility(View.GONE);
        }

        int colorA = Color.parseColor("#0978EE");

        // is_fast selects the recharge-mode label, and the tvGamePay listener uses it to pick the
        // verification screen. Values 0–2 get a colored label (characters 2 to 6 styled via
        // MyTextUtils), 3 gets plain text, and any other value leaves the previous text.
        if (info.is_fast == 0) {
            SpannableString colorful = MyTextUtils.setTextSizeAndColor("充值(自动)", colorA, 2, 6);
            tvGamePay.setText(colorful);
        } else if (info.is_fast == 1) {
            SpannableString colorful = MyTextUtils.setTextSizeAndColor("充值(人工)", colorA, 2, 6);
            tvGamePay.setText(colorful);
        } else if (info.is_fast == 2) {
            SpannableString colorful = MyTextUtils.setTextSizeAndColor("充值(上号)", colorA, 2, 6);
            tvGamePay.setText(colorful);
        } else if (info.is_fast == 3) {
            tvGamePay.setText("其他");
        }
        setDiscount_shou(info.discount);

        tvDiscount2.setText(info.continue_discount);

        platformName.setText(info.platform_name);
        String game_name = info.platform_game_name;
        homeGameName.setText(game_name);
        homeGameName.setSelected(true);

        canDownload = 1;

        // Online rows open the H5 page directly when there is no down_url; otherwise showOnline
        // lets the user choose between playing and downloading. Download rows set downloadAllowed
        // first, because xiazai consumes it for states 0 and 4. Either branch then sends the
        // analytics event with the three ids.
        homeGameDownload.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(info.html_url)) {
                homeGameDownload.setText("在线玩");
                homeGameDownload.setEnabled(true);
                homeGameDownload.setTextColor(Color.WHITE);
                homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_2);

                if (TextUtils.isEmpty(info.down_url)) {
                    activity.startActivity(new Intent(activity, H5OnlineGameActivity.class).putExtra("html_url", info.html_url));
                } else {
                    showOnline(info);
                }

            } else { // 下载
                downloadAllowed = true;
                // On WiFi the download goes ahead at once. On other networks the first tap in the
                // process shows NetworkTypeDialog, and its OK button (btnOk) calls xiazai itself.
                if (Utils.isWifi(activity)) {
                    xiazai();
                } else {
                    if (isShowing) {
                        xiazai();
                    } else {
                        networkTypeDialog = new NetworkTypeDialog(activity, R.style.MillionDialogStyle, new CancelClickListener(), new btnOk());
                        networkTypeDialog.show();
                        isShowing = true;
                    }
                }
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("game_id", info.game_id);
                jsonObject.put("platform_id", info.platform_id);
                jsonObject.put("platform_game_id", info.platform_game_id);
                DaDianUtils.setDaDianData(activity, "BRIBELOR_GAME_DETAIL_DOWNLOAD", "39", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // The progress bar and percent text replace the button while downloading. Forwarding their
        // taps to the button lets the user pause by tapping the progress.
        home_game_progress.setOnClickListener(v -> homeGameDownload.callOnClick());
        down_progress_test.setOnClickListener(v -> homeGameDownload.callOnClick());

        /**
         * item 充值
         */
        tvGamePay.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);

            // Each is_fast value opens its own verification activity and passes the whole info as
            // a Serializable "info" extra. is_fast 3 opens nothing but still reports the event.
            if (info.is_fast == 0) {
                Intent intentZZ = new Intent(activity, YanZhengZActivity.class);
                intentZZ.putExtras(bundle);
                Log.e("PlatformPayHolder发送的：", info.toString());
                activity.startActivity(intentZZ);
            }

            if (info.is_fast == 1) {
                Intent intent = new Intent(activity, YanZhengRGActivity.class);
                intent.putExtras(bundle);
                Log.e("PlatformPayHolder发送的人工：", info.toString());
                activity.startActivity(intent);
            }

            if (info.is_fast == 2) {
                Intent intentSH = new Intent(activity, YanZhengSHActivity.class);
                intentSH.putExtras(bundle);
                Log.e("发送的上号充值：", info.toString());
                activity.startActivity(intentSH);
            }
            //大数据上报
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("game_id", info.game_id);
                jsonObject.put("platform_id", info.platform_id);
                jsonObject.put("recharge_discount", info.discount);
                jsonObject.put("recharge_renewal", info.continue_discount);
                // recharge_mode mirrors is_fast as a string for 0–2 and is left out for 3 or any
                // other value.
                switch (info.is_fast) {
                    case 0:
                        jsonObject.put("recharge_mode", "0");
                        break;
                    case 1:
                        jsonObject.put("recharge_mode", "1");
                        break;
                    case 2:
                        jsonObject.put("recharge_mode", "2");
                        break;
                    case 3:
                        break;
                }
                DaDianUtils.setDaDianData(activity, "BRIBELOR_GAME_DETAIL_PAY", "40", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Strings longer than five characters go to the wider layout and hide the single one. A
     * 6-character discount shows in homen_item_discount_more, while a 4-character one goes to
     * tvDiscount.
     */
    private void setDiscount_shou(String discount) {
        if (discount.length() > 5) {
            discount_one_layout.setVisibility(View.GONE);
            discount_more_layout.setVisibility(View.VISIBLE);
            homen_item_discount_more.setText(discount);
        } else {
            discount_one_layout.setVisibility(View.VISIBLE);
            discount_more_layout.setVisibility(View.GONE);
            tvDiscount.setText(discount);
        }
    }

    /**
     * 在线玩
     */
    private void showOnline(PlatformDownInfo info) {
        // The dialog's two callbacks repeat the click handler's paths: play closes it and opens
        // the H5 activity with the URL the dialog returns; download closes it and runs the same
        // WiFi/network-dialog check before xiazai.
        olineGameDialog = new H5OlineGameDialog(activity, R.style.MillionDialogStyle);
        olineGameDialog.setGame_id(info.game_id);
        olineGameDialog.setGame_name(info.game_name);
        olineGameDialog.setHtml_url(info.html_url);
        olineGameDialog.setOnlineCallback(html_url -> {
            if (olineGameDialog != null) {
                olineGameDialog.dismiss();
            }
            activity.startActivity(new Intent(activity, H5OnlineGameActivity.class).putExtra("html_url", html_url));
        });
        olineGameDialog.setDownGameCallback(downUrl -> {
            if (olineGameDialog != null) {
                olineGameDialog.dismiss();
            }
            downloadAllowed = true;
            if (Utils.isWifi(activity)) {
                xiazai();
            } else {
                if (isShowing) {
                    xiazai();
                } else {
                    networkTypeDialog = new NetworkTypeDialog(activity, R.style.MillionDialogStyle, new CancelClickListener(), new btnOk());
                    networkTypeDialog.show();
                    isShowing = true;
                }
            }
        });
        olineGameDialog.show();
    }

    /**
     * Closes the network-type dialog without downloading. isShowing has already been set, so the
     * next tap skips the dialog anyway.
     */
    class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            networkTypeDialog.dismiss();
        }
    }

    class btnOk implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Calls xiazai before dismissing. downloadAllowed was set by the tap that opened this
            // dialog, so state 0 still reaches the confirmation.
            xiazai();
            networkTypeDialog.dismiss();
        }
    }

    private DownRetryListener downRetryListener;

    /**
     * The owner gets the user-facing retry message through this listener. If none is set,
     * showPopRetry only reports the link.
     */
    public void setDownRetryListener(DownRetryListener downRetryListener) {
        this.downRetryListener = downRetryListener;
    }

    /**
     * 通知下载重试回调并上报下载链接
     */
    private void showPopRetry(String msg, PlatformDownInfo info) {
        if (downRetryListener != null) {
            downRetryListener.downRetryCallback(msg);
        }
        uploadDownloadLinkOrder(info);
    }

    /**
     * Looks up the stored row whose id is info.platform_game_id. It returns that row when one
     * exists, info itself when none is stored, and null if the query throws.
     */
    public PlatformDownInfo down(PlatformDownInfo info) {
        try {
            PlatformDownInfo down = db.findById(PlatformDownInfo.class, info.platform_game_id);
            if (down != null) return down;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return info;
    }

    /**
     * Applies a status update only if it belongs to this row's id, since holders are reused across
     * rows. The online-play check reads the bound record, while the progress and status come from
     * the pushed info.
     */
    public void Refresh(PlatformDownInfo info) {
        if (info.platform_game_id == id) {
            if (TextUtils.isEmpty(down.html_url)) {
                Status(info);
            } else {
                homeGameDownload.setText("在线玩");
                homeGameDownload.setTextColor(Color.WHITE);
                homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_2);
            }
        }
    }

    public void Status(PlatformDownInfo info) {
        // State 2 (downloading) swaps the button for progress views and rounds to the nearest
        // percent. For example, progress 1234 of zsize 5000 gives 24.68 + 0.5 = 25.18, which
        // truncates to 25.
        if (info.btnStatus == 2) {

            home_game_progress.setVisibility(View.VISIBLE);
            down_progress_test.setVisibility(View.VISIBLE);
            homeGameDownload.setVisibility(View.GONE);

            float number = (int) (info.progress * 100f / info.zsize + 0.5f);
            down_progress_test.setText(number + "%");

            int progress = (int) (info.progress * 100f / info.zsize + 0.5f);
            home_game_progress.setProgress(progress);
        } else {
            home_game_progress.setVisibility(View.GONE);
            down_progress_test.setVisibility(View.GONE);
            homeGameDownload.setVisibility(View.VISIBLE);
        }

        // Maps btnStatus to button text and style: 0 download, 1 waiting, 2 pause, 6 resume, 3
        // install, 5 open, 4 retry. Cases 3 and 5 use the one-shot flags so an() runs only once
        // per arrival. Case 4 calls showPopRetry on every redraw in that state.
        switch (info.btnStatus) {
            case 0:
                del = true;
                autoInstall = true;

                if (canDownload == 0) {
                    homeGameDownload.setText("下载");
                    homeGameDownload.setEnabled(false);
                    homeGameDownload.setTextColor(Color.parseColor("#979797"));
                    homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_3);
                } else {
                    homeGameDownload.setText("下载");
                    homeGameDownload.setEnabled(true);
                    homeGameDownload.setTextColor(Color.WHITE);
                    homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_1);
                }
                break;
            case 1:
                homeGameDownload.setText("等待中");
                homeGameDownload.setEnabled(false);
                homeGameDownload.setTextColor(Color.parseColor("#979797"));
                homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_3);
                break;
            case 2:
                homeGameDownload.setText("暂停");
                homeGameDownload.setEnabled(true);
                homeGameDownload.setTextColor(Color.parseColor("#979797"));
                homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_3);
                break;
            case 6:
                homeGameDownload.setText("继续");

                homeGameDownload.setEnabled(true);
                homeGameDownload.setTextColor(Color.WHITE);
                homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_1);
                break;
            case 3:
                homeGameDownload.setText("安装");

                homeGameDownload.setEnabled(true);
                homeGameDownload.setTextColor(Color.WHITE);
                homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_1);
                if (autoInstall) {
                    autoInstall = false;
                    an();
                }
                break;
            case 5:
                homeGameDownload.setText("打开");

                homeGameDownload.setEnabled(true);
                homeGameDownload.setTextColor(Color.WHITE);
                homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_1);
                if (del) {
                    del = false;
                    an();
                }
                break;
            case 4:
                homeGameDownload.setText("重试");

                homeGameDownload.setEnabled(true);
                homeGameDownload.setTextColor(Color.WHITE);
                homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_4);
                showPopRetry("下载地址异常，请稍后重试", info);
                break;
        }
    }

    /**
     * Reloads the bound record so DownloadManager.isInstall checks the latest stored state rather
     * than the cached copy.
     */
    public void an() {
        if (down != null) DownloadManager.getInstance().isInstall(down(down));
    }

    /**
     * Re-runs the install check for the bound game (PlatformGameAdapter.State()).
     */
    public void checkInstalled() {
        an();
    }

    /**
     * Always acts on the stored state of the bound row, not on what the button shows. States 0 and
     * 4 use downloadAllowed so repeated taps start at most one request until it is set to true
     * again. States 1 and 2 pause, 6 resumes without a guard, 3 installs and 5 opens.
     */
    public void xiazai() {
        PlatformDownInfo info = down(down);
        switch (info.btnStatus) {
            case 0:
                //开始下载
                if (downloadAllowed) {
                    downloadAllowed = false;
                    SignoutLoading(false, info);
                }

                break;
            case 1:
            case 2:
                //暂停下载
                PuseDownLoad(info);
                break;

            case 5:
                //打开
                Open(info);
                break;
            case 3:
                //安装
                InStall(info);
                break;
            case 6:
                StartDownLoad(info);
                break;
            case 4:
                // 重新下载
                if (downloadAllowed) {
                    downloadAllowed = false;
                    StartDownLoad(info);
                }
                break;
        }
    }

    /**
     * Set to true by each tap and by a successful URL fetch, and set to false when xiazai starts
     * or retries a download.
     */
    private boolean downloadAllowed = true;

    /**
     * The record that StartDownLoad last asked a URL for. handler reloads it by id when the URL
     * arrives, because the reply message carries only JSON.
     */
    private PlatformDownInfo requested;

    /**
     * 确认下载对话框
     */
    private void SignoutLoading(boolean isManual, PlatformDownInfo info) {
        ConfirmDialog dialog = new ConfirmDialog(activity, R.style.MillionDialogStyle);
        dialog.setTitle("提示");
        dialog.setContext("是否下载该平台游戏？");
        dialog.setOkListener(v -> {
            dialog.dismiss();
            StartDownLoad(info);
            homeGameDownload.setText("等待");
            homeGameDownload.setEnabled(false);
            homeGameDownload.setTextColor(Color.parseColor("#979797"));
            homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_3);
        });
        dialog.show();
    }

    /**
     * Does nothing unless the state is 0, 4 or 6. A fresh start (0) is saved as 1 with a start
     * time before the URL request, so a later xiazai sees it as pausable. Retry (4) and resume (6)
     * keep their stored state.
     */
    public void StartDownLoad(PlatformDownInfo info) {
        if (info.btnStatus == 0 || info.btnStatus == 4 || info.btnStatus == 6) {
            //下载
            if (info.btnStatus == 0) {
                info.btnStatus = 1;
                info.down_time = System.currentTimeMillis();
                try {
                    db.saveOrUpdate(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            requested = info;
            Utils.getDownLoadUrl(handler, info.platform_game_id);
        }
    }

    public void PuseDownLoad(PlatformDownInfo info) {
        DownloadManager.getInstance().pause(info);
    }

    public void InStall(PlatformDownInfo info) {
        DownloadManager.getInstance().install(info);
    }


    /**
     * Built without a Looper, so it runs on the looper of the thread that created the holder. what
     * == 1 carries the URL JSON; -1 and every other code are failures that reset the bound record
     * to state 0 and show the retry button.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            //下载
            switch (msg.what) {
                case 1:
                    String downUrl = DNSdownUrl(msg.obj.toString());
                    //判断链接是否为空
                    if (downUrl == null || "".equals(downUrl)) {
                        try {
                            down.btnStatus = 0;
                            db.saveOrUpdate(down);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        down = down(down);
                        // These two platform ids get the wait-three-minutes message; all others
                        // get the contact-support message.
                        if ("32".equals(down.platform_id) || "11".equals(down.platform_id)) {
                            showPopRetry("下载资源生成中请3分钟后再试，仍无法下载请联系客服", down);
                        } else {
                            showPopRetry("下载地址异常，请联系客服", down);
                        }
                        homeGameDownload.setText("重试");
                        homeGameDownload.setTextColor(Color.WHITE);
                        homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_4);
                    } else {
                        // Reloads the requested row so a state change made while the request was
                        // pending is seen. States 0, 4, 6 and 1 are accepted; 1 is the usual case
                        // after a fresh start. The row is saved with the new URL before
                        // DownloadManager.down receives it.
                        PlatformDownInfo info = down(requested);
                        info.down_url = downUrl;
                        downloadAllowed = true;
                        if (info.btnStatus == 0 || info.btnStatus == 4
                                || info.btnStatus == 6 || info.btnStatus == 1) {// 状态处理
                            downloadAllowed = true;
                            try {
                                db.saveOrUpdate(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            DownloadManager.getInstance().down(info);
                        }
                    }
                    break;
                case -1:
                    try {
                        down.btnStatus = 0;
                        db.saveOrUpdate(down);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    homeGameDownload.setText("重试");
                    homeGameDownload.setTextColor(Color.WHITE);
                    homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_4);
                    showPopRetry("下载地址异常，请稍后重试", down);

                    break;
                default:
                    try {
                        down.btnStatus = 0;
                        db.saveOrUpdate(down);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    homeGameDownload.setText("重试");
                    homeGameDownload.setTextColor(Color.WHITE);
                    homeGameDownload.setBackgroundResource(R.drawable.shape_download_start_button_4);
                    showPopRetry("下载地址异常，请联系客服", down);
                    break;
            }
        }
    };

    public void Open(PlatformDownInfo info) {
        DownloadManager.getInstance().open(info);
    }


    /**
     * 折扣查询
     */
    Handler handlerd = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On code 1 with a non-empty data array, only the first entry is used. It overwrites
            // the bound info's discounts, sets is_vip to 3, and redraws through setdata. A code
            // other than 1 shows nothing, and a failed request shows the server's msg.
            if (msg.what == 1) {
                LogUtils.loger("折扣查看结果：", msg.obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int aInt = jsonObject.optInt("code");
                    if (aInt == 1) {
                        JSONArray data_root = jsonObject.optJSONArray("data");
                        if (data_root != null && data_root.length() > 0) {
                            JSONObject jsonObjectDiscont = data_root.optJSONObject(0);
                            mPlatformDownInfo.discount = jsonObjectDiscont.optString("discount");
                            mPlatformDownInfo.continue_discount = jsonObjectDiscont.optString("continue_discount");
                            mPlatformDownInfo.is_vip = 3;
                            //更新view
                            setDiscount_shou(jsonObjectDiscont.optString("discount"));
                            tvDiscount2.setText(jsonObjectDiscont.optString("continue_discount"));
                            setdata(mPlatformDownInfo);
                        } else {
                            ToastUtil.showToast(jsonObject.optString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    ToastUtil.showToast(jsonObject.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * VIP专服查看次数
     */
    Handler handlerdVIPNum = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LogUtils.loger("VIP折扣次数：", msg.obj.toString());
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int aInt = jsonObject.optInt("code");
                    if (aInt == 1) {
                        // data holds surplusDayNum, the views left today. A missing data object
                        // shows the server message instead of a dialog.
                        JSONObject data_root = jsonObject.optJSONObject("data");//当前剩余次数

                        if (data_root == null) {
                            ToastUtil.showToast(jsonObject.optString("msg"));
                            return;
                        }

                        int surplusDayNum = data_root.optInt("surplusDayNum");
                        Log.e("您今日已达到查看游戏上限", surplusDayNum + "");
                        // A positive count opens the confirmation with that count in its title;
                        // zero or a negative count only shows a toast.
                        if (surplusDayNum > 0) {
                            showDialog(surplusDayNum, mPlatformDownInfo);
                        } else {
                            ToastUtil.showToast("查看次数不足，请联系客服");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    ToastUtil.showToast(jsonObject.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * OK posts the unlock request for info's platform and game ids, and handlerd handles the
     * reply. Without a logged-in user nothing is sent, but the dialog still closes.
     */
    private void showDialog(int surplusDayNum, PlatformDownInfo info) {
        ConfirmDialog dialog = new ConfirmDialog(activity, R.style.MillionDialogStyle);
        dialog.setContext("是否查看此平台折扣内容？");
        dialog.setTitle("(今日查看次数剩余" + surplusDayNum + "次)");
        dialog.setOkListener(v -> {
            UserInfo userInfo = Utils.getLoginUser();
            if (userInfo != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("token", userInfo.token);
                hashMap.put("user_uuid", userInfo.uid);
                hashMap.put("platform_id", info.platform_id);
                hashMap.put("platform_game_id", info.platform_game_id + "");
                HttpCom.POST(handlerd, "https://app.example/app.php/v3.PlatformGame/OpenPlatformGameVip", hashMap, false);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 解析获取下载链接
     */
    public static String DNSdownUrl(String result) {
        Log.e("获取下载链接JSON", result);
        String ip_address = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code != 1) {
                Utils.TS(jsonObject.getString("msg"));
                return ip_address;
            }
            JSONObject data = jsonObject.getJSONObject("data");
            ip_address = data.optString("url");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("解析获取下载错误", e.toString());
            ip_address = null;
        }
        return ip_address;
    }

    /***
     * 上传下载链接给服务器
     */
    public void uploadDownloadLinkOrder(PlatformDownInfo info) {
        UserInfo user = Utils.getLoginUser();
        // 未登录时无法上报
        if (user == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_uuid", user.uid);
        map.put("token", user.token);
        map.put("address", info.down_url);
        map.put("platform_game_id", String.valueOf(info.platform_game_id));
        map.put("game_id", info.game_id);
        // The reply is parsed only to catch malformed JSON; nothing else is done with it.
        HttpCom.POST(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    try {
                        new JSONObject(msg.obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "https://app.example/app.php/v3.user/downLineOrder", map, false);
    }

    /**
     * Exposes getSource to JavaScript in a WebView where this object is registered, and only logs
     * the page HTML it receives.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String html) {
            Log.d("html=", html);
        }

    }
}
