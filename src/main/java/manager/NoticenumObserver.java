/*
 * Callback receiving the new count for the notice red dot.
 */
package manager;

/**
 * 文件描述：创建的小红点监听
 */
public interface NoticenumObserver {
    void onNoticenumChanged(int num);
}
