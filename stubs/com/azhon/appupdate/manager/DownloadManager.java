// Stand-in for azhon appupdate's DownloadManager, which no registry serves here: asks with a dialog when the given version is newer, then downloads the apk URL into the app's files on a background thread and reports to the listener.
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static DownloadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkName;
    private String apkUrl;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String apkSize = "";
    private String apkDescription = "";
    private boolean downloading;

    private DownloadManager() {
    }

    /** context shows the dialog, so pass an Activity. */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context;
        return instance;
    }

    /** File name of the apk in the app's files folder. */
    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** No notification is posted here, so the icon is not used. */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    /** Toasts "当前已是最新版本" when the given version is not newer than the installed one. */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /**
     * With a version code set, asks first (only if it is newer than the installed one);
     * without one, downloads at once.
     */
    public void download() {
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName)) {
            Log.e(TAG, "apkUrl and apkName must be set");
            return;
        }
        if (apkVersionCode == Integer.MIN_VALUE) {
            startDownload();
            return;
        }
        if (apkVersionCode <= installedVersionCode()) {
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        showDialog();
    }

    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showDialog() {
        final OnButtonClickListener buttonListener = configuration.getButtonClickListener();
        // In this stub the prompt is a plain platform AlertDialog, unlike the library, which shows
        // its own update dialog with its own layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage("新版本大小：" + apkSize + "\n\n" + apkDescription)
                .setCancelable(!configuration.isForcedUpgrade())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (buttonListener != null) {
                            buttonListener.onButtonClick(0);
                        }
                        startDownload();
                    }
                });
        if (!configuration.isForcedUpgrade()) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (buttonListener != null) {
                        buttonListener.onButtonClick(1);
                    }
                }
            });
        }
        builder.show();
    }

    private void startDownload() {
        if (downloading) {
            return;
        }
        downloading = true;
        final Context appContext = context.getApplicationContext();
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        File dir = appContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = appContext.getFilesDir();
        }
        final File apk = new File(dir, apkName);
        final String url = apkUrl;
        if (listener != null) {
            listener.start();
        }
        if (configuration.isShowBgdToast()) {
            Toast.makeText(appContext, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        // In this stub the apk is fetched on a plain background thread owned by this object,
        // unlike the library, which runs its download in its own DownloadService.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    connection.setInstanceFollowRedirects(true);
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + status + " for " + url);
                    }
                    final int max = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(apk);
                    try {
                        byte[] buffer = new byte[8192];
                        int total = 0;
                        int lastPercent = -1;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            total += read;
                            int percent = max > 0 ? (int) (total * 100L / max) : -1;
                            if (percent != lastPercent || max <= 0) {
                                lastPercent = percent;
                                final int progress = total;
                                if (configuration.isEnableLog()) {
                                    Log.d(TAG, "downloading " + progress + "/" + max);
                                }
                                if (listener != null) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.downloading(max, progress);
                                        }
                                    });
                                }
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloading = false;
                            if (configuration.isEnableLog()) {
                                Log.d(TAG, "done " + apk.getAbsolutePath());
                            }
                            if (listener != null) {
                                listener.done(apk);
                            }
                            if (configuration.isJumpInstallPage()) {
                                install(appContext, apk);
                            }
                        }
                    });
                } catch (final Exception e) {
                    apk.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloading = false;
                            Log.e(TAG, "download failed", e);
                            if (listener != null) {
                                listener.error(e);
                            }
                        }
                    });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private void install(Context appContext, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            appContext.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "no installer can open " + apk, e);
        }
    }
}
