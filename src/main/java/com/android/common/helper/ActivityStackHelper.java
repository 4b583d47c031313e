/*
 * Keeps an ordered record of the activities that have been created and not yet destroyed, and
 * forwards each activity lifecycle event to one optional listener. ApplicationWrapper.register
 * installs the shared instance as the application's lifecycle callbacks. onActivityCreated adds
 * each new activity to the tail of the deque and onActivityDestroyed removes it. The query methods
 * (top activity, class lookup, snapshot list) and finishActivity all read that one deque. The
 * listener runs before the bookkeeping, so it does not yet see a new activity in the stack on
 * creation, and still sees a dying one on destruction.
 */
package com.android.common.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStackHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Ordered oldest to newest by creation, so the tail is the stack top; entries leave only
     * through onActivityDestroyed or finishActivity.
     */
    private final ArrayDeque<Activity> activityDeque = new ArrayDeque<>();

    private static volatile ActivityStackHelper helper;

    private OnActivityLifecycleCallbacks activityLifecycleCallbacks;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads that both saw null from
     * each creating one.
     */
    public static ActivityStackHelper getDefault() {
        if (helper == null) {
            synchronized (ActivityStackHelper.class) {
                if (helper == null) {
                    helper = new ActivityStackHelper();
                }
            }
        }
        return helper;
    }

    /**
     * 获取Activity栈顶的Activity
     *
     * @return Activity
     */
    public Activity getStackTopActivity() {
        // 新创建的Activity添加在队尾
        return activityDeque.peekLast();
    }

    /**
     * 栈中是否含有Activity对象
     *
     * @param activityClassName Activity类名
     * @return 如果Activity在Activity栈中存在返回true，否则返回false
     */
    public boolean hasActivity(Class<? extends Activity> activityClassName) {
        // Returns false when the stack is empty.
        for (Activity activity : activityDeque) {
            // Compares exact runtime classes with ==, so an instance of a subclass of the given
            // class does not match.
            if (activity.getClass() == activityClassName) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取Activity栈中的Activity对象
     *
     * @return List<Activity>
     */
    public List<Activity> getStackActivityList() {
        // Copies the deque in creation order, so callers can iterate or change the list while
        // activities come and go.
        return new ArrayList<>(activityDeque);
    }

    /**
     * 设置Activity生命周期回调接口
     *
     * @param activityLifecycleCallbacks 回调接口
     * @return ActivityStackHelper
     */
    public ActivityStackHelper setCallback(OnActivityLifecycleCallbacks activityLifecycleCallbacks) {
        // There is a single listener slot: a later call replaces the earlier listener and null
        // turns forwarding off; returning this allows chaining.
        this.activityLifecycleCallbacks = activityLifecycleCallbacks;
        return this;
    }

    /**
     * 关闭指定的Activity实例
     *
     * @param activityClassName Activity类名
     */
    public void finishActivity(Class<? extends Activity> activityClassName) {
        // Goes through every entry rather than stopping at the first, so all live instances of the
        // class are closed.
        Iterator<Activity> iterator = activityDeque.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass() == activityClassName) {
                // Removing through the iterator keeps the loop valid while the deque shrinks, and
                // the later onActivityDestroyed for this activity then finds nothing left to
                // remove.
                iterator.remove();
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Forwarding happens before the add, so the listener's onActivityCreated cannot find this
        // activity through getStackTopActivity or hasActivity.
        if (activityLifecycleCallbacks != null) {
            activityLifecycleCallbacks.onActivityCreated(activity, savedInstanceState);
        }
        activityDeque.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activityLifecycleCallbacks != null) {
            activityLifecycleCallbacks.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activityLifecycleCallbacks != null) {
            activityLifecycleCallbacks.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activityLifecycleCallbacks != null) {
            activityLifecycleCallbacks.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activityLifecycleCallbacks != null) {
            activityLifecycleCallbacks.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activityLifecycleCallbacks != null) {
            activityLifecycleCallbacks.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityLifecycleCallbacks != null) {
            activityLifecycleCallbacks.onActivityDestroyed(activity);
        }
        // Removes the activity after the listener has run; this does nothing if finishActivity
        // already took it out.
        activityDeque.remove(activity);
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    public interface OnActivityLifecycleCallbacks {

        default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        default void onActivityStarted(Activity activity) {
        }

        default void onActivityResumed(Activity activity) {
        }

        default void onActivityPaused(Activity activity) {
        }

        default void onActivityStopped(Activity activity) {
        }

        default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        default void onActivityDestroyed(Activity activity) {
        }
    }

}
