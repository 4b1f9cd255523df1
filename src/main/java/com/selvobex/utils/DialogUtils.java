package com.selvobex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selvobex.application.Application;
import com.selvobex.http.Address;
import com.selvobex.login.OneclickLogin;
import com.selvobex.yishi.R;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * App dialogs that are not tied to one screen: the re-login prompt after an HTTP 403, and the
 * image captcha asked for before an SMS code is sent.
 */
public class DialogUtils {

    /** Answer of the captcha dialog: the text typed and the tag of the image it was read from. */
    public interface CheckVc {
        void getS(String verifyCode, String tag);
    }

    /** The screen showing the re-login prompt, so parallel 403 replies show it only once. */
    private static WeakReference<Activity> loginAgainOwner;

    /**
     * Asks the user to log in again and opens the login screen on "确定". The prompt goes on the
     * given activity, or on the current screen when the request carried the application context.
     */
    public static void showLoginAgain(Context context) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (Application.getInstance() != null) {
            activity = Application.getInstance().getTopActivity();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Activity owner = loginAgainOwner == null ? null : loginAgainOwner.get();
        if (owner != null && !owner.isFinishing()) {
            return;
        }
        loginAgainOwner = new WeakReference<>(activity);
        final Activity host = activity;
        new IDialog() {
            @Override
            public void rightButton() {
                loginAgainOwner = null;
                Intent intent = new Intent(host, OneclickLogin.class);
                intent.putExtra("isBack", true);
                intent.putExtra("Statistical_Registration_Module_Source", "");
                host.startActivity(intent);
            }

            @Override
            public void leftButton() {
                loginAgainOwner = null;
            }
        }.show(host, "提示", "登录信息已失效，请重新登录", "取消", "确定");
    }

    /**
     * Image captcha: shows the picture for a fresh tag (tap it for a new one) and hands the typed
     * text with that tag to checkVc on "确定".
     */
    public static void showCheckVC(final Activity activity, final CheckVc checkVc) {
        final Dialog dialog = new Dialog(activity, R.style.loading_dialog);
        final String[] tag = {newTag()};
        View view = View.inflate(activity, R.layout.dialog_check_vc, null);
        final EditText edit = view.findViewById(R.id.et_check_vc);
        final ImageView image = view.findViewById(R.id.iv_check_vc);
        loadCaptcha(activity, image, tag[0]);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag[0] = newTag();
                loadCaptcha(activity, image, tag[0]);
            }
        });
        view.findViewById(R.id.tv_check_vc_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_check_vc_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(activity, "请输入图形验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                checkVc.getS(code, tag[0]);
            }
        });
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
    }

    private static void loadCaptcha(Activity activity, ImageView image, String tag) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(activity).load(Address.INDEX_IMAGE + "?tag=" + tag).apply(options).into(image);
    }

    private static String newTag() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
