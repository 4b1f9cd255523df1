/*
 * Decides foreground and background by counting started activities in lifecycle callbacks
 * registered on the application. When the count goes from 0 to 1, every listener gets
 * onApplicationEnterForeground. When it drops back to 0, every listener gets
 * onApplicationEnterBackground. Listeners live in one static list, so they can be registered
 * before or after init.
 */
package com.selvobex.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the app comes to the foreground (its first activity starts) or goes to the
 * background (its last started activity stops). init may be called more than once.
 */
public class ForebackUtils {

    public interface Listener {
        void onApplicationEnterForeground(Activity activity);

        void onApplicationEnterBackground(Activity activity);
    }

    private static final List<Listener> listeners = new ArrayList<>();
    private static Application registeredOn;
    private static int startedCount;

    public static void init(Application application) {
        // A second call with the same application does nothing, so its callbacks are added once. A
        // different application resets the count and gets its own callbacks.
        if (application == null || application == registeredOn) {
            return;
        }
        registeredOn = application;
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (startedCount == 1) {
                    // The loop runs over a copy, so a listener can register or unregister
                    // listeners while being notified.
                    for (Listener listener : new ArrayList<>(listeners)) {
                        listener.onApplicationEnterForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count from going below zero, for example when an activity
                // started before init stops. The count then stays 0 and background is reported
                // again.
                if (startedCount > 0) {
                    startedCount--;
                }
                if (startedCount == 0) {
                    for (Listener listener : new ArrayList<>(listeners)) {
                        listener.onApplicationEnterBackground(activity);
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void registerListener(Listener listener) {
        // contains uses equals, so an equal listener is not added twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterListener(Listener listener) {
        listeners.remove(listener);
    }
}
