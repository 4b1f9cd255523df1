package com.selvobex.utils;

import android.os.CountDownTimer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.yishi.R;

/**
 * SMS-code resend countdown: while it runs the label shows the seconds left and the button cannot
 * be clicked; at the end the label reads "获取验证码" again and the button is enabled.
 */
public class CodeTimeCount extends CountDownTimer {

    private final TextView label;
    private final LinearLayout button;

    public CodeTimeCount(long millisInFuture, long countDownInterval, TextView label, LinearLayout button) {
        super(millisInFuture, countDownInterval);
        this.label = label;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        label.setText(millisUntilFinished / 1000 + "s 重新获取");
        button.setClickable(false);
        button.setBackgroundResource(R.drawable.backtextcolor013);
    }

    @Override
    public void onFinish() {
        label.setText("获取验证码");
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.backtextcolor011);
    }
}
