/*
 * Fills one list row for a platform game from a PlatformDownInfo, keeps that record in the local
 * database, and drives the row's single download button through the status numbers held in
 * btnStatus. refreshView loads the texts, swaps in any stored record with the same
 * platform_game_id, saves it and paints the button. A tap goes through downLoad, which reads the
 * stored record again and picks confirm, start, pause, open or install. StartDownLoad either hands
 * a URL containing ".apk" to DownloadManager or asks for a URL, whose reply arrives on handler.
 * Discounts are unlocked by two chained requests: handlerdVIPNum checks the views left, showDialog
 * confirms and handlerd fills the panel.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseHolder;
import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.dialog.NetworkTypeDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.home.DownPlatformGameActivity;
import com.bribelor.huiwanchongya.ui.activity.home.YanZhengSHActivity;
import com.bribelor.huiwanchongya.ui.adapter.home.PlatformGameAdapter;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.WaterMarkTextUtil;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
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

/**
 * function: 平台游戏游戏
 */
public class PlatformDowmHolderNew extends BaseHolder<PlatformDownInfo> {
    private static String TAG = PlatformDowmHolderNew.class.getSimpleName();

    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.home_game_icon)
    RadiusImageView homeGameIcon;
    @BindView(R.id.platform_name)
    TextView platformName;
    @BindView(R.id.home_game_name)
    TextView homeGameName;
    @BindView(R.id.is_fast)
    TextView isFast;
    @BindView(R.id.discount)
    RelativeLayout discount;
    @BindView(R.id.homen_item_discount)
    TextView homenItemDiscount;
    @BindView(R.id.homen_item_discount2)
    TextView homenItemDiscount2;
    @BindView(R.id.discount_look)
    LinearLayout discountLook;
    @BindView(R.id.home_game_download)
    TextView homeGameDownload;
    @BindView(R.id.home_game_pay)
    TextView homeGamePay;

    /**
     * Must be set through setDownloadListener before a download is confirmed, because
     * SignoutLoading calls it without a null check.
     */
    private PlatformGameAdapter.DownloadListenerClick downloadListenerClick;
    /**
     * Fetched once, in the first refreshView; down(), StartDownLoad and the handlers all need
     * refreshView to have run first.
     */
    private DbManager db;
    /**
     * down is the row's record as last read from the database and carries btnStatus and down_url;
     * mPlatformDownInfo is the list item itself, which the pay button and the discount requests
     * use.
     */
    private PlatformDownInfo down, mPlatformDownInfo;
    private NetworkTypeDialog networkTypeDialog;
    /**
     * Static, so it is shared by every row: once the mobile-data dialog has been shown by any row,
     * later off-wifi taps in any row download without asking.
     */
    private static Boolean isShowing = false;
    /**
     * The switch statements use the literal numbers, not these names: 0 down, 1 await, 2
     * downloading, 3 install, 4 retry, 5 open, 6 pause; 7 has no case, so it leaves the button as
     * it was.
     */
    private static int STATUS_DOWN = 0, STATUS_AWAIT = 1, STATUS_DOWNLOADING = 2, STATUS_INSTALL = 3, STATUS_RETRY = 4, STATUS_OPEN = 5, STATUS_PAUSE = 6, STATUS_PLAY = 7;
    private int canDownload = 0;//0不能下载，1可以下载
    /**
     * The platform_game_id of the bound item; Refresh compares against it to ignore updates for
     * other games.
     */
    private int id;
    /**
     * Tap lock: downLoad starts a confirm or retry only while this is true and sets it false; it
     * goes back to true when a start finishes or fails.
     */
    private boolean suo = true;
    private DownPlatformGameActivity activity;

    public PlatformDowmHolderNew(DownPlatformGameActivity activity) {
        this.activity = activity;
    }

    @Override
    protected View initView() {
        // Inflated with the application context and no parent, so the adapter decides the layout
        // params.
        View view = LinearLayout.inflate(x.app(), R.layout.down_platform_new_item, null);
        ButterKnife.bind(this, view);
        WaterMarkTextUtil waterMarkTextUtil = new WaterMarkTextUtil();
        // The list row is watermarked with the logged-in user's nickname, and left plain without
        // a user.
        UserInfo user = Utils.getLoginUser();
        waterMarkTextUtil.setWaterMarkTextBg(view.findViewById(R.id.parent_layout), x.app(), user == null ? null : user.nickname);
        // Keeps the holder reachable from its view.
        view.setTag(this);
        // Listeners are registered once per view and read mPlatformDownInfo and down when tapped,
        // so they follow whichever item the row shows at that moment.
        initListener();
        return view;
    }

    @Override
    protected void refreshView(PlatformDownInfo mPlatformDownInfo, int position, Activity activity) {
        this.mPlatformDownInfo = mPlatformDownInfo;
        // loadData runs before updataStatus because it sets canDownload, which case 0 of
        // updataStatus reads.
        loadData(mPlatformDownInfo);
        if (db == null) {
            db = DbUtils.getDB();
        }
        id = mPlatformDownInfo.platform_game_id;
        // If the database already holds game 12 with btnStatus 2, down becomes that stored record
        // and the button shows the stop image; if nothing is stored, down is the list item itself
        // with its own status.
        down = down(mPlatformDownInfo);
        // The stored record keeps its status and URL but takes the current game name before it is
        // saved back.
        down.platform_game_name = mPlatformDownInfo.platform_game_name;
        // saveOrUpdate inserts the record the first time and updates it later; an error is only
        // printed, and the button is still painted from the in-memory record.
        try {
            db.saveOrUpdate(down);
        } catch (DbException e) {
            e.printStackTrace();
        }
        updataStatus(down);
    }

    private void initListener() {
        discountLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_vip 1 asks the server how many views are left today; 0 shows the VIP toast.
                // Other values do nothing on tap, and 3 and 4 keep this link hidden anyway.
                if (mPlatformDownInfo.is_vip == 1) {
                    UserInfo user = Utils.getLoginUser();
                    if (user != null) {
                        HashMap map = new HashMap<>();
                        map.put("token", user.token);
                        map.put("user_uuid", user.uid);
                        map.put("platform_game_id", "" + mPlatformDownInfo.platform_game_id);
                        // The reply goes to handlerdVIPNum, which may open showDialog.
                        HttpCom.POST(handlerdVIPNum, "https://app.platform.example/app.php/v3.PlatformGame/getOpenPlatformGameVipNum", map, false);
                    } else {
                        ToastUtil.showToast("请登录后查看");
                    }
                }
                if (mPlatformDownInfo.is_vip == 0) {
                    ToastUtil.showToast("VIP等级不足，请联系客服");
                }
            }
        });
        //点击下载
        homeGameDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sets the lock back to true before downLoad reads it.
                suo = true;
                // On wifi the download starts at once. Otherwise the first tap shows
                // NetworkTypeDialog, whose OK calls downLoad. isShowing is set when the dialog is
                // shown, not when it is confirmed, so after a cancel the next tap downloads
                // without asking.
                if (Utils.isWifi(activity)) {
                    downLoad();
                } else {
                    if (isShowing) {
                        downLoad();
                    } else {
                        networkTypeDialog = new NetworkTypeDialog(activity, R.style.MillionDialogStyle, new btnCancel(), new btnOk());
                        networkTypeDialog.show();
                        isShowing = true;
                    }
                }
            }
        });
        //点击充值
        homeGamePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", mPlatformDownInfo);
                // is_fast 0 only logs; 2 opens YanZhengSHActivity with the item under the key
                // "info"; 1, 3 and any other value do nothing.
                if (mPlatformDownInfo.is_fast == 0) {
                    Log.e(TAG + "发送的自动充值：", mPlatformDownInfo.toString());
                } else if (mPlatformDownInfo.is_fast == 2) {
                    Log.e(TAG + "发送的人工充值：", mPlatformDownInfo.toString());
                    Intent i = new Intent(activity, YanZhengSHActivity.class);//跳转充值页面
                    i.putExtras(bundle);
                    activity.startActivity(i);
                }
            }
        });
    }

    /**
     * function:加载数据
     */
    private void loadData(PlatformDownInfo info) {
        Log.i(TAG, "下载地址: " + info.down_url);
        Log.i(TAG, "VIP数据: is_vip=" + info.is_vip + "   首充=" + info.discount + "  续充=" + info.continue_discount);
        // Only is_vip 3 and 4 show the discount panel; 0, 1 and every other value show the "look"
        // link instead.
        Utils.fillImageGlide(homeGameIcon, info.platform_icon);//图标
        if (info.is_vip == 0) { //目前不可查看折扣，提示VIP等级不足，请联系客服

            discount.setVisibility(View.GONE); //隐藏折扣面板
            discountLook.setVisibility(View.VISIBLE);//显示点击查看
        } else if (info.is_vip == 1) { //目前可以查看折扣
            discount.setVisibility(View.GONE);//隐藏折扣面板
            discountLook.setVisibility(View.VISIBLE);//显示点击查看
        } else if (info.is_vip == 3) { //目前可以查看折扣
            discount.setVisibility(View.VISIBLE);//显示折扣面板
            discountLook.setVisibility(View.GONE);//隐藏点击查看
        } else if (info.is_vip == 4) {
            discount.setVisibility(View.VISIBLE);//显示折扣面板
            discountLook.setVisibility(View.GONE);//隐藏点击查看
        } else {
            discount.setVisibility(View.GONE);//隐藏折扣面板
            discountLook.setVisibility(View.VISIBLE);//显示点击查看
        }
        // A value outside 0 to 3 leaves the text from the item this recycled row showed before.
        if (info.is_fast == 0) {//自动充值
            isFast.setText("自动充值");
        } else if (info.is_fast == 1) {//人工审核
            isFast.setText("人工审核");
        } else if (info.is_fast == 2) {//人工充值
            isFast.setText("人工充值");
        } else if (info.is_fast == 3) {//其他
            isFast.setText("其他");
        }

        homenItemDiscount.setText(info.discount);//首充折扣
        homenItemDiscount2.setText(info.continue_discount);//续充折扣
        platformName.setText(info.platform_name);//平台名
        homeGameName.setText(info.platform_game_name);//游戏名
        // Set on every load, whatever the data, so after the first refresh status 0 always paints
        // an enabled download button.
        canDownload = 1;

    }

    /**
     * Reads the stored record again and asks DownloadManager to check it; does nothing before the
     * first refreshView, while down is still null.
     */
    public void an() {
        if (down != null)
            DownloadManager.getInstance().isInstall(down(down));
    }

    /**
     * Paints the given status only when it is for this row's game: a holder bound to game 12
     * ignores an update for game 15. down itself is not replaced.
     */
    public void Refresh(PlatformDownInfo info) {
        if (info.platform_game_id == id)
            updataStatus(info);
    }

    /**
     * Confirmation step for a first download, reached from downLoad's case 0 with suo already set
     * false.
     */
    private void SignoutLoading(final PlatformDownInfo downInfo) {
        final ConfirmDialog millionDialog = new ConfirmDialog(activity, R.style.MillionDialogStyle);
        millionDialog.setTitle("提示");
        millionDialog.setContext("是否下载该平台游戏？");
        millionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                millionDialog.dismiss();
                // Shows the waiting state at once and disables the button, so a second tap cannot
                // start it again. The record is saved after the start is requested, with the
                // status StartDownLoad leaves.
                downInfo.btnStatus = STATUS_AWAIT;
                homeGameDownload.setBackgroundResource(R.drawable.wait);
                homeGameDownload.setEnabled(false);
                // The listener gets the list item, not downInfo, together with the icon view.
                downloadListenerClick.onDownloadClick(homeGameIcon, mPlatformDownInfo);
                StartDownLoad(downInfo);
                try {
                    db.saveOrUpdate(downInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
        millionDialog.show();
    }

    /**
     * Either starts the transfer or, when the URL does not point at an apk, asks for the real URL;
     * handler case 1 then calls back in here with the resolved URL.
     */
    public void StartDownLoad(PlatformDownInfo info) {
        Log.e("下载地址", String.valueOf(info.down_url));
        // An empty URL shows the retry background and, as a failed URL lookup does, sets the
        // status back to 0 so the button can be tapped again.
        if (TextUtils.isEmpty(info.down_url)) {
            suo = true;
            info.btnStatus = STATUS_DOWN;
            homeGameDownload.setEnabled(true);
            homeGameDownload.setBackgroundResource(R.drawable.retry);
            ToastUtil.showToast("下载地址异常，请联系客服");
            return;
        }
        // A URL containing ".apk" is handed to DownloadManager and the record is saved with the
        // status it carries now.
        if (info.down_url.contains(".apk")) {
            DownloadManager.getInstance().down(info);
            suo = true;
            try {
                db.saveOrUpdate(info);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            // suo stays false until handler receives the lookup result.
            Utils.getDownLoadUrl(handler, info.platform_game_id);
        }
    }

    /**
     * Acts on the status last saved in the database rather than on the painted button. Cases 0 and
     * 4 are guarded by suo: 0 asks first, 4 starts at once. 6 resumes through StartDownLoad, 1 and
     * 2 pause, 5 opens, 3 installs, and 7 does nothing.
     */
    public void downLoad() {
        PlatformDownInfo info = down(down);
        switch (info.btnStatus) {
            case 0:
                if (suo) {
                    suo = false;
                    SignoutLoading(info);
                }
                break;
            case 4:
                if (suo) {
                    suo = false;
                    StartDownLoad(info);
                }
                break;
            case 6:
                StartDownLoad(info);
                break;
            case 1:
                puseDownLoad(info);
                break;
            case 2:
                puseDownLoad(info);
                break;
            case 5:
                open(info);
                break;
            case 3:
                inStall(info);
                break;
        }
    }

    /**
     * This and the next two methods only forward the record to DownloadManager; none of them
     * changes btnStatus or the button here.
     */
    public void puseDownLoad(PlatformDownInfo info) {
        DownloadManager.getInstance().pause(info);
    }

    public void inStall(PlatformDownInfo info) {
        DownloadManager.getInstance().install(info);
    }

    public void open(PlatformDownInfo info) {
        DownloadManager.getInstance().open(info);
    }

    /**
     * 更新按钮状态
     */
    private void updataStatus(PlatformDownInfo info) {
        LogUtils.loger(TAG, "按钮状态:" + info.btnStatus + "    suo:" + suo + "    downLoadUrl:" + info.down_url);
        switch (info.btnStatus) {
            case 0:
                if (canDownload == 0) {
                    homeGameDownload.setBackgroundResource(R.drawable.down2);
                    homeGameDownload.setEnabled(false);
                } else {
                    homeGameDownload.setBackgroundResource(R.drawable.down);
                    homeGameDownload.setEnabled(true);
                }
                break;
            case 1:
                homeGameDownload.setBackgroundResource(R.drawable.wait);
                homeGameDownload.setEnabled(false);
                break;
            case 2:
                homeGameDownload.setEnabled(true);
                homeGameDownload.setBackgroundResource(R.drawable.stop);
                break;
            case 3:
                homeGameDownload.setBackgroundResource(R.drawable.inst);
                homeGameDownload.setEnabled(true);
                break;
            case 4:
                homeGameDownload.setEnabled(true);
                homeGameDownload.setBackgroundResource(R.drawable.retry);
                break;
            case 5:
                homeGameDownload.setEnabled(true);
                homeGameDownload.setBackgroundResource(R.drawable.open);
                break;
            case 6:
                homeGameDownload.setEnabled(true);
                homeGameDownload.setBackgroundResource(R.drawable.keep);
                break;
        }
    }

    /**
     * Looks the record up by platform_game_id. It returns the stored copy if there is one, the
     * argument if there is none, and null if the database throws. For example, game 12 saved
     * earlier with status 4 comes back as that stored copy, with status 4.
     */
    public PlatformDownInfo down(PlatformDownInfo info) {
        try {
            PlatformDownInfo info1 = db.findById(PlatformDownInfo.class, info.platform_game_id);
            if (info1 != null) return info1;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return info;
    }

    /**
     * With surplusDayNum 3 the title reads "(今日查看次数剩余3次)". OK sends the platform id and game id
     * and routes the reply to handlerd; without a logged-in user it only closes the dialog.
     */
    private void showDialog(int surplusDayNum, final PlatformDownInfo gameInfo) {
        final ConfirmDialog millionDialog = new ConfirmDialog(activity, R.style.MillionDialogStyle);
        millionDialog.setContext("是否查看此平台折扣内容？");
        millionDialog.setTitle("(今日查看次数剩余" + surplusDayNum + "次)");
        millionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo user = Utils.getLoginUser();
                if (user != null) {
                    HashMap map = new HashMap<>();
                    map.put("token", user.token);
                    map.put("user_uuid", user.uid);
                    map.put("platform_id", gameInfo.platform_id);
                    map.put("platform_game_id", "" + gameInfo.platform_game_id);
                    HttpCom.POST(handlerd, "https://app.platform.example/app.php/v3.PlatformGame/OpenPlatformGameVip", map, false);
                }
                millionDialog.dismiss();
            }
        });
        millionDialog.show();
    }

    public void setDownloadListener(PlatformGameAdapter.DownloadListenerClick downloadListenerClick) {
        this.downloadListenerClick = downloadListenerClick;
    }

    /**
     * Reply to the view-count request. what 1 with code 1 and a data object opens showDialog when
     * surplusDayNum is above 0; a missing surplusDayNum reads as 0 and gives the "not enough"
     * toast. code 1 without data shows the server msg, and any other code does nothing. A what
     * other than 1 parses the body for msg.
     */
    Handler handlerdVIPNum = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LogUtils.loger("VIP折扣次数：", msg.obj.toString());
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.optInt("code") == 1) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            int surplusDayNum = data.optInt("surplusDayNum");
                            Log.e("您今日已达到查看游戏上限", surplusDayNum + "");
                            if (surplusDayNum > 0) {//判断次数
                                showDialog(surplusDayNum, mPlatformDownInfo);
                            } else {
                                ToastUtil.showToast("查看次数不足，请联系客服");
                            }
                        } else {
                            ToastUtil.showToast(object.optString("msg"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    ToastUtil.showToast(object.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    //下载
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    String downurl = msg.obj.toString();
                    // The returned URL is passed through PlatformDowmHolder.DNSdownUrl; an empty
                    // or null result changes nothing and leaves suo false.
                    String newStr = PlatformDowmHolder.DNSdownUrl(downurl);
                    if (null != newStr && !"".equals(newStr)) {
                        // The stored record is read again and given the new URL and status 2
                        // before StartDownLoad, so a URL containing ".apk" is saved as
                        // downloading.
                        down = down(down);
                        down.down_url = newStr;
                        down.btnStatus = STATUS_DOWNLOADING;
                        StartDownLoad(down);
                        suo = true;
                    }
                    break;
                // Lookup failed: the stored status returns to 0, so the next refresh paints the
                // normal download button; until then the row shows the retry image.
                case -1:
                    suo = true;
                    down.btnStatus = STATUS_DOWN;
                    try {
                        db.saveOrUpdate(down);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    homeGameDownload.setBackgroundResource(R.drawable.retry);
                    ToastUtil.showToast("下载地址异常");
                    break;
                // Every other result code is treated as a network failure and resets the record
                // the same way.
                default:
                    suo = true;
                    down.btnStatus = STATUS_DOWN;
                    try {
                        db.saveOrUpdate(down);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    homeGameDownload.setBackgroundResource(R.drawable.retry);
                    ToastUtil.showToast("网络异常，请重试");
                    break;
            }
        }
    };

    /**
     * 查看折扣结果
     */
    Handler handlerd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LogUtils.loger("折扣查看结果：", msg.obj.toString());
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.optInt("code") == 1) {
                        JSONArray data = object.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            JSONObject infoJson = data.optJSONObject(0);
                            mPlatformDownInfo.discount = infoJson.optString("discount");
                            mPlatformDownInfo.continue_discount = infoJson.optString("continue_discount");
                            mPlatformDownInfo.is_vip = 3;
                            homenItemDiscount.setText(infoJson.optString("discount"));
                            homenItemDiscount2.setText(infoJson.optString("continue_discount"));
                            loadData(mPlatformDownInfo);
                            discount.setVisibility(View.VISIBLE);//显示折扣面板
                            discountLook.setVisibility(View.GONE);//隐藏点击查看
                        } else {
                            ToastUtil.showToast(object.optString("msg"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    ToastUtil.showToast(object.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Only closes the dialog; isShowing is already true, so the next off-wifi tap downloads
     * without asking.
     */
    class btnCancel implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            networkTypeDialog.dismiss();
        }
    }

    /**
     * Runs downLoad before closing the dialog, so the status it acts on is the one stored at that
     * moment.
     */
    class btnOk implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            downLoad();
            networkTypeDialog.dismiss();
        }
    }

}
