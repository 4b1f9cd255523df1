/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code
 * and submits it for verification. afterTextChanged drives the buttons from the field lengths.
 * More than 10 phone characters enable the code button, and more than 5 code characters as well
 * enable the next button. A code request sends static 1 and starts a 60-second countdown on
 * success. A successful verification opens SetUpPassword with the uid and phone from the response,
 * then closes this screen.
 */
package com.selvobex.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.LoginEntity;
import com.selvobex.entity.VCEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.CodeTimeCount;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.ValidateUtil;
import com.selvobex.yishi.AgreementActivity;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * Serves as the TextWatcher for both the phone field and the code field.
 */
public class ForgetPasswordActivity extends BaseActivity implements TextWatcher {


    private EditText loginPhone;
    private EditText loginCode;
    private ImageView imageClear;
    private LinearLayout getCode;
    private LinearLayout nextstepLogin;
    private TextView tvBack;
    private TextView textUser;
    private TextView textCode;
    private TextView textPrivacy;
    /**
     * Reused for both agreement pages. The "code" extra, 1 or 2, is overwritten on each click, and
     * the class is set each time.
     */
    private Intent intent;

    @Override
    public void initView() {
        // Uses a plain layout with its own back view, tv_back, which just finishes the screen.
        setContentView(R.layout.forgetpassword);
        tvBack = findViewById(R.id.tv_back);
        textCode = findViewById(R.id.text_code);
        textUser = findViewById(R.id.text_user);
        textPrivacy = findViewById(R.id.text_privacy);
        loginPhone = findViewById(R.id.login_phone);
        loginCode = findViewById(R.id.login_code);
        imageClear = findViewById(R.id.image_clear);
        getCode = findViewById(R.id.get_code);
        nextstepLogin = findViewById(R.id.nextstep_login);
        loginPhone.addTextChangedListener(this);
        loginCode.addTextChangedListener(this);
        // Limits the phone field to the numeric keyboard; the format is still checked with
        // ValidateUtil on click.
        loginPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        intent=new Intent();
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, tvBack, textUser, textPrivacy, imageClear, getCode, nextstepLogin);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_back:
                finish();                        //退出页面
                break;
            case R.id.image_clear:
                loginPhone.setText("");
                break;//清除输入框文字
            case R.id.get_code:
                String mobile = loginPhone.getText().toString();
                // The format is checked on click, because the button state tracks only the length;
                // an invalid number sends no request.
                if (!ValidateUtil.isMobile(mobile)) {
                    ToastUtil.show(this,"手机号格式不正确",2);
                    return;
                }
                getIndexSendSms(mobile);
                break;//获取验证码
            case R.id.nextstep_login:
                // Both checks run again on click; the code is only checked for emptiness, and the
                // server judges whether it is correct.
                if (!ValidateUtil.isMobile(loginPhone.getText().toString())) {
                    ToastUtil.show(this,"手机号格式不正确",2);
                    return;
                }
                if (TextUtils.isEmpty(loginCode.getText().toString())){
                    ToastUtil.show(this,"请输入验证码",2);
                    return;
                }
                nextstepData(loginPhone.getText().toString(),loginCode.getText().toString());
                break;
            case R.id.text_user: //点击进入服务协议页面
                intent.setClass(this, AgreementActivity.class);
                intent.putExtra("code",1);
                startActivity(intent);
                break;
            case R.id.text_privacy://隐私政策页面
                intent.putExtra("code",2);
                intent.setClass(this, AgreementActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void nextstepData(String mobile,String code){
        RequestParams requestParams = new RequestParams();
        // Only the phone and the code are posted; the uid for the next step comes from the
        // response.
        requestParams.put("mobile",mobile);
        requestParams.put("code",code);
        HH.init(Address.CHANGEPASSWORDVERIFICATION,requestParams).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String result) {
                LoginEntity parse = JSON.parseObject(result,LoginEntity.class);
                // Success is accepted in either form: as a string field parsed by
                // Boolean.parseBoolean, which is true only for "true" in any letter case and false
                // for null, or as the isSuccess flag.
                if (Boolean.parseBoolean(parse.getSuccess()) || parse.isSuccess()){
                    ToastUtil.show(ForgetPasswordActivity.this,parse.getMessage(),0);
                    Intent intent1=new Intent(ForgetPasswordActivity.this,SetUpPassword.class);
                    // SetUpPassword receives the uid and phone returned by the server, not the
                    // text typed here.
                    intent1.putExtra("uid",parse.getEntity().getUid());
                    intent1.putExtra("mobile",parse.getEntity().getPhone());
                    startActivity(intent1);
                    finish();
                }else {
                    ToastUtil.show(ForgetPasswordActivity.this,parse.getMessage(),1);
                }
            }
        }).post();
    }

    private void getIndexSendSms(String mobile) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile", mobile);
        // This screen sends static 1; the code login screen sends 3 to the same address.
        requestParams.put("static", 1);
        HH.init(Address.NEWSENDSMS, requestParams).call(new EntityHttpResponseHandler(this) {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String result) {
                VCEntity verify = JSON.parseObject(result,VCEntity.class);
                if (verify.isSuccess()){
                    // The same 60000 ms countdown in 1000 ms steps, 60 ticks, starts only after
                    // the server reports success.
                    new CodeTimeCount(60000, 1000, textCode, getCode).start();
                    ToastUtil.show(ForgetPasswordActivity.this,verify.getMessage(),0);
                }else {
                    ToastUtil.show(ForgetPasswordActivity.this,verify.getMessage(),1);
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
        // Example: an 11-digit phone with a 4-digit code enables the code button, since 11 > 10,
        // but leaves next disabled, since 4 is not above 5. An empty phone also hides the clear
        // icon.
        if (loginPhone.getEditableText().length() >= 1) {
            imageClear.setVisibility(View.VISIBLE);
        } else {
            imageClear.setVisibility(View.GONE);
        }
        if (loginPhone.getEditableText().length() > 10) {
            getCode.setClickable(true);
            getCode.setBackgroundResource(R.drawable.backtextcolor011);
        } else {
            getCode.setClickable(false);
            getCode.setBackgroundResource(R.drawable.backtextcolor013);
        }
        if (loginPhone.getEditableText().length() > 10
                && loginCode.getEditableText().length() > 5) {
            nextstepLogin.setBackgroundResource(R.drawable.backtextcolor011);
            nextstepLogin.setClickable(true);
        } else {
            nextstepLogin.setBackgroundResource(R.drawable.backtextcolor013);
            nextstepLogin.setClickable(false);
        }
    }
}
