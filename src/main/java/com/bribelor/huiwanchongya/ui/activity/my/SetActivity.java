/*
 * Drives a settings screen that shows and clears the cache size and reflects three locally saved
 * switches. It also keeps a local voice toggle, syncs two server-side selling switches and checks
 * for, downloads and installs an app update. initView posts the version request, whose reply
 * bhandler turns into versionStatus, normalDownUrl and the banben label. initData fills the cache
 * label, the switches and the user-info request, whose reply handler writes into sellBusiness and
 * autoDownBusiness. Clicking a selling switch calls setSwitch, and handlerSet rewrites both fields
 * and switches from the server reply. configUtils is created in initView, so initData and the
 * voice listener need initView to have run first.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.SettingInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.config.ConfigUtils;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.utils.CleanMessageUtil;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.SwitchButton;
import com.bribelor.huiwanchongya.view.WaveHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import manager.CheckedChangeLis;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SetActivity extends CommonBaseActivity {
    private final String TAG = "SetActivity";
    @BindView(R.id.zhazha)
    TextView zhazha;
    @BindView(R.id.qingli)
    RelativeLayout qingli;
    @BindView(R.id.wangluo)
    SwitchButton wangluo;
    @BindView(R.id.delete)
    SwitchButton delete;

    @BindView(R.id.anzhuang)
    SwitchButton anzhuang;

    @BindView(R.id.about_us)
    RelativeLayout aboutUs;

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.version)
    RelativeLayout version;
    @BindView(R.id.news)
    ImageView news;

    private WaveHelper mWaveHelper;
    /**
     * Handles the version-check reply. what 1 carries the JSON text, which is read as
     * data.newestVersion. If data or newestVersion is missing, the null dereference is caught and
     * only a stack trace is printed, so the labels keep their layout text.
     */
    Handler bhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        JSONObject data = object.optJSONObject("data");
                        JSONObject newestVersion = data.optJSONObject("newestVersion");
                        String version_code = newestVersion.optString("version_code");
                        String version_name = newestVersion.optString("version_name");
                        normalDownUrl = newestVersion.optString("down_url");
                        // versionStatus takes one of the codes listed on its field (1 to 4).
                        // Together with normalDownUrl it gates the version click in onClick.
                        versionStatus = Utils.verison_update(version_code, normalDownUrl);
                        banbenhao.setText(version_name);
                        Log.e("normalStatus的值", versionStatus + "");
                        switch (versionStatus) {
                            case 1:
                                //本地版本小于服务端版本
                                PackageInfo downloaded = getPackageManager().getPackageArchiveInfo(Utils.getApkFile("setupdate").getAbsolutePath(), 0);
                                // A finished download is recognised only when its versionCode
                                // equals the server's trimmed version_code. For example, with
                                // server "12" and a saved APK of versionCode 12, the label becomes
                                // "安装" and a click installs. A non-numeric code makes parseInt
                                // throw, and the catch below swallows it.
                                if (downloaded != null && downloaded.versionCode == Integer.parseInt(version_code.trim())) {
                                    //这个版本的apk已经下载完 显示安装
                                    banben.setText("安装");
                                } else {
                                    //apk未下载完
                                    news.setVisibility(View.VISIBLE);
                                    banben.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                //已经是最新版本= 本地
                                banben.setText("已经是最新版本");
                                break;
                            case 3:
                                banben.setText("后台版本号格式填写有误");
                                break;
                            case 4:
                                //服务器版本小于本地版本
                                banben.setText("服务端版本小于本地版本");
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                default:
                    break;
            }
        }
    };
    @BindView(R.id.banben)
    TextView banben;
    private boolean hasMeasured = false;

    @BindView(R.id.banbenhao)
    TextView banbenhao;
    private String normalDownUrl = "";

    @Override
    public void initView() {
        // The only place configUtils is assigned. initData and the voice listener read and write
        // through it.
        configUtils = new ConfigUtils(SetActivity.this);
        // Sends no parameters. The reply is delivered to bhandler, which sets up the version row.
        HttpCom.POST(bhandler, "https://app.example/app.php/down/AppVersion", new HashMap<>(), false);

        title.setText("系统设置");
        back.setVisibility(View.VISIBLE);
        initListener();
    }

    private void initListener() {
        // A single CheckedChangeLis instance serves all three local switches, so it must tell them
        // apart itself.
        CheckedChangeLis listener = new CheckedChangeLis(SetActivity.this);
        wangluo.setOnCheckedChangeListener(listener);
        delete.setOnCheckedChangeListener(listener);
        anzhuang.setOnCheckedChangeListener(listener);
        new_msg_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.loger(TAG, "客服消息按钮状态：" + isChecked);
                // Stored under "new_msg_voice". initData reads the same key back when the screen
                // opens.
                configUtils.put("new_msg_voice", isChecked);
            }
        });


        commoditySell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value sent is the inverse of isChecked() at click time: unchecked sends 1,
                // checked sends 0. The switch's final state is then set from the server reply in
                // handlerSet, not kept from the click.
                boolean checked = commoditySell.isChecked();
                LogUtils.loger(TAG, "卖出成功短信通知按钮状态：" + checked);
                if (!checked) {
                    sellBusiness = 1;
                } else {
                    sellBusiness = 0;
                }
                setSwitch();
            }
        });

        // Same pattern as the sell switch, but for autoDownBusiness. It also ends in setSwitch,
        // which sends both values.
        commodityOffShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = commodityOffShelf.isChecked();
                LogUtils.loger(TAG, "卖出成功短信通知按钮状态：" + checked);
                if (!checked) {
                    autoDownBusiness = 1;
                } else {
                    autoDownBusiness = 0;
                }
                setSwitch();
            }
        });
    }

    private int sellBusiness;//1-发送通知；0-不发送
    private int autoDownBusiness;//1-自动下架；0-不自动下架
    @BindView(R.id.new_msg_voice)
    SwitchButton new_msg_voice;
    @BindView(R.id.commodity_sell)
    SwitchButton commoditySell;
    @BindView(R.id.commodity_off_shelf)
    SwitchButton commodityOffShelf;

    @Override
    public void initData() {
        qingli();
        // Defaults to true when the key has never been stored, so the voice switch starts on for a
        // fresh install.
        boolean new_msg_voice1 = configUtils.getBoolean("new_msg_voice", true);
        if (new_msg_voice1) {
            new_msg_voice.setChecked(true);
        } else {
            new_msg_voice.setChecked(false);
        }

        // With no saved bean, a toast is shown and the three local switches keep their layout
        // state.
        SettingInfo bean = Utils.getSettingBean();
        if (bean != null) {
            Display(bean);
        } else {
            ToastUtil.showToast("settingBean为空");
        }

        // Without a logged-in user no request is made, so the two selling switches keep their
        // layout state and both int fields stay 0.
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            Map<String, String> map = new HashMap<>();
            map.put("user_uuid", loginUser.uid);
            map.put("token", loginUser.token);

            // The reply goes to handler, which loads the current server values into sellBusiness
            // and autoDownBusiness. Later clicks resend them from there.
            HttpCom.POST(handler, "https://app.example/app.php/v3.user/getUserInfo", map, false);
        }

    }

    /**
     * Sends both fields on every call, so toggling one switch also resends the current value of
     * the other. Nothing is sent without a login, and the switch then keeps whatever state the
     * click left.
     */
    private void setSwitch() {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            HashMap<String, String> map = new HashMap<>();

            map.put("user_uuid", loginUser.uid);
            map.put("token", loginUser.token);
            map.put("sell_business", sellBusiness + "");
            map.put("auto_down_business", autoDownBusiness + "");

            HttpCom.POST(handlerSet, "https://app.example/app.php/v3.user/configurationAdd", map, false);
        }
    }

    /**
     * Writes the formatted total cache size into zhazha. Clear compares that text against "0KB"
     * and calls this again after clearing. On an exception the previous label text stays.
     */
    public void qingli() {
        try {
            zhazha.setText(CleanMessageUtil.getTotalCacheSize(x.app()));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取缓存异常", e.toString());
        }

    }

    /**
     * Only the value 1 checks a switch. Any other value, such as 0 or 2, leaves it unchecked.
     */
    private void Display(SettingInfo bean) {
        if (bean.tan == 1) {
            anzhuang.setChecked(true);
        } else {
            anzhuang.setChecked(false);
        }

        if (bean.delete == 1) {
            delete.setChecked(true);
        } else {
            delete.setChecked(false);
        }

        if (bean.wlti == 1) {
            wangluo.setChecked(true);
        } else {
            wangluo.setChecked(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private ConfigUtils configUtils;

    @OnClick({R.id.back, R.id.qingli, R.id.about_us, R.id.version, R.id.tou})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.qingli:
                Clear();
                break;
            case R.id.about_us:
                startActivity(new Intent(this, AboutUsActivity1.class));
                break;
            case R.id.version:
                // The version row reacts only when an update is available (status 1) and no
                // download is in progress. zhong is cleared in onWaiting and set again in
                // onSuccess and onError. In every other case the click does nothing.
                if (versionStatus == 1 && normalDownUrl != null && zhong) {
                    // The "安装" label is set either by bhandler, when a matching APK is already on
                    // disk, or by onSuccess after a download. Otherwise a new download starts.
                    if ("安装".equals(banben.getText().toString())) {
                        Utils.installApp(Utils.getContext(), Utils.getApkFile("setupdate"));
                    } else {
                        if (normalDownUrl != null && !"".equals(normalDownUrl)) {
                            StartDown(normalDownUrl);
                        } else {
                            ToastUtil.showToast("下载链接为空");
                        }
                    }

                }
                break;


        }
    }

    public int ver = 0;


    private void Clear() {
        // Skips the confirmation dialog only when the label reads exactly "0KB", the text qingli
        // produced for the current cache.
        if ("0KB".equals(zhazha.getText().toString())) {
            ToastUtil.showToast("暂无缓存垃圾");
        } else {
            final ConfirmDialog millionDialog = new ConfirmDialog(SetActivity.this, R.style.MillionDialogStyle);
            millionDialog.setContext("您确认清除所有缓存吗？");
            millionDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    millionDialog.dismiss();

                    // After clearing, qingli recomputes the label, so the next click sees the new
                    // size.
                    CleanMessageUtil.clearAllCache(x.app());
                    qingli();
                }
            });
            millionDialog.show();

        }
    }


    private boolean zhong = true;
    /**
     * Downloads the update into the fixed "setupdate" file that bhandler inspects and installApp
     * reads. Auto-resume lets an interrupted download continue into the same file. Auto-rename is
     * off, so the path stays predictable.
     */
    protected void StartDown(String downUrl) {
        //参数1:  下载地址，string类型
        RequestParams rp = new RequestParams(downUrl);
        rp.setAutoResume(true);
        rp.setAutoRename(false);
        rp.setCancelFast(true);
        rp.setExecutor(exec);

        //参数2:  放置下载文件的路径
        rp.setSaveFilePath(Utils.getApkFile("setupdate").getAbsolutePath());
        //参数4:  下载过程，下载结束后的返回信息
        x.http().get(rp, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {

                //安装apk
                Utils.installApp(Utils.getContext(), Utils.getApkFile("setupdate"));

                banben.setText("安装");
                zhong = true;

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the news icon comes back and zhong is reset, so the version row
                // accepts a new click.
                ToastUtil.showToast("更新失败");
                news.setVisibility(View.VISIBLE);
                banben.setVisibility(View.GONE);
                Log.e("更新失败原因",ex.toString());
                zhong = true;


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            // The first callback of a download. Clearing zhong here blocks further version clicks
            // until success or error.
            @Override
            public void onWaiting() {
                zhong = false;
                news.setVisibility(View.GONE);
                banben.setVisibility(View.VISIBLE);
                //开始下载 第一个通知
                banben.setText("等待");

            }

            @Override
            public void onStarted() {
                //开始下载
                banben.setText("0%");

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // A non-positive total means the length is unknown, so the label is left unchanged
                // and no division by zero happens.
                if (total <= 0) {
                    return;
                }
                // Rounds to the nearest whole percent. For example, 1023 of 2048 bytes gives 49.95
                // + 0.5 = 50.45, which truncates to 50. 512 of 2048 gives 25.5, which truncates to
                // 25.
                int result = (int) (current * 100.0F / total + 0.5F);
                banben.setText(result + "%");

            }
        });
    }

    //构建线程池
    private static final Executor exec = new PriorityExecutor(1, true);

    private int versionStatus;//1-服务端版本大于本地版本，可更新；2-本地版本与服务端版本一致，无需更新；3-服务端版本号格式填写有误；4-服务端版本小于本地版本

    /**
     * 设置switchbutton状态
     */
    Handler handlerSet = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 发送消息成功
                case 1:
                    LogUtils.loger(TAG, "设置开关状态结果:" + msg.obj.toString());
                    try {
                        JSONObject jsonData = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonData.getJSONObject("data");
                        int code = jsonData.getInt("code");
                        if (code==1){
                            sellBusiness = data.optInt("sell_business");
                            if (sellBusiness==1){
                                commoditySell.setChecked(true);
                            }else {
                                commoditySell.setChecked(false);
                            }
                            autoDownBusiness = data.optInt("auto_down_business");
                            if (autoDownBusiness==1){
                                commodityOffShelf.setChecked(true);
                            }else {
                                commodityOffShelf.setChecked(false);
                            }
                        }else {
                            ToastUtil.showToast("操作失败，稍后重试！");
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast("操作失败，稍后重试！");
                        e.printStackTrace();
                    }
                    break;
                // what 2 is treated as a network failure. Any other what besides 1 also shows the
                // failure toast and logs the whole message.
                case 2:
                    ToastUtil.showToast("操作失败，稍后重试！");
                    LogUtils.e(TAG, "设置开关状态结果：网络失败");
                    break;
                default:
                    ToastUtil.showToast("操作失败，稍后重试！");
                    LogUtils.e(TAG, "设置开关状态结果：" + msg.what + "   " + msg.toString());
                    break;
            }
        }
    };
    /**
     * 获取用户个人信息
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 发送消息成功
                case 1:
                    LogUtils.loger(TAG, "获取用户个人信息:" + msg.obj.toString());
                    try {
                        JSONObject jsonData = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonData.getJSONObject("data");
                        int code = jsonData.getInt("code");
                        if (code==1){
                            sellBusiness = data.optInt("sell_business");
                            if (sellBusiness==1){
                                commoditySell.setChecked(true);
                            }else {
                                commoditySell.setChecked(false);
                            }
                            autoDownBusiness = data.optInt("auto_down_business");
                            if (autoDownBusiness==1){
                                commodityOffShelf.setChecked(true);
                            }else {
                                commodityOffShelf.setChecked(false);
                            }
                        }else {
                            ToastUtil.showToast("操作失败，稍后重试！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast("操作失败，稍后重试！");
                    }
                    break;
                // A network failure leaves the selling switches at their layout state and both
                // fields at 0 until a successful reply arrives.
                case 2:
                    ToastUtil.showToast("操作失败，稍后重试！");
                    LogUtils.e("获取用户个人信息", "网络失败");
                    break;
                default:
                    ToastUtil.showToast("操作失败，稍后重试！");
                    LogUtils.e("获取用户个人信息default", msg.what + "   " + msg.toString());
                    break;
            }
        }
    };
}
