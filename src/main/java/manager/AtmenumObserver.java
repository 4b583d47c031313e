/*
 * Callback receiving the new count for the @ mention red dot.
 */
package manager;

/**
 * 文件描述：@的小红点监听
 */
public interface AtmenumObserver {
    void onAtmenumChanged(int num);
}
