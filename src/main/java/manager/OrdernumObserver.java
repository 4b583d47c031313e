/*
 * Callback receiving the new count for the order red dot.
 */
package manager;

/**
 * 文件描述：订单的小红点监听
 */
public interface OrdernumObserver {
    void onOrdernumChanged(int num);
}
