/*
 * Links a third-party log-in to a phone account. The openid and type from the starting Intent are
 * sent to a registration endpoint along with a phone number and an SMS code. A send-code button
 * first requests the SMS and, when the server accepts, starts a countdown on that button. On a
 * successful bind, the returned ticket, user id and profile fields are saved through SPManager,
 * the current MainActivity is closed and a new one is started; on a rejection the server's message
 * is shown.
 */
package com.selvobex.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.Application;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.IndexSendSmsBean;
import com.selvobex.entity.LoginBean;
import com.selvobex.home.MainActivity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.CodeTimeCount;
import com.selvobex.utils.ILog;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.ValidateUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class BindingAccount extends BaseActivity {

    private LinearLayout get_code, code_login;
    private TextView text_code;
    private EditText loginPhone, login_code;
    private String openid, type;

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Both extras are forwarded to the server exactly as read here, including null when the
        // starter did not supply them.
        openid = intent.getStringExtra("openid");
        type = intent.getStringExtra("type");
        setContentViewWhileBar(R.layout.bindingaccount, "绑定账号");
        loginPhone = (EditText) findViewById(R.id.login_phone);
        login_code = (EditText) findViewById(R.id.login_code);
        text_code = (TextView) findViewById(R.id.text_code);
        code_login = (LinearLayout) findViewById(R.id.code_login);
        get_code = (LinearLayout) findViewById(R.id.get_code);
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, code_login, get_code);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.code_login:
                // This branch trims the phone and checks only that it is non-empty, while the
                // send-code branch runs ValidateUtil.isMobile on the untrimmed text.
                String phone = loginPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "请输入账号", 1);
                } else {
                    // The code is not trimmed, so any surrounding spaces are sent as typed.
                    String code = login_code.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.show(this, "请填写短信验证码", 2);
                    } else {
                        relevanceTripartite(phone, openid, type,code);
                    }
                }
                break;
            case R.id.get_code:
                String mobile = loginPhone.getText().toString();
                if (!ValidateUtil.isMobile(mobile)) {
                    ToastUtil.show(this, "请输入正确的手机号", 2);
                } else {
                    //发送短信
                    getIndexSendSms( mobile);
                }
                break;
        }
    }

    /**
     * 绑定账号
     *
     * @param mobile
     * @param openid 第三方id
     * @param type   第三方类型
     */
    public void relevanceTripartite(final String mobile, final String openid, final String type, String code) {
        RequestParams params = new RequestParams();
        // Profession and major ids are the values SPManager holds now; on success they are
        // replaced by the ones in the response.
        params.put("professionid", SPManager.getProfessionId(BindingAccount.this));//专业id
        params.put("type", type);// 第三方类型
        params.put("openid", openid);// 第三方id
        params.put("code", code);
        params.put("mobile", mobile);
        params.put("jintiku_class_id", SPManager.getMajorId(BindingAccount.this));

        // The Context constructor leaves catchThrowable unset, so an exception thrown inside
        // callBack is only logged by the base handler.
        HH.init(Address.REGISTERTHIRDLOGINYIXUE, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String responseString) {
                LoginBean bean = JSON.parseObject(responseString, LoginBean.class);
                if (bean.isSuccess()) {
                    String uid = bean.getEntity().getUid();
                    bean.getEntity().getName();
                    String simage = bean.getEntity().getSimage();

                    SPManager.setTicket(BindingAccount.this, bean.getEntity().getTicket());
                    SPManager.setUserId(BindingAccount.this, uid);
                    // This stores the trimmed mobile that was sent.
                    SPManager.setNewPhone(BindingAccount.this, mobile);
                    SPManager.setProfessionId(BindingAccount.this, bean.getEntity().getProfessionid());
                    SPManager.setProfessionName(BindingAccount.this, bean.getEntity().getJintiku_class_name());
                    SPManager.setMajorId(BindingAccount.this, bean.getEntity().getJintiku_class_id());
                    SPManager.setSImage(BindingAccount.this, simage);
                    // The running main screen is passed to SingleLoginExit and finishActivity
                    // before a new MainActivity starts, so the new one reads the values saved just
                    // above.
                    Application.getInstance().SingleLoginExit(MainActivity.getIntence());
                    Application.getInstance().finishActivity(MainActivity.getIntence());
                    ILog.d("ProfessionName==" + SPManager.getProfessionName(BindingAccount.this));

                    Intent intent = new Intent(BindingAccount.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the binding screen, so Back from the new main screen does
                    // not return to it.
                    finish();
                } else {
                    // On a rejection no stored value changes; the user only sees the server's
                    // message.
                    ToastUtil.show(BindingAccount.this, bean.getMessage(), 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only the base handling runs: dismiss the dialog, stop the list, prompt a new
                // log-in on 403, and log the status.
                super.onFailure(statusCode, headers, responseString, throwable);

            }
        }).post();
    }

    //不进行图形验证码的短信验证码的方法
    private void getIndexSendSms(String mobile) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("static", 3);
        HH.init(Address.NEWSENDSMS, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String responseString) {
                IndexSendSmsBean bean = JSON.parseObject(responseString, IndexSendSmsBean.class);
                if (bean.isSuccess()) {
                    // Started with a 60000 ms total and a 1000 ms interval on the code label and
                    // button, and only after the server accepts the send.
                    new CodeTimeCount(60000L, 1000L, text_code, get_code).start();
                    ToastUtil.show(BindingAccount.this, bean.getMessage(), 0);
                } else {
                    // No countdown starts on a rejection, so the button is left as it was.
                    ToastUtil.show(BindingAccount.this, bean.getMessage(), 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }
}
