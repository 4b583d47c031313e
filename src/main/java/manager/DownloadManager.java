package manager;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.bribelor.huiwanchongya.bean.AtMeBean;
import com.bribelor.huiwanchongya.bean.DownloadInfo;
import com.bribelor.huiwanchongya.bean.NoticeActiveBean;
import com.bribelor.huiwanchongya.bean.OrderNoticeBean;
import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.bean.SettingInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.http.NetworkUtils;
import com.bribelor.huiwanchongya.utils.CleanMessageUtil;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.DbUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.file.FileUtils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadManager extends Service {

    public int PoolSize;
    public static final int DOWNLOAD_NOT = 0;
    public static final int DOWNLOAD_WAITING = 1;
    public static final int DOWNLOAD_LOADING = 2;
    public static final int DOWNLOAD_SUCCESS = 3;
    public static final int DOWNLOAD_FAILED = 4;
    public static final int DOWNLOAD_INSTALL = 5;
    public static final int DOWNLOAD_PAUSE = 6;
    private Activity mContext;
    private List<PlatformDownInfo> all;


    private static DbManager db;

    private static DownloadManager instance;

    private static List<PlatformDownInfo> downloadingAppList;
    private static List<PlatformDownInfo> historyAppList;

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        if (db == null) {
            db = DbUtils.getDB();
        }
        return instance;
    }

    public static List getDownloadingAppList() {
        try {
            //下载中
            List<PlatformDownInfo> list = db.selector(PlatformDownInfo.class)
                    .where("Status","=", DOWNLOAD_LOADING)
                    .findAll();
            downloadingAppList = list;
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List getDownloadingAppListWait() {
        try {
            //下载等待中
            List<PlatformDownInfo> list = db.selector(PlatformDownInfo.class)
                    .where("Status","=", DOWNLOAD_WAITING)
                    .findAll();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 保存观察者集合
     */
    private static List<DownloadObserver> mObservers = new LinkedList<DownloadObserver>();
    private static List<DownloadnumObserver> mnumObservers = new LinkedList<DownloadnumObserver>();
    private static List<NoticenumObserver> noticeNumObservers = new LinkedList<NoticenumObserver>();
    private static List<ActivenumObserver> activeNumObservers = new LinkedList<ActivenumObserver>();
    private static List<AtmenumObserver> atmeNumObservers = new LinkedList<AtmenumObserver>();
    private static List<OrdernumObserver> orderNumObservers = new LinkedList<OrdernumObserver>();

    /**
     * 保存下载中的任务
     */
    private static Map<String, DownloadInfo> mDownloadInfos = new HashMap<>();

    private final Executor exec = new PriorityExecutor(1, true); // 单线程下载执行器


    public File getApkFile(String savename) {
        return new File(FileUtils.getDownloadDir().getAbsolutePath(), savename + ".apk");
    }

    public File getApkFile1(String savename) {
        return new File(FileUtils.getDownloadDir().getAbsolutePath(), savename + ".apk.tmp");
    }

    public void StartDownLoad(final PlatformDownInfo app, Activity contextmy) {
        try {
            SettingInfo info = db.findById(SettingInfo.class, 1);
            if (info == null) {
                down(app);
            } else if (info.wlti == 2) {//2不允许；1允许
                int netType = NetworkUtils.getCurrentNetworkType1();
                if (netType == 0) {
                    Utils.TS("无网络连接");
                } else if (netType == 1) {
                    down(app);
                }
            } else {
                down(app);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void down(final PlatformDownInfo app) {
        final boolean[] isFirst = {true};
        Map<String, String> map = new HashMap<>();
        map.put("game_id", app.game_id+"");
        map.put("platform_game_id", app.platform_game_id+"");
        HttpCom.POST(handler2, "https://app.game-portal.example/app.php/down/downGame", map, false);
        RequestParams entity = new RequestParams(app.down_url);
        Log.e("DownloadManager.app.url",app.down_url);
        // 设置http请求头
        entity.setHeader("referer", "https://api.referrer-site.example");
        entity.setAutoResume(true);// 设置是否在下载是自动断点续传
        entity.setAutoRename(false);// 设置是否根据头信息自动命名文件
        entity.setCancelFast(true);
        entity.setExecutor(exec);
        entity.setSaveFilePath(getApkFile(String.valueOf(app.platform_game_id)).getAbsolutePath());
        Log.e("文件存储路径", getApkFile(String.valueOf(app.platform_game_id)).getAbsolutePath());
        Cancelable cancelable = x.http().get(entity, new ProgressCallback<File>() {
            private long lastProgress =0;

            @Override
            public void onCancelled(CancelledException arg0) {
                Log.e("下载取消", arg0.toString());
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastUtil.showToast("" );
                app.btnStatus = DOWNLOAD_FAILED;
                app.zhong = 0;
                app.down_time = System.currentTimeMillis();
                notifyDownloadStateChanged(app);
                Log.e("下载失败原因", arg0.toString());
                try {
                    db.saveOrUpdate(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                Log.e("响应头", entity.getHeaders().toString());
                Log.e("下载完成++++++++", "下载完成++++++++");
                Log.e("DownloadManager.app.url",app.down_url);
                getNum();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("game_id",app.game_id);
                    DaDianUtils.setDaDianData(Utils.getContext(),"BRIBELOR_GAME_DOWN_FINSH","49",jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(File arg0) {
                String convertSize = CleanMessageUtil.getFormatSize(arg0.length());

                Log.e("源文件", arg0.toString());
                Log.e("原尺寸", "" + arg0.length());
                Log.e("转换后原尺寸", convertSize);
                // 小于1MB视为下载异常
                if (arg0.length() < 1 * 1024 * 1024) {

                    app.zhong = 0;
                    app.btnStatus=DOWNLOAD_FAILED;
                    app.down_time = System.currentTimeMillis();
                    Log.e("下载失败--------", "下载失败下载文件小于1MB,下载异常");
                    Log.e("DownloadManager.app.url",app.down_url);
                    pause(app);
                    delete(app);
                } else {
                    app.zhong = 3;
                    app.btnStatus = DOWNLOAD_SUCCESS;
                    app.down_time = System.currentTimeMillis();
                    Log.e("下载成功++++++++", "下载成功++++++++");
                    Log.e("DownloadManager.app.url",app.down_url);
                    UserInfo loginUser = Utils.getLoginUser();
                    if (loginUser != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("game_id",app.game_id);
                        map.put("platform_game_id", ""+app.platform_game_id);
                        map.put("token",loginUser.token);
                        map.put("user_uuid",loginUser.uid);
                        HttpCom.POST(hand, "https://app.game-portal.example/app.php/v3.user/userDownGame", map, false);
                    }
                }
                try {
                    db.saveOrUpdate(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                notifyDownloadStateChanged(app);
            }

            @Override
            public void onLoading(long total, long current, boolean idDownloading) {
                LogUtils.e("onLoading大小：", total + "    进度：" + current + "    isFirst:" + isFirst[0]);
                if (isFirst[0]) {
                    isFirst[0] = false;
                    Map<String, String> map = new HashMap<>();
                    map.put("gameId", app.game_id+"");
                    map.put("gameSize", total+"");
                    HttpCom.POST(handlerdGameSize, "https://app.game-portal.example/app.php/v3.game/getGameSize", map, false);
                }
                app.progress = current;
                app.zsize = total;
                app.zhong = 1;
                app.spent= Utils.getSpent(lastProgress,current);
                lastProgress =current;
                app.btnStatus = DOWNLOAD_LOADING;
                app.down_time = System.currentTimeMillis();
                notifyDownloadStateChanged(app);
                try {
                    db.saveOrUpdate(app);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStarted() {
                app.zhong = 1;
                app.down_time = System.currentTimeMillis();
                try {
                    db.saveOrUpdate(app);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWaiting() {
                app.btnStatus = DOWNLOAD_WAITING;
                app.zhong = 1;
                app.down_time = System.currentTimeMillis();
                notifyDownloadStateChanged(app);
                try {
                    db.saveOrUpdate(app);
                    getNum();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setCancelable(cancelable);
        mDownloadInfos.put(String.valueOf(app.platform_game_id), downloadInfo);
    }

    Handler handlerdGameSize = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    LogUtils.e("上传游戏大小返回结果：", obj.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                        String  hint = obj.optString("msg");
                        Log.e("下载记录返回",hint);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.e("下载积分返回", msg.obj.toString());
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                        JSONObject jsonObject = obj.optJSONObject("data");
                        int returnNum = jsonObject == null ? 0 : jsonObject.optInt("returnNum");
                        if (returnNum>0){
                            String hint = "下载任务完成冲鸭币 +" + returnNum;
                            ToastUtil.showToast(hint);
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void install(PlatformDownInfo app) {
        try {
            File apkfilename = getApkFile(String.valueOf(app.platform_game_id));
            app.down_time = System.currentTimeMillis();
            if (apkfilename.exists()) {
                Utils.installApp(Utils.getContext(), apkfilename);
                app.packname = Utils.GetPackageName(x.app(), FileUtils.getDownloadDir().getAbsolutePath() + "/" + app.platform_game_id + ".apk");
                Log.e("packname：", app.packname);
                app.btnStatus = DOWNLOAD_INSTALL;
                db.saveOrUpdate(app);
                notifyDownloadStateChanged(app);
            } else {
                Log.e("文件不存在", "文件不存在");
                app.btnStatus = DOWNLOAD_NOT;
                db.saveOrUpdate(app);
                notifyDownloadStateChanged(app);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void isInstall(PlatformDownInfo app) {
        try {

            File apkfilename = getApkFile(String.valueOf(app.platform_game_id));
            File apkfilename1 = getApkFile1(String.valueOf(app.platform_game_id));
            SettingInfo info = db.findById(SettingInfo.class, 1);
            if (Utils.isInstall(Utils.getContext(), app.packname)) {
                app.btnStatus = DOWNLOAD_INSTALL;
                notifyDownloadStateChanged(app);
                db.saveOrUpdate(app);
                if (info != null) {
                    if (info.delete==1){
                        Log.e("执行了删除","执行了删除");
                        if (apkfilename.exists()) {
                            app.zhong=0;
                            app.zsize=0;
                            db.saveOrUpdate(app);
                            apkfilename.delete();
                        }
                    }
                }
            } else {

                if (apkfilename.exists()) {
                    if (info != null) {
                        if (info.tan==1) {
                            if (app.tishi != 5) {
                                Log.e("bean", app.tishi + "");
                                Log.e("bean", app.toString());
                                app.tishi = 5;
                                db.saveOrUpdate(app);
                                install(app);
                            } else {
                                app.btnStatus = DOWNLOAD_SUCCESS;
                                notifyDownloadStateChanged(app);
                                db.saveOrUpdate(app);
                            }
                        }else{
                            app.btnStatus = DOWNLOAD_SUCCESS;
                            notifyDownloadStateChanged(app);
                            db.saveOrUpdate(app);
                        }
                    } else {
                        app.btnStatus = DOWNLOAD_SUCCESS;
                        notifyDownloadStateChanged(app);
                        db.saveOrUpdate(app);
                    }
                } else {
                    if (apkfilename1.exists()) {
                        if (app.btnStatus == DOWNLOAD_PAUSE){
                            app.zhong = 1;
                            app.zsize = 0;
                            app.btnStatus = DOWNLOAD_PAUSE;
                            notifyDownloadStateChanged(app);
                            db.saveOrUpdate(app);
                        }
                    } else {
                        if (app.btnStatus==DOWNLOAD_WAITING){
                            notifyDownloadStateChanged(app);
                        }else {
                            app.zhong = 0;
                            app.zsize = 0;
                            app.tishi = 0;
                            app.btnStatus = DOWNLOAD_NOT;
                            notifyDownloadStateChanged(app);
                            db.saveOrUpdate(app);
                        }
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void open(final PlatformDownInfo app) {
        LogUtils.loger("打开应用：", app.game_id + "," + app.game_name + "," + app.packname + "," + app.platform_name);
        File apkfilename = getApkFile(String.valueOf(app.platform_game_id));
        FileUtils.getDownloadDir().getAbsolutePath();
        app.down_time = System.currentTimeMillis();
        if (Utils.isInstall(Utils.getContext(), app.packname)) {
            Utils.openApp(Utils.getContext(), app.packname);
        } else {
            if (apkfilename.exists()) {
                app.lishi=1;
                app.btnStatus = DOWNLOAD_SUCCESS;
                Log.e("未安装应用", "未安装应用");
                notifyDownloadStateChanged(app);
                try {
                    db.saveOrUpdate(app);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {
                Utils.TS("应用不存在");
                app.lishi=0;
                app.zhong=0;
                app.zsize=0;
                app.btnStatus = DOWNLOAD_NOT;
                notifyDownloadStateChanged(app);

                try {
                    db.saveOrUpdate(app);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getNum() {
        try {
            final List<PlatformDownInfo> list = db.selector(PlatformDownInfo.class)
                    .where("zhong","=",1)
                    .findAll();
            if (list == null){
                notifyDownloadnumChanged(0);
                return 0;
            }
            notifyDownloadnumChanged(list.size());
            return list.size();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public int getNewsNum() {

        return getNoticeNum() + getActiveNum()  + getAtmeNum();
    }

    public int getNoticeNum() {
        try {
            final List<NoticeActiveBean> list = db.selector(NoticeActiveBean.class)
                    .where("status","=", 0).and("type","=",0)
                    .findAll();
            if (list == null){
                notifyNoticenumChanged(0);
                return 0;
            }
            notifyNoticenumChanged(list.size());
            return list.size();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public int getActiveNum() {
        try {
            final List<NoticeActiveBean> list = db.selector(NoticeActiveBean.class)
                    .where("status","=", 0).and("type","=",1)
                    .findAll();
            if (list == null){
                notifyActivenumChanged(0);
                return 0;
            }
            notifyActivenumChanged(list.size());
            return list.size();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public int getOrderNum() {
        try {
            final List<OrderNoticeBean> list = db.selector(OrderNoticeBean.class)
                    .where("is_read","=", 0)
                    .findAll();
            if (list == null){
                return 0;
            }
            for (int i = 0; i < list.size(); i++) {
                LogUtils.loger("",list.get(i).toString());
            }

            if (list == null){
                notifyOrdernumChanged(0);
                return 0;
            }
            notifyOrdernumChanged(list.size());
            return list.size();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public int getAtmeNum() {
        try {
            final List<AtMeBean> list = db.selector(AtMeBean.class)
                    .where("status","=", 0)
                    .findAll();
            if (list == null){
                notifyAtmenumChanged(0);
                return 0;
            }
            notifyAtmenumChanged(list.size());
            return list.size();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public void pause(PlatformDownInfo app) {
        DownloadInfo downloadInfo = mDownloadInfos.get(String.valueOf(app.platform_game_id));
        Log.e("暂停下载","");
        if (downloadInfo != null) {
            downloadInfo.getCancelable().cancel();
        }
        app.btnStatus = DOWNLOAD_PAUSE;
        app.zhong = 1;
        notifyDownloadStateChanged(app);
        try {
            db.saveOrUpdate(app);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void pause2(PlatformDownInfo app) {
        DownloadInfo downloadInfo = mDownloadInfos.get(String.valueOf(app.platform_game_id));
        Log.e("暂停下载","");
        if (downloadInfo != null) {
            downloadInfo.getCancelable().cancel();
        }else {
            app.zhong = 1;
            app.btnStatus = DOWNLOAD_NOT;
            notifyDownloadStateChanged(app);
        }
    }

    public void delete(PlatformDownInfo app) {
        pause(app);
        try {
            File apkfilename = getApkFile(String.valueOf(app.platform_game_id));
            File apkfilename1 = getApkFile1(String.valueOf(app.platform_game_id));
            if (apkfilename.exists()) {
                apkfilename.delete();
            }
            if (apkfilename1.exists()) {
                apkfilename1.delete();
            }
                app.zhong = 0;
                app.zsize = 0;
                app.btnStatus = DOWNLOAD_NOT;

            notifyDownloadStateChanged(app);
            db.saveOrUpdate(app);
            getNum();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void cancel(PlatformDownInfo app) {
        DownloadInfo downloadInfo = mDownloadInfos.get(String.valueOf(app.platform_game_id));
        if (downloadInfo != null) {
            downloadInfo.getCancelable().cancel();
            app.btnStatus = DOWNLOAD_NOT;
            app.zhong = 0;
            notifyDownloadStateChanged(app);
            try {
                db.saveOrUpdate(app);
            } catch (DbException e) {
                e.printStackTrace();
            }
            getNum();
        }
    }

    public void addnumObserver(DownloadnumObserver observer) {

        Objects.requireNonNull(observer, "observer == null");
        synchronized (this) {
            if (!mnumObservers.contains(observer))
                mnumObservers.add(observer);
        }
    }
    public void addNoticenumObserver(NoticenumObserver observer) {

        Objects.requireNonNull(observer, "observer == null");
        synchronized (this) {
            if (!noticeNumObservers.contains(observer))
                noticeNumObservers.add(observer);
        }
    }
    public void addActivenumObserver(ActivenumObserver observer) {

        Objects.requireNonNull(observer, "observer == null");
        synchronized (this) {
            if (!activeNumObservers.contains(observer))
                activeNumObservers.add(observer);
        }
    }
    public void addAtmenumObserver(AtmenumObserver observer) {

        Objects.requireNonNull(observer, "observer == null");
        synchronized (this) {
            if (!atmeNumObservers.contains(observer))
                atmeNumObservers.add(observer);
        }
    }
    public void addOrdernumObserver(OrdernumObserver observer) {

        Objects.requireNonNull(observer, "observer == null");
        synchronized (this) {
            if (!orderNumObservers.contains(observer))
                orderNumObservers.add(observer);
        }
    }

    public void addObserver(DownloadObserver observer) {

        Objects.requireNonNull(observer, "observer == null");

        synchronized (this) {
            if (!mObservers.contains(observer))
                mObservers.add(observer);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public synchronized void deleteObserver(DownloadObserver observer) {
        mObservers.remove(observer);
    }

    public synchronized void deletenumObserver(DownloadnumObserver observer) {
        mnumObservers.remove(observer);
    }
    public synchronized void deleteNoticenumObserver(NoticenumObserver observer) {
        noticeNumObservers.remove(observer);
    }
    public synchronized void deleteActivenumObserver(ActivenumObserver observer) {
        activeNumObservers.remove(observer);
    }
    public synchronized void deleteAtmenumObserver(AtmenumObserver observer) {
        atmeNumObservers.remove(observer);
    }
    public synchronized void deleteOrdernumObserver(OrdernumObserver observer) {
        orderNumObservers.remove(observer);
    }

    /**
     * 通知正在下载的对象的状态
     */
    public void notifyDownloadStateChanged(PlatformDownInfo info) {
        ListIterator<DownloadObserver> iterator = mObservers.listIterator();
        while (iterator.hasNext()) {
            DownloadObserver observer = iterator.next();
            observer.onDownloadStateChanged(this, info);
        }
    }
    public void notifyDownloadnumChanged(int state) {
        ListIterator<DownloadnumObserver> iterator = mnumObservers.listIterator();
        while (iterator.hasNext()) {
            DownloadnumObserver observer = iterator.next();
            observer.onDownloadnumChanged(state);
        }
    }
    public void notifyNoticenumChanged(int state) {
        ListIterator<NoticenumObserver> iterator = noticeNumObservers.listIterator();
        while (iterator.hasNext()) {
            NoticenumObserver observer = iterator.next();
            observer.onNoticenumChanged(state);
        }
    }
    public void notifyActivenumChanged(int state) {
        ListIterator<ActivenumObserver> iterator = activeNumObservers.listIterator();
        while (iterator.hasNext()) {
            ActivenumObserver observer = iterator.next();
            observer.onActivenumChanged(state);
        }
    }
    public void notifyAtmenumChanged(int state) {
        ListIterator<AtmenumObserver> iterator = atmeNumObservers.listIterator();
        while (iterator.hasNext()) {
            AtmenumObserver observer = iterator.next();
            observer.onAtmenumChanged(state);
        }
    }
    public void notifyOrdernumChanged(int state) {
        ListIterator<OrdernumObserver> iterator = orderNumObservers.listIterator();
        while (iterator.hasNext()) {
            OrdernumObserver observer = iterator.next();
            observer.onOrdernumChanged(state);
        }
    }
}
