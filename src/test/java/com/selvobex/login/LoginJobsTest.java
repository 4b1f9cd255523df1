/*
 * Drives the app through its login and account screens with an AppDriver, acting as a user would
 * by typing into and tapping views found by id or by shown text. Each test then checks the result
 * in three places: the activity on top, what SPManager stored on the device, and the server
 * replacement's Store (users, tickets, bindings, SMS codes, captchas, passwords). Most tests reach
 * the code-login screen through toLogin; invitationCodeRecordsAnotherExistingUserAsInviter starts
 * CodeLoginActivity directly. Each test uses its own phone number, so users a test makes are told
 * apart by mobile.
 */
package com.selvobex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvobex.application.SPManager;
import com.selvobex.home.MainActivity;
import com.selvobex.home.MyActivity;
import com.selvobex.host.AppDriver;
import com.selvobex.server.Store;
import com.selvobex.yishi.AgreementActivity;
import com.selvobex.yishi.ModifyPasswordActivity;
import com.selvobex.yishi.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Login and account jobs (A1–A10) from the app's start, against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver; the store
     * is reached through the static AppDriver.server().
     */
    private final AppDriver app = new AppDriver();
    private final Store store = AppDriver.server().store;
    /**
     * The Robolectric application, which every SPManager read below takes.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A fresh install: guide, agreement, subject 专业实务 (3701), then the login the app offers. */
    private void toLogin() {
        // chooseSubject returns the activity left on top, which must be the code-login screen
        // after the one-click screen hands over (as a1 checks).
        assertEquals(CodeLoginActivity.class, app.chooseSubject("护士资格", "专业实务").getClass());
    }

    /** On the code-login screen: asks for a code, types the one the server issued, logs in. */
    private void smsLogin(String phone) {
        // Callers later look the user up in the store by this same phone, so this must leave a
        // user with that mobile.
        app.signIn(phone);
    }

    /** Taps a button the app guards against double taps (Utils.isFastDoubleClick, 500 ms), as a user would, a moment later. */
    private void tapLater(String target) throws InterruptedException {
        // 600 ms is 100 ms past the 500 ms double-tap window, so a second guarded tap right after
        // another still counts.
        Thread.sleep(600);
        app.tap(target);
    }

    private Store.User userWithPassword(String phone, String password) {
        // The store keeps the password; tests check it later with store.checkPassword rather than
        // by reading it.
        Store.User u = store.createUser(phone);
        store.setPassword(u, password);
        return u;
    }

    private String text(String id) {
        // Throws if the id names no view (null) or a view that is not a TextView.
        return ((TextView) app.find(id)).getText().toString();
    }

    private boolean toast(String text) {
        // Matches a whole toast text against every toast shown so far, so a toast from earlier in
        // the same test also passes.
        return AppDriver.toasts().contains(text);
    }

    private void assertLoggedInAs(Store.User u) {
        // Four checks of one login: home is on top, and the stored user id, ticket and phone all
        // belong to u.
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals(u.uid, SPManager.getUserId(ctx));
        // The stored ticket must map, in the server's ticket table, to u's numeric id;
        // Integer.valueOf makes equals compare against the map's boxed value.
        assertEquals(Integer.valueOf(u.id), store.tickets.get(SPManager.getTicket(ctx)));
        assertEquals(u.mobile, SPManager.getNewPhone(ctx));
    }

    @Test
    public void a1OneClickLoginFallsBackToSmsCodeLogin() {
        // Registered before toLogin so that every activity created on the way is recorded by
        // simple class name, in creation order.
        final List<String> created = new ArrayList<>();
        ((Application) ctx).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created.add(a.getClass().getSimpleName()); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        toLogin();
        // Example: [..., OneclickLogin, CodeLoginActivity] passes, while any activity created
        // between the two fails; on failure the message prints the whole list.
        int one = created.indexOf("OneclickLogin");
        assertTrue(created.toString(), one >= 0 && created.indexOf("CodeLoginActivity") == one + 1);
        assertTrue(app.shownText().contains("验证码登录"));
    }

    @Test
    public void a2SmsCodeLoginCreatesUserAndOpensHome() {
        toLogin();
        app.type("login_phone", "13900050002");
        app.tap("get_code");
        assertTrue(toast("验证码已发送"));
        // After get_code the label counts down as "Ns 重新获取" and the button stops taking taps; 61
        // seconds is one past the minute, after which both come back.
        assertTrue(app.shownText(), app.shownText().contains("s 重新获取"));
        assertFalse(app.find("get_code").isClickable());
        app.waitSeconds(61);
        assertTrue(app.find("get_code").isClickable());
        assertEquals("获取验证码", text("text_code"));

        // lastSms gives the code the server issued to this phone, as the user would read it off
        // the message.
        app.type("login_code", store.lastSms("13900050002"));
        app.tap("code_login");
        assertTrue(toast("登录成功"));
        Store.User u = store.userByMobile("13900050002");
        assertNotNull(u);
        assertLoggedInAs(u);
        // The expected name ends with the phone's last four digits, 0002.
        assertEquals("学员:0002", SPManager.getUserName(ctx));
        // The subject chosen in toLogin (3701) must reach both the server's user and the device's
        // stored major.
        assertEquals("3701", u.subjectId);
        assertEquals("3701", SPManager.getMajorId(ctx));
        assertTrue(app.shownText().contains("专业实务"));
    }

    @Test
    public void a3PasswordLoginOpensHome() {
        Store.User u = userWithPassword("13900050003", "abc123");
        toLogin();
        app.type("login_phone", "13900050003");
        app.tap("密码登录");
        assertEquals(PasswordLogin.class, app.top().getClass());
        // The phone typed on the code screen is carried over to the password screen.
        assertEquals("13900050003", text("login_phone"));
        app.type("login_password", "abc123");
        app.tap("password_login");
        assertLoggedInAs(u);
        assertEquals("3701", u.subjectId);
    }

    @Test
    public void a4WechatLoginWithoutClientFailsAndKnownOpenidLogsIn() {
        Store.User u = store.createUser("13900050004");
        // Bindings are keyed "platform:openid" and map to the user's id; this one makes the openid
        // known before login.
        store.bindings.put("Wechat:wx-open-4", u.id);
        toLogin();
        app.tap("login_wx");
        // The Robolectric device has no WeChat client, so the app reports failure, stays on the
        // code screen and stores no user id.
        assertTrue(AppDriver.toasts().toString(), toast("失败:未安装微信客户端"));
        assertEquals(CodeLoginActivity.class, app.top().getClass());
        assertEquals("", SPManager.getUserId(ctx));

        // What the authorization would hand over, had a WeChat client answered.
        ((CodeLoginActivity) app.top()).tripartiteLogin("Wechat", "wx-open-4");
        // Runs after calling into the activity directly rather than through the driver, so that
        // the outcome shows before the checks.
        app.settle();
        assertLoggedInAs(u);
        // A user the store made without the SMS flow is named plain "学员", with no digits.
        assertEquals("学员", SPManager.getUserName(ctx));
    }

    @Test
    public void a5NewWechatOpenidIsBoundToPhone() {
        toLogin();
        app.tap("login_wx");
        ((CodeLoginActivity) app.top()).tripartiteLogin("Wechat", "wx-open-5");
        app.settle();
        // An openid with no binding leads to the binding screen rather than to home.
        assertEquals(BindingAccount.class, app.top().getClass());
        assertTrue(app.shownText().contains("绑定账号"));

        app.type("login_phone", "13900050005");
        app.tap("get_code");
        app.type("login_code", store.lastSms("13900050005"));
        app.tap("绑定");
        Store.User u = store.userByMobile("13900050005");
        assertNotNull(u);
        // Binding a new phone both creates the user and records the openid against that user's id.
        assertEquals(Integer.valueOf(u.id), store.bindings.get("Wechat:wx-open-5"));
        assertLoggedInAs(u);
        assertEquals("3701", SPManager.getMajorId(ctx));
    }

    @Test
    public void a6ForgottenPasswordIsResetThenUsedToLogIn() {
        Store.User u = store.createUser("13900050006");
        toLogin();
        app.type("login_phone", "13900050006");
        app.tap("密码登录");
        app.tap("忘记密码");
        assertEquals(ForgetPasswordActivity.class, app.top().getClass());
        app.type("login_phone", "13900050006");
        app.tap("get_code");
        app.type("login_code", store.lastSms("13900050006"));
        app.tap("下一步");
        // A correct code moves on to setting a new password; the old password is never asked for.
        assertTrue(toast("验证成功，请设置新密码"));
        assertEquals(SetUpPassword.class, app.top().getClass());

        app.type("setup_password", "abc1234");
        app.tap("完成");
        assertTrue(toast("密码设置成功，请重新登录"));
        // The new password reaches the server before the app returns to the password screen.
        assertTrue(store.checkPassword(u, "abc1234"));
        assertEquals(PasswordLogin.class, app.top().getClass());

        app.type("login_password", "abc1234");
        app.tap("password_login");
        assertLoggedInAs(u);
    }

    @Test
    public void a7BrowseWithoutAccountThenGatedButtonAsksToLogIn() {
        toLogin();
        // Counted before browsing, so the equality below proves that browsing made no account on
        // the server.
        int users = store.users.size();
        app.tap("随便看看");
        assertEquals(MainActivity.class, app.top().getClass());
        assertTrue(app.shownText().contains("专业实务"));
        assertEquals("", SPManager.getUserId(ctx));
        assertEquals(users, store.users.size());

        // This home button needs an account, so without one it opens the login screen.
        app.tap("tiku_textmy");
        assertEquals(CodeLoginActivity.class, app.top().getClass());
    }

    @Test
    public void a8AgreementAndPrivacyPagesLoadTheirUrls() {
        toLogin();
        app.tap("《用户协议》");
        assertEquals(AgreementActivity.class, app.top().getClass());
        assertTrue(app.shownText().contains("金题库服务协议"));
        WebView web = (WebView) app.find("webtext");
        // The WebView's last loaded URL must be exactly the agreement page; the privacy page below
        // is checked the same way.
        assertEquals("http://m.edu-portal.example/zhuanti/app_agreement_for_jtk", shadowOf(web).getLastLoadedUrl());
        app.back();
        assertEquals(CodeLoginActivity.class, app.top().getClass());

        app.tap("《隐私政策》");
        assertTrue(app.shownText().contains("金题库隐私条款"));
        web = (WebView) app.find("webtext");
        assertEquals("http://m.edu-portal.example/zhuanti/app_policy_for_jtk", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void a9PasswordIsChangedWithSmsAndImageCheck() throws InterruptedException {
        toLogin();
        smsLogin("13900050009");
        Store.User u = store.userByMobile("13900050009");
        tapLater("tiku_textmy");
        assertEquals(MyActivity.class, app.top().getClass());
        tapLater("iv_shezhi");
        assertEquals(SetActivity.class, app.top().getClass());
        app.tap("修改密码");
        assertEquals(ModifyPasswordActivity.class, app.top().getClass());
        assertTrue(app.shownText().contains("当前账号13900050009"));

        app.tap("get_code");
        assertTrue(toast("验证码已发送"));
        app.tap("get_code");  // again within the minute: the server asks for the image check
        assertTrue(app.shownText().contains("请输入图形验证码"));
        app.type("et_check_vc", "0000");  // no image shows a 0
        app.tap("tv_check_vc_ok");
        // A wrong image code gives this toast; tapping get_code again reopens the check with a new
        // image.
        assertTrue(toast("获取异常"));
        app.tap("get_code");
        String shownCode = null;
        // If the store held no captcha, shownCode would stay null and be typed as such.
        for (String c : store.captchas.values()) shownCode = c;  // the code of the image the dialog loaded last
        app.type("et_check_vc", shownCode);
        app.tap("tv_check_vc_ok");
        assertTrue(toast("已发送至手机"));
        assertTrue(app.shownText().contains("s 重新获取"));

        app.type("num_code", store.lastSms("13900050009"));
        app.type("new_pwd", "1abc23");
        app.type("com_pwd", "1abc24");
        app.tap("确认修改");
        // A mismatched confirmation is refused before anything reaches the server, as the password
        // check at the end shows.
        assertTrue(toast("两次输入不一致"));
        app.type("com_pwd", "1abc23");
        app.tap("确认修改");
        assertTrue(toast("修改成功"));
        assertEquals(SetActivity.class, app.top().getClass());
        assertTrue(store.checkPassword(u, "1abc23"));
    }

    @Test
    public void invitationCodeRecordsAnotherExistingUserAsInviter() {
        Store.User inviter = store.createUser("13900050020");
        // The id the next new user gets: with ids 1 to 7 in the store, next is 8.
        int next = java.util.Collections.max(store.users.keySet()) + 1;
        app.start(CodeLoginActivity.class);
        app.type("login_Invitationcode", String.valueOf(next));  // the id this new user gets
        smsLogin("13900050021");
        assertEquals(next, store.userByMobile("13900050021").id);
        // Entering one's own id as invitation code records no inviter (0); only another existing
        // user's id is recorded.
        assertEquals(0, store.userByMobile("13900050021").inviter);
        app.start(CodeLoginActivity.class);
        app.type("login_Invitationcode", String.valueOf(inviter.id));
        smsLogin("13900050022");
        assertEquals(inviter.id, store.userByMobile("13900050022").inviter);
    }

    @Test
    public void a10LogoutClearsSessionAndGatesAgain() throws InterruptedException {
        toLogin();
        smsLogin("13900050010");
        tapLater("tiku_textmy");
        tapLater("iv_shezhi");
        app.tap("退出登录");
        assertTrue(app.shownText().contains("确定要退出吗？"));
        app.tap("确定");
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals("", SPManager.getUserId(ctx));
        assertEquals("", SPManager.getTicket(ctx));

        app.tap("tiku_textmy");
        assertEquals(CodeLoginActivity.class, app.top().getClass());
    }

    @Test
    public void unknownTicketGets403AndLoginAgainIsOffered() throws InterruptedException {
        toLogin();
        smsLogin("13900050011");
        // The phone keeps its ticket while the server forgets it, so the next request needing an
        // account is refused.
        store.tickets.remove(SPManager.getTicket(ctx));  // the server no longer knows this session
        tapLater("tiku_textmy");
        assertTrue(app.shownText(), app.shownText().contains("登录信息已失效，请重新登录"));
        app.tap("确定");
        assertEquals(CodeLoginActivity.class, app.top().getClass());
    }

    @Test
    public void smsLoginChecksPhoneAndCode() {
        toLogin();
        app.tap("code_login");
        assertTrue(toast("手机号格式不正确"));
        // Ten digits leave get_code untappable, while eleven digits starting with 12 make it
        // tappable but get no code from the server.
        app.type("login_phone", "1390005001");
        assertFalse(app.find("get_code").isClickable());
        app.type("login_phone", "12900050012");
        assertTrue(app.find("get_code").isClickable());
        app.tap("get_code");
        assertNull(store.lastSms("12900050012"));

        app.type("login_phone", "13900050012");
        app.tap("get_code");
        // A five-digit code leaves code_login untappable; tapping it anyway shows no toast, as the
        // unchanged toast count proves.
        app.type("login_code", "12345");
        assertFalse(app.find("code_login").isClickable());
        int toasts = AppDriver.toasts().size();
        app.tap("code_login");
        assertEquals(toasts, AppDriver.toasts().size());
        String right = store.lastSms("13900050012");
        // Any six digits other than the issued code, chosen so they can never match it.
        app.type("login_code", right.equals("000000") ? "111111" : "000000");
        app.tap("code_login");
        assertTrue(toast("验证码错误"));
        assertEquals(CodeLoginActivity.class, app.top().getClass());
        assertNull(store.userByMobile("13900050012"));

        // With expires set to 0 the stored code is past its time while its value stays right, so
        // the app must report expiry rather than a wrong code.
        store.sms.get("13900050012#3").expires = 0;
        app.type("login_code", right);
        app.tap("code_login");
        assertTrue(toast("验证码已过期，请重新获取"));
        assertEquals("", SPManager.getUserId(ctx));

        app.tap("密码登录");
        app.tap("验证码登录");  // back with the phone carried over and no code
        app.tap("code_login");
        assertTrue(toast("请输入验证码"));
    }

    @Test
    public void passwordLoginAndNewPasswordChecks() {
        userWithPassword("13900050013", "abc123");
        toLogin();
        app.type("login_phone", "13900050013");
        app.tap("密码登录");
        app.tap("password_login");
        assertTrue(toast("请输入密码"));
        // Five characters leave the login button untappable, 21 characters give the format toast,
        // and a well-formed wrong password is refused by the server.
        app.type("login_password", "abc12");
        assertFalse(app.find("password_login").isClickable());
        app.type("login_password", "abc123456789012345678");
        app.tap("password_login");
        assertTrue(toast("输入密码格式不正确"));
        app.type("login_password", "abc999");
        app.tap("password_login");
        assertTrue(toast("密码错误"));
        assertEquals(PasswordLogin.class, app.top().getClass());

        app.tap("忘记密码");
        app.type("login_phone", "13900050013");
        app.tap("get_code");
        app.type("login_code", store.lastSms("13900050013"));
        app.tap("下一步");
        // Digits alone and letters alone are both refused, and the screen stays for another try.
        for (String bad : new String[]{"123456", "abcdef"}) {
            app.type("setup_password", bad);
            app.tap("完成");
            assertTrue(bad, toast("请检查您的新密码是否包含数字和字母"));
            assertEquals(SetUpPassword.class, app.top().getClass());
        }
        app.type("setup_password", "1abc23");  // digits and letters, a digit first
        app.tap("完成");
        assertTrue(toast("密码设置成功，请重新登录"));
        assertTrue(store.checkPassword(store.userByMobile("13900050013"), "1abc23"));
    }

    @Test
    public void bindingChecksPhoneAndCode() {
        toLogin();
        app.tap("login_wx");
        ((CodeLoginActivity) app.top()).tripartiteLogin("Wechat", "wx-open-14");
        app.settle();
        // Checks run in this order: an empty phone, a short phone, a missing code, and then a code
        // typed without one ever being requested.
        app.tap("绑定");
        assertTrue(toast("请输入账号"));
        app.type("login_phone", "1390000");
        app.tap("get_code");
        assertTrue(toast("请输入正确的手机号"));
        app.type("login_phone", "13900050014");
        app.tap("绑定");
        assertTrue(toast("请填写短信验证码"));
        app.type("login_code", "123456");
        app.tap("绑定");
        assertTrue(toast("请先获取验证码"));
        assertEquals(BindingAccount.class, app.top().getClass());
        // No check passed, so the openid stays unbound.
        assertNull(store.bindings.get("Wechat:wx-open-14"));
    }
}
