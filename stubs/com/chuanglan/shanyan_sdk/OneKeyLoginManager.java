// Stand-in for the ShanYan one-click login SDK, which no registry serves here (the service is not rebuilt): its carrier auth page can't open here (no SIM or carrier), so openLoginAuth reports a code other than 1000 and the app falls back to SMS-code login.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** This stand-in's code for "the auth page could not be opened"; 1000 would mean it opened. */
    private static final int CODE_AUTH_PAGE_UNAVAILABLE = 1023;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** The look of the auth page, which never opens here. */
    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    /**
     * Reports on the main thread, through openListener, that the page could not be opened.
     * loginListener is never called, since no page is shown where the user could log in.
     */
    public void openLoginAuth(boolean isFinish, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (openListener != null) {
                    openListener.getOpenLoginAuthStatus(CODE_AUTH_PAGE_UNAVAILABLE,
                            "{\"message\":\"无法拉起授权页：没有SIM卡或运营商网络\"}");
                }
            }
        });
    }

    /** No auth page is open, so there is nothing to close. */
    public void finishAuthActivity() {
    }
}
