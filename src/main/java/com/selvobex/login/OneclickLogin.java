/*
 * Runs phone-number one-key login through the carrier login SDK, falling back to code login when
 * the auth page cannot open. initView styles the SDK's auth page with getcjsconfig, registers a
 * listener that keeps the bottom navigation hidden on the SDK's own activities, and opens the
 * page. A successful authorisation yields an operator token that suLogin posts to the server. The
 * returned profile is written to SPManager and a new MainActivity is started. onDestroy removes
 * the listener and closes the auth page together with this activity.
 */
package com.selvobex.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.view.CmccLoginActivity;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.LoginBean;
import com.selvobex.home.MainActivity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.AbScreenUtils;
import com.selvobex.utils.ForebackUtils;
import com.selvobex.utils.ILog;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.zhuge.analysis.stat.ZhugeSDK;

import cz.msebera.android.httpclient.Header;

public class OneclickLogin extends BaseActivity {

    @Override
    public void initView() {
        // The helper is initialised on the application first; the listener is unregistered before
        // registering so that running initView again cannot add it twice.
        ForebackUtils.init((Application) getApplicationContext());
        ForebackUtils.unregisterListener(listener);
        ForebackUtils.registerListener(listener);
        AbScreenUtils.hideBottomUIMenu(this);
        // The UI config is applied before openLoginActivity below, so the auth page opens with
        // this styling.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getcjsconfig(this));//设置运营商UI
        openLoginActivity();
    }

    @Override
    public void addOnClick() {

    }

