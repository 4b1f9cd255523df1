/*
 * Entry screen shown before sign-in, offering login, browsing without an account, and the two
 * agreement pages. initView inflates the layout and routes all four controls to onClick. onClick
 * records an analytics event where relevant and launches the matching activity through one
 * reusable Intent. The browse path reads the stored profession id to decide whether a major must
 * be picked first.
 */
package com.selvobex.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.home.FirstClassMajorActivity;
import com.selvobex.home.MainActivity;
import com.selvobex.utils.StatusBarUtil;
import com.selvobex.yishi.AgreementActivity;
import com.selvobex.yishi.R;
import com.zhuge.analysis.stat.ZhugeSDK;

public class HomeLoginActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout loginLooklook, linLogin;
    private Intent intent;
    private TextView textUser, textPrivacy;

    @Override
    public void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // When the dark status-bar text style cannot be applied, a fixed semi-transparent
        // status-bar colour is set instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) { StatusBarUtil.setStatusBarColor(this, 0x55000000); }
        setContentView(R.layout.home_login);
        // Created once and reused by every branch of onClick, each of which sets its own target
        // class before starting it.
        intent = new Intent();
        loginLooklook = findViewById(R.id.login_looklook);
        linLogin = findViewById(R.id.lin_login);
        textUser = findViewById(R.id.text_user);
        textPrivacy = findViewById(R.id.text_privacy);

        linLogin.setOnClickListener(this);
        loginLooklook.setOnClickListener(this);
        textUser.setOnClickListener(this);
        textPrivacy.setOnClickListener(this);

    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onClick(View v) {
        // Login opens the one-key login flow and leaves this screen on the back stack, while both
        // browse branches finish it.
        switch (v.getId()) {
            case R.id.lin_login:
                ZhugeSDK.getInstance().track(this, "登录/注册");
                intent.setClass(this, OneclickLogin.class);
                startActivity(intent);
                break;
            case R.id.login_looklook:
                ZhugeSDK.getInstance().track(this, "随便看看");
                // An empty stored profession id sends the user to the major picker first;
                // otherwise MainActivity receives the stored profession id and name directly. Both
                // branches tag the Intent with from set to this class name.
                if (TextUtils.isEmpty(SPManager.getProfessionId(this))) {
                    intent.setClass(this, FirstClassMajorActivity.class);
                    intent.putExtra("from", "HomeLoginActivity");
                    startActivity(intent);
                    finish();
                } else {
                    intent.setClass(this, MainActivity.class);
                    intent.putExtra("from", "HomeLoginActivity");
                    intent.putExtra("professionId", SPManager.getProfessionId(this));
                    intent.putExtra("professionName", SPManager.getProfessionName(this));
                    startActivity(intent);
                    finish();
                }
                break;
            // AgreementActivity receives code 2 from the privacy link and 1 from the
            // user-agreement link; neither branch finishes this screen.
            case R.id.text_privacy:
                intent.setClass(this, AgreementActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
                break;
            case R.id.text_user:
                intent.setClass(this, AgreementActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
