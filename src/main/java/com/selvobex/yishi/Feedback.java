/*
 * Opens a web feedback page by POSTing the app's channel name as clientInfo, and lets that page
 * upload a file picked on the device. Each file-chooser entry point in XHSWebChromeClient stores
 * the page's callback in mUploadMessage and starts the system picker with request code
 * FILECHOOSER_RESULTCODE. onActivityResult turns the picked content Uri into a file Uri and hands
 * it back, or hands back null on cancel or when no path resolves. Only one request is pending at a
 * time: a new request first answers the old one with null.
 */
package com.selvobex.yishi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvobex.application.BaseActivity;
import com.selvobex.utils.ChannelName;
import com.selvobex.utils.FileUtils;
import com.selvobex.utils.ILog;
import com.selvobex.utils.StatusBarUtil;

import java.io.File;

public class Feedback extends BaseActivity {
    private WebView webview_feedback;
    private String url ="https://support.qq.com/product/YOUR_PRODUCT_ID";
    private String TAG="";
    private String filePath = "";

    /**
     * Raw type so that it can hold either the single-Uri callback of openFileChooser or the Uri[]
     * callback of onShowFileChooser.
     */
    private ValueCallback mUploadMessage;
    private int FILECHOOSER_RESULTCODE = 6000;
    private final static int FCR = 1;
    private ValueCallback<Uri[]> mUMA;
    private ValueCallback<Uri> mUM;
    private String mCM;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.feedback_a, "意见反馈");
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        WebSettings webSettings;

        webview_feedback = findViewById(R.id.webview_feedback);
         webSettings = webview_feedback.getSettings();
        //  支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);


        String mPostKey="clientInfo";
        String mPostValue = ChannelName.getChannelName(this);
        ILog.d("clientInfo=="+mPostValue);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Produces a form body such as "clientInfo=<channel name>"; the value goes in as-is, with
        // no URL encoding.
        String postDataString = mPostKey + "=" + mPostValue;
        webview_feedback.setWebViewClient(new WebViewClient());
        webview_feedback.setWebChromeClient(new XHSWebChromeClient());
        // The body bytes come from String.getBytes(), which uses the platform default charset.
        webview_feedback.postUrl(url, postDataString.getBytes());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILECHOOSER_RESULTCODE) {
            // No callback is pending, so there is nothing to answer.
            if (null == mUploadMessage)
                return;
            // A cancelled pick or a reply with no intent counts as no file.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();

            if(null == result){
                // Answering null lets the page's file input finish; clearing the field stops a
                // later result from answering the same callback twice.
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            // Resolves the content Uri to a file-system path; an empty result is treated the same
            // way as a cancel.
            String path = FileUtils.getPath(Feedback.this, result);


            if(TextUtils.isEmpty(path)){
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }


            Uri uri = Uri.fromFile(new File(path));

            // From Lollipop on, the callback comes from onShowFileChooser and expects Uri[]; older
            // WebViews use openFileChooser, which expects a single Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mUploadMessage.onReceiveValue(new Uri[]{uri});
            else
                mUploadMessage.onReceiveValue(uri);

            mUploadMessage = null;
        }

    }

    @Override
    public void addOnClick() {

    }

    public class XHSWebChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Answers any earlier pending callback with null before replacing it, so that earlier
            // request does not stay open.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i,
                    "File Chooser"), FILECHOOSER_RESULTCODE);

        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            startActivityForResult(Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);

        }

        @Override
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if(null != fileChooserParams && null != fileChooserParams.getAcceptTypes()
                    && fileChooserParams.getAcceptTypes().length>0){
                intent.setType(fileChooserParams.getAcceptTypes()[0]);
            }else{
                intent.setType("*/*");
            }
            Feedback.this.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
            // Returning true tells the WebView that filePathCallback will be answered later, from
            // onActivityResult.
            return true;
        }

    }
}
