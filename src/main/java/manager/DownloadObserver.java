package manager;

import com.bribelor.huiwanchongya.bean.PlatformDownInfo;

/**
 * 文件描述：下载监听
 */
public interface DownloadObserver {

    /**
     * 下载状态发生改变
     */
    public void onDownloadStateChanged(DownloadManager d, PlatformDownInfo info);
}
