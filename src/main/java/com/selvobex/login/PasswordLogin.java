/*
 * Phone and password login screen. initView reads the optional phone extra to prefill the number
 * and registers this class as text watcher on both fields. afterTextChanged then toggles the clear
 * and eye icons and the login button's enabled look as the user types. onClick validates the
 * password length and calls loginData, which posts the credentials. On success, loginData stores
 * the session in SPManager and starts a new MainActivity; other controls switch to code login,
 * password reset or the agreement pages.
 */
package com.selvobex.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.Application;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.LoginBean;
import com.selvobex.home.MainActivity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.AgreementActivity;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

public class PasswordLogin extends BaseActivity implements TextWatcher {
    private EditText loginPhone, loginPassword;
    private ImageView imageClear, passwordClear, passwordEye;
    private LinearLayout passwordLogin;
    private TextView forgetPassword, textCodeLogin, textUser, textPrivacy;
    private Intent intent;
    private boolean isHideFirst = true;
    private String information, phone;

    @Override
    public void initView() {
        information = getIntent().getStringExtra("information");
        phone = getIntent().getStringExtra("phone");
        setContentViewWhileBar(R.layout.password_login, "密码登录");
        loginPhone = (EditText) findViewById(R.id.login_phone);
        loginPassword = (EditText) findViewById(R.id.login_password);
        imageClear = (ImageView) findViewById(R.id.image_clear);
        passwordClear = (ImageView) findViewById(R.id.password_clear);
        passwordEye = (ImageView) findViewById(R.id.password_eye);
        passwordLogin = (LinearLayout) findViewById(R.id.password_login);
        forgetPassword = (TextView) findViewById(R.id.forget_password);
        textCodeLogin = (TextView) findViewById(R.id.text_code_login);
        textUser = (TextView) findViewById(R.id.text_user);
        textPrivacy = (TextView) findViewById(R.id.text_privacy);
        loginPhone.addTextChangedListener(this);
        loginPassword.addTextChangedListener(this);
        // Restricts the phone field to numeric input.
        loginPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // One Intent serves every navigation branch of onClick, each of which sets its target
        // class before starting it.
        intent = new Intent();
        // A phone passed in by the calling screen is prefilled, so the number typed there carries
        // over.
        if (!TextUtils.isEmpty(phone)) {
            loginPhone.setText(phone);
        }
    }

