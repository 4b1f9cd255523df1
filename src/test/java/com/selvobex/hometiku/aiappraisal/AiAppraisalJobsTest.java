/*
 * Drives the app through AppDriver against the server's Store to test the AI appraisal flow end to
 * end. Each test signs in with its own phone number, opens 智能评测 and takes the LV1 test through the
 * answering helpers. Those helpers read grade "91"'s question ids from the store and answer the
 * first `right` of them correctly. The tests then check the report text, the test records (type
 * 3), the AI plans, gold balances and unlock keys. Because the UI and the assertions read the same
 * store, a score such as 7 of 10 must show up both as the text on screen and as correct_rate 70.
 */
package com.selvobex.hometiku.aiappraisal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvobex.home.MainActivity;
import com.selvobex.hometiku.fast_practice.ErrorAnalysisPageA;
import com.selvobex.hometiku.fast_practice.FastPractice;
import com.selvobex.hometiku.persion_center.EnragoldActivity;
import com.selvobex.hometiku.project_qustions.activity.ProjectPathActivity;
import com.selvobex.hometiku.project_qustions.activity.ProjectReportActivity;
import com.selvobex.host.AppDriver;
import com.selvobex.login.CodeLoginActivity;
import com.selvobex.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** AI appraisal (jobs D1–D8): 题库 → 智能评测, its level tests, reports, unlocks and plans. */
@RunWith(RobolectricTestRunner.class)
public class AiAppraisalJobsTest {

    /**
     * `app` drives the UI, while `store` is the server's data. The tests read users, records and
     * plans directly from `store` to check what the screens did.
     */
    private final AppDriver app = new AppDriver();
    private final Store store = AppDriver.server().store;

    /**
     * The sign-in must land on MainActivity. The user is then looked up by mobile, so the store
     * entry returned is the one the app created or used.
     */
    private Store.User signIn(String phone) {
        assertEquals(MainActivity.class, app.signIn(phone).getClass());
        return store.userByMobile(phone);
    }

    private Store.User login(String phone) {
        // Choosing a subject with no session must stop at the login screen, which confirms the
        // gate before signing in.
        assertEquals(CodeLoginActivity.class, app.chooseSubject("护士资格", "专业实务").getClass());
        return signIn(phone);
    }

    private Store.User openAppraisal(String phone) {
        Store.User u = login(phone);
        app.tap("智能评测");
        assertEquals(AiAppraisalActivity.class, app.top().getClass());
        return u;
    }

    /** 立即测评 on LV1, then the countdown and the grade's questions, the first `right` answered correctly. */
    private void takeLv1Test(int right) {
        app.tap("立即测评");
        answerLv1Test(right);
    }

    private void answerLv1Test(int right) {
        answerLv1Test(right, -1);
    }

    /** As above, but the question at index `timedOut` is left to its countdown instead of answered. */
    private void answerLv1Test(int right, int timedOut) {
        assertEquals(FastPractice.class, app.top().getClass());
        // Tapping the countdown digit starts the test. The 4-second wait lets the countdown run
        // out before the question screen is expected.
        app.tap("count_down_tv_digit");
        app.waitSeconds(4);
        assertEquals(AiTikuStartActivity.class, app.top().getClass());
        int n = 0;
        // Questions are answered in the grade's stored order, and `n` is the position. With
        // `right` = 7, positions 0–6 get the right answer and positions 7–9 get a wrong one.
        for (Object id : store.get("grade", "91").getJSONArray("question_ids")) {
            // The skipped question is never answered. After 26 seconds its countdown must have
            // moved the pager on, so with n = 8 the counter should read "10/10".
            if (n == timedOut) {
                app.waitSeconds(26);
                assertEquals(AiTikuStartActivity.class, app.top().getClass());
                assertTrue(app.shownText(), app.shownText().contains((n + 2) + "/10"));
                n++;
                continue;
            }
            JSONObject q = store.get("question", String.valueOf(id));
            String stem = "[" + q.getString("type_name") + "]" + q.getString("question");
            String answer = q.getString("answer");
            // A wrong answer always differs from the right one. "A" becomes "B", and any other
            // answer (for example "ABCD") becomes "A".
            String given = n++ < right ? answer : answer.equals("A") ? "B" : "A";
            for (char c : given.toCharArray()) {
                // Each letter picks option index c - 'A' (for example 'C' picks 2). The option is
                // matched near the stem so the tap hits this question's options. The stem is the
                // assertion message when that fails.
                assertTrue(stem, app.tapNear(stem, q.getJSONArray("options").getString(c - 'A')));
            }
            // Questions of type "2" are only submitted once 确定 is tapped, after all their letters
            // are picked.
            if ("2".equals(q.getString("type"))) {
                app.tapNear(stem, "确定");
            }
            app.waitSeconds(0.3);
        }
        // Once the last id is handled, the report screen must be on top.
        assertEquals(AiappraisalRecortActivity.class, app.top().getClass());
    }

