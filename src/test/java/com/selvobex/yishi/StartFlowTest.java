/*
 * Robolectric tests of the routes SplashActivity takes, chosen by the first-run flag and agreement
 * id kept in SPManager and by whether a user is stored. The first run goes through the guide, the
 * agreement and the choice of exam and profession to the code login, from which browsing without
 * login reaches home. Later runs show the advert for five seconds, then the login or the home
 * screen. A declined agreement closes the app, and relaunching shows the agreement again until it
 * is accepted.
 */
package com.selvobex.yishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvobex.application.SPManager;
import com.selvobex.home.FirstClassMajorActivity;
import com.selvobex.home.MainActivity;
import com.selvobex.host.AppDriver;
import com.selvobex.login.AgreementActivityA;
import com.selvobex.login.CodeLoginActivity;
import com.selvobex.login.OneclickLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's routes: the first run's guide, agreement and subject choice, and later runs. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private final AppDriver app = new AppDriver();

    @Test
    public void firstRunChoosesSubjectThenBrowsesHomeAndWelfare() {
        app.start(SplashActivity.class);
        assertEquals(GuideActivity.class, app.top().getClass());
        // After one swipe the second guide page is shown and the first page's text is not.
        app.swipe("left");
        assertTrue(app.shownText(), app.shownText().contains("先测后练") && !app.shownText().contains("精刷真题"));
        app.tap("tv_ok");
        app.tap("《用户协议》");
        assertEquals(AgreementActivity.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("金题库服务协议"));
        app.back();
        app.tap("同意并继续");
        app.tap("临床执业(助理)医师");
        app.tap("确定");
        // Confirming with only an exam picked is refused until a profession is picked too.
        assertTrue(AppDriver.toasts().contains("请选择专业类型！"));
        app.tap("临床医学综合");
        app.tap("确定");
        assertEquals(CodeLoginActivity.class, app.top().getClass());
        // The chosen profession's id is stored before the login screen opens.
        assertEquals("42", SPManager.getProfessionId(RuntimeEnvironment.getApplication()));

        app.tap("随便看看");
        assertEquals(MainActivity.class, app.top().getClass());
        // the home pop-up ad of this profession shows over the dashboard, and closes
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.tap("iv_pop_back");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.shownText(), app.shownText().contains("临床医学综合"));
        assertTrue(app.shownText(), app.shownText().contains("考试倒计时"));
        app.tap("福利");
        assertTrue(app.shownText(), app.shownText().contains("模考试卷"));
    }

    @Test
    public void laterRunsShowAdvertThenLoginOrHome() {
        // These two settings make the launcher skip the guide and the agreement.
        SPManager.setIsFirst(RuntimeEnvironment.getApplication(), false);
        SPManager.setAgreementId(RuntimeEnvironment.getApplication(), 1);
        app.start(SplashActivity.class);
        assertEquals(AdvertActivity.class, app.top().getClass());
        // After five seconds the advert hands over to the login screen, since no user is stored.
        app.waitSeconds(5);
        assertEquals(CodeLoginActivity.class, app.top().getClass());

        // with a stored user the advert leads to the home screen
        app.loginBySms("13900000001");
        app.start(SplashActivity.class);
        assertEquals(AdvertActivity.class, app.top().getClass());
        app.waitSeconds(5);
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void declinedAgreementShowsAgainUntilAccepted() {
        app.start(SplashActivity.class);
        app.tap("tv_ok");
        app.tap("不同意并退出");
        // Declining closes every screen, leaving nothing on top.
        assertEquals(null, app.top());

        app.start(SplashActivity.class);
        // The relaunch skips the guide and shows the agreement screen again.
        assertEquals(AgreementActivityA.class, app.top().getClass());
        app.tap("同意并继续");
        assertEquals(FirstClassMajorActivity.class, app.top().getClass());
        app.start(SplashActivity.class);
        // Once the agreement is accepted, a launch goes to the advert even though no profession
        // was chosen.
        assertEquals(AdvertActivity.class, app.top().getClass());
    }
}
