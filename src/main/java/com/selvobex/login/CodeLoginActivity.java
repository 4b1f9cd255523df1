/*
 * Drives sign-in with a phone number and an SMS code, plus WeChat sign-in through ShareSDK and
 * links to password login, browsing without an account and the two agreement pages. Every edit of
 * either field reruns afterTextChanged, which enables the code button and the login button from
 * the field lengths. A successful code request starts a 60-second countdown. A code login saves
 * the returned user into SPManager, then either returns result 5 to the caller or restarts
 * MainActivity. WeChat results pass through a main-looper Handler into tripartiteLogin, which
 * either logs the user in or opens BindingAccount.
 */
package com.selvobex.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.Application;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.LoginBean;
import com.selvobex.entity.VCEntity;
import com.selvobex.home.MainActivity;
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

import java.util.HashMap;

/**
 * Serves as the TextWatcher for both input fields and as the Handler.Callback that receives the
 * WeChat authorization outcomes.
 */
public class CodeLoginActivity extends BaseActivity implements TextWatcher, Handler.Callback {
    private EditText loginPhone;
    private EditText loginCode;
    private EditText login_Invitationcode;//邀请码
    private ImageView imageClear;
    private LinearLayout getCode;
    private LinearLayout codeLogin;
    private TextView textPassword;
    private TextView textUser;
    private TextView textCode;
    private TextView textPrivacy;
    private String phone;
    private ImageView login_wx;//微信
    /**
     * One Intent reused by every navigation click, so extras from earlier clicks stay on it. A
     * later put with the same key, such as "code", replaces the old value.
     */
    private Intent intent;
    private TextView text_looklook;//随便看看
    /**
     * Read from the launching Intent. When true, a successful code login hands result code 5 back
     * to the caller instead of restarting MainActivity.
     */
    boolean isBack;
    @Override
    public void initView() {
        isBack=getIntent().getBooleanExtra("isBack",false);
        // Optional phone passed by the caller. When it is non-empty it is prefilled into the phone
        // field.
        phone = getIntent().getStringExtra("phone");
        setContentViewWhileBar(R.layout.code_login, "验证码登录");
        loginPhone = findViewById(R.id.login_phone);
        loginCode = findViewById(R.id.login_code);
        login_Invitationcode = findViewById(R.id.login_Invitationcode);
        imageClear = findViewById(R.id.image_clear);
        getCode = findViewById(R.id.get_code);
        codeLogin = findViewById(R.id.code_login);
        textPassword = findViewById(R.id.text_password);
        textUser = findViewById(R.id.text_user);
        textPrivacy = findViewById(R.id.text_privacy);
        textCode = findViewById(R.id.text_code);
        login_wx = findViewById(R.id.login_wx);
        text_looklook = findViewById(R.id.text_looklook);
        // The watchers are attached before the prefill below, so that setText already triggers
        // afterTextChanged and sets the button states for the prefilled number.
        loginPhone.addTextChangedListener(this);
        loginCode.addTextChangedListener(this);
        loginPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        intent = new Intent();
        if (!TextUtils.isEmpty(phone)) {
            loginPhone.setText(phone);
        }
        // Bound to the main looper so that handleMessage runs on the UI thread, whichever thread
        // calls the ShareSDK listener. It is created here before any WeChat click can post to it.
        handler = new Handler(Looper.getMainLooper(), this);

    }

    @Override
    public void addOnClick() {
        // Routes clicks on exactly these views to onClick; a view not listed here never reaches
        // its switch.
        ClickUtils.setClickListener(this, imageClear, getCode, codeLogin, textPassword, textUser, textPrivacy, login_wx, text_looklook);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.image_clear:
                loginPhone.setText("");
                break;//清除输入框文字
            case R.id.get_code:
                // The format is checked again on click, because the button state tracks only the
                // length. An invalid number shows a toast and sends no request.
                if (!ValidateUtil.isMobile(loginPhone.getText().toString())) {
                    ToastUtil.show(this, "手机号格式不正确", 2);
                    return;
                }
                getIndexSendSms(loginPhone.getText().toString());
                break;//获取验证码
            case R.id.code_login:
                // This local phone shadows the field of the same name, which keeps the value the
                // caller passed in.
                String phone = loginPhone.getText().toString();
                String code = loginCode.getText().toString();
                if (!ValidateUtil.isMobile(phone)) {
                    ToastUtil.show(this, "手机号格式不正确", 2);
                    return;
                }
                // The code is only checked for emptiness here; whether it is correct is decided by
                // the server response.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(this, "请输入验证码", 2);
                    return;
                }
                codeLoginData(phone, code);
                break;
            case R.id.text_password://密码登录
                // Passes the typed number on to password login; an empty field leaves the extra
                // unset. This screen then finishes.
                if (!TextUtils.isEmpty(loginPhone.getText().toString())) {
                    intent.putExtra("phone", loginPhone.getText().toString());
                }
                intent.setClass(this, PasswordLogin.class);
                startActivity(intent);
                finish();
                break;
            case R.id.text_looklook://随便看看直接进入app
                intent.setClass(this, MainActivity.class);
                // MainActivity is opened with a "from" marker and the stored profession id and
                // name, with no login.
                intent.putExtra("from", "HomeLoginActivity");
                intent.putExtra("professionId", SPManager.getProfessionId(this));
                intent.putExtra("professionName", SPManager.getProfessionName(this));
                startActivity(intent);
                finish();
                break;
            case R.id.text_user: //点击进入服务协议页面
                intent.setClass(this, AgreementActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            case R.id.text_privacy://隐私政策页面
                intent.putExtra("code", 2);
                intent.setClass(this, AgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.login_wx:
                thirdLogin(Wechat.NAME);//微信第三方登录
                break;
        }
    }

