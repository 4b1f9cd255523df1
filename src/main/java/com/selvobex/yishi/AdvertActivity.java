/*
 * Splash advert screen that shows a stored image while a four-second countdown runs, then leaves
 * to login or to the main screen. When no user id is stored, it opens OneclickLogin; otherwise it
 * opens MainActivity, and finish removes the advert from the back stack. Tapping the skip label
 * takes the same path at once, and tapping the image opens the advert through AdJumpUtils. The
 * timer starts in onResume and stops in onPause, and each manual exit cancels it first so that
 * onFinish cannot start a second screen.
 */
package com.selvobex.yishi;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.home.MainActivity;
import com.selvobex.login.OneclickLogin;
import com.selvobex.utils.AdJumpUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

public class AdvertActivity extends BaseActivity {
    ImageView iv;
    TextView view;
    private int remainingSeconds = 3;
    private String url, name;

    /**
     * Lasts 4000 ms with a tick every 1000 ms; the label uses integer division, so a tick with
     * 2999 ms left shows "2秒|跳过".
     */
    private CountDownTimer timer = new CountDownTimer(4000, 1000) {


        @Override
        public void onTick(long millisUntilFinished) {
            view.setText(millisUntilFinished / 1000 + "秒|跳过");
            remainingSeconds--;
        }

        @Override
        public void onFinish() {
            view.setText("跳过");

            if (TextUtils.isEmpty(SPManager.getUId(AdvertActivity.this))){
                Intent intent = new Intent();
                //一键登录
                intent.setClass(AdvertActivity.this, OneclickLogin.class);
                startActivity(intent);
                finish();
            }else {
                Intent intent = new Intent();
                intent.setClass(AdvertActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };


    @Override
    public void initView() {
        setContentView(R.layout.a_advert);
        iv = (ImageView) findViewById(R.id.iv_advert);
        view = (TextView) findViewById(R.id.view_advert);
        ZhugeSDK.getInstance().track(this, "展现广告位-开屏页");
        String pic_url = SPManager.getKaiImage(this);
        Glide.with(this)
                .load(pic_url)
                .into(iv);

        // The advert link and name are looked up by the stored profession id, once, when the view
        // is built.
        url = SPManager.getAdvertUrl(this, SPManager.getProfessionId(this));
        name = SPManager.getAdvertName(this, SPManager.getProfessionId(this));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();

                if (TextUtils.isEmpty(SPManager.getUId(AdvertActivity.this))){
                    Intent intent = new Intent();
                    //一键登录
                    intent.setClass(AdvertActivity.this, OneclickLogin.class);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent();
                    intent.setClass(AdvertActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled before the jump so the countdown's onFinish does not also open login
                // or the main screen.
                timer.cancel();
                AdJumpUtils.goToAd(AdvertActivity.this, "5555", url, "2", name,
                        SPManager.getProfessionId(AdvertActivity.this));
                finish();

            }
        });
    }

    @Override
    public void addOnClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // start() restarts the full four seconds, so coming back after a pause counts down from
        // the beginning again.
        timer.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        timer.cancel();
    }

}
