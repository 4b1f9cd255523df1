/*
 * Shows a large digit in the Baloo font loaded from assets. Tapping it starts a four-second
 * countdown shown as 3, 2, 1 and then GO, with a toast when it ends, and the timer is cancelled
 * when the activity is destroyed.
 */
package com.selvobex.hometiku.aiappraisal;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.selvobex.application.BaseActivity;
import com.selvobex.utils.ClickUtils;
import com.selvobex.yishi.R;

public class CountDownActivity extends BaseActivity {
    private TextView mCountDownTvDigit;



    private CountDownTimer mDownTimer;

    @Override
    public void initView() {
        setContentView(R.layout.activity_count_down);
        //数字倒计时
        mCountDownTvDigit = (TextView) findViewById(R.id.count_down_tv_digit);
        //改变文字字体
        Typeface typeFace =Typeface.createFromAsset(getAssets(),"Baloo-Regular.ttf");
        mCountDownTvDigit.setTypeface(typeFace);
    }

    /**
     * 倒计时
     */
    private void initCountDown() {

        // Once started, the digit stops taking clicks, so later taps cannot start a second timer.
        mCountDownTvDigit.setClickable(false);


        mDownTimer = new CountDownTimer(1000 * 4, 1000) {
            @Override
            public void onTick(long l) {

                // Whole seconds left, rounded down: 3990 ms shows 3, and the last tick under 1000
                // ms gives 0 and shows GO.
                long mS = l / 1000;

                if (mS == 0) {
                    mCountDownTvDigit.setText("GO");
                } else {
                    mCountDownTvDigit.setText(mS + "");
                }
            }

            @Override
            public void onFinish() {


                showToast("倒计时结束了");
            }
        }.start();
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this,
                mCountDownTvDigit);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.count_down_tv_digit:
                initCountDown();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //销毁倒计时
        if(mDownTimer != null){

            // Cancelling stops further ticks from writing to the views of a destroyed activity.
            mDownTimer.cancel();
            mDownTimer = null;
        }
    }
}
