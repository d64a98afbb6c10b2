/*
 * Keeps a list of every created, not yet destroyed activity, ordered so the most recently created
 * or resumed one is last. The startActivity overloads use this list to pick a context: the
 * activity passed in, else the newest activity that isn't finishing, else the application context
 * with a new-task flag. finishAllActivities walks the same list. If init has not run, the list
 * stays empty and every launch goes through the application context.
 */
package com.oblevia.scggzp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblevia.scggzp.MyApp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述: Activity 相关工具
 * <p>
 * The stack of open activities is kept from the application's lifecycle callbacks, which
 * MyApp registers through {@link #init(Application)}. The last entry is the one on top.
 */
public final class ActivityUtils {

    /**
     * No activity appears twice, because each add first removes the same instance.
     */
    private static final LinkedList<Activity> sActivityList = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks sLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Calling remove and then addLast moves an existing entry to the end instead
                    // of adding it a second time.
                    sActivityList.remove(activity);
                    sActivityList.addLast(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // The resumed activity is the one on top.
                    sActivityList.remove(activity);
                    sActivityList.addLast(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Once destroyed, an activity can no longer be picked as a context or be
                    // finished by finishAllActivities.
                    sActivityList.remove(activity);
                }
            };

    private ActivityUtils() {
    }

    /**
     * 开始记录 Activity 栈 (MyApp.onCreate)
     */
    public static void init(Application application) {
        // Unregistering first means a repeated init never leaves the same callbacks registered
        // twice.
        sActivityList.clear();
        application.unregisterActivityLifecycleCallbacks(sLifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(sLifecycleCallbacks);
    }

    /**
     * 启动 Activity: from the activity on top, or from the application with a new task when no
     * activity is open.
     */
    public static void startActivity(Intent intent) {
        launch(getContext(null), intent);
    }

    public static void startActivity(Class<? extends Activity> clz) {
        Context context = getContext(null);
        launch(context, new Intent(context, clz));
    }

    public static void startActivity(Activity activity, Class<? extends Activity> clz) {
        Context context = getContext(activity);
        launch(context, new Intent(context, clz));
    }

    public static void startActivity(Activity activity, Intent intent) {
        launch(getContext(activity), intent);
    }

    /**
     * 启动 Activity 并设置进出动画
     */
    public static void startActivity(Intent intent, int enterAnim, int exitAnim) {
        Context context = getContext(null);
        launch(context, intent);
        // Only an Activity can override the transition, so from the application context the
        // animations are not applied.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        // This call goes straight to the given activity; the list plays no part.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 判断 Activity 是否在栈中
     */
    public static boolean isActivityExistsInStack(Activity activity) {
        // Returns true from the activity's creation until its destruction.
        return sActivityList.contains(activity);
    }

    /**
     * 结束 Activity
     */
    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * 结束所有 Activity. An activity started just before this call is not created yet, so it stays.
     */
    public static void finishAllActivities() {
        // Iterates a copy, newest first; finish() only starts the close, and the later destroyed
        // callbacks change the live list, not this copy.
        List<Activity> activities = new ArrayList<>(sActivityList);
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }

    private static Context getContext(Activity activity) {
        if (activity != null) {
            return activity;
        }
        // Scans from the newest entry down and skips activities that are finishing; for example, a
        // list [A, B] with B finishing yields A.
        for (int i = sActivityList.size() - 1; i >= 0; i--) {
            Activity top = sActivityList.get(i);
            if (!top.isFinishing()) {
                return top;
            }
        }
        // Reached when the list is empty or every entry in it is finishing.
        return MyApp.getAppContext();
    }

    private static void launch(Context context, Intent intent) {
        // A non-Activity context can only start an activity in a new task, so the flag is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
