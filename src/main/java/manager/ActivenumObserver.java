/*
 * Callback receiving the new count for the Activity red dot.
 */
package manager;

/**
 * 文件描述：Activity上的复提醒小红点监听
 */
public interface ActivenumObserver {
    void onActivenumChanged(int num);
}
