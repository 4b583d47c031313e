/*
 * Drives one row of a platform-game download list, turning the stored download state into button
 * text, colours, progress and detail panels, and turning button clicks into download actions.
 * refreshView saves the row data, fills the static views through setdata, then paints the state
 * through Status; Refresh repaints later only for a matching game id. A click goes through xiazai,
 * which reads the latest record from the database through down() and, by btnStatus, starts,
 * pauses, installs or opens through DownloadManager. Starting is two-step: StartDownLoad asks
 * Utils.getDownLoadUrl for a URL, and the handler field receives the reply, stores the URL, queues
 * the download and saves the record.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseHolder;
import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.dialog.NetworkTypeDialog;
import com.bribelor.huiwanchongya.ui.activity.home.DownloadActivity;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import manager.DownloadManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * btnStatus codes used here: 0 idle, 1 waiting, 2 downloading, 3 ready to install, 4 failed, 5
 * installed, 6 paused; each case sets its own button label and panel visibility.
 */
public class PlatformDownManagerHolder extends BaseHolder<PlatformDownInfo> {
    /**
     * Row data from the last refreshView. xiazai and an() pass it through down() to get the stored
     * copy, and delete() removes it.
     */
    private PlatformDownInfo down;
    @BindView(R.id.home_game_icon)
    RadiusImageView homeGameIcon;
    @BindView(R.id.home_game_name)
    TextView homeGameName;
    @BindView(R.id.home_game_download)
    TextView homeGameDownload;
    @BindView(R.id.home_game_progress)
    ProgressBar home_game_progress;
    @BindView(R.id.down_progress_test)
    TextView down_progress_test;

