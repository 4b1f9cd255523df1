/*
 * Shows a web page in a WebView, building its URL from the intent's "url" extra plus the stored
 * ticket and channel. A JsInteration object is exposed to the page as "android". The page calls
 * buyNew with JSON whose type chooses an action: open login, launch a WeChat mini program, copy
 * text and open WeChat, store user data, share, or load a new URL. WeChat authorization through
 * ShareSDK reports to listener callbacks, which post messages to a main-looper handler. That
 * handler signs the openid with the ticket and uid and passes the result to the page's getOpenId.
 * webView is a static field, cleared in onDestroy only when it belongs to this instance.
 */
package com.selvobex.yishi;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.Application;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.UrlActiviyE;
import com.selvobex.entity.WeiXinBean;
import com.selvobex.login.CodeLoginActivity;
import com.selvobex.utils.ChannelGet;
import com.selvobex.utils.ILog;
import com.selvobex.utils.MD5Util;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.NoAdWebViewClient;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHightActivity extends BaseActivity {

    /**
     * Bound to the main looper, so the WebView calls and toasts below run on the UI thread
     * whatever thread the ShareSDK listener uses.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COMPLETE: {
                    Platform plat = (Platform) msg.obj;
                    // exportData returns the platform's stored authorization data as JSON; only
                    // the openid is read from it.
                    String json = plat.getDb().exportData();
                    WeiXinBean weiXinBean = JSON.parseObject(json, WeiXinBean.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("uid", SPManager.getUId(NewHightActivity.this));
                        jsonObject.put("openid", weiXinBean.getOpenid());
                        jsonObject.put("ticket", SPManager.getTicket(NewHightActivity.this));
                        String secret = "YOUR_SIGN_SALT";
                        // The parts are joined as openid, ticket, uid, then secret before MD5;
                        // changing that order changes the hash.
                        String sign = weiXinBean.getOpenid() + SPManager.getTicket(NewHightActivity.this) + SPManager.getUId(NewHightActivity.this) + secret;
                        jsonObject.put("sign", MD5Util.md5(sign));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ILog.d("JSONException");
                    }
                    // The JSON text is passed inside single quotes as the argument of the page's
                    // getOpenId function.
                    webView.loadUrl("javascript:getOpenId('" + jsonObject.toString() + "')");
                    break;
                }
                case MSG_ERROR: {
                    Throwable t = (Throwable) msg.obj;
                    String text = "失败:" + t.getMessage();
                    Toast.makeText(NewHightActivity.this, text, Toast.LENGTH_SHORT).show();
                    t.printStackTrace();
                    break;
                }
                case MSG_CANCEL: {
                    ToastUtil.show(NewHightActivity.this, "取消", 1);
                    break;
                }
            }
            // Returning false marks the message as not fully handled by this callback.
            return false;
        }
    });
    /**
     * Static, so every instance of this activity shares one reference; onDestroy clears it only
     * for its own view.
     */
    public static WebView webView;
    private static final int MSG_CANCEL = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_COMPLETE = 3;
    private String mBannerUrl;
    private Intent intent;
    private String id;
    private Intent mIntent;
    private Platform platform;


    @Override
    public void initView() {
        // Stores the outer id; JsInteration has its own id field, and buyNew uses that one.
        id = getIntent().getStringExtra("id");
        mBannerUrl = getIntent().getStringExtra("url");
        ILog.d("/////////117///" + mBannerUrl);
        setContentViewWhileBar(R.layout.activity_new_hight, getIntent().getStringExtra("name"));
        webView = findViewById(R.id.new_hight_webView);
        this.intent = new Intent();
        // The title-bar back button steps back through page history first and closes the screen
        // only when there is none.
        tv_while_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持Javascript
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);//h5的本地存储，localStorage和sessionStorage
        webView.setWebViewClient(new NoAdWebViewClient());
        // For a ".html" URL, path segments are added and no "?" is inserted. For example,
        // "page.html" with user 42 becomes
        // "page.html/app_user_id/42/appclient/android&from_Client=<channel>".
        if (mBannerUrl != null && mBannerUrl.contains(".html")) {
            webView.loadUrl(mBannerUrl + "/app_user_id/" + SPManager.getUserId(this) + "/appclient/android" + "&from_Client=" + ChannelGet.getChannel(Application.getInstance()));
        } else if (mBannerUrl != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(mBannerUrl);
            // Picks the separator from the existing URL: "p?a=1" continues with "&", and "p"
            // starts a query with "?".
            if (mBannerUrl.contains("?")){
                buffer.append("&");
            }else {
                buffer.append("?");
            }
            webView.loadUrl(buffer.toString() + "appclient=android" + "&ticket=" + SPManager.getTicket(this) + "&from_Client=" + ChannelGet.getChannel(Application.getInstance()));
        }
        // Passes the stored ticket to the page's getSomethingAndSetCookie; onActivityResult
        // repeats this call after login.
        webView.loadUrl("javascript:getSomethingAndSetCookie('" + SPManager.getTicket(this) + "')");
        Logger.d("webviewurl:" + webView.getUrl());
        // The page reaches JsInteration as android, for example android.buyNew(json).
        webView.addJavascriptInterface(new JsInteration(), "android");

    }

    //用于js调用
    public class JsInteration {
        /**
         * Filled from each buyNew payload and kept between calls.
         */
        private String id;
        private int type;

        @JavascriptInterface
        public void buyNew(final String data) {
            ILog.d("159*******************" + data);
            final UrlActiviyE entity = JSON.parseObject(data, UrlActiviyE.class);
            //1跳转登录 2小程序 3微信 9保存用户数据 10分享 14加载新地址
            type = entity.getType();
            // Logs the id left from the previous call, before it is replaced below.
            ILog.d("////////////********" + id);
            id = entity.getId();
            mIntent = new Intent();
            switch (type) {
                case 1:
                    mIntent = new Intent(NewHightActivity.this, CodeLoginActivity.class);
                    mIntent.putExtra("isBack", true);
                    // Request code 5 is the one onActivityResult checks before sending the new
                    // ticket to the page.
                    startActivityForResult(mIntent, 5);
                    break;
                case 2:
                    SmallProgram();
                    break;
                case 3:
                    // The payload id is the text copied to the clipboard before WeChat opens.
                    wxInfo(id);
                    break;
                case 9:
                    // A payload without userInfo stores nothing and only shows a toast.
                    if (entity.getUserInfo() != null) {
                        saveUserInfo(entity.getUserInfo());
                    } else {
                        ToastUtil.show(NewHightActivity.this, "获取登录信息失败", 2);
                    }
                    break;
                case 10:
                    if (entity.getShareInfo() != null) {
                        shareInfo(entity.getShareInfo());
                    }
                    break;
                case 14:
                    if (entity.getNewUrl() != null) {
                        try {
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    String newHost = Uri.parse(entity.getNewUrl()).getHost();
                                    // The ticket is added only when the new URL's host matches the
                                    // banner URL's host, ignoring case; any other host gets only
                                    // appclient and from_Client.
                                    boolean sameHost = newHost != null && mBannerUrl != null && newHost.equalsIgnoreCase(Uri.parse(mBannerUrl).getHost());
                                    // Always joins with "?", whatever the new URL already
                                    // contains.
                                    webView.loadUrl(entity.getNewUrl() + "?appclient=android" + (sameHost ? "&ticket=" + SPManager.getTicket(NewHightActivity.this) : "") + "&from_Client=" + ChannelGet.getChannel(Application.getInstance()));
                                }
                            };
                            // Posting to the WebView moves loadUrl from the bridge thread onto the
                            // UI thread.
                            webView.post(runnable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }
    }


    /**
     * Runs on the UI thread because it is called from the JavaScript bridge thread.
     */
    protected void shareInfo(final UrlActiviyE.ShareInfo shareInfo) {
        NewHightActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareUtils shareUtils = new ShareUtils(NewHightActivity.this);
                shareUtils.show(shareInfo.getShareUrl(), shareInfo.getShareTitle(), shareInfo.getShareDesc(), shareInfo.getShareImage());
            }
        });
    }

    /**
     * Stores the ticket, uid and phone from the page. The user name defaults to "学员" only when
     * none is stored, and both branches store the phone the same way.
     */
    protected void saveUserInfo(UrlActiviyE.UserInfo userInfo) {
        SPManager.setTicket(this, userInfo.getTicket());
        SPManager.setUserId(this, userInfo.getUid());
        SPManager.setNewPhone(this, userInfo.getPhone());
        if (TextUtils.isEmpty(SPManager.getUserName(this))) {
            SPManager.setUserName(this, "学员");
            // Only the digits after index 7 are parsed. For example, "13812345678" stores 5678. A
            // phone shorter than 7 characters or with non-digits there throws.
            SPManager.setPhone(this, Integer.parseInt(userInfo.getPhone().substring(7)));
        } else {
            SPManager.setPhone(this, Integer.parseInt(userInfo.getPhone().substring(7)));
        }
    }

    /**
     * Starts WeChat authorization through ShareSDK. The listener only forwards each result as a
     * Message to the handler, which does all UI and WebView work.
     */
    protected void thirdLogin() {
        ILog.d("thirdLogin");
        platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.SSOSetting(false);
        // 设置授权监听
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform plat, int action, Throwable throwable) {
                ILog.d("onError");
                Message msg = new Message();
                msg.what = MSG_ERROR;
                // arg2 carries the action code, but the handler reads only what and obj.
                msg.arg2 = action;
                msg.obj = throwable;
                handler.sendMessage(msg);
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                ILog.d("onComplete");
                Message msg = new Message();
                msg.what = MSG_COMPLETE;
                msg.arg2 = action;
                msg.obj = plat;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform plat, int action) {
                Message msg = new Message();
                msg.what = MSG_CANCEL;
                msg.arg2 = action;
                msg.obj = plat;
                handler.sendMessage(msg);
            }
        });
        // Authorization results arrive later through the listener set above.
        platform.authorize();
        ILog.d("thirdLogin-over");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the login screen, whatever its resultCode, re-sends the stored ticket to
        // the page.
        if (requestCode == 5) {
            webView.loadUrl("javascript:getSomethingAndSetCookie('" + SPManager.getTicket(this) + "')");
        }
    }

    @Override
    public void addOnClick() {

    }

    @Override
    protected void onDestroy() {
        // Drops pending messages so the handler cannot reach the WebView after this activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        // Clears the static reference only if it still points to this activity's view, leaving a
        // view owned by another instance untouched.
        if (webView != null && webView.getContext() == this) {
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Opens a download URL with ACTION_VIEW, so another app handles the file instead of the
     * WebView.
     */
    class MyDownloadStart implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            ILog.d(url + "--download");
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the screen at once, unlike the title-bar button, which
        // steps back through page history first; super still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 复制微信
     */
    private void wxInfo(String title) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("wx", title);
        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);
        // The text is copied before launching, so it stays on the clipboard even when WeChat
        // cannot be opened.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets WeChat's launcher activity directly; if that app is absent, startActivity
            // throws ActivityNotFoundException, and the catch shows a toast.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            //设置启动category
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            //设置启动模式
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp); //把地址付给intent
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开启小程序
     */
    private void SmallProgram() {
        //APP_ID 替换为你的应用从官方网站申请到的合法appId
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Builds a request that opens the given page of the release build of the mini program
        // named by userName.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "pages/receive/receive";  //拉起小程序页面的路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


}
