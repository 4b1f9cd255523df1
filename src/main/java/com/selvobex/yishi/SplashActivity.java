package com.selvobex.yishi;

import android.content.Intent;

import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.login.AgreementActivityA;

/**
 * The launcher. The first run (SPManager.isFirst, cleared by GuideActivity) shows the guide pages,
 * later runs the agreement until it has been accepted (SPManager.getAgreementId), then the advert screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void initView() {
        Intent intent = new Intent();
        intent.setClass(this, SPManager.isFirst(this, true) ? GuideActivity.class
                : SPManager.getAgreementId(this) == 0 ? AgreementActivityA.class : AdvertActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void addOnClick() {
    }
}
