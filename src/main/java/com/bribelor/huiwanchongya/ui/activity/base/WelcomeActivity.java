/*
 * Runs the startup screen and decides when to open MainActivity. On the first run an agreement
 * dialog must be accepted before nextJump runs; later runs go straight to it. nextJump requests a
 * launch image, which the handler binds into the logo or, on failure, uses to jump to
 * MainActivity. It then calls start, which stores promotion values and calls showPermission. If
 * every permission is already held, a 3-second countdown calls next(). Otherwise a dialog leads to
 * the system request, whose result reaches onPermissionsGranted or onPermissionsDenied through
 * PermissionHelper. Because the image handler and next() can both open MainActivity, the handler
 * checks isFinishing first.
 */
package com.bribelor.huiwanchongya.ui.activity.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.android.common.countdown.LifecycleCountDownTimer;
import com.android.common.helper.PermissionHelper;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.config.ConfigUtils;
import com.bribelor.huiwanchongya.dialog.ApplicationAgreementDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.file.FileUtil;
import com.bribelor.huiwanchongya.utils.file.FileUtils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class WelcomeActivity extends AppCompatActivity implements PermissionHelper.OnPermissionCallbacks {
    private static final String TAG = "WelcomeActivity";
    /**
     * These three are checked together by hasPermissions and requested together by
     * permissionLauncher.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private ImageView launcherLogo;

    /**
     * Registering in a field initializer means the launcher exists before the activity is started,
     * which registerForActivityResult requires. The result map goes to PermissionHelper, and this
     * activity is registered with it as the callback target in onCreate.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
        PermissionHelper.getDefault().disposeGrantedResult(result);
    });

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 应用程序是否已经启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // 设置欢迎页布局
        setContentView(R.layout.welcome);

        // Matched by unregister in onDestroy.
        PermissionHelper.getDefault().register(this);

        // 首页logo
        launcherLogo = (ImageView) findViewById(R.id.kj);

        // 如果没有显示应用协议  证明首次打开应用  所以先显示应用协议   点击同意后继续运行
        SharedPreferences sharedPreferences = getSharedPreferences("application_agreement", Context.MODE_PRIVATE);
        // The flag defaults to false, so a fresh install shows the dialog. The flag is written
        // only in the accept callback, so nextJump runs only after acceptance.
        if(!sharedPreferences.getBoolean("check_show_application_agreement",false)){
            ApplicationAgreementDialog.show(getSupportFragmentManager(),()->{
                sharedPreferences.edit().putBoolean("check_show_application_agreement",true).apply();
                nextJump();
            });
        }else{
            // 跳转
            nextJump();
        }
    }


    private void nextJump() {

        // 先把新请求图片加载了，如果失败的话，就直接跳转
        Map<String, String> params = new HashMap<>();
        params.put("image", "APP_HOME_IMAGE");

        // The image request runs asynchronously. start() below does not wait for it, so the image
        // load and the permission or countdown path run at the same time.
        HttpCom.POST(handler, "https://app.example/app.php/down/getImage", params, false);

        // The crash log path is built only to log whether the file exists; nothing is read or
        // written.
        String filePath = "";
        if (FileUtils.isSDAvailable()) {
            LogUtils.e(TAG, "有外部存储");
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Crash/hwappcrash/crash_log.txt";
        } else {
            LogUtils.e(TAG, "没有外部存储");
            filePath = this.getApplication().getCacheDir().getAbsolutePath() + "/Crash/hwappcrash/crash_log.txt";// 内部存储路径下
        }
        File mFile = new File(filePath);
        if (mFile.exists()) {
            LogUtils.e(TAG, "file exists");
        } else {
            LogUtils.e(TAG, "file not exists");
        }
        start();
    }


    private void start() {
        ConfigUtils mSp = new ConfigUtils(WelcomeActivity.this);// 存储共享偏好

        // This uses the "data" preferences file, which is separate from the ConfigUtils store used
        // for first_start.
        SharedPreferences mIsFrist = getSharedPreferences("data", MODE_PRIVATE);
        FileUtil fileUtil = new FileUtil();
        String tg = fileUtil.getTg();
        String tuiguang_user_id = fileUtil.getTuiguang_user_id();
        String tuiguang_promote_id = fileUtil.getTuiguang_promote_id();
        // The promotion values from FileUtil are copied into ConfigUtils on every launch, so later
        // screens read them from there.
        mSp.put("tui_guang_tg", tg);
        mSp.put("tui_guang_user_id", tuiguang_user_id);
        mSp.put("tui_guang_promote_id", tuiguang_promote_id);
        SharedPreferences.Editor editor = mIsFrist.edit();

        // "first" is set to true on every launch, not only the first one. commit writes
        // synchronously before the permission step begins.
        editor.putBoolean("first", true);// 标记状态
        editor.commit();

        // 检查权限
        showPermission();
    }

    /**
     * 下一步操作
     */
    private void next() {
        ConfigUtils mSp = new ConfigUtils(WelcomeActivity.this);// 存储共享偏好
        // This flag defaults to false, so the cache clearing below runs once per install. After
        // that the flag is true.
        boolean first_start = mSp.getBoolean("first_start", false);
        // 判断是否初次进入，若为false，则首次进入。
        if (!first_start) {
            // 清除缓存
            File dir_de1 = FileUtils.getDir_de1();
            // getDir_de1 may return null, and the directory may not exist yet; both cases skip the
            // deletion.
            if (dir_de1 != null && dir_de1.exists()) {
                FileUtils.deleteAllFilesByDirectory(dir_de1);
            }

            mSp.put("first_start", true);// 标记状态
        }

        // A loading event is recorded each time the main screen is opened from here.
        DaDianUtils.setDaDianData(WelcomeActivity.this, "BRIBELOR_GAME_LOADING", "1", "");

        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        // Finishing removes the welcome screen, so Back from MainActivity does not return to it.
        // This is also what makes the handler's isFinishing checks true.
        finish();
    }

    public String string;

    /**
     * Receives the reply to loadData's sign-in request and only logs it. Every what other than 1
     * is logged as a network error.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG,"每日登录任务结果：" + msg.obj.toString());
                    break;
                default:
                    LogUtils.loger(TAG, "每日登录任务结果: 网络异常" + msg.obj.toString());
                    break;
            }

        }

    };


    /**
     * Handles the launch image reply. On success it only shows the image and leaves navigation to
     * next(). Any failure opens MainActivity at once, unless the activity is already finishing.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("请求启动页面图片返回的数据：", msg.obj.toString());
                        // The reply must be a String JSON object with a "data" field. A missing
                        // field or a wrong type drops into the catch block's jump.
                        JSONObject jsonObject = new JSONObject((String) msg.obj);

                        // xUtils loads the URL in "data" asynchronously into the logo, cropped to
                        // fill the view. GIFs are allowed.
                        x.image().bind(launcherLogo, jsonObject.getString("data"), new ImageOptions.Builder()
                                // 是否忽略GIF格式的图片
                                .setIgnoreGif(false)
                                // 图片缩放模式
                                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                                .build());

                    } catch (Exception e) {
                        Log.e("启动页面请求图片异常，", "异常原因+" + e);
                        e.printStackTrace();
                        // 跳转
                        if (isFinishing()) break;
                        Intent mIntent = new Intent();
                        mIntent.setClass(WelcomeActivity.this, MainActivity.class);
                        startActivity(mIntent);
                        finish();
                    }

                    break;
                case 2:
                    Log.e("启动页面", "handle错误+++++++" + msg.obj);
                    // next() may have opened the main screen already
                    if (isFinishing()) break;
                    // 跳转
                    Intent mIntent = new Intent();
                    mIntent.setClass(WelcomeActivity.this, MainActivity.class);
                    startActivity(mIntent);
                    finish();
                // Case 2 has no break, so it falls into default, which only breaks.
                default:
                    break;
            }

        }

    };

    /**
     * If a user is logged in, posts that user's token and uid to the sign-in and last-login
     * endpoint; the reply goes to handlerd. When no user is logged in, it sends nothing.
     */
    private void loadData() {

        // 用户数据是否为空
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {

            Map<String, String> params = new HashMap<>();
            params.put("token", loginUser.token);
            params.put("user_uuid", loginUser.uid);

            HttpCom.POST(handlerd, "https://app.example/app.php/v3.user/writeSignOnAndLastLogin", params, false);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PermissionHelper.getDefault().unregister(this);
    }


    /**
     * 显示权限申请提示对话框
     */
    private void showPermission() {
        // 如果已有所有权限则不需要弹窗
        if (PermissionHelper.getDefault().hasPermissions(this, PERMISSIONS)) {
            // 三秒之后下一步操作
            LifecycleCountDownTimer timer = new LifecycleCountDownTimer(this, 3000L);
            timer.setOnCountdownEndListener(this::next).start();
        } else {
            // 如果没有的话。监听权限操作
            PermissionAlertDialogFragment dialogFragment = new PermissionAlertDialogFragment();
            dialogFragment.showDialog(getSupportFragmentManager());
            // The dialog starts the system request only through this callback. The launch happens
            // before the dismiss, and dismissAllowingStateLoss avoids a state-loss exception if
            // the state has already been saved.
            dialogFragment.setOnObtainPermissionCallback(() -> {
                permissionLauncher.launch(PERMISSIONS);
                // 关闭弹窗
                dialogFragment.dismissAllowingStateLoss();
            });
        }
    }

    @Override
    public void onPermissionsGranted(List<String> list) {
        // Any granted callback moves on to MainActivity.
        next();
    }

    @Override
    public void onPermissionsDenied(List<String> list) {
        // 查看是否因为权限被永远拒绝
        if (PermissionHelper.getDefault().checkPermissionPermanentlyDenied(this, list)) {
            // 当权限被永远拒绝的话
            next();
        } else {
            // 如果权限被设定了拒绝的方式的话。展示一个dialog让用户选择是否让系统弹出请求
            PermissionHelper.getDefault().showAlert(this, "应用权限被拒绝，拒绝授权后部分功能将无法正常使用!", list);
        }
    }
}