    /**
     * The SDK shows its own activities, ShanYanOneKeyActivity or CmccLoginActivity, which this
     * activity's onResume does not reach. This listener hides the bottom navigation on them
     * whenever the app enters the foreground or background, and ignores every other activity.
     */
    ForebackUtils.Listener listener = new ForebackUtils.Listener() {
        @Override
        public void onApplicationEnterForeground(Activity activity) {
            if (activity instanceof ShanYanOneKeyActivity || activity instanceof CmccLoginActivity) {
                AbScreenUtils.hideBottomUIMenu(activity);
            }
        }

        @Override
        public void onApplicationEnterBackground(Activity activity) {
            if (activity instanceof ShanYanOneKeyActivity || activity instanceof CmccLoginActivity) {
                AbScreenUtils.hideBottomUIMenu(activity);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the bottom navigation again on every resume, as initView does on creation.
        AbScreenUtils.hideBottomUIMenu(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ForebackUtils.unregisterListener(listener);
        // Closes the SDK auth page along with this activity, after the foreground listener has
        // been removed.
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    /**
     * 拉起授权页
     */
    private void openLoginActivity() {
        // The first listener reports whether the auth page opened: any code other than 1000 starts
        // CodeLoginActivity and finishes this screen. The second listener reports what the user
        // did on the page.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                if (1000 != code) {
                    Intent intent = new Intent(OneclickLogin.this, CodeLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // 1011, logged as the user pressing back on the auth page, only finishes this
                // screen. 1000 carries JSON whose token is passed to suLogin. Any other code has
                // no branch and leaves this screen open.
                if (1011 == code) {
                    ILog.d("information==用户点击授权页返回");
                    finish();
                } else if (1000 == code) {
                    OneClickLoginBean oneClickLoginBean = JSON.parseObject(result, OneClickLoginBean.class);
                    String token = oneClickLoginBean.getToken();
                    ILog.d("token==" + token);
                    suLogin(token);
                }
            }
        });
    }

    //运营登陆
    private void suLogin(String token) {
        // Sends the operator token together with the stored major and profession ids; app_code is
        // always android.
        RequestParams params = new RequestParams();
        params.put("app_code", "android");
        params.put("jintiku_class_id", SPManager.getMajorId(this));
        params.put("operator_token", token);
        params.put("professionid", SPManager.getProfessionId(this));

        // The handler is given this activity here, unlike in PasswordLogin; the onFailure override
        // only delegates to the superclass.
        HH.init(Address.CLICKLOGINMOBILEQUERY, params)
                .call(new EntityHttpResponseHandler(this) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    @Override
                    public void callBack(String response) {
                        // The response is parsed into LoginBean, and isSuccess alone decides
                        // between saving the session and showing the server message.
                        LoginBean bean = JSON.parseObject(response, LoginBean.class);
                        boolean isSuccess = bean.isSuccess();
                        if (isSuccess) {
                            // The phone is saved first because the fallback display name below
                            // reads it back from SPManager.
                            SPManager.setNewPhone(OneclickLogin.this, bean.getEntity().getPhone());

                            String uid = bean.getEntity().getUid();
                            String name = bean.getEntity().getName();
                            String simage = bean.getEntity().getSimage();
                            String app_professionid = bean.getEntity().getApp_professionid();
                            String profession_name = bean.getEntity().getProfession_name();
                            SPManager.setUserId(OneclickLogin.this, uid);

                            // Without a server-provided name, the display name is 学员: plus the
                            // last four characters of the saved phone, so a phone ending in 1234
                            // becomes 学员:1234.
                            if (TextUtils.isEmpty(name)) {
                                String phone = SPManager.getNewPhone(OneclickLogin.this);
                                String ac = phone.substring(phone.length() - 4);
                                SPManager.setUserName(OneclickLogin.this, "学员:" + ac);
                            } else {
                                SPManager.setUserName(OneclickLogin.this, name);
                            }

                            SPManager.setSImage(OneclickLogin.this, simage);
                            SPManager.setTicket(OneclickLogin.this, bean.getEntity().getTicket());
                            // The profession id is overwritten only when the response value is
                            // non-empty, so an empty value leaves the earlier stored id in place;
                            // PasswordLogin additionally skips the value 0.
                            if (!TextUtils.isEmpty(app_professionid)) {
                                SPManager.setProfessionId(OneclickLogin.this, app_professionid);
                            }
                            if (!TextUtils.isEmpty(profession_name)) {
                                SPManager.setProfessionName(OneclickLogin.this, bean.getEntity().getJintiku_class_name());
                            }
                            // The stored profession name and major id are taken from the
                            // response's class name and class id fields.
                            SPManager.setProfessionName(OneclickLogin.this, bean.getEntity().getJintiku_class_name());
                            SPManager.setMajorId(OneclickLogin.this, bean.getEntity().getJintiku_class_id());
                            SPManager.setIsNewUser(OneclickLogin.this, bean.getEntity().getIs_new_user());

                            // The current MainActivity instance is handed to the Application's
                            // SingleLoginExit and finishActivity before a new MainActivity is
                            // started and this screen finishes.
                            com.selvobex.application.Application.getInstance().SingleLoginExit(MainActivity.getIntence());
                            com.selvobex.application.Application.getInstance().finishActivity(MainActivity.getIntence());
                            Intent intent = new Intent(OneclickLogin.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.show(OneclickLogin.this, bean.getMessage(), 1);
                        }

                    }
                }).post();
    }

    /**
     * Builds the auth page's look from four drawables (logo, login button background, page
     * background, return icon), a loading layout and a custom view offering other login methods.
     * Sizes and offsets are passed as plain numbers to the builder.
     */
    public ShanYanUIConfig getcjsconfig(Context mContext) {
        Drawable image = mContext.getResources().getDrawable(R.drawable.jintiku_icon);
        //一键登录按钮背景图
        Drawable returnBmp = mContext.getResources().getDrawable(R.drawable.backtextcolor011);
        //授权页背景图
        Drawable authBgImgDrawable = mContext.getResources().getDrawable(R.drawable.shanyan_demo_auth_no_bg);
        Drawable bg = mContext.getResources().getDrawable(R.drawable.guanbi);
        //静默登录loading布局
        RelativeLayout loadingLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.shanyan_demo_dialog_layout, null);
        RelativeLayout.LayoutParams loadingParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        loadingLayout.setLayoutParams(loadingParam);
        // The loading layout fills its parent but starts GONE, and the SDK receives it through
        // setLoadingView.
        loadingLayout.setVisibility(View.GONE);
        //自定义本机号码一键登录下方的view
        RelativeLayout otherLoginView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.relative_item_view, null);
        RelativeLayout.LayoutParams otherLoginPara = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The other-login view is placed 410 dp below the top, converted to pixels with dp2px, and
        // centred horizontally. otherLogin wires its click handler before the view is passed to
        // the builder.
        otherLoginPara.setMargins(0, AbScreenUtils.dp2px(mContext, 410F), 0, 0);
        otherLoginPara.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginView.setLayoutParams(otherLoginPara);
        otherLogin(mContext, otherLoginView);

        // The login button is 40 narrower than the screen width returned by
        // AbScreenUtils.getScreenWidth. Each privacy entry pairs a title with a page address, and
        // setPrivacyText supplies the joining words placed around them. The agreement checkbox
        // starts in the state set by setPrivacyState.
        return new ShanYanUIConfig.Builder()
                .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                //授权页整体背景资源
                .setAuthBGImgPath(authBgImgDrawable)
                .setDialogDimAmount(0F)
                //授权页全屏
                .setFullScreen(true)
                //隐藏状态栏
                .setStatusBarHidden(true)
                //导航栏背景色
                .setNavColor(Color.parseColor("#ffffff"))
                //导航栏标题文字
                .setNavText("")
                //导航栏标题文字颜色
                .setNavTextColor(0xff080808)
                //导航栏返回按钮宽度
                .setNavReturnBtnWidth(35)
                //导航栏返回按钮高度
                .setNavReturnBtnHeight(35)
                //logo图片路径
                .setLogoImgPath(image)
                //logo宽
                .setLogoWidth(110)
                //logo高
                .setLogoHeight(110)
                //logo纵向位移量
                .setLogoOffsetY(90)
                //显示logo
                .setLogoHidden(false)
                //导航栏返回按钮图片路径
                .setNavReturnImgPath(bg)
                .setNavReturnImgHidden(false)
                //导航栏返回按钮宽度
                .setNavReturnBtnWidth(16)
                //导航栏返回按钮高度
                .setNavReturnBtnHeight(16)
                //导航栏返回按钮横向位移量
                .setNavReturnBtnOffsetX(10)
                //导航栏返回按钮纵向位移量
                .setNavReturnBtnOffsetY(10)
                //手机号码字体颜色
                .setNumberColor(0xff000000)
                //手机号码字体纵向偏移量
                .setNumFieldOffsetY(230)
                //手机号码字体加粗
                .setNumberBold(true)
                .setNumberSize(23)
                //本机号码一键登录按钮文字
                .setLogBtnText("本机号码一键登录")
                //本机号码一键登录按钮文字颜色
                .setLogBtnTextColor(Color.WHITE)
                //本机号码一键登录按钮文字加粗
                .setLogBtnTextBold(true)
                //本机号码一键登录按钮路径
                .setLogBtnImgPath(returnBmp)
                .setLogBtnOffsetY(330)
                //本机号码一键登录按钮文字大小
                .setLogBtnTextSize(15)
                //本机号码一键登录按钮高度DP
                .setLogBtnHeight(50)
                //本机号码一键登录按钮宽度DP
                .setLogBtnWidth(AbScreenUtils.getScreenWidth(mContext, true) - 40)
                //隐私栏（条款）
                //隐私协议1名称与URL
                .setAppPrivacyOne("用户协议","http://m.edu-portal.example/zhuanti/app_agreement")
                //隐私协议2名称与URL
                .setAppPrivacyTwo("隐私政策","http://m.edu-portal.example/zhuanti/app_policy")
                //协议文字颜色
                .setAppPrivacyColor(Color.parseColor("#000000"), Color.parseColor("#60C4FC"))
                //协议文字
                .setPrivacyText("同意","和", "、", "、","并授权学习助手获取手机号")
                //隐私协议文字大小
                .setPrivacyTextSize(10)
                .setPrivacyOffsetX(26)
                //隐藏闪验slogan
                .setSloganHidden(true)
                //闪验slogan字体颜色
                .setShanYanSloganTextColor(Color.parseColor("#ffffff"))
                .setPrivacyOffsetBottomY(20)
                //设置checkbox默认状态
                .setPrivacyState(true)
                //slogan字体颜色
                .setSloganTextColor(0xff999999)
                .setSloganOffsetY(360)
                //设置静默登陆loading加载框
                .setLoadingView(loadingLayout)
                //其它方式登录入口
                .addCustomView(otherLoginView, false, false, null)
                .build();
    }

    /**
     * A click on the custom view's R.id.relative child records an analytics event and starts
     * CodeLoginActivity through the passed context. It then closes the SDK auth page and finishes
     * this activity, so the user is left on code login.
     */
    private void otherLogin(Context mContext, RelativeLayout otherLoginView) {
        RelativeLayout relativeLayout = (RelativeLayout) otherLoginView.findViewById(R.id.relative);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhugeSDK.getInstance().track(OneclickLogin.this, "其它方式登录");
                Intent intent = new Intent(mContext, CodeLoginActivity.class);
                mContext.startActivity(intent);
                OneKeyLoginManager.getInstance().finishAuthActivity();
                finish();
            }
        });
    }
}
