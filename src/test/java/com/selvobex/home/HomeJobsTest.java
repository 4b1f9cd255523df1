/*
 * Robolectric tests that drive the app from its launch screen through AppDriver, against a server
 * whose Store holds users, tickets, ads and gold records. Each test calls start to get through the
 * guide, agreement and subject choice, then either signs in with an SMS code or browses without
 * login. Assertions compare what is on screen (top activity, text by view id, all shown text) with
 * the Store's records, activity intent extras and the WebView's last loaded URL. Some tests change
 * the Store directly under its lock, then check that the screens pick up the change. Taps on
 * guarded targets go through tapGuarded, which waits in real time.
 */
package com.selvobex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.selvobex.application.SPManager;
import com.selvobex.host.AppDriver;
import com.selvobex.login.CodeLoginActivity;
import com.selvobex.server.Store;
import com.selvobex.utils.AdJumpUtils;
import com.selvobex.utils.ChannelGet;
import com.selvobex.utils.WebViewCurrency;
import com.selvobex.yishi.GoldRecord;
import com.selvobex.yishi.NewHightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Home, subject, welfare, messages and articles (B2–B9, K2–K7), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Robolectric's application context, used for SPManager reads and system services such as the
     * clipboard.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** First run: guide, agreement, the subject choice; then the SMS-code login the app falls back to. */
    private Store.User start(String phone, String profession, String subject) {
        // A null phone ends on the browse-without-login choice and returns null, so those tests
        // must not use a user.
        app.chooseSubject(profession, subject);
        if (phone == null) {
            app.tap("随便看看");
            return null;
        }
        signIn(phone);
        // Login must land on the main screen before the user is fetched.
        assertEquals(MainActivity.class, app.top().getClass());
        // The returned user is read again in later asserts (subjectId, examDates), and those
        // asserts expect it to reflect changes the app makes through the server.
        return store().userByMobile(phone);
    }

    /** Logs in on the SMS-code screen shown, with the code the server issued. */
    private void signIn(String phone) {
        assertEquals(CodeLoginActivity.class, app.top().getClass());
        app.signIn(phone);
    }

    /** The app ignores a tap within 500 ms (real time) of the last one (Utils.isFastDoubleClick); a user's taps are further apart. */
    private void tapGuarded(String target) {
        try {
            // 600 ms is past the 500 ms window; Thread.sleep uses the real clock, not
            // Robolectric's scheduler, which is what Utils.isFastDoubleClick measures.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it, then taps anyway.
            Thread.currentThread().interrupt();
        }
        app.tap(target);
    }

    private static Store store() {
        return AppDriver.server().store;
    }

    private String text(String id) {
        // Throws ClassCastException if the view under that id is not a TextView.
        return ((TextView) app.find(id)).getText().toString();
    }

    private boolean shows(String text) {
        // A substring check on one combined string, so a short text also matches inside a longer
        // one.
        return app.shownText().contains(text);
    }

    private WebView webView() {
        // First WebView in depth-first order under the top activity's decor view; throws
        // IndexOutOfBoundsException if there is none.
        return find(app.top().getWindow().getDecorView(), WebView.class).get(0);
    }

    /**
     * Depth-first and parent before children, with the root itself included when it matches.
     */
    private static <T extends View> List<T> find(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Picks a date on the exam-date wheels (year, month, day) and confirms. */
    private void pickDate(LocalDate d) {
        // pick returns false when the wheel lacks the value; month and day are passed as unpadded
        // numbers.
        assertTrue(app.pick("年", String.valueOf(d.getYear())));
        assertTrue(app.pick("月", String.valueOf(d.getMonthValue())));
        assertTrue(app.pick("日", String.valueOf(d.getDayOfMonth())));
        app.tap("确定");
    }

    @Test
    public void b2_switchSubjectFromTikuWelfareAndMyTarget() {
        // Switches the subject from three places (question-bank tab, welfare tab, "my target") and
        // after each checks the new subject on screen and in the server's user record.
        Store.User u = start("13800006201", "护士资格", "专业实务");
        tapGuarded("textView_chooseSuject");
        app.tap("护士资格");
        app.tap("实践能力");
        app.tap("确定");
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals("实践能力", text("textView_chooseSuject"));
        assertTrue(app.shownText(), shows("呼吸系统"));
        assertEquals("3702", u.subjectId);

        app.tap("福利");
        assertEquals("实践能力", text("tv_welfare_title"));
        app.tap("tv_welfare_title");
        app.tap("临床执业(助理)医师");
        app.tap("基础医学综合");
        app.tap("确定");
        assertEquals("基础医学综合", text("tv_welfare_title"));
        assertTrue(app.shownText(), shows("临床执业医师备考指南"));
        assertEquals("4201", u.subjectId);

        // tapGuarded here because these taps follow other taps closely and would fall inside the
        // double-click window.
        tapGuarded("我的");
        tapGuarded("ll_textobjectives");
        assertTrue(app.shownText(), shows("是否更换目标"));
        app.tap("确认更换");
        app.tap("护士资格");
        app.tap("专业实务");
        app.tap("确定");
        // Changing the target from the My page stays on MyActivity; after going back, the
        // question-bank tab shows the new subject too.
        assertEquals(MyActivity.class, app.top().getClass());
        assertEquals("专业实务", text("tv_testresult"));
        assertEquals("3701", u.subjectId);
        app.back();
        app.tap("题库");
        assertEquals("专业实务", text("textView_chooseSuject"));
    }

    @Test
    public void b3_dashboardOfTheCurrentSubject() {
        Store.User u = start("13800006301", "护士资格", "专业实务");
        assertEquals("专业实务", text("textView_chooseSuject"));
        // The expected days come from the Store's countdown for the same user and subject, so the
        // test needs no fixed date.
        assertEquals("考试倒计时 " + store().countdown(u, "3701") + " 天", text("tikuhome_date"));
        for (String s : new String[]{"章节练习", "新人大礼包", "名师带你学考点", "口诀速记高频考点", "报告中心", "真题闯关", "章节直播课", "基础护理"}) {
            assertTrue(s + "\n" + app.shownText(), shows(s));
        }
        // scrolled down to the inner tabs, the header comes back as a finger drags it down
        ((AppBarLayout) app.find("tab_layout").getParent()).setExpanded(false, false);
        app.settle();
        // The tab is off screen before the tap, so the tap only succeeds once the collapsed header
        // has been brought back.
        assertFalse(app.find("刷题计划").getGlobalVisibleRect(new Rect()));
        app.tap("刷题计划");
        assertNotNull(app.shownText(), app.find("开始制定计划"));
    }

    @Test
    public void b4_setExamDateFromMyActivity() {
        Store.User u = start("13800006401", "护士资格", "专业实务");
        tapGuarded("我的");
        app.tap("ll_testday");
        // Yesterday is refused with a toast, and no exam date is stored for the subject.
        pickDate(LocalDate.now().minusDays(1));
        assertTrue(AppDriver.toasts().contains("不能超过当前日期"));
        assertFalse(u.examDates.containsKey("3701"));

        app.tap("ll_testday");
        LocalDate exam = LocalDate.now().plusDays(100);
        // A date 100 days ahead is stored as ISO text and shown as a day count, and the main tab's
        // countdown matches after going back.
        pickDate(exam);
        assertEquals(exam.toString(), u.examDates.get("3701"));
        assertEquals("100", text("tv_testday"));
        app.back();
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals("考试倒计时 100 天", text("tikuhome_date"));
    }

    @Test
    public void b5_bannerAndGiftOpenTheirPages() {
        start("13800006501", "护士资格", "专业实务");
        app.tap("banner_tiku");
        assertEquals(NewHightActivity.class, app.top().getClass());
        // The ad behind the banner is found by matching its title among the subject's ads; if
        // titles repeat, the last match wins.
        String title = app.top().getIntent().getStringExtra("name");
        JSONObject ad = null;
        for (JSONObject a : store().list("ad", "subject_id", "3701")) {
            ad = a.getString("title").equals(title) ? a : ad;
        }
        assertNotNull(title, ad);
        // The url extra is the server base joined with the ad's relative url.
        assertEquals(AppDriver.server().base() + ad.getString("url"), app.top().getIntent().getStringExtra("url"));
        app.back();

        tapGuarded("tikuhome_gift");
        assertEquals(NewHightActivity.class, app.top().getClass());
        assertTrue(app.shownText(), shows("新人大礼包"));
        assertEquals(AppDriver.server().base() + "page/welfare", app.top().getIntent().getStringExtra("url"));
        // Once the page has loaded, the WebView is sent a javascript: URL carrying the saved
        // ticket.
        assertEquals("javascript:getSomethingAndSetCookie('" + SPManager.getTicket(ctx) + "')", shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void b6_popUpAdOpensTheCoursePage() {
        start("13800006601", "临床执业(助理)医师", "基础医学综合");
        // The pop-up ad dialog is already showing when the main screen opens for this subject.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.tap("iv_pop_pic");
        assertEquals(NewHightActivity.class, app.top().getClass());
        assertEquals("31", app.top().getIntent().getStringExtra("id"));
        assertEquals(AppDriver.server().base() + "page/sprint", app.top().getIntent().getStringExtra("url"));
        app.back();
        assertEquals(MainActivity.class, app.top().getClass());
        // Coming back from the course page finds the pop-up closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void b7_h5PageGetsTheSessionAndDrivesTheApp() {
        start(null, "护士资格", "专业实务");
        app.tap("banner_tiku");
        assertEquals(NewHightActivity.class, app.top().getClass());
        // Without login the saved ticket is empty, and the page is sent an empty string.
        assertEquals("javascript:getSomethingAndSetCookie('')", shadowOf(webView()).getLastLoadedUrl());
        // The object registered under the name "android" is taken from the shadow WebView and
        // called directly, as the page's script would call it.
        NewHightActivity.JsInteration js = (NewHightActivity.JsInteration) shadowOf(webView()).getJavascriptInterface("android");

        // This call needs a login: it leads to the code-login screen, and after sign-in the app
        // returns to the page and sends the new ticket.
        js.buyNew("{\"type\":1}");
        app.settle();
        signIn("13800006701");
        assertEquals(NewHightActivity.class, app.top().getClass());
        String ticket = SPManager.getTicket(ctx);
        // The ticket saved on the device must map to the new user's id in the Store.
        assertEquals(store().userByMobile("13800006701").id, (int) store().tickets.get(ticket));
        assertEquals("javascript:getSomethingAndSetCookie('" + ticket + "')", shadowOf(webView()).getLastLoadedUrl());

        // This type loads newUrl with appclient, ticket and channel query parameters appended.
        js.buyNew("{\"type\":14,\"newUrl\":\"" + AppDriver.server().base() + "page/welfare\"}");
        app.settle();
        assertEquals(AppDriver.server().base() + "page/welfare?appclient=android&ticket=" + ticket + "&from_Client="
                + ChannelGet.getChannel(ctx), shadowOf(webView()).getLastLoadedUrl());

        // as on a device, starting an activity of an app that is not installed (WeChat) fails
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The id is copied to the clipboard before the app launch fails, so both the clip and the
        // failure toast are checked.
        js.buyNew("{\"type\":3,\"id\":\"jtk_teacher01\"}");
        ClipboardManager clip = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("jtk_teacher01", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(AppDriver.toasts().contains("检查到您手机没有安装微信，请安装后使用该功能"));

        // The share request opens a dialog, and back closes it before the next call.
        js.buyNew("{\"type\":10,\"shareInfo\":{\"shareUrl\":\"" + AppDriver.server().base() + "page/share/1\",\"shareTitle\":\"金题库\",\"shareDesc\":\"一起刷题\",\"shareImage\":\"\"}}");
        app.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.back();

        Store.User other;
        String otherTicket;
        // Direct Store changes hold the Store's monitor so they do not interleave with other code
        // that locks the same Store.
        synchronized (store()) {
            other = store().createUser("13800006702");
            otherTicket = store().issueTicket(other);
        }
        // This type replaces the saved session with the given user's ticket and phone without any
        // login screen.
        js.buyNew("{\"type\":9,\"userInfo\":{\"uid\":\"" + other.uid + "\",\"ticket\":\"" + otherTicket + "\",\"phone\":\"13800006702\"}}");
        assertEquals(otherTicket, SPManager.getTicket(ctx));
        assertEquals("13800006702", SPManager.getNewPhone(ctx));
    }

    @Test
    public void b8_welfareTabShowsHeadlinePapersAndArticles() {
        start("13800006801", "护士资格", "专业实务");
        app.tap("福利");
        // Uses the subject's first mock exam; its name must be shown, and opening it passes its id
        // as "mId".
        JSONObject mock = store().list("mock_exam", "subject_id", "3701").get(0);
        assertEquals("护士资格考试备考攻略", text("tv_title"));
        assertTrue(app.shownText(), shows(mock.getString("mock_name")));
        assertTrue(app.shownText(), shows("三个阶段把握复习节奏"));
        app.tap(mock.getString("mock_name"));
        // Compared by class name string rather than by class literal.
        assertEquals("com.selvobex.hometiku.mockexam.MockExamActivity", app.top().getClass().getName());
        assertEquals(mock.getString("id"), app.top().getIntent().getStringExtra("mId"));
    }

    @Test
    public void b9_backTwiceWithinTwoSecondsLeaves() {
        start("13800006901", "护士资格", "专业实务");
        // The first back only shows a toast and stays on the main screen.
        app.back();
        assertTrue(AppDriver.toasts().contains("再按一次退出程序"));
        assertEquals(MainActivity.class, app.top().getClass());
        // the app ends its process with System.exit(0): refuse it here so the test JVM stays, and note the status
        final int[] exit = {-1};
        SecurityManager old = System.getSecurityManager();
        // checkPermission is left empty so installing this manager and all other checks pass; only
        // checkExit refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                // Throwing stops the exit, so the test JVM keeps running after the status is
                // recorded.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // For the asserts below to run, the SecurityException must not escape this call;
            // finally restores the previous manager either way.
            app.back();
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals(0, exit[0]);
        // No activity is left on top after the exit.
        assertEquals(null, app.top());
    }

    @Test
    public void k2_messagesShowTheLatestGoldChange() {
        Store.User u = start("13800007201", "护士资格", "专业实务");
        tapGuarded("tiku_textnews");
        assertEquals(MessagePage.class, app.top().getClass());
        // Before any gold change, the message line shows the placeholder.
        assertEquals("暂无金币变动消息", text("tv_name"));
        synchronized (store()) {
            store().addGold(u, 20, "完善个人资料");
        }
        // Opening the gold records and coming back refreshes the message line with the newest
        // change.
        app.tap("lin_jinbi");
        app.back();
        assertTrue(text("tv_name"), text("tv_name").endsWith("完善个人资料，获得20金币"));
    }

    @Test
    public void k3_goldRecordsDeleteOneAndClearAll() {
        Store.User u = start("13800007301", "护士资格", "专业实务");
        JSONObject earned;
        JSONObject spent;
        synchronized (store()) {
            // addGold returns the record object, whose "deleted" flag is checked after the UI
            // actions.
            earned = store().addGold(u, 20, "完善个人资料");
            spent = store().addGold(u, -5, "跳过关卡");
        }
        tapGuarded("tiku_textnews");
        app.tap("lin_jinbi");
        assertEquals(GoldRecord.class, app.top().getClass());
        assertTrue(app.shownText(), shows(LocalDate.now().toString()) && shows("+20") && shows("-5"));
        // A single delete tap is expected to remove the newer -5 record and keep the +20 one.
        app.tap("btnDelete");
        assertTrue(spent.getBooleanValue("deleted"));
        assertFalse(earned.getBooleanValue("deleted"));
        assertFalse(app.shownText(), shows("-5"));
        assertTrue(AppDriver.toasts().contains("删除成功"));

        // Clearing asks for confirmation; after it the remaining record is marked deleted too.
        app.tap("清空");
        assertTrue(app.shownText(), shows("是否清空所有记录"));
        app.tap("确定");
        assertTrue(earned.getBooleanValue("deleted"));
        assertFalse(app.shownText(), shows("+20"));
        assertTrue(AppDriver.toasts().contains("已清空"));
    }

    @Test
    public void k4_articleListOpensTheArticle() {
        start("13800007401", "护士资格", "专业实务");
        app.tap("福利");
        tapGuarded("ll_gb");
        assertEquals(WebViewCurrency.class, app.top().getClass());
        assertEquals("活动头条", text("tv_title2_name"));
        assertEquals(AppDriver.server().base() + "page/article/1", shadowOf(webView()).getLastLoadedUrl());
        app.back();
        tapGuarded("ll_toutiao");
        assertEquals(CampaignActivity.class, app.top().getClass());
        app.tap("生命体征测量易错点汇总");
        assertEquals(WebViewCurrency.class, app.top().getClass());
        assertEquals("生命体征测量易错点汇总", text("tv_title2_name"));
        assertEquals(AppDriver.server().base() + "page/article/2", shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void k5_promoPageOpens() {
        start("13800007501", "护士资格", "专业实务");
        app.tap("福利");
        tapGuarded("iv_kw");
        assertEquals(WebViewCurrency.class, app.top().getClass());
        assertEquals("医学技术高端面授班", text("tv_title2_name"));
        // This promo page loads a fixed URL, not one built from the server base.
        assertEquals("http://m.test.example/zhuanti/jtk_activity3", shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void k6_studyPackNeedsNoLoginAndFindsNoWeChat() {
        start(null, "护士资格", "专业实务");
        app.tap("福利");
        tapGuarded("ll_ziliao");
        // Without login the study pack stays on the main screen instead of asking for a login.
        assertEquals(MainActivity.class, app.top().getClass());
        assertTrue(app.shownText(), shows("资料包"));
    }

    @Test
    public void k7_newUserWelfareOpensTheWelfarePage() {
        start("13800007701", "护士资格", "专业实务");
        app.tap("福利");
        tapGuarded("新人福利");
        assertEquals(NewHightActivity.class, app.top().getClass());
        assertTrue(app.shownText(), shows("新人福利"));
        assertEquals(AppDriver.server().base() + "page/welfare", app.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void loginGateAndAdRouting() {
        start(null, "护士资格", "专业实务");
        // Without login each of these entries opens the code-login screen, and back returns to the
        // main screen.
        for (String gated : new String[]{"tiku_textnews", "tiku_textmy", "tikuhome_gift"}) {
            app.tap(gated);
            assertEquals(gated, CodeLoginActivity.class, app.top().getClass());
            app.back();
            assertEquals(MainActivity.class, app.top().getClass());
        }
        app.tap("福利");
        app.tap("新人福利");
        assertEquals(CodeLoginActivity.class, app.top().getClass());
        app.back();

        Activity main = app.top();
        // With an empty url and a fourth argument of "2" nothing opens; "5" opens the url in
        // WebViewCurrency with the given title; "7" opens NewHightActivity.
        AdJumpUtils.goToAd(main, "", "", "2", "无链接", "");
        app.settle();
        assertEquals(main, app.top());
        AdJumpUtils.goToAd(main, "", AppDriver.server().base() + "page/article/1", "5", "护考备考攻略", "3701");
        app.settle();
        assertEquals(WebViewCurrency.class, app.top().getClass());
        assertEquals("护考备考攻略", text("tv_title2_name"));
        app.back();
        AdJumpUtils.goToAd(main, "", AppDriver.server().base() + "page/article/1", "7", "护考备考攻略", "3701");
        app.settle();
        assertEquals(NewHightActivity.class, app.top().getClass());
    }
}
