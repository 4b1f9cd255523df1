/*
 * Shows a bottom-anchored, full-width dialog offering cancel, take a photo or pick from the album,
 * and forwards the choice to caller-set listeners. The dialog is built lazily on the first show
 * and discarded after any button is tapped, so the next show inflates a fresh layout. Both
 * listeners must be set before the user taps, since onClick calls them without a null check.
 */
package com.selvobex.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selvobex.yishi.R;

public class SelectPhoto implements View.OnClickListener {

    /**
     * Non-null only between the first show and the next button tap; cancelDialog resets it.
     */
    private Dialog dialog;
    private Context context;
    private Button select_photo_cancel;
    private LinearLayout to_take_photo, to_photo;
    private OnSelectPhotoListener onSelectPhotoListener;
    private OnTakePhotoListener onTakePhotoListener;
    /**
     * The saved context and layout come from the first call; while a dialog is held, later calls
     * just re-show it, even with a different context.
     */
    public void show(Context context) {
        if (dialog == null) {
            this.context = context;
            dialog = new Dialog(context, R.style.loading_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.select_photo_layout, null);
            select_photo_cancel = layout.findViewById(R.id.select_photo_cancel);
            to_take_photo = layout.findViewById(R.id.to_take_photo);
            to_photo = layout.findViewById(R.id.to_photo);
            select_photo_cancel.setOnClickListener(this);
            to_take_photo.setOnClickListener(this);
            to_photo.setOnClickListener(this);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogStyle);
            // Zero decor padding together with MATCH_PARENT width lets the sheet span the whole
            // screen edge to edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.setContentView(layout);
            // The back key cannot dismiss it, so the three buttons are the only way to close it.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            dialog.show();
        }

    }

    /**
     * Nulling the field makes the next show rebuild the dialog.
     */
    private void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public void setOnTakePhotoListener(OnTakePhotoListener onTakePhotoListener) {
        this.onTakePhotoListener = onTakePhotoListener;
    }

    public void setOnSelectPhotoListener(OnSelectPhotoListener onSelectPhotoListener) {
        this.onSelectPhotoListener = onSelectPhotoListener;
    }

    public interface OnSelectPhotoListener {
         void onSelectPhoto();
    }

    public interface OnTakePhotoListener {
         void onTakePhoto();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_photo_cancel:
                cancelDialog();
                break;
            case R.id.to_take_photo:
                // The listener runs before the dialog is cancelled, so it sees the dialog still
                // open.
                onTakePhotoListener.onTakePhoto();
                cancelDialog();
                break;
            case R.id.to_photo:
                //我的相册
                onSelectPhotoListener.onSelectPhoto();
                cancelDialog();
                break;
        }
    }
}