    /**
     * Returns the last type-3 record of the user that the iteration meets, or null if the user has
     * none.
     */
    private JSONObject lastTest(Store.User u) {
        JSONObject rec = null;
        for (JSONObject r : store.records.values()) {
            if (r.getIntValue("user_id") == u.id && r.getIntValue("type") == 3) {
                rec = r;
            }
        }
        return rec;
    }

    /**
     * Returns the first plan of kind "ai" owned by the user, or null.
     */
    private JSONObject aiPlan(Store.User u) {
        for (JSONObject p : store.plans.values()) {
            if (p.getIntValue("user_id") == u.id && "ai".equals(p.getString("kind"))) {
                return p;
            }
        }
        return null;
    }

    private void noWeChat() {
        // Robolectric then fails any activity start that no installed activity can handle, so
        // opening WeChat fails as on a phone without it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void d1LevelLadderBehindTheLoginGate() {
        app.chooseSubject("护士资格", "专业实务");
        // Browsing without an account (随便看看) and tapping 智能评测 must end at the login screen, not
        // the appraisal.
        app.tap("随便看看");
        app.tap("智能评测");
        assertEquals(CodeLoginActivity.class, app.top().getClass());
        signIn("13900000101");
        app.tap("智能评测");
        assertEquals(AiAppraisalActivity.class, app.top().getClass());
        String shown = app.shownText();
        assertTrue(shown, shown.contains("LV1") && shown.contains("入门") && shown.contains("进行中"));
        assertTrue(shown, shown.contains("掌握基础护理的核心考点") && shown.contains("暂无测评记录") && shown.contains("立即测评"));
        // Swiping left shows the next level card, LV2, which is still locked for a new user.
        app.swipe("left");
        shown = app.shownText();
        assertTrue(shown, shown.contains("LV2") && shown.contains("进阶") && shown.contains("未开启"));
        assertTrue(shown, shown.contains("熟练应对循环系统常考题型") && shown.contains("跳级测试"));
    }

    @Test
    public void d2TakeLevelTest() {
        Store.User u = openAppraisal("13900000102");
        // 7 of 10 right gives correct_rate 70. That is below the 80% pass mark quoted in the
        // report, so the plan offer appears.
        takeLv1Test(7);
        JSONObject rec = lastTest(u);
        assertEquals("91", rec.getString("product_id"));
        assertEquals(70, rec.getIntValue("correct_rate"));
        String shown = app.shownText();
        assertTrue(shown, shown.contains("本次LV1「入门」测评未通过，正确率达到80%即可通过") && shown.contains("专属刷题计划"));
    }

