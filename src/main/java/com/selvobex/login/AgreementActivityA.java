/*
 * Shows the terms screen with two tappable links inside its text and two buttons. The 《用户协议》 link
 * opens AgreementActivity with code 1 and the 《隐私协议》 link opens it with code 2. Agreeing stores
 * agreement id 1, records an analytics event and moves on to FirstClassMajorActivity. Declining
 * records an event and closes the screen. All of these clicks reuse the one Intent created in
 * initView.
 */
package com.selvobex.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.home.FirstClassMajorActivity;
import com.selvobex.yishi.AgreementActivity;
import com.selvobex.yishi.R;
import com.zhuge.analysis.stat.ZhugeSDK;

public class AgreementActivityA extends BaseActivity {
    private TextView agreementText;
    private LinearLayout linNo, linOk;
    private Intent intent;

    @Override
    public void initView() {
        setContentView(R.layout.agreement_activity);
        agreementText = (TextView) findViewById(R.id.agreement_text);
        agreementText.setText(getClickableSpan());
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        linOk = (LinearLayout) findViewById(R.id.lin_ok);
        linNo = (LinearLayout) findViewById(R.id.lin_no);
        // Shared by both links and the agree button, so a "code" extra put by a link click is
        // still on it when agreeing.
        intent = new Intent();
    }


    @Override
    public void addOnClick() {
        linOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPManager.setAgreementId(AgreementActivityA.this, 1);
                ZhugeSDK.getInstance().track(AgreementActivityA.this,"点击同意并继续");
                intent.setClass(AgreementActivityA.this, FirstClassMajorActivity.class);
                startActivity(intent);
                // Finishing takes the terms screen off the back stack, so Back from the next
                // screen does not return here.
                finish();
            }
        });
        linNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhugeSDK.getInstance().track(AgreementActivityA.this,"点击退出app");
                finish();
            }
        });
    }

    private SpannableString getClickableSpan() {
        SpannableString spanableInfo = new SpannableString("为了更好的保护您的权益，请认真阅读《用户协议》和《隐私协议》的全部内容，同意并接受全部条款后，开始使用我们的产品和服务。");

        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                intent.setClass(AgreementActivityA.this, AgreementActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default link underline; the colour comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, 17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#2388F1")),
                17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Code 2 overwrites the 1 that an earlier click on the other link may have left on
                // the shared intent.
                intent.putExtra("code", 2);
                intent.setClass(AgreementActivityA.this, AgreementActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 24, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#2388F1")),
                24, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }
}
