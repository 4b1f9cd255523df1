/*
 * Drives the app's brush-question plan screens end to end under Robolectric: an AppDriver taps
 * through the UI while the fake server's Store is read, and in one test edited, to check what the
 * screens saved. The login helpers return the signed-in user's Store record. makePlan builds a
 * regular plan, and doToday and answer play a day's questions by looking up each served question's
 * stored answer. plan() and today() find the plan and plan-day records behind the dashboard.
 * today() needs a plan that already exists, because it reads the id of the plan it is given, so a
 * test must create the plan before looking up the day.
 */
package com.selvobex.hometiku.project_qustions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvobex.home.MainActivity;
import com.selvobex.hometiku.aiappraisal.AiAppraisalActivity;
import com.selvobex.hometiku.aiappraisal.AiTikuStartActivity;
import com.selvobex.hometiku.project_qustions.activity.AProjectReportActivity;
import com.selvobex.hometiku.project_qustions.activity.AdjustmentPathActivity;
import com.selvobex.hometiku.project_qustions.activity.ProjectPathActivity;
import com.selvobex.hometiku.project_qustions.activity.ProjectPathAnalyActity;
import com.selvobex.hometiku.project_qustions.activity.ProjectReportActivity;
import com.selvobex.hometiku.project_qustions.activity.RankListActivity;
import com.selvobex.hometiku.project_qustions.activity.SetUpAPathActivity;
import com.selvobex.hometiku.project_qustions.activity.TikuStartActivity;
import com.selvobex.host.AppDriver;
import com.selvobex.login.CodeLoginActivity;
import com.selvobex.server.Store;
import com.selvobex.utils.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.LocalDate;

