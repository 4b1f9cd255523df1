/*
 * Lets a signed-in user change their password using an SMS code sent to the phone number stored in
 * SPManager. Tapping get_code first posts to CHECKUSER. A success only reports that the code was
 * sent, while an entity of "getVerify" opens an image-check dialog whose answer goes to getCode,
 * which posts to INDEX_SENDSMS and starts a 30-second countdown on the button. The submit button
 * gets its click listener only from afterTextChanged on the confirmation field. Its handler
 * validates the three inputs before fixPwd posts them to SAVEPASSWORD and closes the screen on
 * success.
 */
package com.selvobex.yishi;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.CheckUserSendSnsCount;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.VCEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.DialogUtils;
import com.selvobex.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as a TextWatcher on the confirmation field so that field's length can switch the submit
 * button on and off.
 */
public class ModifyPasswordActivity extends BaseActivity implements TextWatcher {
    private EditText new_pwd;
    private EditText com_pwd;
    private EditText num_code;
    /**
     * These three fields hold the trimmed inputs captured when submit is tapped.
     */
    private String newpwd;
    private String compwd;
    private String code;
    private TextView get_code;
    private TextView submit_pwd;
    /**
     * Sent as oldPassWord by fixPwd; no code in this class assigns it, so it keeps its default
     * null.
     */
    private String oldpwd;
    private TextView at_phone;

    @Override
    public void initView() {
        // Sets the layout and passes the title-bar text to BaseActivity.
        setContentViewWhileBar(R.layout.activity_modify_password, "修改密码");
        get_code = findViewById(R.id.get_code);
        submit_pwd = findViewById(R.id.submit_pwd);
        new_pwd = findViewById(R.id.new_pwd);
        com_pwd = findViewById(R.id.com_pwd);
        // Only the confirmation field is watched, so the submit button's state depends on its
        // length alone.
        com_pwd.addTextChangedListener(this);
        num_code = findViewById(R.id.num_code);
        at_phone = findViewById(R.id.at_phone);
        // The same stored number is sent as "mobile" in all three requests below.
        String newPhone = SPManager.getNewPhone(this);
        newPhone.substring(0, 4);
        at_phone.setText("当前账号" + newPhone);
    }

    @Override
    public void addOnClick() {
        // Only get_code is registered here; submit_pwd gets its listener in afterTextChanged.
        get_code.setOnClickListener(this);
    }

    /**
     * Shows the image-verification dialog, and its callback passes the typed code and tag to
     * getCode, so the SMS request is sent only after the user answers.
     */
    private void getImagCheck() {
        DialogUtils.showCheckVC(this, new DialogUtils.CheckVc() {
            @Override
            public void getS(String verifyCode, String tag) {
                getCode(verifyCode, tag);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick runs first so any shared views it handles still work.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get_code:
                RequestParams params = new RequestParams();
                params.put("mobile", SPManager.getNewPhone(this));
                // The same "static" value of 2 is also sent by getCode.
                params.put("static", 2);
                HH.init(Address.CHECKUSER, params).call(new EntityHttpResponseHandler(this) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    @Override
                    public void callBack(String responseString) {
                        CheckUserSendSnsCount checkUserSendSnsCount = JSON.parseObject(responseString, CheckUserSendSnsCount.class);
                        // This branch only shows a toast; the 30-second countdown is started only
                        // in getCode after INDEX_SENDSMS succeeds.
                        if (checkUserSendSnsCount.isSuccess()) {
                            ToastUtil.show(ModifyPasswordActivity.this, "验证码已发送", 0);
                        } else {
                            // If comparing the entity throws, for example because it is null, the
                            // catch shows the server message, the same as the non-"getVerify"
                            // branch.
                            try {
                                if (checkUserSendSnsCount.getEntity().equals("getVerify")) {
                                    getImagCheck();
                                } else {
                                    ToastUtil.show(ModifyPasswordActivity.this, checkUserSendSnsCount.getMessage(), 2);
                                }
                            } catch (Exception e) {
                                ToastUtil.show(ModifyPasswordActivity.this, checkUserSendSnsCount.getMessage(), 2);
                            }
                        }
                    }
                }).post();
                break;
            case R.id.submit_pwd:
                // Inputs are trimmed, so leading or trailing spaces never become part of the code
                // or password.
                code = num_code.getText().toString().trim();
                newpwd = new_pwd.getText().toString().trim();
                compwd = com_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(this, "请输入验证码", 2);
                    return;
                }
                if (TextUtils.isEmpty(newpwd)) {
                    ToastUtil.show(this, "请输入新密码", 2);
                    return;
                }
                // This length check shows a toast but does not return; a value shorter than 6 is
                // stopped later by isPassword.
                if (newpwd.length() < 6) {
                    showToast("请输入一个6-20位新密码");
                }
                if (TextUtils.isEmpty(compwd)) {
                    ToastUtil.show(this, "请输入新的确认密码", 2);
                    return;
                }
                if (compwd.length() < 6) {
                    showToast("请输入一个6-20位确认密码");
                }
                //验证密码包含字母和数字
                if (!isPassword(newpwd)) {
                    ToastUtil.show(this, "请检查您的新密码是否包含数字和字母", 2);
                    return;
                }
                //验证密码包含字母和数字
                if (!isPassword(compwd)) {
                    ToastUtil.show(this, "请检查您的确认密码是否包含数字和字母", 2);
                    return;
                }
                // Runs only after both values pass the pattern, so this toast appears only for two
                // well-formed but different passwords.
                if (!newpwd.equals(compwd)) {
                    ToastUtil.show(this, "两次输入不一致", 2);
                    return;
                }
                // For example, code "4821" and both fields "abc123" pass every check and reach
                // fixPwd.
                fixPwd(code, oldpwd, newpwd);
                break;
        }
    }