    //微信登录
    private void thirdLogin(String name) {

        // The platform is kept in a field so that tripartiteLogin can later read the WeChat
        // nickname and avatar for the binding screen.
        platform = ShareSDK.getPlatform(name);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Each listener callback wraps its outcome in a Message: what holds the outcome
                // kind, arg2 the action code, and obj the platform or the throwable. handleMessage
                // casts obj according to the same kind.
                Message msg = new Message();
                msg.what = MSG_COMPLETE;
                msg.arg2 = i;
                msg.obj = platform;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.arg2 = i;
                msg.obj = throwable;
                handler.sendMessage(msg);
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.what = MSG_CANCEL;
                msg.arg2 = i;
                msg.obj = platform;
                handler.sendMessage(msg);
            }
        });
        // Starts authorization. Its outcome arrives only through the listener set above.
        platform.authorize();//授权登录
    }

    /**
     * Outcome kinds shared between the listener and handleMessage; each value must stay distinct.
     */
    private static final int MSG_CANCEL = 1;//取消
    private static final int MSG_ERROR = 2;//错误
    private static final int MSG_COMPLETE = 3;//成功
    private Handler handler;
    private Platform platform;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CANCEL: {//取消

                ToastUtil.show(this, "取消", 1);
            }
            break;
            case MSG_ERROR: {//错误
                Throwable throwable = (Throwable) msg.obj;
                Toast.makeText(this, "失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                throwable.printStackTrace();
            }
            break;
            case MSG_COMPLETE: {
                // On success, the user id from the platform's local store becomes the openid, and
                // "Wechat" becomes the type.
                platform = (Platform) msg.obj;
                tripartiteLogin("Wechat",platform.getDb().getUserId());
            }
            break;
        }
        return false;
    }

    //第三方登录接口
    public void tripartiteLogin(String type,String openid){
        // Sends the login type, the openid and the stored profession id. The response decides
        // between logging in directly and binding an account.
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("openid", openid);
        params.put("professionid",SPManager.getProfessionId(this));
        HH.init(Address.CHECKTHIRDLOGINYIXUE, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
            @Override
            public void callBack(String response) {
                // Only a response with success true leads to any action; any other response does
                // nothing in this callback.
                LoginBean loginBean = JSON.parseObject(response, LoginBean.class);
                if(loginBean.isSuccess()){
                  // On 0 the user is stored and the app is restarted. Any other value opens
                  // BindingAccount with the WeChat nickname, avatar, type and openid, and this
                  // screen stays open underneath.
                  if(loginBean.getEntity().getIs_new_user()==0){//是否需要绑定  0  进入app    1需要绑定
                      String uid = loginBean.getEntity().getUid();
                      String name = loginBean.getEntity().getName();
                      String img = loginBean.getEntity().getSimage();
                      SPManager.setUserId(CodeLoginActivity.this,uid);
                      SPManager.setNewPhone(CodeLoginActivity.this,loginBean.getEntity().getPhone());
                      // An empty server name falls back to a fixed default display name.
                      if (TextUtils.isEmpty(name)) {
                          SPManager.setUserName(CodeLoginActivity.this,"学员");
                      } else {
                          SPManager.setUserName(CodeLoginActivity.this,name);
                      }
                      SPManager.setSImage(CodeLoginActivity.this,img);
                      SPManager.setTicket(CodeLoginActivity.this,loginBean.getEntity().getTicket());
                      // The current MainActivity instance is passed to SingleLoginExit and
                      // finishActivity before a new MainActivity is started for the new session.
                      Application.getInstance().SingleLoginExit(MainActivity.getIntence());
                      Application.getInstance().finishActivity(MainActivity.getIntence());
                      Intent intent = new Intent(CodeLoginActivity.this, MainActivity.class);
                      startActivity(intent);
                      finish();
                  } else {
                      Intent intent = new Intent(CodeLoginActivity.this, BindingAccount.class);
                      intent.putExtra("name", platform.getDb().getUserName());
                      intent.putExtra("img", platform.getDb().getUserIcon());
                      intent.putExtra("type",type);
                      intent.putExtra("openid",openid);
                      startActivity(intent);
                  }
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
        // All three states are recomputed from both fields on every edit, whichever field changed.
        // Example: an 11-digit phone and a 6-digit code give 11 > 10 and 6 > 5, so both buttons
        // are enabled. A 10-digit phone leaves both disabled, whatever the code is.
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
        if (loginPhone.getEditableText().length() > 10 && loginCode.getEditableText().length() > 5) {
            codeLogin.setBackgroundResource(R.drawable.backtextcolor011);
            codeLogin.setClickable(true);
        } else {
            codeLogin.setBackgroundResource(R.drawable.backtextcolor013);
            codeLogin.setClickable(false);
        }
    }

    private void getIndexSendSms(String mobile) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile", mobile);
        // This screen sends static 3; the forgot-password screen sends 1 to the same address.
        requestParams.put("static", 3);
        HH.init(Address.NEWSENDSMS, requestParams).call(new EntityHttpResponseHandler(this ,false) {
            @Override
            public void callBack(String result) {
                VCEntity verify = JSON.parseObject(result,VCEntity.class);
                if (verify.isSuccess()){
                    // Gives the code label and button to a countdown of 60000 ms in steps of 1000
                    // ms, which is 60 ticks. It starts only after the server reports success.
                    new CodeTimeCount(60000, 1000, textCode, getCode).start();
                    ToastUtil.show(CodeLoginActivity.this,verify.getMessage(),0);
                }else {
                    ToastUtil.show(CodeLoginActivity.this,verify.getMessage(),1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }

    //验证码登录
    private void codeLoginData(String mobile, String code) {
        RequestParams requestParams = new RequestParams();
        // Besides the phone and the code, the request carries the stored class and profession ids
        // and the invitation code. The invitation code is sent even when it is empty.
        requestParams.put("jintiku_class_id", SPManager.getMajorId(this));
        requestParams.put("mobile", mobile);
        requestParams.put("code", code);
        requestParams.put("profession_id", SPManager.getProfessionId(this));
        requestParams.put("extenduid", login_Invitationcode.getText().toString());//邀请码
        HH.init(Address.SENDCODEHUMANMACHINELOGIN, requestParams).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String result) {
                LoginBean loginBean = JSON.parseObject(result, LoginBean.class);
                if (loginBean.isSuccess()) {
                    // The phone is saved first, because the fallback name below reads it back from
                    // SPManager.
                    SPManager.setNewPhone(CodeLoginActivity.this,loginBean.getEntity().getPhone());
                    ToastUtil.show(CodeLoginActivity.this, "登录成功", 0);
                    String uid = loginBean.getEntity().getUid();
                    String name = loginBean.getEntity().getName();
                    String img = loginBean.getEntity().getSimage();
                    String app_professionid = loginBean.getEntity().getApp_professionid();
                    String profession_name = loginBean.getEntity().getProfession_name();
                    SPManager.setUserId(CodeLoginActivity.this, uid);
                    if (TextUtils.isEmpty(name)) {
                        String newPhone = SPManager.getNewPhone(CodeLoginActivity.this);
                        // Takes the last four characters of the stored phone; for example,
                        // 13812345678 yields 5678. This needs a phone of at least four characters.
                        String substring = newPhone.substring(newPhone.length() - 4);
                        SPManager.setUserName(CodeLoginActivity.this, "学员:"+substring);
                    } else {
                        SPManager.setUserName(CodeLoginActivity.this, name);
                    }
                    SPManager.setSImage(CodeLoginActivity.this, img);
                    SPManager.setTicket(CodeLoginActivity.this, loginBean.getEntity().getTicket());
                    // The stored profession id is replaced only when the response has a non-empty
                    // one. The stored profession name is updated only when profession_name is
                    // non-empty. Otherwise the values chosen before login remain.
                    if (!TextUtils.isEmpty(app_professionid)) {
                        SPManager.setProfessionId(CodeLoginActivity.this, app_professionid);
                    }
                    if (!TextUtils.isEmpty(profession_name)) {
                        SPManager.setProfessionName(CodeLoginActivity.this, loginBean.getEntity().getJintiku_class_name());
                    }
                    // The new-user flag and the class id are always overwritten with the values
                    // from the response.
                    SPManager.setIsNewUser(CodeLoginActivity.this, loginBean.getEntity().getIs_new_user());
                    SPManager.setMajorId(CodeLoginActivity.this, loginBean.getEntity().getJintiku_class_id());
                    // When the caller asked for a result, code 5 with an empty Intent is returned;
                    // otherwise the old MainActivity is torn down and a new one is started.
                    if(isBack){
                        Intent newInt=new Intent();
                        setResult(5,newInt);
                    }else {
                        Application.getInstance().SingleLoginExit(MainActivity.getIntence());
                        Application.getInstance().finishActivity(MainActivity.getIntence());
                        Intent intent = new Intent(CodeLoginActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                   // Both branches finish this screen after a successful login.
                   finish();
                } else {
                    // On failure the server's message is shown, and the fields are kept so the
                    // user can try again.
                    ToastUtil.show(CodeLoginActivity.this, loginBean.getMessage(), 2);
                }
            }
        }).post();
    }
}