/** Brush-question plans (jobs H1–H9): 题库 → 刷题计划, and the AI appraisal's personal plan. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {

    private final AppDriver app = new AppDriver();
    /**
     * Handle on the fake server's data; tests read plans, plan days, questions and users from it,
     * and one test writes an extra plan day into it.
     */
    private final Store store = AppDriver.server().store;

    /**
     * Each test signs in with its own number, so looking plans up by user id finds only records
     * that test made.
     */
    private Store.User signIn(String phone) {
        assertEquals(MainActivity.class, app.signIn(phone).getClass());
        return store.userByMobile(phone);
    }

    private Store.User login(String phone) {
        // Choosing the subject first is expected to land on the code-login screen, after which
        // signIn completes the login.
        assertEquals(CodeLoginActivity.class, app.chooseSubject("护士资格", "专业实务").getClass());
        return signIn(phone);
    }

    private String text(String id) {
        // Throws ClassCastException if the view under that id is not a TextView.
        return ((TextView) app.find(id)).getText().toString();
    }

    private void tap(String target) {
        // The failure message carries everything on screen, so a missing label shows what was
        // there instead.
        assertTrue(target + " in\n" + app.shownText(), app.tap(target));
    }

    /** 刷题计划 → 开始制定计划 → a daily count → 保存计划, landing on the plan dashboard. */
    private void makePlan(String count) {
        tap("刷题计划");
        tap("开始制定计划");
        tap("设置答题量");
        tap(count);
        tap("确定");
        tap("保存计划");
        assertEquals(ProjectPathActivity.class, app.top().getClass());
    }

    /** Answers the questions served, the first `right` of them correctly, then waits for the next page or the report. */
    private void answer(Iterable<Object> questionIds, int right) {
        // Counts the questions handled so far; only the first `right` of them get the stored
        // answer.
        int n = 0;
        for (Object id : questionIds) {
            JSONObject q = store.get("question", String.valueOf(id));
            String stem = "[" + q.getString("type_name") + "]" + q.getString("question");
            String answer = q.getString("answer");
            // A wrong answer is "B" when the right one is "A", and "A" otherwise; with right = 8
            // over ten questions, the ninth and tenth get the wrong letter.
            String given = n++ < right ? answer : answer.equals("A") ? "B" : "A";
            for (char c : given.toCharArray()) {
                // A letter maps to an option index by its distance from 'A' ('C' gives 2); tapping
                // near the stem hits that question's option even when several are on screen.
                assertTrue(stem, app.tapNear(stem, q.getJSONArray("options").getString(c - 'A')));
            }
            // Questions of type "2" need an extra 确定 tap after their options are chosen.
            if ("2".equals(q.getString("type"))) {
                app.tapNear(stem, "确定");
            }
            // Short pause between questions so the next one or the report can appear.
            app.waitSeconds(0.3);
        }
    }

    /** 开始刷题 on the regular dashboard: the 3-2-1 countdown, then today's questions. */
    private void doToday(Store.User u, int right) {
        tap("开始刷题");
        tap("count_down_tv_digit");
        // Four seconds lets the countdown finish before the question page is checked.
        app.waitSeconds(4);
        assertEquals(TikuStartActivity.class, app.top().getClass());
        // The ids come from today's stored plan day, so the test answers exactly the questions the
        // server served.
        answer(today(plan(u, "regular")).getJSONArray("question_ids"), right);
        assertEquals(AProjectReportActivity.class, app.top().getClass());
    }

    private JSONObject plan(Store.User u, String kind) {
        // Linear scan that returns the first plan of that user and kind, or null when none exists.
        for (JSONObject p : store.plans.values()) {
            if (p.getIntValue("user_id") == u.id && kind.equals(p.getString("kind"))) {
                return p;
            }
        }
        return null;
    }

    private JSONObject today(JSONObject plan) {
        for (JSONObject d : store.planDays.values()) {
            // Matches the plan id and today's date in ISO yyyy-MM-dd form, the same form the store
            // keeps in "date".
            if (d.getIntValue("plan_id") == plan.getIntValue("id") && LocalDate.now().toString().equals(d.getString("date"))) {
                return d;
            }
        }
        return null;
    }

    /** Turns the picker's wheels shown (year, month, day or hour, minute) to these values, then 确定. */
    private void pick(int... values) {
        for (int i = 0; i < values.length; i++) {
            // Wheels are addressed by 1-based position strings, so pick(8, 30) sets wheel "1" to 8
            // and wheel "2" to 30.
            assertTrue(app.pick(String.valueOf(i + 1), String.valueOf(values[i])));
        }
        tap("确定");
    }

    /** The AI appraisal's way in: fail LV1 at 70 %, open the personal plan, then 立即刷题 (ProjectPathActivity type 1). */
    private void openAiPlan(Store.User u) {
        tap("智能评测");
        tap("立即测评");
        tap("count_down_tv_digit");
        app.waitSeconds(4);
        assertEquals(AiTikuStartActivity.class, app.top().getClass());
        // Answers the questions of stored grade "91", seven of them correctly, which leads to the
        // personal-plan offer.
        answer(store.get("grade", "91").getJSONArray("question_ids"), 7);
        tap("专属刷题计划");
        assertEquals(AiAppraisalActivity.class, app.top().getClass());
        tap("开启专属刷题计划");
        tap("开启计划");
        tap("立即刷题");
        assertEquals(ProjectPathActivity.class, app.top().getClass());
        // Opening the plan must have created an "ai" plan record for this user.
        assertNotNull(plan(u, "ai"));
    }

    @Test
    public void h1StartPlanBehindTheLoginGate() {
        app.chooseSubject("护士资格", "专业实务");
        // Browsing as a guest, so 刷题计划 must send the user to the login screen first.
        tap("随便看看");
        tap("刷题计划");
        assertEquals(CodeLoginActivity.class, app.top().getClass());
        Store.User u = signIn("13900000201");
        tap("刷题计划");
        assertEquals(ProjectQuestionActivity.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("参与人数"));
        tap("开始制定计划");
        assertEquals(SetUpAPathActivity.class, app.top().getClass());
        String shown = app.shownText();
        assertTrue(shown, shown.contains("专业实务") && shown.contains("设置答题量") && shown.contains("每天20:00"));
        tap("设置答题量");
        tap("每日15道");
        tap("确定");
        // An exam date one year ahead, so the date picker accepts it.
        LocalDate exam = LocalDate.now().plusYears(1);
        tap("tv_date");
        pick(exam.getYear());
        // The label starts with the four-digit year followed by 年, which makes up its first five
        // characters.
        assertEquals(exam.getYear() + "年", text("tv_date").substring(0, 5));
        tap("tv_time");
        pick(8, 30);
        // The picked 8 and 30 must show zero-padded as 08:30.
        assertEquals("每天08:30", text("tv_time"));
        tap("保存计划");
        assertEquals(ProjectPathActivity.class, app.top().getClass());
        JSONObject plan = plan(u, "regular");
        assertEquals(15, plan.getIntValue("question_number"));
        // The store keeps the exam date as an ISO string, which LocalDate.toString matches.
        assertEquals(exam.toString(), plan.getString("exam_date"));
        assertEquals("08:30", plan.getString("remind_time"));
        assertEquals("15", text("tv_dati"));
    }

    @Test
    public void h2DashboardsOfRegularAndAiPlan() {
        Store.User u = login("13900000202");
        makePlan("每日10道");
        String shown = app.shownText();
        // The dashboard must show the countdown text the store computes for this user, and 未上榜
        // before any questions are done.
        assertTrue(shown, shown.contains(store.countdown(u, "3701")) && shown.contains("开始刷题") && shown.contains("未上榜"));
        assertEquals("10", text("tv_dati"));

        // Leaves the dashboard so the 智能评测 entry can be tapped.
        app.back();
        openAiPlan(u);
        shown = app.shownText();
        assertTrue(shown, shown.contains("第1天") && shown.contains("去完成") && shown.contains("开始刷题"));
        // The AI plan sets five questions a day.
        assertEquals("5", text("tv_dati"));
    }

    @Test
    public void h3TodayQuestionsThenReportAndAnalysis() {
        Store.User u = login("13900000203");
        makePlan("每日10道");
        doToday(u, 8);
        String shown = app.shownText();
        // Eight right out of ten makes 80%.
        assertTrue(shown, shown.contains("共10题,答对8题,答错2题") && shown.contains("80%") && shown.contains("再接再厉"));
        JSONObject day = today(plan(u, "regular"));
        assertEquals(8, day.getIntValue("correct_number"));
        tap("查看解析");
        assertEquals(ProjectPathAnalyActity.class, app.top().getClass());
        app.back();
        assertEquals(ProjectPathActivity.class, app.top().getClass());
        shown = app.shownText();
        // Once the day is done, the start button gives way to the analysis link.
        assertTrue(shown, shown.contains("已完成，查看解析") && !shown.contains("开始刷题"));
        // The streak counter counts today as one day.
        assertEquals("1", text("tv_lianxu"));
        tap("已完成，查看解析");
        assertEquals(ProjectPathAnalyActity.class, app.top().getClass());
    }

    @Test
    public void countdownRunningOutOnTheNinthQuestionLeavesTheTenthToAnswer() {
        Store.User u = login("13900000212");
        makePlan("每日10道");
        tap("开始刷题");
        tap("count_down_tv_digit");
        app.waitSeconds(4);
        JSONObject day = today(plan(u, "regular"));
        // `day` is fetched before answering, so the later check depends on the store updating this
        // same object; the first eight questions are answered correctly.
        answer(day.getJSONArray("question_ids").subList(0, 8), 8);
        // Doing nothing on the ninth question for 26 seconds lets its timer run out.
        app.waitSeconds(26);
        assertEquals(TikuStartActivity.class, app.top().getClass());
        // After the timeout the page must have moved to the tenth of ten questions.
        assertTrue(app.shownText(), app.shownText().contains("10/10"));
        answer(day.getJSONArray("question_ids").subList(9, 10), 1);
        assertEquals(AProjectReportActivity.class, app.top().getClass());
        // Eight right plus the tenth right gives 9; the timed-out ninth adds nothing.
        assertEquals(9, day.getIntValue("correct_number"));
    }

    @Test
    public void h3h7AiPlanDayThenReviewAndClaimItsGold() {
        Store.User u = login("13900000211");
        openAiPlan(u);
        tap("开始刷题");
        assertEquals(TikuStartActivity.class, app.top().getClass());
        JSONObject day = today(plan(u, "ai"));
        answer(day.getJSONArray("question_ids"), 3);
        assertEquals(AProjectReportActivity.class, app.top().getClass());
        // Three right out of five is reported as exactly passing.
        assertTrue(app.shownText(), app.shownText().contains("共5题,答对3题,答错2题") && app.shownText().contains("正好及格"));
        assertEquals(3, day.getIntValue("correct_number"));
        tap("返回计划");
        String shown = app.shownText();
        assertTrue(shown, shown.contains("去复习") && shown.contains("可领取") && shown.contains("已完成，查看解析"));
        // Reads gold from the live user record, so the change after claiming shows up on the same
        // object.
        int gold = u.gold;
        tap("可领取");
        assertTrue(app.shownText(), app.shownText().contains("已领取"));
        assertEquals(gold + 10, u.gold);
        // The day record marks its coin as received.
        assertEquals(1, day.getIntValue("receive_gold_coin_status"));
    }

    @Test
    public void h4AdjustRegularAndAiPlanReturnsToDashboard() {
        Store.User u = login("13900000204");
        makePlan("每日10道");
        tap("调整计划");
        assertEquals(AdjustmentPathActivity.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("每日10道"));
        // The count picker opens from the label that shows the current count.
        tap("每日10道");
        tap("每日20道");
        tap("确定");
        tap("保存计划");
        assertTrue(app.shownText(), app.shownText().contains("刷题计划已调整，每天20道题"));
        tap("tv_btn");
        assertEquals(ProjectPathActivity.class, app.top().getClass());
        assertEquals(20, plan(u, "regular").getIntValue("question_number"));
        assertEquals("20", text("tv_dati"));

        app.back();
        openAiPlan(u);
        tap("调整计划");
        assertEquals(AdjustmentPathActivity.class, app.top().getClass());
        // The AI plan opens with its own daily count and the default 20:00 reminder.
        assertTrue(app.shownText(), app.shownText().contains("每日5道") && app.shownText().contains("每天20:00"));
        app.waitSeconds(1);
        tap("sw_btn");
        tap("坚持关闭");
        tap("保存计划");
        assertTrue(app.shownText(), app.shownText().contains("已保存，每日学习提醒已关闭"));
        tap("tv_btn");
        assertEquals(ProjectPathActivity.class, app.top().getClass());
        // Turning the switch off and confirming with 坚持关闭 stores the reminder as off (0).
        assertEquals(0, plan(u, "ai").getIntValue("remind_status"));
        assertTrue(app.shownText(), app.shownText().contains("第1天"));
    }

    @Test
    public void h5WholePlanReportAndShare() throws ReflectiveOperationException {
        Store.User u = login("13900000205");
        makePlan("每日10道");
        doToday(u, 7);
        tap("返回计划");
        tap("战报");
        assertEquals(ProjectReportActivity.class, app.top().getClass());
        String shown = app.shownText();
        // Seven right out of ten makes 70% accuracy.
        assertTrue(shown, shown.contains("连续刷题天数:1天") && shown.contains("正确率:70%") && shown.contains("基础护理知识和技能"));
        tap("iv_share");
        assertTrue(app.shownText(), app.shownText().contains("微信好友"));
        // The shared picture is the whole report, the QR-code block at its foot included.
        Field picture = ShareUtils.class.getDeclaredField("bmp");
        picture.setAccessible(true);
        Bitmap shared = (Bitmap) picture.get(shadowOf(app.find("share_cancel")).getOnClickListener());
        // The bitmap's height must equal the full scroll content, not just the visible part.
        assertEquals(((ScrollView) app.find("ns_id")).getChildAt(0).getHeight(), shared.getHeight());
    }

    @Test
    public void h6RankingTodayAndWeek() {
        Store.User u = login("13900000206");
        makePlan("每日10道");
        doToday(u, 10);
        tap("返回计划");
        String rank = text("tv_pai");
        // The rank must be a positive whole number with no leading zero.
        assertTrue(rank, rank.matches("[1-9]\\d*"));
        tap("ll_paihangbang");
        assertEquals(RankListActivity.class, app.top().getClass());
        assertEquals(rank, text("tv_tiku_rank_rank"));
        assertEquals("10道", text("tv_tiku_rank_donum"));
        tap("本周榜");
        // With only today's questions done, the week board shows the same ten.
        assertEquals("10道", text("tv_tiku_rank_donum"));
    }

    @Test
    public void h7ClaimGoldForFinishedDayOnce() {
        Store.User u = login("13900000207");
        makePlan("每日10道");
        doToday(u, 9);
        tap("返回计划");
        int gold = u.gold;
        tap("领取金币");
        assertTrue(app.shownText(), app.shownText().contains("已领取"));
        assertEquals(gold + 10, u.gold);
        app.back();
        tap("刷题计划");
        // After leaving and reopening the plan, the button stays claimed and gold is not added a
        // second time.
        assertTrue(app.shownText(), app.shownText().contains("已领取") && !app.shownText().contains("领取金币"));
        assertEquals(gold + 10, u.gold);
    }

    @Test
    public void h8TeacherWeChatAfterWeakDay() {
        // With activity checks on, starting an activity no app can handle throws, which makes the
        // WeChat launch fail as on a phone without WeChat.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Store.User u = login("13900000208");
        makePlan("每日10道");
        doToday(u, 4);
        tap("返回计划");
        // Four right out of ten makes 40%, which brings up the teacher offer.
        assertTrue(app.shownText(), app.shownText().contains("正确率40%，添加老师微信领取"));
        tap("免费领取");
        assertTrue(app.shownText(), app.shownText().contains("刷题计划正确率40%，添加老师微信获取学习建议") && app.shownText().contains("jtk_teacher03"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Claiming copies the teacher's account name to the clipboard.
        assertEquals("jtk_teacher03", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Waits for the delayed WeChat launch attempt and its toast.
        app.waitSeconds(7);
        assertTrue(AppDriver.toasts().toString(), AppDriver.toasts().contains("检查到您手机没有安装微信，请安装后使用该功能"));
        assertFalse(app.shownText().contains("正确率40%，添加老师微信领取"));
    }

    @Test
    public void h9ReminderOnTheDeviceCalendarOnAndOff() {
        Store.User u = login("13900000209");
        tap("刷题计划");
        tap("开始制定计划");
        String title = "金题库专业实务刷题计划今日学习任务提醒";
        tap("sw_btn");
        // Switching the reminder on adds a calendar event with a reminder at the event time.
        assertTrue(app.calendar(), app.calendar().contains(title) && app.calendar().contains("reminder 0 min before"));
        tap("sw_btn");
        assertTrue(app.shownText(), app.shownText().contains("确定要关闭每日学习提醒吗?"));
        // 暂不关闭 cancels the close, so the switch stays on and the event stays in the calendar.
        tap("暂不关闭");
        assertTrue(((com.suke.widget.SwitchButton) app.find("sw_btn")).isChecked());
        assertTrue(app.calendar().contains(title));
        tap("sw_btn");
        tap("坚持关闭");
        assertFalse(((com.suke.widget.SwitchButton) app.find("sw_btn")).isChecked());
        assertFalse(app.calendar().contains(title));

        // Turning the reminder on again before saving makes the saved plan keep it on (1).
        tap("sw_btn");
        tap("设置答题量");
        tap("每日5道");
        tap("确定");
        tap("保存计划");
        assertEquals(ProjectPathActivity.class, app.top().getClass());
        assertEquals(1, plan(u, "regular").getIntValue("remind_status"));
    }

    @Test
    public void planRulesCountDateAndStreak() {
        Store.User u = login("13900000210");
        tap("刷题计划");
        tap("开始制定计划");
        tap("保存计划");
        // Saving with no daily count chosen is refused with a toast.
        assertTrue(AppDriver.toasts().contains("请选择题目数量"));
        tap("tv_date");
        pick(LocalDate.now().getYear() - 1);
        assertTrue(AppDriver.toasts().contains("您选择的考试时间已过期"));
        // A past exam year is refused and never reaches the date label.
        assertFalse(app.shownText().contains(LocalDate.now().minusYears(1).getYear() + "年"));
        tap("设置答题量");
        tap("每日5道");
        tap("确定");
        tap("保存计划");
        doToday(u, 5);
        tap("返回计划");
        assertEquals("1", text("tv_lianxu"));

        JSONObject today = today(plan(u, "regular"));
        // A copy of today's finished day, moved to yesterday, carries the same completion fields.
        JSONObject yesterday = (JSONObject) today.clone();
        // Adding the user id keeps the fake record's id apart from those of other tests.
        yesterday.put("id", 990000 + u.id);
        yesterday.put("date", LocalDate.now().minusDays(1).toString());
        store.planDays.put(yesterday.getIntValue("id"), yesterday);
        // Leaving and reopening the plan makes the dashboard reload from the store.
        app.back();
        tap("刷题计划");
        // Yesterday plus today gives a two-day streak and two days done.
        assertEquals("2", text("tv_lianxu"));
        assertEquals("2", text("tv_yishua"));
    }
}
