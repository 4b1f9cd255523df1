/*
 * Presents a bottom-sheet dialog of share targets. On a tap it shares a web link or an image
 * through ShareSDK to QQ, WeChat friends or WeChat Moments, or copies it to the clipboard. A
 * caller builds an instance, then calls show or one of the showWithNet overloads; the network
 * overloads first fetch the link from the server and open the sheet only when that link is usable.
 * onClick reads the url, title, text, imgUrl, bmp and shareType fields those calls left behind,
 * appends tracking parameters and hands the reused ShareParams to the platform. Platform callbacks
 * are funneled into handleMessage, which toasts the outcome and reports a status code to the page
 * in NewHightActivity.webView.
 */
package com.selvobex.utils;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.selvobex.application.SPManager;
import com.selvobex.entity.StringEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.NewHightActivity;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class ShareUtils implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;
    private Context context;
    private ClipboardManager cm;
    /**
     * Built once in each constructor and reused by every show call, so a later show reopens the
     * same sheet with the same buttons.
     */
    private Dialog dialog;
    /**
     * Starts empty rather than null. It is replaced by show or by the server's entity in
     * showWithNet, and it is the base of every shared or copied link.
     */
    private String url = "";
    private String title;//标题
    private String text;//描述
    /**
     * When non-empty it is sent as the share image, and when empty bmp is sent instead; in image
     * mode it is also what the copy button copies.
     */
    private String imgUrl;
    /**
     * Fallback image data: the app icon decoded in the constructors, or the caller's bitmap from
     * showWithNetBitMap.
     */
    private Bitmap bmp;
    private LinearLayout wechat, wechat_zone, qq;
    private ImageView share_cancel;
    private TextView sina, qq_zone, copy;
    /**
     * A single ShareParams reused for every click. Each branch sets only the fields it needs, so
     * values written by an earlier share stay in it.
     */
    private Platform.ShareParams sp;
    // 0：分享链接    1：分享图片
    private int shareType = 0;

    /**
     * Static, so it is shared by all instances; each constructor refreshes it through
     * getChannelName, and every share link carries it as the channel parameter.
     */
    private static String ChannelName;

    /**
     * Builds the sheet with a preview of imageUrl in image_share; otherwise it wires the same
     * buttons and window as the one-argument constructor.
     */
    public ShareUtils(Context context, String imageUrl) {
        this.context = context;
        // Both constructors initialise MobSDK before onClick needs ShareSDK.getPlatform.
        MobSDK.init(context, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.jintiku_icon);

        sp = new Platform.ShareParams();
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        dialog = new Dialog(context, R.style.loading_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.share_layout_image, null);
        share_cancel = (ImageView) view.findViewById(R.id.share_cancel);
        ImageView image_share = (ImageView) view.findViewById(R.id.image_share);

        // Glide loads asynchronously, so the preview may fill in after the dialog is already open.
        Glide.with(context).load(imageUrl).into(image_share);

        wechat = (LinearLayout) view.findViewById(R.id.wechat);
        wechat_zone = (LinearLayout) view.findViewById(R.id.wechat_zone);
        sina = (TextView) view.findViewById(R.id.sina);
        qq = (LinearLayout) view.findViewById(R.id.qq);
        qq_zone = (TextView) view.findViewById(R.id.qq_zone);
        copy = (TextView) view.findViewById(R.id.copy);

        // Every button routes to onClick, which tells them apart by view id.
        share_cancel.setOnClickListener(this);
        wechat.setOnClickListener(this);
        wechat_zone.setOnClickListener(this);
        sina.setOnClickListener(this);
        qq.setOnClickListener(this);
        qq_zone.setOnClickListener(this);
        copy.setOnClickListener(this);

        Window window = dialog.getWindow();
        //必须在setConmentView 之前设置
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        // Zero decor padding plus MATCH_PARENT width lets the sheet span the full screen width at
        // the bottom edge, while WRAP_CONTENT keeps it only as tall as its content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.setContentView(view);
        // Not cancelable, so the back key and outside touches leave it open. Only the cancel icon
        // or a handed-off pick closes it, through cancelDialog.
        dialog.setCancelable(false);
        // Fills the static ChannelName that onClick appends to links; the return value is not
        // needed here.
        getChannelName(context);
    }

    /**
     * Same setup as the image constructor, but it inflates share_layout, which has no preview
     * image.
     */
    public ShareUtils(Context context) {
        this.context = context;
        MobSDK.init(context, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        sp = new Platform.ShareParams();
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        dialog = new Dialog(context, R.style.loading_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
        share_cancel = (ImageView) view.findViewById(R.id.share_cancel);
        wechat = (LinearLayout) view.findViewById(R.id.wechat);
        wechat_zone = (LinearLayout) view.findViewById(R.id.wechat_zone);
        sina = (TextView) view.findViewById(R.id.sina);
        qq = (LinearLayout) view.findViewById(R.id.qq);
        qq_zone = (TextView) view.findViewById(R.id.qq_zone);
        copy = (TextView) view.findViewById(R.id.copy);

        share_cancel.setOnClickListener(this);
        wechat.setOnClickListener(this);
        wechat_zone.setOnClickListener(this);
        sina.setOnClickListener(this);
        qq.setOnClickListener(this);
        qq_zone.setOnClickListener(this);
        copy.setOnClickListener(this);

        Window window = dialog.getWindow();
        //必须在setConmentView 之前设置
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.jintiku_icon);
        getChannelName(context);
    }

    /**
     * Stores all four values before validating, then opens the sheet only for a non-empty url that
     * is not the literal text null. Otherwise it shows a failure toast (type 1), and the stored
     * values stay in place.
     */
    public void show(String url, String title, String text, String imgUrl) {
        this.url = url;
        this.title = title;
        this.text = text;
        this.imgUrl = imgUrl;
        if (dialog != null) {
            ILog.d("========106===" + url + "============" + "null".equals(url));
            if (TextUtils.isEmpty(url) || url.equals("null")) {
                ToastUtil.show(context, "分享失败", 1);
                return;
            }
            dialog.show();
        }
    }

    /**
     * Posts type and id to Address.SHEARKNOWLEDGE and uses the returned entity as the link. Title,
     * text and imgUrl are stored at once, while shareType keeps its current value, 0 unless an
     * earlier call changed it.
     */
    public void showWithNet(String type, String id, final String title, final String text, final String imgUrl) {
        this.title = title;
        this.text = text;
        this.imgUrl = imgUrl;
        RequestParams requestParams = new RequestParams();

        requestParams.put("type", type);
        requestParams.put("id", id);

        HH.init(Address.SHEARKNOWLEDGE, requestParams)
                .call(new EntityHttpResponseHandler(context) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Failure is left to the base handler, and the sheet is not opened.
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    @Override
                    public void callBack(String responseString) {
                        StringEntity stringEntity = JSON.parseObject(responseString, StringEntity.class);
                        // When success is anything but the text true, url is left unchanged and
                        // neither the sheet nor a toast appears.
                        if (stringEntity.getSuccess().equals("true")) {
                            url = stringEntity.getEntity();
                            if (dialog != null) {
                                ILog.d("========129===" + TextUtils.isEmpty(url) + "============" + "null".equals(url));
                                // As in show(), an empty or "null" link shows a failure toast
                                // and the sheet stays closed.
                                if (TextUtils.isEmpty(url) || url.equals("null")) {
                                    ToastUtil.show(context, "分享失败", 1);
                                    return;
                                }
                                dialog.show();
                            }
                        }
                    }
                }).post();
    }

    /**
     * Same flow as the five-argument link overload, with profession_id and subject_id added to the
     * request.
     */
    public void showWithNet(String type, String id, final String title, final String text, final String imgUrl, String profession_id, String subject_id) {
        this.title = title;
        this.text = text;
        this.imgUrl = imgUrl;
        RequestParams requestParams = new RequestParams();

        requestParams.put("type", type);
        requestParams.put("id", id);
        requestParams.put("profession_id", profession_id);
        requestParams.put("subject_id", subject_id);

        HH.init(Address.SHEARKNOWLEDGE, requestParams)
                .call(new EntityHttpResponseHandler(context) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    @Override
                    public void callBack(String responseString) {
                        StringEntity stringEntity = JSON.parseObject(responseString, StringEntity.class);
                        if (stringEntity.getSuccess().equals("true")) {
                            url = stringEntity.getEntity();
                            if (dialog != null) {
                                ILog.d("========129===" + TextUtils.isEmpty(url) + "============" + "null".equals(url));
                                if (TextUtils.isEmpty(url) || url.equals("null")) {
                                    ToastUtil.show(context, "分享失败", 1);
                                    return;
                                }
                                dialog.show();
                            }
                        }
                    }
                }).post();
    }

    /**
     * Sets shareType and imgUrl for image mode and fetches the link with simulate_exam_id added.
     * Title and text are not touched, so earlier values remain for the branches that send them.
     */
    public void showWithNet(int shareType, String imgUrl, String type, String id, String simulate_exam_id) {
        this.shareType = shareType;
        this.imgUrl = imgUrl;
        RequestParams requestParams = new RequestParams();

        requestParams.put("type", type);
        requestParams.put("id", id);
        requestParams.put("simulate_exam_id", simulate_exam_id);

        HH.init(Address.SHEARKNOWLEDGE, requestParams)
                .call(new EntityHttpResponseHandler(context) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    @Override
                    public void callBack(String responseString) {
                        StringEntity stringEntity = JSON.parseObject(responseString, StringEntity.class);
                        if (stringEntity.getSuccess().equals("true")) {
                            url = stringEntity.getEntity();
                            if (dialog != null) {
                                ILog.d("========129===" + TextUtils.isEmpty(url) + "============" + "null".equals(url));
                                if (TextUtils.isEmpty(url) || url.equals("null")) {
                                    ToastUtil.show(context, "分享失败", 1);
                                    return;
                                }
                                dialog.show();
                            }
                        }
                    }
                }).post();
    }

    /**
     * Opens the sheet at once with no link check. url keeps its earlier value, the empty string on
     * a fresh instance, as the base for the parameters appended in onClick.
     */
    public void showWithNet(int shareType, String imgUrl) {
        this.shareType = shareType;
        this.imgUrl = imgUrl;
        dialog.show();
    }

    /**
     * Replaces the fallback bmp with the caller's bitmap. With an empty imgUrl, the share branches
     * send this bitmap as image data.
     */
    public void showWithNetBitMap(int shareType, Bitmap bitmap) {
        this.shareType = shareType;
        this.bmp = bitmap;
        dialog.show();
    }

    /**
     * Reads the UMENG_CHANNEL entry from the application metadata, caches it in the static
     * ChannelName and also returns it. A null context returns null without touching the cache.
     */
    public static String getChannelName(Context paramContext) {
        if (paramContext == null) {
            return null;
        }
        // Cleared first so that a missing package or metadata leaves null rather than an earlier
        // value; that null is later appended to links as the text null.
        ChannelName = null;
        try {
            PackageManager localPackageManager = paramContext.getPackageManager();
            if (localPackageManager != null) {
                ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(paramContext.getPackageName(), 128);
                if ((localApplicationInfo != null) && (localApplicationInfo.metaData != null)) {
                    // Appending an empty string turns any metadata value into text, and turns a
                    // missing key into the text null.
                    ChannelName = localApplicationInfo.metaData.get("UMENG_CHANNEL") + "";
                }
            }
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            // A missing package is only logged, and ChannelName stays null.
            localNameNotFoundException.printStackTrace();
        }
        ILog.d("当前渠道为：" + ChannelName);
        return ChannelName;
    }


    /**
     * Dispatches on the tapped view id. Each share target checks for its client first; when it is
     * missing, a toast asks the user to install it and the sheet stays open. In link mode
     * (shareType 0) a url p is sent as p?uid=U&channel=C&activity_id=A, so p is treated as an
     * address with no query of its own; any other shareType takes the image branches.
     */
    @Override
    public void onClick(View v) {
        HashMap hashMap = new HashMap();
        switch (v.getId()) {
            case R.id.copy:
                hashMap.put("分享渠道", "复制链接");
                ILog.d("*********311******//" + url + "***************" + imgUrl);
                // Link mode copies the full tracked link; image mode copies imgUrl itself.
                if (shareType == 0) {
                    cm.setPrimaryClip(ClipData.newPlainText("share", url + "?uid=" + SPManager.getUId(context) + "&channel=" + ChannelName + "&activity_id=" + SPManager.getActivity_Id(context)));
                } else {
                    // A null imgUrl closes the sheet and shows a copy-failure toast, but an empty
                    // one is still copied.
                    if (imgUrl == null) {
                        cancelDialog();
                        ToastUtil.show(context, "复制失败", 1);
                        return;
                    }
                    cm.setPrimaryClip(ClipData.newPlainText("share", imgUrl));
                }
                cancelDialog();
                ToastUtil.show(context, "复制成功", 0);
                break;
            case R.id.share_cancel:
                cancelDialog();
                break;
            case R.id.sina:
                break;
            case R.id.qq:// QQ好友
                hashMap.put("分享渠道", "QQ");
                // The client check runs before anything is written into sp.
                if (ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
                    if (shareType == 0) {
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle(title);
                        // QQ receives the link through setTitleUrl, the link behind the title,
                        // rather than setUrl.
                        sp.setTitleUrl(url + "?uid=" + SPManager.getUId(context) + "&channel=" + ChannelName + "&activity_id=" + SPManager.getActivity_Id(context)); // 标题的超链接
                        sp.setText(text);
                        // A non-empty imgUrl is sent as a remote image; otherwise bmp is sent as
                        // image data.
                        if (!TextUtils.isEmpty(imgUrl)) {
                            sp.setImageUrl(imgUrl);
                        } else {
                            sp.setImageData(bmp);
                        }
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        qq.setPlatformActionListener(this);
                        qq.share(sp);
                    } else {
                        sp.setShareType(Platform.SHARE_IMAGE);
                        if (!TextUtils.isEmpty(imgUrl)) {
                            sp.setImageUrl(imgUrl);
                        } else {
                            sp.setImageData(bmp);
                        }
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        qq.setPlatformActionListener(this);
                        qq.share(sp);
                    }
                    // The sheet closes as soon as the share is handed off, and the outcome arrives
                    // later through onComplete, onCancel or onError.
                    cancelDialog();
                } else {
                    ToastUtil.show(context, "请安装QQ客户端", 1);
                }
                break;
            case R.id.wechat://微信好友
                hashMap.put("分享渠道", "微信 ");
                if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                    if (shareType == 0) {
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle(title);
                        // Only this WeChat friends link adds from_Client, set to the same
                        // ChannelName as channel.
                        sp.setUrl(url + "?uid=" + SPManager.getUId(context) + "&channel=" + ChannelName + "&activity_id=" + SPManager.getActivity_Id(context) + "&from_Client=" + ChannelName);
                        sp.setText(text);
                        if (!TextUtils.isEmpty(imgUrl)) {
                            sp.setImageUrl(imgUrl);
                        } else {
                            sp.setImageData(bmp);
                        }
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        wechat.setPlatformActionListener(this);
                        wechat.share(sp);
                    } else {
                        // Image mode to WeChat friends also sets title, link and text, while the
                        // QQ and Moments image branches set only the image.
                        sp.setShareType(Platform.SHARE_IMAGE);
                        sp.setTitle(title);
                        sp.setUrl(url + "?uid=" + SPManager.getUId(context) + "&channel=" + ChannelName + "&activity_id=" + SPManager.getActivity_Id(context));
                        sp.setText(text);
                        if (!TextUtils.isEmpty(imgUrl)) {
                            sp.setImageUrl(imgUrl);
                        } else {
                            sp.setImageData(bmp);
                        }
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        wechat.setPlatformActionListener(this);
                        wechat.share(sp);
                    }
                    cancelDialog();
                } else {
                    ToastUtil.show(context, "请安装微信客户端", 1);
                }
                break;
            case R.id.wechat_zone://微信朋友圈
                hashMap.put("分享渠道", "微信朋友圈");
                // The check uses the Wechat platform, the same one as the friends branch, even
                // though the share goes to WechatMoments.
                if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                    if (shareType == 0) {
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle(title);
                        sp.setUrl(url + "?uid=" + SPManager.getUId(context) + "&channel=" + ChannelName + "&activity_id=" + SPManager.getActivity_Id(context));
                        sp.setText(text);
                        if (!TextUtils.isEmpty(imgUrl)) {
                            sp.setImageUrl(imgUrl);
                        } else {
                            sp.setImageData(bmp);
                        }
                        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                        wechatMoments.setPlatformActionListener(this);
                        wechatMoments.share(sp);
                    } else {
                        sp.setShareType(Platform.SHARE_IMAGE);
                        if (!TextUtils.isEmpty(imgUrl)) {
                            sp.setImageUrl(imgUrl);
                        } else {
                            sp.setImageData(bmp);
                        }
                        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                        wechatMoments.setPlatformActionListener(this);
                        wechatMoments.share(sp);
                    }
                    cancelDialog();
                } else {
                    ToastUtil.show(context, "请安装微信客户端", 1);
                }
                break;
            case R.id.qq_zone:// QQ空间
                break;
            default:
                break;
        }
    }

    /**
     * cancel also runs any cancel listener on the dialog before dismissing it.
     */
    private void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * On success, sets arg1 = 1 and puts the action code in arg2, then passes the message to
     * handleMessage through UIHandler, so toasts and WebView calls run from the handler and not
     * inside the platform callback.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Same message shape as onComplete, with arg1 = 3 for cancel.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Logs the stack trace and sends arg1 = 2, with the throwable in obj instead of the platform.
     */
    @Override
    public void onError(Platform platform, int i, Throwable t) {
        t.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                ToastUtil.show(context, "分享成功", 0);
                if (NewHightActivity.webView != null) {
                    NewHightActivity.webView.loadUrl("javascript:shareCompletionResultStatus('" + "1" + "')");
                }
                break;
            case 2:
                ToastUtil.show(context, "分享失败", 1);
                if (NewHightActivity.webView != null) {
                    NewHightActivity.webView.loadUrl("javascript:shareCompletionResultStatus('" + "0" + "')");
                }
                break;
            case 3:
                ToastUtil.show(context, "分享取消", 1);
                if (NewHightActivity.webView != null) {
                    NewHightActivity.webView.loadUrl("javascript:shareCompletionResultStatus('" + "2" + "')");
                }
                break;
        }
        return false;
    }
}
