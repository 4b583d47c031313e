/*
 * Callback receiving the new count for the download red dot.
 */
package manager;

/**
 * 文件描述：下载的小红点监听
 */
public interface DownloadnumObserver {
    void onDownloadnumChanged(int num);
}
