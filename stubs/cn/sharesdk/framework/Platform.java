// Stand-in for ShareSDK's Platform, which no registry serves here (the sharing service is not rebuilt): no WeChat or QQ client is installed here, so isClientValid is false and authorize/share report that through the listener's onError.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    /** ShareParams share types (this stand-in's own values). */
    public static final int SHARE_WEBPAGE = 1;
    public static final int SHARE_IMAGE = 2;

    /** Action codes handed to the listener (this stand-in's own values). */
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 2;

    private final String clientName;
    private final PlatformDb db = new PlatformDb();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    protected Platform(String clientName) {
        this.clientName = clientName;
    }

    /** Whether the platform's app is installed: never here. */
    public boolean isClientValid() {
        return false;
    }

    /** Web (non-SSO) authorization is not offered here either, so the setting changes nothing. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The account data of an authorization; it stays empty, since none succeeds here. */
    public PlatformDb getDb() {
        return db;
    }

    public void authorize() {
        reportNoClient(ACTION_AUTHORIZING);
    }

    public void share(ShareParams params) {
        reportNoClient(ACTION_SHARE);
    }

    private void reportNoClient(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, new IllegalStateException("未安装" + clientName + "客户端"));
            }
        });
    }

    /** The content of one share. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
