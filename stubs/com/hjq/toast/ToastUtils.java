// Stand-in for hjq's ToastUtils, which no registry serves here: shows a platform Toast with the last set layout and gravity; init(Application) must be called first.
package com.hjq.toast;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    private static Application application;
    private static int layoutId;
    private static int gravity;
    private static int xOffset;
    private static int yOffset;
    private static boolean gravitySet;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    /**
     * Layout used by later toasts. The text goes into its TextView with id android:id/message,
     * else into the first TextView in it (or the root itself if it is a TextView).
     */
    public static void setView(int id) {
        layoutId = id;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
        gravitySet = true;
    }

    public static void show(CharSequence text) {
        if (application == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        Toast toast;
        View view = layoutId != 0 ? LayoutInflater.from(application).inflate(layoutId, null) : null;
        TextView textView = view != null ? findMessageView(view) : null;
        if (textView != null) {
            textView.setText(text);
            toast = new Toast(application);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
        } else {
            toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        }
        if (gravitySet) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }

    private static TextView findMessageView(View view) {
        View message = view.findViewById(android.R.id.message);
        if (message instanceof TextView) {
            return (TextView) message;
        }
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findMessageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
