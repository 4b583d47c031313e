/*
 * Process-wide startup work that runs once when the app starts. It first stores the instance in a
 * static field for getApplication. It then sets up xUtils with debug logging, analytics with crash
 * capture, share keys for QQ Zone and WeChat, and push registration. Next it initialises the
 * blankj Utils. Last, it starts the download and timer services if they are not already running.
 * The service checks use ServiceUtils from the same library as Utils, so they come after
 * Utils.init.
 */
package com.bribelor.huiwanchongya.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.Utils;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.Density;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import manager.DownloadManager;
import manager.TimeService;

import org.xutils.x;

public class BaseApplication extends Application {

    private static String TAG = "BaseApplication";
    public static String DEVICE_TOKEN;

    @Override
    public void onCreate() {
        super.onCreate();

        Density.setDensity(this);

        // Set before any SDK setup, so getApplication returns this instance to code that runs
        // during the rest of onCreate. Before this line it returns null.
        baseApplication = this;

        //xutils框架
        x.Ext.init(this);
        x.Ext.setDebug(true); // 输出debug日志

        MobclickAgent.setCatchUncaughtExceptions(true);

        // 设置组件化的Log开关
        UMConfigure.setLogEnabled(true);
        // 初始化组件化基础库, 所有友盟业务都需要调用此接口完成必要的初始化
        UMConfigure.init(this, 1, HttpCom.PLATFORM_UMENG_APP_KEY);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //分享的初始化
        UMShareAPI.get(this);
        PlatformConfig.setQQZone(HttpCom.PLATFORM_QQ_APP_ID, HttpCom.PLATFORM_QQ_APP_KEY);
        PlatformConfig.setWeixin(HttpCom.PLATFORM_WECHAT_APP_ID, HttpCom.PLATFORM_WECHAT_APP_SECRET);
        /******************************推送部分**********************************/
        // 注册推送SDK后台的回调函数
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The push token is only logged here. DEVICE_TOKEN is not assigned by this
                // callback.
                Log.e("BASE deviceToken----->", deviceToken);
            }

            // Registration failures are ignored: nothing is logged and nothing retries from here.
            @Override
            public void onFailure(String s, String s1) {
            }
        });

        /****************************************************************/

        //工具类Utils初始化
        Utils.init(this);

        // 避免服务未启动，
        if (!ServiceUtils.isServiceRunning(HttpCom.DownServer)) {
            // isServiceRunning gets the name held in HttpCom.DownServer. For an already running
            // DownloadManager to be skipped, that constant has to match its class name. The same
            // holds for HttpCom.TimeServer and TimeService below.
            ServiceUtils.startService(DownloadManager.class);
        }
        if (!ServiceUtils.isServiceRunning(HttpCom.TimeServer)) {
            ServiceUtils.startService(TimeService.class);
        }
    }

    public static BaseApplication baseApplication;

    /**
     * 提供Application的上下文
     */
    public static Context getApplication() {
        // Returns null until onCreate has assigned baseApplication.
        return baseApplication;
    }


    /**
     * 程序终止的时候执行
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
    }


}