    /**
     * Sends the SMS request together with the image-check answer and tag, then locks get_code for
     * a 30-second countdown.
     */
    private void getCode(String verifyCode, String tag) {
        RequestParams params = new RequestParams();
        params.put("static", 2);
        params.put("mobile", SPManager.getNewPhone(this));
        params.put("tag",tag);
        params.put("verify", verifyCode);
        HH.init(Address.INDEX_SENDSMS, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String responseString) {
                VCEntity vcEntity = JSON.parseObject(responseString, VCEntity.class);
                if (vcEntity.isSuccess()) {
                    ToastUtil.show(ModifyPasswordActivity.this, "已发送至手机", 0);
                    // 30000 ms in total with a tick every 1000 ms; the label uses integer
                    // division, so 12500 ms left shows "12".
                    CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            get_code.setText(millisUntilFinished / 1000 + "s 重新获取");
                            get_code.setBackgroundResource(R.drawable.backtextcolor);
                            // Keeping the button unclickable during the countdown stops repeated
                            // SMS requests.
                            get_code.setClickable(false);
                        }

                        @Override
                        public void onFinish() {
                            this.cancel();
                            get_code.setText("获取验证码");
                            get_code.setBackgroundResource(R.drawable.backtextcolor);
                            get_code.setClickable(true);
                        }
                    };
                    countDownTimer.start();
                } else {
                    ToastUtil.show(ModifyPasswordActivity.this, "获取异常", 1);
                }
            }
        }).post();
    }

    /**
     * Posts the code, phone and both passwords. On success it clears the inputs and closes the
     * screen; otherwise it shows a failure toast and stays open.
     */
    private void fixPwd(String code, String oldpwd, String newpwd) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("mobile", SPManager.getNewPhone(this));
        params.put("oldPassWord", oldpwd);
        params.put("newPassWord", newpwd);
        HH.init(Address.SAVEPASSWORD, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String responseString) {
                PublicEntity publicEntity = JSON.parseObject(responseString, PublicEntity.class);
                if (publicEntity.isSuccess()) {
                    new_pwd.setText(null);
                    com_pwd.setText(null);
                    num_code.setText(null);
                    ToastUtil.show(ModifyPasswordActivity.this, "修改成功", 0);
                    finish();
                } else {
                    ToastUtil.show(ModifyPasswordActivity.this, "修改失败", 1);
                }
            }
        }).post();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A length over 5 means at least 6 characters. For example, "abc12" (5 characters) leaves
        // the button disabled and "abc123" enables it.
        if (s != null && s.length() > 5) {
            submit_pwd.setClickable(true);
            submit_pwd.setBackgroundResource(R.drawable.backtextcolor011);
        } else {
            submit_pwd.setClickable(false);
            submit_pwd.setBackgroundResource(R.drawable.backtextcolor013);
        }
        // The listener is attached on every change, so submit_pwd reacts to clicks only after the
        // confirmation field has been edited at least once.
        submit_pwd.setOnClickListener(this);
    }

    /**
     * Accepts 6 to 16 ASCII letters and digits that are neither all digits nor all letters.
     * "abc123" passes; "123456", "abcdef", "abc_12" and any 17-character value fail.
     */
    public boolean isPassword(String string) {
        Pattern passWord = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
        Matcher matcher = passWord.matcher(string);
        return matcher.matches();
    }
}
