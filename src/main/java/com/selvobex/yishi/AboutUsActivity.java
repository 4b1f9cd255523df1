/*
 * Shows the about page with the app's version name and two links that open AgreementActivity,
 * choosing which text through an integer "code" extra.
 */
package com.selvobex.yishi;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.selvobex.application.BaseActivity;
import com.selvobex.utils.ILog;

public class AboutUsActivity extends BaseActivity {
    private TextView version_text, xieyi, privacy_text;
    private PackageManager packageManager;
    private PackageInfo packageInfo;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_about_us, "关于我们");
        version_text = findViewById(R.id.version_text);
        xieyi = findViewById(R.id.xieyi);
        privacy_text = findViewById(R.id.privacy_text);
        try {
            packageManager = getPackageManager();
            // Flag 0 asks for no extra package details; only versionName is used. If the lookup
            // throws, the message is logged and the text keeps its layout value.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version_text.setText("版本号: " + packageInfo.versionName);
        } catch (Exception e) {
            ILog.err(e.getMessage());
        }
    }

    @Override
    public void addOnClick() {
        version_text.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        privacy_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        // Privacy opens with code 2 and the user agreement with code 1; other ids, the version
        // text included, get only the base class handling.
        switch (v.getId()) {
            case R.id.privacy_text:
                intent.putExtra("code", 2);
                intent.setClass(this, AgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.xieyi:
                intent.setClass(this, AgreementActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
        }
    }
}