    /**
     * Guard for the start paths in xiazai. The click listener sets it back to true before every
     * xiazai call, and the handler sets it to true after a URL reply.
     */
    private boolean suo = true;
    /**
     * Lets Status call an() only once while a row stays in state 3. It is re-armed when the row
     * returns to state 0.
     */
    private boolean an = true;

    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.spend)
    TextView spend;
    @BindView(R.id.progressbar)
    RoundCornerProgressBar progressbar;
    @BindView(R.id.down_layout)
    RelativeLayout downLayout;
    @BindView(R.id.features)
    TextView features;

    private DbManager db;
    private Activity activity;

    private NetworkTypeDialog networkTypeDialog;

    private PlatformDownInfo requested;

    /**
     * Set to 1 by setdata; Status enables the state-0 button only when it is nonzero.
     */
    private int canDownload = 0;


    @Override
    protected void refreshView(PlatformDownInfo data, int position, Activity activity) {
        activity.getClass().toString();

        // The activity is kept because the click listener, the network dialog and delete() all use
        // it after this call returns.
        this.activity = activity;
        if (db == null) {
            db = DbUtils.getDB();
        }
        // setdata must run before Status, because it sets canDownload to 1 and so makes the
        // state-0 button enabled.
        setdata(data);
        this.down = data;
        // Saved so Refresh can ignore updates that belong to another game while this holder is
        // reused for a different row.
        id = data.platform_game_id;
        Status(this.down);
    }

    private int id;

    @Override
    protected View initView() {
        // Inflated with the application context and no parent. The holder is stored as the view's
        // tag so the list can recover it from the view.
        View view = View.inflate(x.app(), R.layout.down_platform_manager_item, null);
        ButterKnife.bind(this, view);
        view.setTag(this);
        return view;
    }

    private boolean del = true;

    public void setdata(PlatformDownInfo platdown) {
        Utils.fillImageGlide(homeGameIcon, platdown.icon);
        homeGameName.setText(platdown.platform_game_name);
        features.setText(platdown.features);
        canDownload = 1;

        // Downloads at once on Wi-Fi. Otherwise the network dialog is shown the first time, and it
        // calls xiazai only if its OK button is pressed.
        homeGameDownload.setOnClickListener((view) -> {
            suo = true;
            if (Utils.isWifi(activity)) {
                xiazai();
            } else {
                if (isShowing) {
                    xiazai();
                } else {
                    networkTypeDialog = new NetworkTypeDialog(activity, R.style.MillionDialogStyle, new PlatformDownManagerHolder.btnQX(), new PlatformDownManagerHolder.btnOk());
                    networkTypeDialog.show();
                    isShowing = true;
                }
            }
        });
        // The progress bar and percentage text replace the button in state 2, so they forward
        // their clicks to the same listener.
        home_game_progress.setOnClickListener(view -> homeGameDownload.callOnClick());
        down_progress_test.setOnClickListener(view -> homeGameDownload.callOnClick());
    }

    /**
     * Cancel button of the network dialog: it only dismisses the dialog, so nothing is downloaded.
     */
    class btnQX implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            networkTypeDialog.dismiss();
        }
    }


    /**
     * Static, so it is shared by every holder: once any row has shown the dialog, later non-Wi-Fi
     * clicks on any row call xiazai directly. It is set when the dialog is shown, whichever button
     * is then pressed.
     */
    private static Boolean isShowing = false;

    class btnOk implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            xiazai();
            networkTypeDialog.dismiss();
        }
    }


    /**
     * Prefers the database copy, found by platform_game_id, because it carries the current
     * btnStatus and progress. It falls back to the argument when no record exists and returns null
     * if the query throws.
     */
    public PlatformDownInfo down(PlatformDownInfo down) {
        try {
            PlatformDownInfo stored = db.findById(PlatformDownInfo.class, down.platform_game_id);
            if (stored != null) {
                return stored;
            } else {
                return down;
            }
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 获取状态
     *
     * @param down
     */
    public void Status(PlatformDownInfo down) {
        if (down.btnStatus == 2) {

            home_game_progress.setVisibility(View.VISIBLE);
            down_progress_test.setVisibility(View.VISIBLE);
            homeGameDownload.setVisibility(View.GONE);
            // Percentage rounded half up, for example progress 512 of zsize 1024 gives 50 + 0.5 =
            // 50.5, truncated to 50. Because zw is a float, the text reads "50.0%".
            float zw = (int) ((float) down.progress * 100f / down.zsize + 0.5f);
            down_progress_test.setText(zw + "%");
            home_game_progress.setProgress((int) ((float) down.progress * 100f / down.zsize + 0.5f));
        } else {
            home_game_progress.setVisibility(View.GONE);
            down_progress_test.setVisibility(View.GONE);
            homeGameDownload.setVisibility(View.VISIBLE);
        }
        // The button label and which panel is visible (features or the speed/size layout) are
        // chosen per state. States 1 and 2 show the download details.
        switch (down.btnStatus) {
            case 0:
                del = true;
                an = true;
                // Since refreshView calls setdata first, canDownload is 1 on that path and only
                // this else branch runs there.
                if (canDownload == 0) {
                    homeGameDownload.setEnabled(false);
                    homeGameDownload.setText("下载");
                    homeGameDownload.setTextColor(Color.parseColor("#979797"));
                    homeGameDownload.setBackgroundResource(R.drawable.shape_download_state_stop);
                } else {
                    homeGameDownload.setEnabled(true);
                    homeGameDownload.setText("下载");
                    homeGameDownload.setTextColor(Color.parseColor("#FFFFFF"));
                    homeGameDownload.setBackgroundResource(R.drawable.shape_download_state_other);
                }
                downLayout.setVisibility(View.GONE);
                features.setVisibility(View.VISIBLE);
                break;
            case 1:
                homeGameDownload.setEnabled(false);
                homeGameDownload.setText("等待中");
                homeGameDownload.setTextColor(Color.parseColor("#979797"));
                homeGameDownload.setBackgroundResource(R.drawable.shape_download_state_stop);
                features.setVisibility(View.GONE);
                downLayout.setVisibility(View.VISIBLE);
                progressbar.setProgress(0);
                spend.setText("0kb/s");
                size.setText("0M/" + "0M");
                break;
            case 2:
                homeGameDownload.setEnabled(true);
                // Uses the same rounded percentage as the small progress bar above, with the size
                // string from Utils.getSize and the stored speed text.
                progressbar.setProgress((int) ((float) down.progress * 100f / down.zsize + 0.5f));
                homeGameDownload.setText("暂停");
                homeGameDownload.setTextColor(Color.parseColor("#979797"));
                homeGameDownload.setBackgroundResource(R.drawable.shape_download_state_stop);
                features.setVisibility(View.GONE);
                downLayout.setVisibility(View.VISIBLE);
                String sizezl = Utils.getSize(down.progress, down.zsize);
                spend.setText(down.spent);
                size.setText(sizezl);
                break;
            case 3:
                homeGameDownload.setEnabled(true);
                homeGameDownload.setText("安装");
                homeGameDownload.setTextColor(Color.parseColor("#FFFFFF"));
                homeGameDownload.setBackgroundResource(R.drawable.shape_download_state_other);
                downLayout.setVisibility(View.GONE);
                features.setVisibility(View.VISIBLE);
                // Calls DownloadManager.isInstall at most once per entry into state 3, so repeated
                // refreshes do not repeat the check.
                if (an) {
                    an = false;
                    an();
                }
                break;
            case 4:
                homeGameDownload.setEnabled(true);
                homeGameDownload.setText("重试");
                homeGameDownload.setTextColor(Color.parseColor("#FFFFFF"));
                homeGameDownload.setBackgroundResource(R.drawable.shape_download_state_retry);
                downLayout.setVisibility(View.GONE);
                features.setVisibility(View.VISIBLE);
                break;
            case 5:
                homeGameDownload.setEnabled(true);
                homeGameDownload.setText("打开");
                homeGameDownload.setTextColor(Color.parseColor("#FFFFFF"));
                homeGameDownload.setBackgroundResource(R.drawable.shape_download_state_other);
                downLayout.setVisibility(View.GONE);
                features.setVisibility(View.VISIBLE);
                // The same one-time isInstall check for state 5, guarded by del, which is re-armed
                // only in state 0.
                if (del) {
                    del = false;
                    an();
                }
                break;
            case 6:
                homeGameDownload.setEnabled(true);
                homeGameDownload.setText("继续");
                homeGameDownload.setTextColor(Color.parseColor("#FFFFFF"));
                homeGameDownload.setBackgroundResource(R.drawable.shape_download_state_other);
                downLayout.setVisibility(View.GONE);
                features.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Re-reads the stored record before asking DownloadManager whether the game is installed. It
     * does nothing before the first refreshView.
     */
    public void an() {
        if (down != null) {
            DownloadManager.getInstance().isInstall(down(down));
        }
    }

    /**
     * Progress updates can be delivered to any holder, so only the one showing the same game id
     * repaints.
     */
    public void Refresh(PlatformDownInfo data) {
        if (data.platform_game_id == id) {
            Status(data);
        }
    }

    public void xiazai() {
        // Dispatches on the stored status rather than the row data, so a click acts on the latest
        // saved state.
        PlatformDownInfo info = down(down);
        switch (info.btnStatus) {
            case 0:
                if (suo) {

                    suo = false;
                    // The button is set to the waiting look here at once, while the URL request is
                    // still pending; the handler switches it to retry if the request fails.
                    StartDownLoad(info);

                    homeGameDownload.setText("等待中");
                    homeGameDownload.setTextColor(Color.parseColor("#979797"));
                    homeGameDownload.setBackgroundResource(R.drawable.shape_download_state_stop);
                    features.setVisibility(View.GONE);
                    downLayout.setVisibility(View.VISIBLE);
                    progressbar.setProgress(0);
                    spend.setText("0kb/s");
                    size.setText("0M/" + "0M");
                }
                break;
            case 1:
            // Clicking while waiting or downloading pauses the download.
            case 2:
                PuseDownLoad(info);
                break;
            case 3:
                InStall(info);
                break;
            case 4:
                if (suo) {
                    suo = false;
                    StartDownLoad(info);
                }
                break;
            case 5:
                Open(info);
                break;
            case 6:
                StartDownLoad(info);
                break;
        }
    }

    /**
     * Receives the reply of Utils.getDownLoadUrl. what == 1 carries the response text in obj; any
     * other value leaves the row showing retry with an error toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String s = PlatformDowmHolder.DNSdownUrl(msg.obj.toString());
                    // An empty result is treated like a missing one: the download is not queued.
                    if (s != null && !"".equals(s)) {
                        // Uses requested, the record saved by StartDownLoad, and reloads it so the
                        // status is checked against the database copy.
                        PlatformDownInfo info = down(requested);
                        info.down_url = s;
                        suo = true;
                        // Queues the download only if the stored status still permits a start
                        // (idle, failed or paused), so a reply that arrives after another state
                        // change is dropped. The record is then saved with its new URL.
                        if (info.btnStatus == 0 || info.btnStatus == 4 || info.btnStatus == 6) {
                            DownloadManager.getInstance().down(info);
                            suo = true;
                            try {
                                db.saveOrUpdate(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {

                        homeGameDownload.setText("重试");
                        homeGameDownload.setTextColor(Color.parseColor("#FFFFFF"));
                        homeGameDownload.setBackgroundResource(R.drawable.shape_download_state_retry);

                        downLayout.setVisibility(View.GONE);
                        features.setVisibility(View.VISIBLE);
                        ToastUtil.showToast("下载地址异常，请联系客服");
                    }
                    break;

                case -1:
                    homeGameDownload.setText("重试");
                    homeGameDownload.setTextColor(Color.parseColor("#FFFFFF"));
                    homeGameDownload.setBackgroundResource(R.drawable.shape_download_state_retry);

                    downLayout.setVisibility(View.GONE);
                    features.setVisibility(View.VISIBLE);
                    ToastUtil.showToast("下载地址异常");
                    break;
                default:
                    homeGameDownload.setText("重试");
                    homeGameDownload.setTextColor(Color.parseColor("#FFFFFF"));
                    homeGameDownload.setBackgroundResource(R.drawable.shape_download_state_retry);

                    downLayout.setVisibility(View.GONE);
                    features.setVisibility(View.VISIBLE);
                    ToastUtil.showToast("下载地址异常，请联系客服");
                    break;
            }
        }
    };

    /**
     * 准备数据地址
     *
     * @param down
     */
    public void StartDownLoad(PlatformDownInfo down) {
        Log.e("URL原始下载地址", down.down_url);
        // Only states 0, 4 and 6 request a URL. The record is kept in requested because the reply
        // arrives later on the handler.
        if (down.btnStatus == 0 || down.btnStatus == 4 || down.btnStatus == 6) {
            requested = down;
            Utils.getDownLoadUrl(handler, down.platform_game_id);
        }
    }

    /**
     * 暂停下载
     *
     * @param down
     */
    public void PuseDownLoad(PlatformDownInfo down) {
        DownloadManager.getInstance().pause(down);
    }

    /**
     * 安装
     *
     * @param down
     */

    public void InStall(PlatformDownInfo down) {
        DownloadManager.getInstance().install(down);
    }

    /**
     * 打开
     *
     * @param down
     */
    public void Open(PlatformDownInfo down) {
        DownloadManager.getInstance().open(down);
    }

    /**
     * 获取下载链接
     *
     * @param url
     * @return
     */
    public static String DNSdownUrl(String url) {
        Log.e("获取下载链接JSON", url);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(url);
            int code = jsonObject.getInt("code");
            if (code == 1) {
                JSONObject data = jsonObject.getJSONObject("data");
                return data.optString("url");
            } else {
                String msg = jsonObject.getString("msg");
                Utils.TS(msg);
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("解析获取下载错误", e.toString());
            return null;
        }
    }

    /**
     * The host activity must be a DownloadActivity, or the cast throws ClassCastException. After
     * the delete the list is reloaded from there.
     */
    public void delete() {
        DownloadManager.getInstance().delete(down);
        ((DownloadActivity) activity).getDownLoadList();
    }
}