    @Override
    public void addOnClick() {
        // Every listed view routes to onClick through ClickUtils; the login button's clickability
        // is then switched by afterTextChanged.
        ClickUtils.setClickListener(this, imageClear, passwordClear, passwordEye, passwordLogin,
                forgetPassword, textCodeLogin, textUser, textPrivacy);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick runs first; the tv_back case here starts CodeLoginActivity and
        // finishes, rather than only closing this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back:
                intent.setClass(this, CodeLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.image_clear:
                loginPhone.setText("");
                break;
            case R.id.password_clear:
                loginPassword.setText("");
                break;
            case R.id.password_eye:
                // isHideFirst is true while the password is masked: a tap shows it with the
                // open-eye icon, and the next tap masks it again with the closed one.
                if (isHideFirst) {
                    passwordEye.setImageResource(R.drawable.yanjingopen);
                    HideReturnsTransformationMethod showMethod =
                            HideReturnsTransformationMethod.getInstance();
                    loginPassword.setTransformationMethod(showMethod);
                    isHideFirst = false;
                } else {
                    passwordEye.setImageResource(R.drawable.eye);
                    PasswordTransformationMethod hideMethod =
                            PasswordTransformationMethod.getInstance();
                    loginPassword.setTransformationMethod(hideMethod);
                    isHideFirst = true;
                }
                // Switching the transformation method can move the cursor, so it is set back after
                // the last character.
                int index = loginPassword.getText().toString().length();
                loginPassword.setSelection(index);
                break;
            case R.id.password_login:
                // The password must be non-empty and 6 to 20 characters long, by EditText length.
                // At 5 or 21 characters a format toast is shown and nothing is sent. The phone is
                // only checked by the button-enabling rule in afterTextChanged.
                if (TextUtils.isEmpty(loginPassword.getText().toString())) {
                    ToastUtil.show(this, "请输入密码", 2);
                    return;
                }
                if (loginPassword.length() < 6 || loginPassword.length() > 20) {
                    ToastUtil.show(this, "输入密码格式不正确", 2);
                    return;
                }
                loginData(loginPhone.getText().toString(), loginPassword.getText().toString());
                break;
            case R.id.forget_password:
                intent.setClass(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.text_code_login:
                // A non-empty phone travels to CodeLoginActivity as the phone extra, and this
                // screen finishes.
                if (!TextUtils.isEmpty(loginPhone.getText().toString())) {
                    intent.putExtra("phone", loginPhone.getText().toString());
                }
                intent.setClass(this, CodeLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.text_user:
                intent.setClass(this, AgreementActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            case R.id.text_privacy:
                intent.putExtra("code", 2);
                intent.setClass(this, AgreementActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void loginData(String mobile, String password) {
        // Posts the mobile number, the password and the stored major id as jintiku_class_id.
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("jintiku_class_id", SPManager.getMajorId(this));
        HH.init(Address.PASSWORDLOGIN, params)
                .call(new EntityHttpResponseHandler() {

                    @Override
                    public void callBack(String response) {
                        // Success saves the profile to SPManager and restarts MainActivity;
                        // failure shows the server message and keeps this screen open.
                        LoginBean bean = JSON.parseObject(response, LoginBean.class);
                        boolean isSuccess = bean.isSuccess();
                        if (isSuccess) {
                            // The phone is saved first because the fallback display name below
                            // reads it back from SPManager.
                            SPManager.setNewPhone(PasswordLogin.this, bean.getEntity().getPhone());

                            String uid = bean.getEntity().getUid();
                            String name = bean.getEntity().getName();
                            String simage = bean.getEntity().getSimage();
                            String app_professionid = bean.getEntity().getApp_professionid();
                            String profession_name = bean.getEntity().getProfession_name();
                            SPManager.setUserId(PasswordLogin.this, uid);

                            // Without a server-provided name, the display name is 学员: plus the
                            // last four characters of the saved phone, so a phone ending in 5678
                            // becomes 学员:5678.
                            if (TextUtils.isEmpty(name)) {
                                final String phone =
                                        SPManager.getNewPhone(PasswordLogin.this);
                                String ac = phone.substring(phone.length() - 4);
                                SPManager.setUserName(PasswordLogin.this, "学员:" + ac);
                            } else {
                                SPManager.setUserName(PasswordLogin.this, name);
                            }
                            SPManager.setSImage(PasswordLogin.this, simage);
                            SPManager.setTicket(PasswordLogin.this, bean.getEntity().getTicket());
                            // The profession id is stored only when non-empty and not "0"; a
                            // response carrying 0 leaves the previously stored id unchanged.
                            if (!TextUtils.isEmpty(app_professionid)) {
                                if (!"0".equals(app_professionid)) {
                                    SPManager.setProfessionId(PasswordLogin.this, app_professionid);
                                }
                            }
                            if (!TextUtils.isEmpty(profession_name)) {
                                SPManager.setProfessionName(PasswordLogin.this, profession_name);
                            }
                            SPManager.setProfessionName(PasswordLogin.this, bean.getEntity().getJintiku_class_name());
                            SPManager.setMajorId(PasswordLogin.this, bean.getEntity().getJintiku_class_id());
                            SPManager.setIsNewUser(PasswordLogin.this, bean.getEntity().getIs_new_user());
                            // The current MainActivity instance is passed to the Application's
                            // SingleLoginExit and finishActivity before a new MainActivity is
                            // started and this screen finishes.
                            Application.getInstance().SingleLoginExit(MainActivity.getIntence());
                            Application.getInstance().finishActivity(MainActivity.getIntence());
                            Intent intent = new Intent(PasswordLogin.this, MainActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            ToastUtil.show(PasswordLogin.this, bean.getMessage(), 2);
                        }
                    }
                }).post();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after any edit in either field and re-evaluates both. Each clear icon appears once
        // its field has at least one character, and the eye icon follows the password field.
        if (loginPhone.getEditableText().length() >= 1) {
            imageClear.setVisibility(View.VISIBLE);
        } else {
            imageClear.setVisibility(View.GONE);
        }
        if (loginPassword.getEditableText().length() >= 1) {
            passwordClear.setVisibility(View.VISIBLE);
            passwordEye.setVisibility(View.VISIBLE);
        } else {
            passwordClear.setVisibility(View.GONE);
            passwordEye.setVisibility(View.GONE);
        }
        // The button gets the active background and becomes clickable only when the phone has more
        // than 10 characters and the password more than 5. For example, 11 digits and 6 characters
        // enable it, while 10 digits keep it disabled.
        if (loginPhone.getEditableText().length() > 10 && loginPassword.getEditableText().length() > 5) {
            passwordLogin.setBackgroundResource(R.drawable.backtextcolor011);
            passwordLogin.setClickable(true);
        } else {
            passwordLogin.setBackgroundResource(R.drawable.backtextcolor013);
            passwordLogin.setClickable(false);
        }
    }
}
