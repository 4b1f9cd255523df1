package com.selvobex.application;

import android.app.Activity;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: a static handle for code without a Context, and the stack of live
 * activities (BaseActivity adds itself in onCreate and leaves in onDestroy), so screens can be
 * closed from anywhere. Activities that were never started are not on the stack and are ignored.
 */
public class Application extends android.app.Application {

    private static Application instance;
    private final List<Activity> activityList = new ArrayList<>();

    public static Application getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the old question-bank screens read the chosen subject from Constants
        Constants.SUBJECTID = SPManager.getMajorId(this);
        // Logger.d/e/json are used by the http layer and several screens.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // ToastUtils.show is used by several screens and needs the application first.
        ToastUtils.init(this);
    }

    void addActivity(Activity activity) {
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** The most recently created live activity, or null when none is tracked. */
    public Activity getTopActivity() {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity a = activityList.get(i);
            if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    /**
     * Finishes the activity if it is on the stack; an activity that was never started is ignored.
     */
    public void finishActivity(Activity activity) {
        if (activity != null && activityList.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Used on login and logout: closes every tracked activity except the given one, so the
     * MainActivity started next is the only screen that holds the new login.
     */
    public void SingleLoginExit(Activity activity) {
        for (Activity a : new ArrayList<>(activityList)) {
            if (a != activity) {
                activityList.remove(a);
                if (!a.isFinishing()) {
                    a.finish();
                }
            }
        }
    }

    /**
     * Finishes every tracked activity.
     */
    public void exit() {
        for (Activity a : new ArrayList<>(activityList)) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activityList.clear();
    }
}
