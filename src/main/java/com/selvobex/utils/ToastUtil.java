/*
 * Shows app-styled toasts. show switches the shared ToastUtils view to a success, failure or tip
 * layout by type, and showCollect builds a one-off Toast with a left-hand icon for collect
 * actions.
 */
package com.selvobex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.selvobex.yishi.R;

public class ToastUtil {

    /**
     * type 0 picks the success layout, 1 the failure layout and 2 the tip layout. Any other value
     * sets no view, so the toast uses whatever view the library currently holds; gravity is
     * centred in every case.
     */
    public static void show(Context context, String showText, int type) {

        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        if (type == 0) {
            ToastUtils.setView(R.layout.toast_layout_true);
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        } else if (type == 1) {
            ToastUtils.setView(R.layout.toast_layout_false);
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        } else if (type == 2) {
            ToastUtils.setView(R.layout.toast_layout_tip);
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        }
        ToastUtils.show(showText);
    }

    //收藏吐司
    public static void showCollect(Context context, String showText, int type) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.toast_collect, null);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(inflate);
        TextView tv_toast_collect = (TextView) inflate.findViewById(R.id.tv_toast_collect);
        tv_toast_collect.setText(showText);
        // setCompoundDrawables draws with the drawable's bounds, so each icon is first bounded to
        // its minimum size. Types 0 and 1 pick different icons, and other values show text only.
        if (type == 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.tk_collect0);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_toast_collect.setCompoundDrawables(drawable, null, null, null);
        } else if (type == 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.tk_collect1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_toast_collect.setCompoundDrawables(drawable, null, null, null);
        }
        tv_toast_collect.setText(showText);
        toast.show();
    }

}