    @Test
    public void d3ReportThenRestartAndWholePaperAnalysis() {
        openAppraisal("13900000103");
        takeLv1Test(10);
        String shown = app.shownText();
        // A full score passes LV1. "2/2个" is the count of sections mastered.
        assertTrue(shown, shown.contains("恭喜你通过LV1「入门」测评") && shown.contains("2/2个"));
        assertTrue(shown, shown.contains("生命体征的评估与护理") && shown.contains("100%") && shown.contains("各小节均已掌握"));
        assertTrue(app.find("下一等级测评").isEnabled());
        app.tap("重新测试");
        // 重新测试 leads straight to the countdown screen, so the helper is entered after 立即测评.
        answerLv1Test(7);
        shown = app.shownText();
        assertTrue(shown, shown.contains("医院感染的预防和控制") && shown.contains("60%") && shown.contains("1/2个") && shown.contains("专属刷题计划"));
        app.tap("tv_ai_report_one");
        assertEquals(ErrorAnalysisPageA.class, app.top().getClass());
        // The whole-paper analysis opens on its first wrong item, 1 of 3, showing the right answer
        // A against the given B.
        assertTrue(app.shownText(), app.shownText().contains("1/3") && app.shownText().contains("正确答案是 A，你的答案是B。"));
    }

    @Test
    public void d4UnlockLevelWithGold() {
        Store.User u = login("13900000104");
        // Gold is added before the flow starts. The 30-coin unlock must then leave 50 − 30 = 20.
        store.addGold(u, 50, "测试");
        app.tap("智能评测");
        app.swipe("left");
        app.tap("跳级测试");
        assertTrue(app.shownText(), app.shownText().contains("免费获得一次跳级测评机会"));
        app.tap("金币购买");
        String shown = app.shownText();
        assertTrue(shown, shown.contains("跳过当前关卡需要30金币") && shown.contains("当前账户剩余50金币"));
        app.tap("任性解锁");
        assertTrue(AppDriver.toasts().toString(), AppDriver.toasts().contains("解锁成功"));
        assertEquals(20, u.gold);
        app.back();
        app.tap("智能评测");
        app.swipe("left");
        // After reopening the screen, LV2 has no 未开启 badge and offers 立即测评 instead.
        assertFalse(app.shownText(), app.shownText().contains("未开启"));
        assertNotNull(app.find("立即测评"));
    }

    @Test
    public void d5d6OpenPersonalPlanThenGoToItAndItsReport() {
        Store.User u = openAppraisal("13900000105");
        takeLv1Test(7);
        app.tap("专属刷题计划");
        assertEquals(AiAppraisalActivity.class, app.top().getClass());
        app.tap("开启专属刷题计划");
        String shown = app.shownText();
        assertTrue(shown, shown.contains("每日5题") && shown.contains("每天20:00"));
        app.tap("开启计划");
        assertTrue(AppDriver.toasts().toString(), AppDriver.toasts().contains("专属刷题计划开启成功，每天20:00提醒你刷题"));
        JSONObject plan = aiPlan(u);
        // The confirmation toast and the stored plan must agree: reminder at 20:00, for grade
        // "91".
        assertEquals("20:00", plan.getString("remind_time"));
        assertEquals("91", plan.getString("grade_id"));
        assertNotNull(app.find("ai_appraisal_cardview_exercise_plan"));

        app.tap("查看战报");
        assertEquals(ProjectReportActivity.class, app.top().getClass());
        // A plan just opened has no practice yet, so its report shows 0% accuracy.
        assertTrue(app.shownText(), app.shownText().contains("正确率:0%"));
        app.back();
        app.tap("立即刷题");
        assertEquals(ProjectPathActivity.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("第1天") && app.shownText().contains("去完成"));
    }

