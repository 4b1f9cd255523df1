/*
 * Shows one of two web pages in a WebView with JavaScript and DOM storage enabled, chosen by the
 * "code" extra. Code 1 loads the service agreement; any other value, including a missing extra
 * (default 0), loads the privacy policy, and the bar title follows the same choice.
 */
package com.selvobex.yishi;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selvobex.application.BaseActivity;
import com.selvobex.view.NoAdWebViewClient;

public class AgreementActivity extends BaseActivity {

    private WebView webtext;
    private int code;
    private String url;
    private String Title;
    @Override
    public void initView() {
        code = getIntent().getIntExtra("code",0);
        if (code==1){
            //用户协议
            url ="http://m.edu-portal.example/zhuanti/app_agreement_for_jtk";
            Title = "金题库服务协议";
        }else {
            //隐私条款
            url = "http://m.edu-portal.example/zhuanti/app_policy_for_jtk";
            Title = "金题库隐私条款";
        }

        // Runs after the branch because the chosen title is passed in with the layout.
        setContentViewWhileBar(R.layout.activity_agreement, Title);
        webtext = (WebView) findViewById(R.id.webtext);

        WebSettings webSettings = webtext.getSettings();
        //  支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webtext.setWebViewClient(new NoAdWebViewClient());

        webtext.loadUrl(url);
    }

    @Override
    public void addOnClick() {

    }

}
