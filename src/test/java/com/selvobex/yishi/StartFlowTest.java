package com.selvobex.yishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvobex.application.SPManager;
import com.selvobex.home.MainActivity;
import com.selvobex.host.AppDriver;
import com.selvobex.login.CodeLoginActivity;
import com.selvobex.login.OneclickLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's routes: the first run's guide, agreement and subject choice, and later runs. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private final AppDriver app = new AppDriver();

    @Test
    public void firstRunChoosesSubjectThenBrowsesWithoutAccount() {
        app.start(SplashActivity.class);
        assertEquals(GuideActivity.class, app.top().getClass());
        app.tap("tv_ok");
        app.tap("同意并继续");
        app.tap("护士资格");
        app.tap("确定");
        assertTrue(AppDriver.toasts().contains("请选择专业类型！"));
        app.tap("专业实务");
        app.tap("确定");
        assertEquals(CodeLoginActivity.class, app.top().getClass());
        assertEquals("3701", SPManager.getMajorId(RuntimeEnvironment.getApplication()));

        app.tap("随便看看");
        assertEquals(MainActivity.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("专业实务"));
        app.tap("福利");
        assertTrue(app.shownText(), app.shownText().contains("模考"));
    }

    @Test
    public void laterRunShowsAdvertThenLoginWithoutUser() {
        SPManager.setIsFirst(RuntimeEnvironment.getApplication(), false);
        app.start(SplashActivity.class);
        assertEquals(AdvertActivity.class, app.top().getClass());
        app.waitSeconds(5);
        assertEquals(CodeLoginActivity.class, app.top().getClass());
    }
}