    @Test
    public void d7TeacherWeChatBelowSixtyPercent() {
        // This is set before any screen opens, so the later 复制微信号并打开微信 reaches the not-installed
        // toast.
        noWeChat();
        openAppraisal("13900000107");
        // 5 of 10 gives 50%, under the 60% line that brings up the teacher offer.
        takeLv1Test(5);
        app.tap("img_mockreport_return");
        assertTrue(app.shownText(), app.shownText().contains("正确率50%，添加老师微信领取"));
        app.tap("image_aiappraisal_free_get");
        assertTrue(app.shownText(), app.shownText().contains("你的正确率为50%，添加老师微信领取专属提分资料"));
        // the dialog is cancelable: a tap beside it, on the button beneath, closes it and presses nothing
        app.tap("image_aiappraisal_free_get");
        assertFalse(app.shownText(), app.shownText().contains("jtk_teacher01"));
        // After the dismissal, a fresh tap on the button must show the ID.
        app.tap("image_aiappraisal_free_get");
        assertTrue(app.shownText(), app.shownText().contains("jtk_teacher01"));
        app.tap("复制微信号并打开微信");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The ID is on the clipboard even though opening WeChat fails afterwards.
        assertEquals("jtk_teacher01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(AppDriver.toasts().toString(), AppDriver.toasts().contains("检查到您手机没有安装微信，请安装后使用该功能"));
    }

    @Test
    public void d8ShareScorePromptFromEightyPercent() {
        openAppraisal("13900000108");
        // 8 of 10 is exactly 80%, enough to pass. 下一等级测评 moves to LV2, and swiping right returns
        // to LV1 with its 80% result.
        takeLv1Test(8);
        app.tap("下一等级测评");
        assertTrue(app.shownText(), app.shownText().contains("熟练应对循环系统常考题型"));
        app.swipe("right");
        assertTrue(app.shownText(), app.shownText().contains("80%"));
        app.tap("晒成绩");
        assertTrue(app.shownText(), app.shownText().contains("分享好友，一起测评，免费解锁"));
        app.tap("立即分享");
        // Tapping 立即分享 must close the prompt while the report stays usable.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(app.find("下一等级测评"));
    }

    @Test
    public void levelRulesFailedTestKeepsNextLockedGoldCheckAndShareUnlock() {
        Store.User u = openAppraisal("13900000109");
        // A 70% result fails LV1, so LV2 keeps its lock. With no gold bought, the balance is 0.
        takeLv1Test(7);
        app.tap("img_mockreport_return");
        app.swipe("left");
        assertTrue(app.shownText(), app.shownText().contains("未开启"));
        app.tap("跳级测试");
        app.tap("金币购买");
        String shown = app.shownText();
        // A 0-coin balance swaps 任性解锁 for 去赚金币.
        assertTrue(shown, shown.contains("当前账户剩余0金币") && shown.contains("去赚金币") && !shown.contains("任性解锁"));
        app.tap("去赚金币");
        assertEquals(EnragoldActivity.class, app.top().getClass());
        assertEquals("0", ((TextView) app.find("tv_number")).getText().toString());
        app.back();
        assertEquals(AiAppraisalActivity.class, app.top().getClass());

        app.tap("跳级测试");
        app.tap("立即分享");
        // The unlock key "5:92" is stored as soon as 立即分享 is tapped, before any share target is
        // picked. Gold stays at 0.
        assertTrue(u.unlocks.contains("5:92"));
        assertTrue(app.shownText(), app.shownText().contains("微信好友") && app.shownText().contains("复制链接"));
        app.tap("微信好友");
        assertTrue(AppDriver.toasts().toString(), AppDriver.toasts().contains("请安装微信客户端"));
        assertEquals(0, u.gold);
    }

    @Test
    public void countdownRunningOutOnTheNinthQuestionLeavesTheTenthToAnswer() {
        Store.User u = openAppraisal("13900000111");
        app.tap("立即测评");
        // All answered questions are right, but index 8 times out. So 9 of 10 count, giving 90.
        answerLv1Test(10, 8);
        assertEquals(90, lastTest(u).getIntValue("correct_rate"));
    }

    @Test
    public void nextLevelButtonOnThePassedLevelOpensTheNextLevel() {
        openAppraisal("13900000110");
        takeLv1Test(8);
        app.tap("img_mockreport_return");
        // On a passed level, this button jumps to the LV2 card and leaves LV1's text off screen.
        app.tap("ai_appraisal_bt_next_lv_test");
        String shown = app.shownText();
        assertTrue(shown, shown.contains("熟练应对循环系统常考题型") && !shown.contains("掌握基础护理的核心考点"));
    }
}
