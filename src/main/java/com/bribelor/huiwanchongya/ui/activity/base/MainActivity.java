/*
 * Runs the app's main screen: a view pager of four fragments driven by a bottom tab bar, plus the
 * startup network work. onCreate binds the views, registers push, builds the tabs, posts the
 * daily-login request and then posts the version check. The replies arrive on the three Handler
 * fields, which run on the main thread. The version reply chooses one of three outcomes: a forced
 * update dialog, an optional update dialog whose cancel leads on to the announcement request, or,
 * when no update is due, the announcement request with a storage permission check and an optional
 * network receiver registration. The static mActivity reference lets the static receiver helpers
 * reach the live instance. onDestroy clears that reference and pauses or deletes pending
 * downloads.
 */
package com.bribelor.huiwanchongya.ui.activity.base;

import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ServiceUtils;
import com.google.android.material.tabs.TabLayout;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.base.BaseApplication;
import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.bean.SettingInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.config.ConfigUtils;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.dialog.VersionDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.http.NetWorkBroadcast;
import com.bribelor.huiwanchongya.ui.fragment.main.BusinessFragment;
import com.bribelor.huiwanchongya.ui.fragment.main.HomeFragment;
import com.bribelor.huiwanchongya.ui.fragment.main.MineFragment;
import com.bribelor.huiwanchongya.ui.fragment.main.WelfareFragment;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.FragmentController;
import com.bribelor.huiwanchongya.utils.FragmentViewPagerAdapter;
import com.bribelor.huiwanchongya.utils.StateBarTranslucentUtils;
import com.bribelor.huiwanchongya.utils.TabItemView;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.crash.CrashHandler;
import com.bribelor.huiwanchongya.utils.file.FileUtil;
import com.bribelor.huiwanchongya.utils.file.FileUtils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.CustomViewPager;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.DownloadManager;
import manager.TimeService;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class MainActivity extends BaseActivity {

    /**
     * One receiver instance is shared by all instances of this activity. It is only registered
     * through registerNetworkReceiver, on whichever activity mActivity refers to at that moment.
     */
    private static final NetWorkBroadcast networkBroadcast = new NetWorkBroadcast();
    private static final String TAG = "MainActivity";
    private final boolean showTop=true;
    /**
     * Points to the most recently created instance. It is set in onCreate and again in the
     * no-update branch of analyseVersionInfo. onDestroy clears it only while it still points at
     * the instance being destroyed.
     */
    public static MainActivity mActivity;

    @BindView(R.id.main_view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.main_bottom_navigation)
    TabLayout bottomNavigation;

    private DbManager db;

    /**
     * Time of the last back press that armed the exit. It starts at 0, so the first press always
     * lands outside the 2000 ms window and only arms it.
     */
    private long exitTime;
    /**
     * Screen height in pixels, read once in onCreate. The home tab switches to its back-to-top
     * look at 1.5 times this value.
     */
    private int screenHeight;
    private HomeFragment homeFragment;
    private final FileUtil fileUtil=new FileUtil();
    private SoundPool mSoundPool;
    protected SoundPool soundPool;
    /**
     * Hosts embedded activities. This activity's create, resume and pause are forwarded to it so
     * they follow its lifecycle.
     */
    private LocalActivityManager groupActivity;
    private PushAgent mPushAgent;
    private NotificationManager notificationManager;
    private ConfigUtils mConfigUtils;
    /**
     * Result of the version check: 0 means no update, 1 a forced update, 2 an optional one. It is
     * only ever assigned 1 or 2, so a value set by one reply stays for any later reply.
     */
    public int ver=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StateBarTranslucentUtils.setStateBarTranslucent(this);
        StateBarTranslucentUtils.setStatusBarMode(this,false);

        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so that viewPager and bottomNavigation resolve before
        // initView uses them.
        ButterKnife.bind(this);
        mActivity = this;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        mConfigUtils = new ConfigUtils(this);

        umengPush(true);
        // The true flag selects single-activity mode. dispatchCreate restores the state of the
        // embedded activities from the saved bundle.
        groupActivity = new LocalActivityManager(this,true);
        groupActivity.dispatchCreate(savedInstanceState);
        //异常崩溃统计
       CrashHandler.getInstance().init(this);

        // initView builds the pager and the tabs. initData only posts the daily-login request, and
        // only when a user is logged in.
        initView();//初始化逻辑view
        initData();//初始化数据

        //版本检测
        Map<String, String> params=new HashMap<>();
        // The version check sends promotion identifiers from FileUtil and the installed version
        // code. bhandler receives the reply and passes it to analyseVersionInfo.
        params.put("tg", fileUtil.getTg());
        params.put("media_id", fileUtil.getTuiguang_promote_id());
        params.put("uid", fileUtil.getTuiguang_user_id());
        params.put("version_id",Utils.getVersionCode()+"");
        HttpCom.POST(bhandler, "https://api.example/app.php/down/AppVersion",params,false);

    }

    /**
     * The list order sets the tab positions that setBottomNavigationTabStyle switches on: 0 home,
     * 1 welfare, 2 business and 3 mine.
     */
    private void initView() {

        List<FragmentController> fragmentControllers = new ArrayList<>();
        homeFragment = HomeFragment.getDefault();
        fragmentControllers.add(new FragmentController(R.drawable.tab_btn_home_unclick, "首页", homeFragment));
        fragmentControllers.add(new FragmentController(R.drawable.tab_btn_welfare_unclick, "福利", WelfareFragment.getDefault()));
        fragmentControllers.add(new FragmentController(R.drawable.tab_btn_business_unclick, "交易", BusinessFragment.getDefault()));
        fragmentControllers.add(new FragmentController(R.drawable.tab_btn_my_unclick, "我的", MineFragment.getDefault()));
        //设置adapter
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(FragmentController.getFragments(fragmentControllers));
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count (4) keeps every page's fragment alive, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        //添加内容
        setBottomNavigationTab(FragmentController.getTabContent(fragmentControllers));

    }

    /**
     * Adds one TabItemView per (icon id, title) pair and styles tab 0 as selected. It then wires
     * the listeners so that each tab change also moves the pager and restyles both tabs involved.
     */
    private void setBottomNavigationTab(List<Pair<Integer, CharSequence>> pairs) {
        for (int i = 0; i < pairs.size(); i++) {
            TabItemView view = new TabItemView(this);
            view.setText(pairs.get(i).second).setIcon(pairs.get(i).first);
            bottomNavigation.addTab(bottomNavigation.newTab().setCustomView(view));
        }
        // The first tab is styled here by hand because the selection listener is only registered
        // further down and so misses the initial selection.
        if (bottomNavigation.getTabAt(0) != null) {
            setBottomNavigationTabStyle(bottomNavigation.getTabAt(0), true);
        }
        bottomNavigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setBottomNavigationTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setBottomNavigationTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Only a reselected home tab scrolls back to the top, once its offset reaches 1.5
                // screens. For example, a 1920 px screen gives a threshold of 2880 px.
                if (tab.getPosition() == 0 && homeFragment.getCurrentOffset() >= 1.5F * screenHeight) {
                    homeFragment.onToScrollTop();
                }
            }
        });
        // When the home fragment reaches the top, the home tab drops its back-to-top look. It
        // shows the clicked icon if home is the current page and the unclicked icon otherwise.
        homeFragment.setOnScrollToTopCallback(() -> {
            // 恢复tabIcon
            int icon_id = viewPager.getCurrentItem() == 0 ? R.drawable.tab_btn_home_clicked : R.drawable.tab_btn_home_unclick;
            getHomeFragmentTab().setIcon(icon_id).setText("首页");
        });
    }

    /**
     * Runs for both selection and unselection. Each run moves the pager to its own tab's position
     * without animation. It also sets the status bar text mode to false for home and to true for
     * the other tabs, then restyles the tab's custom view.
     */
    private void setBottomNavigationTabStyle(TabLayout.Tab tab, boolean isSelected) {
        int position = tab.getPosition();
        viewPager.setCurrentItem(position, false);

        if (position == 0) {
            // 切换HomeFragment时修改状态栏字体颜色
            StateBarTranslucentUtils.setStatusBarMode(this, false);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.tab_home_btn);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            StateBarTranslucentUtils.setStatusBarMode(this, true);
        }
        if (tab.getCustomView() != null) {
            TabItemView tabItemView = (TabItemView) tab.getCustomView();
            tabItemView.setSelected(isSelected);
            // Selected tabs get blue text and unselected tabs grey text.
            tabItemView.setTextColor(Color.parseColor(isSelected ? "#0978EE" : "#979797"));
            switch (position) {
                case 0:
                    if (isSelected) {
                        // A selected home tab that is already scrolled far down shows the
                        // back-to-top icon and label. For example, on a 2400 px screen this
                        // happens at an offset of 3600 px or more.
                        if (homeFragment.getCurrentOffset() >= 1.5F * screenHeight) {
                            tabItemView.setIcon(R.mipmap.icon_back_to_top).setText("回顶部");
                        } else {
                            tabItemView.setIcon(R.drawable.tab_btn_home_clicked).setText("首页");
                        }
                    } else {
                        tabItemView.setIcon(R.drawable.tab_btn_home_unclick).setText("首页");
                    }
                    break;
                // The other tabs only swap their icon. Their text stays as set in
                // setBottomNavigationTab.
                case 1:
                    tabItemView.setIcon(isSelected ? R.drawable.tab_btn_welfare_clicked : R.drawable.tab_btn_welfare_unclick);
                    break;
                case 2:
                    tabItemView.setIcon(isSelected ? R.drawable.tab_btn_business_clicked : R.drawable.tab_btn_business_unclick);
                    break;
                case 3:
                    tabItemView.setIcon(isSelected ? R.drawable.tab_btn_my_clicked : R.drawable.tab_btn_my_unclick);
                    break;
            }
        }
    }

    /**
     * Returns the home tab's custom view. It returns null when the tab bar reports no children or
     * has no tab at index 0.
     */
    public TabItemView getHomeFragmentTab() {
        int count = bottomNavigation.getChildCount();
        if (count <= 0) {
            return null;
        }
        TabLayout.Tab tab = bottomNavigation.getTabAt(0);
        if (tab == null) {
            return null;
        }
        return (TabItemView) tab.getCustomView();
    }

    private void initData() {

        initVersionData();
    }

    //每日登录
    private void initVersionData() {
        // Reports the daily sign-in using the logged-in user's token and uid, and handlerd handles
        // the reply. Nothing is sent when no user is logged in.
        UserInfo userInfo = Utils.getLoginUser();

        if (userInfo != null) {
            Map<String, String> paramsf = new HashMap<String, String>();
            paramsf.put("token",userInfo.token);
            paramsf.put("user_uuid",userInfo.uid);
            HttpCom.POST(handlerd, "https://api.example/app.php/v3.user/writeSignOnAndLastLogin", paramsf,false);
        }
    }

    //获取公告通知
    private void requestAnnouncement() {
        // Sent with an empty parameter map. handlerdAnnouncement filters the reply by time window
        // and status before anything is shown.
        Map<String, String> params = new HashMap<String, String>();
        HttpCom.POST(handlerdAnnouncement, "https://api.example/app.php/v3.game/getAppIndexContent", params,false);
    }

    //显示公告通知
    private void showAnnouncement(String title, String content) {
        // The dialog is skipped only when the stored announcement_show value equals today's date
        // string. An empty stored value always shows it. This method reads that key but does not
        // write it.
        String announcement = mConfigUtils.getString("announcement_show", "");
        String date = DateUtils.stampToYMD(System.currentTimeMillis());//当前日期
        if (TextUtils.isEmpty(announcement) || !announcement.equals(date)) {
            ConfirmDialog dialog = new ConfirmDialog(this, R.style.MillionDialogStyle);
            dialog.setTitle(title);
            dialog.setContext(content);
            dialog.setOkListener(v -> dialog.dismiss());
            dialog.show();
        }
    }

    //umeng消息推送
    private void umengPush(boolean isDefault){
        // On success the callback stores the device token in BaseApplication.DEVICE_TOKEN.
        // Failures are ignored.
        mPushAgent = PushAgent.getInstance(this);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                BaseApplication.DEVICE_TOKEN = deviceToken;
                LogUtils.e("deviceToken==========>", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    //注册网络状态监听
    public static void registerNetworkReceiver() {
        // Registers through the static mActivity, so it does nothing before onCreate has run or
        // after onDestroy has cleared the reference.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (mActivity != null) {
            mActivity.registerReceiver(networkBroadcast, intentFilter);
        }
    }
    //取消监听
    public static void unRegisterNetworkReceiver() {
        // Unregistering a receiver that was never registered throws, and the catch logs it.
        // onDestroy calls this whether or not registration happened.
        if (mActivity != null && networkBroadcast != null) {
            try {
                mActivity.unregisterReceiver(networkBroadcast);
            } catch (Exception e) {
                LogUtils.d(TAG, e.getMessage());
            }
        }
    }

    /**
     * Plays the new-message sound unless the new_msg_voice setting is false; it defaults to true.
     * The pool is created once with at most 16 streams, through the builder on API 21 and above
     * and the constructor below that. Every call loads the sound again and plays it from the
     * load-complete callback.
     */
    private void play() {
        boolean isPlay = new ConfigUtils(this).getBoolean("new_msg_voice", true);
        if (!isPlay) {
            return;
        }
        if (mSoundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                mSoundPool = new SoundPool.Builder()
                        //传入音频数量
                        .setMaxStreams(16)
                        .setAudioAttributes(audioAttributes)
                        .build();
            } else {
                mSoundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
            }
            int voiceId = mSoundPool.load(this, R.raw.new_msg_voice, 1);
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (status == 0) {
                        // Status 0 means the load succeeded. The arguments are full left and right
                        // volume, priority 1, no loop and normal rate.
                        soundPool.play(voiceId, 1, 1, 1, 0, 1);
                    }
                }
            });
        } else {
            int voiceId = mSoundPool.load(this, R.raw.new_msg_voice, 1);
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (status == 0) {
                        soundPool.play(voiceId, 1, 1, 1, 0, 1);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        groupActivity.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing isFinishing tells the embedded activities whether this pause comes before
        // finishing.
        groupActivity.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before mActivity is cleared because
        // unRegisterNetworkReceiver works through that reference. The reference is cleared only if
        // no newer instance has replaced it.
        unRegisterNetworkReceiver();
        if (mActivity == this) {
            mActivity = null;
        }
        // 暂停下载任务，等待中且无安装包文件的任务直接删除
        List<PlatformDownInfo> downloadings = DownloadManager.getDownloadingAppList();
        if (downloadings != null) {
            for (int i = 0; i < downloadings.size(); i++) {
                DownloadManager.getInstance().pause(downloadings.get(i));
            }
        }
        // A waiting download is kept, and paused, if either of the two apk files for its game id
        // exists. Otherwise its entry is deleted.
        List<PlatformDownInfo> downloadingsWait = DownloadManager.getDownloadingAppListWait();
        if (downloadingsWait != null) {
            for (int i = 0; i < downloadingsWait.size(); i++) {
                File apkFile = DownloadManager.getInstance().getApkFile(String.valueOf(downloadingsWait.get(i).platform_game_id));
                File newApkFile = DownloadManager.getInstance().getApkFile1(String.valueOf(downloadingsWait.get(i).platform_game_id));
                if (apkFile.exists() || newApkFile.exists()) {
                    DownloadManager.getInstance().pause(downloadingsWait.get(i));
                } else {
                    DownloadManager.getInstance().delete(downloadingsWait.get(i));
                }
            }
        }

        if (soundPool != null) {
            soundPool.release();
        }

    }

    //通过OnActivityResult方法接收分享回调结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through onActivityResult, so they are forwarded to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //按键返回值监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 两次按返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the armed time only re-arms. For example, presses at
            // 10000 and 11500 ms exit, while presses at 10000 and 12500 ms just re-arm. On exit,
            // the download and timer services are stopped if they are running, every collected
            // activity is finished and the process ends.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
            } else {
                if(ServiceUtils.isServiceRunning(HttpCom.DownServer)){
                    ServiceUtils.stopService(DownloadManager.class);
                }
                if(ServiceUtils.isServiceRunning(HttpCom.TimeServer)){
                    ServiceUtils.stopService(TimeService.class);
                }
                ActivityCollector.finishAll();
                finish();
                System.exit(0);

            }
            // The back key is always consumed, so a single press never runs the default back
            // behaviour.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 版本更新
     */
    Handler bhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The Handler was created without a Looper argument while the activity was being
            // constructed, so this runs on the main thread and may show dialogs.
            analyseVersionInfo(msg);
        }
    };
    /**
     * Only what == 1 is handled; it carries the reply JSON as text. Both data.LastForceVersion and
     * data.newestVersion go through Utils.verison_update, and a result of 1 marks that update as
     * due. If either object is missing, a call on null throws and the outer catch swallows it, so
     * neither a dialog nor the announcement request follows.
     */
    private void analyseVersionInfo(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    LogUtils.loger(TAG,"版本信息：" + msg.obj.toString());
                    JSONObject Objresponse = new JSONObject(msg.obj.toString());

                    // 判断更新版本是否为强制更新
                    JSONObject jb = Objresponse.optJSONObject("data");
                    JSONObject LastForceVersion = jb.optJSONObject("LastForceVersion");
                    String force_version_code = LastForceVersion.optString("version_code");
                    String force_down_url = LastForceVersion.optString("down_url");
                    String force_update_content = LastForceVersion.optString("update_content");
                    int ver_force=Utils.verison_update(force_version_code,force_down_url);
                    // 获取最新版本信息
                    JSONObject newestVersion = jb.optJSONObject("newestVersion");
                    // 判断是否需要升级
                    String version_code = newestVersion.optString("version_code");
                    String down_url = newestVersion.optString("down_url");
                    String update_content = newestVersion.optString("update_content");
                    int ver_update=Utils.verison_update(version_code,down_url);

                    // 强制升级优先，其次为普通升级
                    if(ver_force==1){
                        ver=1;
                    }else{
                        if(ver_update==1){
                            ver=2;
                        }
                    }
                    LogUtils.e("ver的值",ver+"");
                    if (ver==1) {
                        LogUtils.e("弹强制更新窗","");
                        VersionDialog forceUpdateDialog = new VersionDialog(MainActivity.this,
                                R.style.loading_dialog,force_down_url,force_update_content);// 创建Dialog并设置样式主题
                        View view = forceUpdateDialog.inflate;
                        // The forced dialog hides its cancel view and cannot be cancelled by the
                        // back key or an outside touch, so it cannot be dismissed from this code.
                        View tvCancel = view.findViewById(R.id.cancel);
                        tvCancel.setVisibility(View.GONE);
                        forceUpdateDialog.setCancelable(false);//强制更新强制无法取消
                        forceUpdateDialog.setCanceledOnTouchOutside(false);
                        forceUpdateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog,
                                                 int keyCode, KeyEvent event) {
                                // Returning true swallows the search key. Other keys fall through,
                                // and the back key is already blocked by setCancelable(false).
                                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                                    return true;
                                } else {
                                    return false; //默认返回 false
                                }
                            }
                        });
                        forceUpdateDialog.show();
                    } else {
                        if(ver==2){
                            LogUtils.e("弹非强制更新窗","");
                            final VersionDialog dialog = new VersionDialog(MainActivity.this,
                                    R.style.loading_dialog, down_url, update_content);
                            // Cancelling the optional update goes on to the announcement request.
                            // This branch skips the storage permission check and the network
                            // receiver setup.
                            dialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestAnnouncement();//请求公告通知弹窗
                                }
                            });
                            dialog.show();
                        }else{
                            // 请求公告通知弹窗
                            requestAnnouncement();
                            // 申请SD读写权限
                            FileUtils.verifyStoragePermissions(MainActivity.this);
                            // Refreshes the static handle before registerNetworkReceiver, which
                            // registers through it.
                            mActivity = this;
                            // 根据设置注册网络监听
                            db = DbUtils.getDB();
                            try {
                                // Reads the settings row with id 1 and registers the receiver only
                                // when its wlti field equals 2. A missing row registers nothing.
                                SettingInfo si = db.findById(SettingInfo.class, 1);
                                if (si != null && si.wlti == 2) {
                                    registerNetworkReceiver();//注册网络监听
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 每日登录任务
     */
    Handler handlerd = new Handler() {

        // For what == 1, the reply is parsed and a toast shows the award when data.returnNum is
        // positive. A missing data object counts as 0. Any other what value is logged as a network
        // failure.
        public void handleMessage(android.os.Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    LogUtils.loger("每日登录任务结果：",message.obj.toString());
                    try {
                        JSONObject info = new JSONObject(message.obj.toString());
                        JSONObject ddata=info.optJSONObject("data");
                        int returnNum = ddata == null ? 0 : ddata.optInt("returnNum");
                        if (returnNum>0) {
                            ToastUtil.showToast("每日登录任务完成冲鸭币 +"+returnNum);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                default:
                    LogUtils.i(TAG,"每日登录任务结果: 网络异常");
                    break;
            }
        }

    };

    /**
     * 公告通知
     */
    Handler handlerdAnnouncement = new Handler() {
        // Shows the announcement only when code is 1, the current time lies inside [starttime,
        // endtime] with both ends included, and status is "0". Server times are in seconds and are
        // multiplied by 1000 to compare with milliseconds, so starttime 100 becomes 100000 ms.
        public void handleMessage(android.os.Message message) {
            switch (message.what) {
                case 1:
                    LogUtils.e(TAG,"公告通知：" + message.obj.toString());
                    try {
                        JSONObject info = new JSONObject(message.obj.toString());
                        if (info.optInt("code") == 1) {
                            //请求成功
                            JSONObject data = info.optJSONObject("data");
                            String title = data.optString("title");
                            String content = data.optString("content");
                            long starttime = data.optLong("starttime");
                            long endtime = data.optLong("endtime");
                            String status = data.optString("status");
                            String starttime_str=DateUtils.stampToYMD(starttime * 1000);
                            String endtime_str=DateUtils.stampToYMD(endtime * 1000);
                            LogUtils.loger(TAG,"starttime:"+starttime_str+"  endtime:"+endtime_str);
                            long currentTime = System.currentTimeMillis();
                            if ((starttime*1000 <= currentTime)&&(endtime*1000 >= currentTime)&&"0".equals(status)) {
                                showAnnouncement(title, content);
                            }
                        }
                    } catch (Exception e1) {
                        LogUtils.e("公告通知：",e1.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
