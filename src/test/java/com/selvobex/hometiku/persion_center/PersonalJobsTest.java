/*
 * Robolectric tests of the personal centre: study stats, avatar upload, profile editing, the
 * target subject, customer service, settings with cache, about, feedback and logout, gold tasks,
 * and app updates. Most tests create a user in the server Store, choose a subject, log in by SMS
 * and open 我的 through openMy, then tap through screens and check texts, toasts, started intents
 * and the Store user's fields. pause sleeps in real time between taps that follow each other. The
 * update tests change the seed's app_version in place and put it back in a finally block.
 */
package com.selvobex.hometiku.persion_center;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.selvobex.application.SPManager;
import com.selvobex.home.FirstClassMajorActivity;
import com.selvobex.home.MainActivity;
import com.selvobex.home.MyActivity;
import com.selvobex.hometiku.project_qustions.ProjectQuestionActivity;
import com.selvobex.hometiku.project_qustions.activity.ProjectPathActivity;
import com.selvobex.host.AppDriver;
import com.selvobex.login.CodeLoginActivity;
import com.selvobex.server.Store;
import com.selvobex.yishi.AboutUsActivity;
import com.selvobex.yishi.AgreementActivity;
import com.selvobex.yishi.Feedback;
import com.selvobex.yishi.SetActivity;
import com.selvobex.yishi.SplashActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** Personal centre, settings, gold and app update (J1–J11, K1, M1, M2). */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    /**
     * Each test gets a fresh driver; the Store comes from the static server, so users and seed
     * data live outside the test instance.
     */
    private final AppDriver app = new AppDriver();
    private final Store store = AppDriver.server().store;
    private final Application context = RuntimeEnvironment.getApplication();

    /** A user of 护士资格·专业实务 who logs in by SMS code and opens 题库 → 我的. */
    private Store.User openMy(String phone) {
        // The user is created and given a subject before logging in, so the app starts with the
        // subject already chosen.
        Store.User u = store.createUser(phone);
        store.chooseSubject(u, "3701");
        login(phone);
        app.tap("我的");
        assertEquals(MyActivity.class, app.top().getClass());
        pause();
        return u;
    }

    /** Logs in by SMS code and waits for the home screen (the first reply in a JVM can be slow). */
    private void login(String phone) {
        app.loginBySms(phone);
        // Settles the app up to 20 times while the login screen stays on top; a slow first reply
        // keeps the test from acting too early.
        for (int i = 0; i < 20 && app.top() instanceof CodeLoginActivity; i++) {
            app.settle();
        }
    }

    /** The app ignores a second tap within half a second (Utils.isFastDoubleClick); the user waits. */
    private void pause() {
        try {
            // A real-clock sleep rather than simulated time, which would not advance the
            // half-second window the app checks.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the test runner can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** Turns the wheels of the showing date picker (its shown columns in order) and confirms. */
    private void pickDate(int... values) {
        for (int i = 0; i < values.length; i++) {
            // Picker columns carry the ids "1", "2", "3" in shown order, so pickDate(1995, 3, 8)
            // sets year, month and day.
            assertTrue(app.pick(String.valueOf(i + 1), String.valueOf(values[i])));
        }
        app.tap("确定");
    }

    private String text(String idName) {
        android.widget.TextView v = (android.widget.TextView) app.find(idName);
        // Returns null when the view is absent, so tests can check views that may not be shown.
        return v == null ? null : v.getText().toString();
    }

    @Test
    public void j1_myStudyStatsAreCountedByTheServerFromTheRecords() {
        Store.User u = store.createUser("13900150001");
        store.chooseSubject(u, "3701");
        long now = System.currentTimeMillis();
        // Three answers, one a day ago and two now, count as 3 questions over 2 learning days.
        for (long t : new long[]{now - 86_400_000L, now, now}) {
            JSONObject a = new JSONObject();
            a.put("question_id", "37111");
            a.put("ok", true);
            a.put("time", t);
            u.answers.add(a);
        }
        JSONObject record = new JSONObject();
        record.put("user_id", u.id);
        // 1800 seconds of cost_time shows as 0.5 hours.
        record.put("cost_time", 1800);
        store.records.put(store.nextId(), record);
        store.addGold(u, 30, "完成刷题计划");

        login("13900150001");
        app.tap("我的");
        assertEquals(MyActivity.class, app.top().getClass());
        assertEquals("2天", text("tv_learn_days"));
        assertEquals("3道", text("tv_do_total_number"));
        assertEquals("0.5小时", text("tv_total_duration"));
        assertEquals("30", text("tv_jinbi"));
        assertEquals("专业实务", text("tv_testresult"));
        // The countdown text comes from the Store for the user and subject, so the assertion
        // follows the seed.
        assertEquals(store.countdown(u, "3701"), text("tv_testday"));
        assertTrue(app.shownText().contains("未完善资料"));
    }

    @Test
    public void j1_personalCentreNeedsLoginFromBothTabs() {
        // With the first-launch flag off and an agreement id stored, the splash skips the guide,
        // and after five seconds 随便看看 enters without login.
        SPManager.setIsFirst(context, false);
        SPManager.setAgreementId(context, 1);
        app.start(SplashActivity.class);
        app.waitSeconds(5);
        app.tap("随便看看");
        assertEquals(MainActivity.class, app.top().getClass());
        app.tap("我的");
        assertEquals(CodeLoginActivity.class, app.top().getClass());
        app.back();
        app.tap("福利");
        app.tap("iv_center");
        assertEquals(CodeLoginActivity.class, app.top().getClass());
    }

    @Test
    public void j2_avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        // Checked before the test writes anything, so cleanup only removes folders the test itself
        // caused to exist.
        boolean hadSdcard = new File("/sdcard").exists();
        Store.User u = openMy("13900150002");
        app.tap("imageView_setHeadImage");
        assertTrue(AppDriver.toasts().contains("未获取相机权限,请手动开启！"));

        // the app never asks: the user grants the camera in the device's settings
        app.permit(true, "CAMERA");
        pause();
        app.tap("imageView_setHeadImage");
        app.tap("to_photo");
        Activity my = app.top();
        Intent pick = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the gallery returns a picture; the crop app writes the square to the file the app names
        shadowOf(my).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        app.settle();
        Intent crop = shadowOf(context).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop's output file is the path the app put in EXTRA_OUTPUT; the test writes the
        // cropped picture there.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try {
            // A 350×350 black JPEG written with ImageIO plays the crop app's output before the
            // crop result is delivered.
            BufferedImage img = new BufferedImage(350, 350, BufferedImage.TYPE_INT_RGB);
            try (FileOutputStream f = new FileOutputStream(out)) {
                javax.imageio.ImageIO.write(img, "jpg", f);
            }
            shadowOf(my).receiveResult(crop, Activity.RESULT_OK, null);
            app.settle();
        } finally {
            out.delete();
            // the app's fixed folder /sdcard/jintiku/Cache is made on the host's disk: leave no trace
            for (File d = out.getParentFile(); !hadSdcard && d != null && d.getParentFile() != null; d = d.getParentFile()) {
                d.delete();
            }
        }
        assertTrue(AppDriver.toasts().contains("上传成功"));
        assertTrue(u.simage.contains("/files/avatar-" + u.id));
        // Cuts the path after "/files/" (seven characters), e.g. "…/files/avatar-5.jpg" gives the
        // key "avatar-5.jpg" that must be in the Store's files.
        assertTrue(store.files.containsKey(u.simage.substring(u.simage.indexOf("/files/") + 7)));
        assertEquals(u.simage, SPManager.getSImage(context));
    }

    @Test
    public void j2_cameraWithoutStorageCardSaysSo() {
        openMy("13900150003");
        app.permit(true, "CAMERA");
        // Marks external storage as removed, so the camera result cannot be stored and the app
        // shows its no-storage toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        app.tap("imageView_setHeadImage");
        app.tap("to_take_photo");
        Intent camera = shadowOf(context).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(app.top()).receiveResult(camera, Activity.RESULT_OK, null);
        app.settle();
        assertTrue(AppDriver.toasts().contains("未找到存储卡，无法存储照片！"));
    }

    @Test
    public void j3_profileIsEditedAndSavedOnTheBackArrow() {
        Store.User u = openMy("13900150004");
        app.tap("个人资料");
        assertEquals(MyInformationActivity.class, app.top().getClass());
        // The default nickname is 学员: followed by the phone's last four digits, here 0004.
        assertEquals("学员:0004", text("tv_nickname"));

        pause();
        app.tap("ll_nickname");
        app.type("et_nickname", "小林");
        pause();
        app.tap("保存");
        assertEquals("小林", text("tv_nickname"));
        pause();
        app.tap("ll_sex");
        assertTrue(app.pick("pvPickView", "女"));
        app.tap("确定");
        pause();
        app.tap("ll_birthday");
        pickDate(1995, 3, 8);
        pause();
        app.tap("ll_study");
        assertTrue(app.pick("pvPickView", "专科"));
        app.tap("确定");
        pause();
        app.tap("ll_ischool");
        app.tap("在校");
        app.tap("确定");
        pause();
        app.tap("ll_zhuanye");
        app.type("et_nickname", "护理学");
        pause();
        app.tap("保存");
        pause();
        app.tap("ll_year");
        pickDate(2018);
        assertEquals("女", text("tv_sex"));
        assertEquals("专科", text("tv_study"));
        assertEquals("1995-03-08", text("tv_birthday"));
        assertEquals("2018", text("tv_year"));

        pause();
        // The back arrow saves all fields to the server: the Store user then holds each edited
        // value, with gender stored as "0" for 女.
        app.tap("iv_return");
        assertEquals(MyActivity.class, app.top().getClass());
        assertEquals("小林", u.nickname);
        assertEquals("0", u.gender);
        assertEquals("1995-03-08", u.birthday);
        assertEquals("专科", u.education);
        assertEquals("在校", u.occupation);
        assertEquals("护理学", u.profession);
        assertEquals("2018", u.graduationYear);
        // The user's gold reads 20 once the profile is filled in, and the 未完善资料 hint is gone.
        assertEquals(20, u.gold);
        assertFalse(app.shownText().contains("未完善资料"));
        assertEquals("小林", text("textView_nickName"));
    }

    @Test
    public void j3_profileChecks() {
        Store.User u = openMy("13900150005");
        app.tap("个人资料");
        pause();
        app.tap("ll_nickname");
        app.type("et_nickname", "");
        pause();
        app.tap("保存");
        assertTrue(AppDriver.toasts().contains("请输入昵称"));
        // iv_return closes the edit dialog after the refused save and leaves the profile screen
        // open.
        app.tap("iv_return");
        pause();
        app.tap("ll_zhuanye");
        app.type("et_nickname", "");
        pause();
        app.tap("保存");
        assertTrue(AppDriver.toasts().contains("请输入专业"));
        app.tap("iv_return");
        assertEquals(MyInformationActivity.class, app.top().getClass());
        pause();
        app.tap("ll_birthday");
        // A birthday in next year is refused with a toast, and the field stays empty.
        pickDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1);
        assertTrue(AppDriver.toasts().contains("不能超过当前日期"));
        assertEquals("", text("tv_birthday"));

        // system back leaves at once and saves what the screen holds
        app.back();
        assertEquals(MyActivity.class, app.top().getClass());
        assertTrue(AppDriver.toasts().toString(), AppDriver.toasts().contains("保存成功"));
        // Saving on back keeps the default nickname, since the empty entries were never accepted.
        assertEquals("学员:0005", u.nickname);
    }

    @Test
    public void j4_targetSubjectIsChangedFromMy() {
        Store.User u = openMy("13900150006");
        app.tap("我的目标");
        assertTrue(app.shownText().contains("是否更换目标"));
        app.tap("确认更换");
        assertEquals(FirstClassMajorActivity.class, app.top().getClass());
        // Choosing a new profession and subject saves subject id 4201 on the user and shows its
        // name back on 我的.
        app.tap("临床执业(助理)医师");
        app.tap("基础医学综合");
        app.tap("确定");
        assertEquals(MyActivity.class, app.top().getClass());
        assertEquals("4201", u.subjectId);
        assertEquals("基础医学综合", text("tv_testresult"));
    }

    @Test
    public void j6_customerServiceOpensAfterTheStoragePermission() {
        openMy("13900150008");
        app.tap("在线客服");
        assertEquals(MyActivity.class, app.top().getClass());
        // The app asks for the storage permission before opening the chat; the request shows in
        // the screen dump.
        assertTrue(app.screen().contains("-- permission request: " + Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Denying clears the request and leaves 我的 open; the next tap asks again.
        app.permit(false, null);
        assertFalse(app.screen().contains("permission request"));
        pause();
        app.tap("在线客服");
        assertEquals(MyActivity.class, app.top().getClass());
        assertTrue(app.screen().contains("-- permission request: " + Manifest.permission.WRITE_EXTERNAL_STORAGE));
        app.permit(true, null);
        pause();
        app.tap("在线客服");
        assertEquals(MQConversationActivity.class, app.top().getClass());
    }

    @Test
    public void j7_cacheIsClearedInSettings() throws Exception {
        openMy("13900150009");
        File cached = new File(context.getCacheDir(), "img-cache.bin");
        try (FileOutputStream f = new FileOutputStream(cached)) {
            // A 3 KiB file in the cache folder shows as "3.00K" in settings.
            f.write(new byte[3 * 1024]);
        }
        pause();
        app.tap("iv_shezhi");
        assertEquals(SetActivity.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("3.00K"));
        app.tap("清除缓存");
        assertTrue(app.shownText().contains("确定要清除缓存3.00K吗？"));
        app.tap("确定");
        assertTrue(AppDriver.toasts().contains("清除完成"));
        assertFalse(cached.exists());
        // After clearing, the cache size reads 0.00M, and a second clear reports no cached data.
        assertEquals("0.00M", text("tv_num"));
        app.tap("清除缓存");
        assertTrue(AppDriver.toasts().contains("暂无缓存数据"));
    }

    @Test
    public void j8_aboutUsShowsTheVersionAndTheAgreements() {
        openMy("13900150010");
        pause();
        app.tap("iv_shezhi");
        app.tap("关于我们");
        assertEquals(AboutUsActivity.class, app.top().getClass());
        assertTrue(app.shownText().contains("版本号: 1.0.0"));
        app.tap("《用户协议》");
        assertEquals(AgreementActivity.class, app.top().getClass());
        assertTrue(app.shownText().contains("金题库服务协议"));
        WebView web = (WebView) app.find("webtext");
        // The agreement page loads its terms from a fixed URL into the WebView.
        assertEquals("http://m.edu-portal.example/zhuanti/app_agreement_for_jtk", shadowOf(web).getLastLoadedUrl());
        app.back();
        app.tap("《隐私政策》");
        assertTrue(app.shownText().contains("金题库隐私条款"));
    }

    @Test
    public void j9_feedbackOpensTheSupportPage() {
        openMy("13900150011");
        pause();
        app.tap("iv_shezhi");
        app.tap("意见反馈");
        assertEquals(Feedback.class, app.top().getClass());
        assertTrue(app.shownText().contains("意见反馈"));
        WebView web = (WebView) app.find("webview_feedback");
        // the page is posted (postUrl), which the host's WebView does not record; the screen holds it
        assertNotNull(web);
    }

    @Test
    public void k1_goldTasksRouteByThePlanStatus() {
        Store.User u = store.createUser("13900150012");
        store.chooseSubject(u, "3701");
        // Starting with 15 gold, the gold screen shows that balance and lists the new-user tasks.
        store.addGold(u, 15, "完善个人资料");
        login("13900150012");
        app.tap("我的");
        pause();
        app.tap("我的金币");
        assertEquals(EnragoldActivity.class, app.top().getClass());
        assertEquals("15", text("tv_number"));
        assertTrue(app.shownText().contains("新手任务"));

        app.tap("去完成");
        assertEquals(ProjectQuestionActivity.class, app.top().getClass());
        pause();
        app.tap("tv_start");
        pause();
        app.tap("tv_datinum");
        app.tap("每日10道");
        pause();
        app.tap("确定");
        pause();
        app.tap("tv_buttonlan");
        assertEquals(ProjectPathActivity.class, app.top().getClass());
        boolean planned = false;
        for (JSONObject plan : store.plans.values()) {
            // Any stored plan of this user for subject 3701 counts; |= keeps the flag true once
            // one matches.
            planned |= plan.getIntValue("user_id") == u.id && "3701".equals(plan.getString("subject_id"));
        }
        assertTrue(planned);

        app.back();
        assertEquals(EnragoldActivity.class, app.top().getClass());
        pause();
        app.tap("日常任务");
        // With a plan now stored, the daily task's 去完成 goes straight to the plan path screen.
        app.tapNear("完成今日刷题计划", "去完成");
        assertEquals(ProjectPathActivity.class, app.top().getClass());
    }

    @Test
    public void j10_oldPersonalInformationScreenSavesEachField() {
        Store.User u = store.createUser("13900150015");
        login("13900150015");
        // The older profile screen is started directly; each field is saved to the server as soon
        // as it is confirmed.
        app.start(com.selvobex.yishi.PersonalInformationActivity.class);
        app.tap("nickNameLayout");
        app.type("et_input", "小周");
        app.tap("确定");
        assertTrue(AppDriver.toasts().contains("修改成功"));
        assertEquals("小周", u.nickname);
        assertEquals("小周", text("personal_tv_nickname"));
        app.tap("gender");
        app.tap("女");
        assertEquals("0", u.gender);
        assertEquals("女", text("gender_text"));
    }

    @Test
    public void j11_logoutFromSettings() {
        openMy("13900150016");
        app.tap("iv_shezhi");
        app.tap("退出登录");
        assertTrue(app.shownText().contains("确定要退出吗？"));
        app.tap("确定");
        assertEquals(MainActivity.class, app.top().getClass());
        // After logout the stored user id is null or empty and the app is back on MainActivity.
        assertTrue(SPManager.getUserId(context) == null || SPManager.getUserId(context).isEmpty());
    }

    @Test
    public void m1_updateCheckComparesWithTheServersLatestVersion() {
        openMy("13900150013");
        pause();
        app.tap("iv_shezhi");
        app.tap("检查更新");
        // With the seed's version unchanged the check reports that the app is already up to date.
        assertTrue(AppDriver.toasts().contains("最新版本"));

        JSONObject version = store.seed.getJSONObject("app_version");
        int latest = version.getIntValue("version_code");
        // Raising the server's version_code to 101 makes the app see a newer release; the finally
        // block puts the seed value back for the other tests.
        version.put("version_code", 101);
        try {
            // Drops intents started earlier, so the next one read is the market link opened by the
            // update check.
            shadowOf(context).clearNextStartedActivities();
            app.tap("检查更新");
            Intent market = shadowOf(context).getNextStartedActivity();
            assertEquals(Uri.parse("market://details?id=com.selvobex.yishi"), market.getData());
        } finally {
            version.put("version_code", latest);
        }
    }

    @Test
    public void m2_newerVersionIsDownloadedWhenTheAppStarts() throws Exception {
        JSONObject version = store.seed.getJSONObject("app_version");
        int latest = version.getIntValue("version_code");
        version.put("version_code", 101);
        // The higher version is served from login on, so the upgrade dialog shows on the home
        // screen.
        try {
            login("13900150014");
            assertEquals(MainActivity.class, app.top().getClass());
            assertTrue(app.shownText(), app.shownText().contains("发现新版本 101"));
            app.tap("升级");
            app.waitSeconds(1);
            // The download goes to the app's external files folder when the platform gives one,
            // otherwise to its internal files folder.
            File dir = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
            byte[] apk = java.nio.file.Files.readAllBytes(new File(dir, "jintiku.apk").toPath());
            // The saved file must match the Store's release bytes exactly.
            assertArrayEquals(store.files.get("app-release.apk"), apk);
            assertTrue(new String(apk, "ISO-8859-1").startsWith("PK"));  // the server's stand-in release, a zip
        } finally {
            version.put("version_code", latest);
        }
    }
}
