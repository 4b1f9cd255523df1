/*
 * Builds the loading dialog in code and returns it unshown, so the caller shows and dismisses it.
 * A vertical, centred layout with a rounded, translucent black background holds a 40dp spinner
 * with the message under it. That layout becomes the content of a Dialog styled with
 * loading_dialog.
 */
package com.selvobex.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvobex.yishi.R;

/**
 * The loading dialog shown while a request runs: a spinner above the message.
 */
public class CustomDialog {

    public static Dialog createLoadingDialog(Context context, String message) {
        // Every size here is dp times density, so on a density-3 screen the 20dp padding is 60px
        // and the 120dp minimum width is 360px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        // The colour is ARGB and 0xCC is its alpha byte, so the black is about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        layout.addView(text, textParams);

        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        // Back closes it; a tap outside does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        return dialog;
    }
}
