// Stand-in for azhon appupdate's UpdateConfiguration, which no registry serves here: the settings DownloadManager reads.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;

public class UpdateConfiguration {
    private boolean enableLog;
    private boolean jumpInstallPage = true;
    private boolean showBgdToast = true;
    private boolean forcedUpgrade;
    private OnButtonClickListener buttonClickListener;
    private OnDownloadListener onDownloadListener;

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    /** Opens the system installer on the apk once it is downloaded. */
    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    /** The update dialog is the platform's, whose buttons keep their own readable colours. */
    public UpdateConfiguration setDialogButtonTextColor(int color) {
        return this;
    }

    /** No notification is posted here; progress goes to the OnDownloadListener. */
    public UpdateConfiguration setShowNotification(boolean showNotification) {
        return this;
    }

    /** Toasts that the download goes on in the background when it starts. */
    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    /** The update dialog then has no cancel button and can't be dismissed. */
    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public UpdateConfiguration setButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
        return this;
    }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        return this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public boolean isShowBgdToast() {
        return showBgdToast;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    public OnButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    public OnDownloadListener getOnDownloadListener() {
        return onDownloadListener;
    }
}
