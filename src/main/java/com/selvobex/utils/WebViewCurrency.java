/*
 * Shows a web page in AgentWeb inside webview_lin, with the header text and address taken from the
 * launching intent's title and url extras. AgentWeb gets the first chance at each key press, and
 * the activity's pause, resume and destroy are forwarded to its web lifecycle before the
 * activity's own handling runs.
 */
package com.selvobex.utils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.application.BaseActivity;
import com.selvobex.yishi.R;
import com.just.agentweb.AgentWeb;

public class WebViewCurrency extends BaseActivity {

    private LinearLayout webview_lin;
    private TextView web_text, iv_return;

    private AgentWeb mAgentWeb;

    @Override
    public void initView() {
          setContentView(R.layout.webview_currency);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        webview_lin = (LinearLayout) findViewById(R.id.webview_lin);
        web_text = (TextView) findViewById(R.id.tv_title2_name);
        iv_return = (TextView) findViewById(R.id.tv_title2_back);

        web_text.setText(title);

        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(webview_lin, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void addOnClick() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that AgentWeb consumes stop here; all others fall through to the default handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Forwarding runs before super in each lifecycle method, so the web view pauses, resumes
        // and is destroyed along with the activity.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

}
