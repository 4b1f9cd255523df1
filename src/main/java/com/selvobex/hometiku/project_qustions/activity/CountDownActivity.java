/*
 * Shows a 3-2-1 countdown that starts when the digit is tapped, then opens TikuStartActivity with
 * the launch subjectId and product_id and closes itself. The back key is swallowed, so img_return
 * is the only way to leave before the countdown ends.
 */
package com.selvobex.hometiku.project_qustions.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.application.BaseActivity;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;

public class CountDownActivity extends BaseActivity {

    private TextView mCountDownTvDigit;
    private ImageView img_return;
    /**
     * The next number to display. Each tick lowers it by one.
     */
    private int count = 3;
    private int type;
    private String subjectId;
    private String product_id;

    @Override
    public void initView() {
        setContentView(R.layout.activity_count_down);
        mCountDownTvDigit = findViewById(R.id.count_down_tv_digit);
        img_return = findViewById(R.id.img_return);

        Typeface font = Typeface.createFromAsset(getAssets(), "Baloo-Regular.ttf");
        mCountDownTvDigit.setTypeface(font);

        subjectId = getIntent().getStringExtra("subjectId");
        product_id = getIntent().getStringExtra("product_id");

    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, mCountDownTvDigit,img_return);
    }

    /**
     * Drives the countdown ticks. onDestroy clears it so queued runnables stop.
     */
    private Handler handler = new Handler();
    /**
     * 倒计时
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

            // Stops further taps, so a second tick chain cannot be posted while one is running.
            mCountDownTvDigit.setClickable(false);
            mCountDownTvDigit.setText(count + "");
            count--;
            // Trace after a tap: 1 s shows 3 (count 2), 2 s shows 2 (count 1), 3 s shows 1 (count
            // 0) and starts the next screen.
            if (count == 0) {
                Intent intent = new Intent();
                intent.setClass(CountDownActivity.this, TikuStartActivity.class);
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("product_id", product_id);
                startActivity(intent);
                finish();
            }
            // The tick reschedules itself even on the last step. The removal in onDestroy is what
            // ends the chain.
            handler.postDelayed(this, 1000L);
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.count_down_tv_digit:
                if (Utils.isFastDoubleClick())return;
                handler.postDelayed(runnable, 1000L);
                break;
            case R.id.img_return:
                finish();
                break;
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes the back key, so it neither closes the screen nor reaches the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the runnable does not run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
