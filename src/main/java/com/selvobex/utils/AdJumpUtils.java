package com.selvobex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selvobex.yishi.NewHightActivity;

/**
 * Opens the page behind a banner, splash ad or welfare entry. adFrom is the link's type: "2" (H5
 * activity page) and "7" (course page, as in IntentGoUtils) open NewHightActivity, whose page can
 * talk to the app; any other type opens the plain web page in WebViewCurrency. Without a URL
 * nothing opens.
 */
public class AdJumpUtils {

    public static void goToAd(Context context, String uid, String url, String adFrom, String title, String courseId) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent;
        if ("2".equals(adFrom) || "7".equals(adFrom)) {
            intent = new Intent(context, NewHightActivity.class);
            intent.putExtra("id", uid);
            intent.putExtra("url", url);
            intent.putExtra("name", title);
        } else {
            intent = new Intent(context, WebViewCurrency.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
