package com.selvobex.yishi;

import android.content.Intent;

import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;

/**
 * The launcher. The first run (SPManager.isFirst, cleared by GuideActivity) shows the guide pages,
 * every later run the advert screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void initView() {
        Intent intent = new Intent();
        intent.setClass(this, SPManager.isFirst(this, true) ? GuideActivity.class : AdvertActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void addOnClick() {
    }
}
