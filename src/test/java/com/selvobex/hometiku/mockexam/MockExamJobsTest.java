/*
 * Robolectric tests of the mock exam screens: the current exam and its free sign-up, sitting an
 * exam until time runs out, the report and its share image, a make-up bought with gold, the exam
 * lists, the calendar reminder, the teacher contact and the help page. The @Before method stores a
 * chosen subject in SPManager so the app opens on the home screen, and it makes Robolectric refuse
 * activity starts that no app can resolve. openMockExam logs in and opens 模考大赛, enterRunningExam
 * signs up and enters the exam room, and answer moves through the answer sheet. Sign-ups, gold and
 * records are read back from the server Store; records keeps a user's type 7 records for one
 * session id.
 */
package com.selvobex.hometiku.mockexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvobex.application.SPManager;
import com.selvobex.hometiku.fast_practice.AnalysisPageA;
import com.selvobex.hometiku.persion_center.EnragoldActivity;
import com.selvobex.host.AppDriver;
import com.selvobex.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Mock exams (E1–E8): from 题库 → 模考大赛 and the 福利 tab, against the seed's exams of 护士资格. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MockExamJobsTest {

    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test: the first-launch flag is cleared and a profession and major id are
     * stored, so no subject picker comes up.
     */
    @Before
    public void subjectChosenOnThisDevice() {
        SPManager.setIsFirst(context, false);
        SPManager.setProfessionId(context, "37");
        SPManager.setMajorId(context, "3701");
        // the device has no WeChat: starting another app's screen fails as on a phone without it
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /**
     * The Store is looked up on each call through the static server, never cached in a field.
     */
    private Store store() {
        return AppDriver.server().store;
    }

    /** Logs in and opens 题库 → 模考大赛 (the subject's current exam). */
    private void openMockExam(String phone) {
        app.loginBySms(phone);
        app.tap("lin_modelexaminationcompetition");
        assertEquals(MockExamActivity.class, app.top().getClass());
    }

    /** Signs up for the running exam and enters the exam room, past the first-time guide. */
    private void enterRunningExam() {
        app.tap("模考进行中，免费报名");
        app.tap("模考进行中，进入考场");
        assertEquals(MockDoTopicActivity.class, app.top().getClass());
        // The first-time guide covers the exam room and is dismissed with two taps on yindao.
        app.tap("yindao");
        app.tap("yindao");
    }

    /** Goes to question n through the answer sheet and taps the given options. */
    private void answer(int n, String... options) {
        // Question 1 is already showing on entry, so only later questions need the answer sheet.
        if (n > 1) {
            app.tap("img_do_topic");
            app.tap(String.valueOf(n));
        }
        // Strips the trailing total from ti_num, e.g. "3/10" becomes "3/", so the check confirms
        // the current question without depending on the paper's length.
        assertEquals(n + "/", ((TextView) app.find("ti_num")).getText().toString().replaceAll("\\d+$", ""));
        for (String option : options) {
            // app.tap reports whether the option was found; the option text is the failure
            // message. Tapping a chosen option again deselects it, as a later test relies on.
            assertTrue(option, app.tap(option));
        }
    }

    /** The texts shown, one a line, without their view ids. */
    private String shown() {
        // shownText tags texts with "  #viewId"; removing the tags gives plain lines such as
        // "A1型题\n2/7".
        return app.shownText().replaceAll("  #\\w+", "");
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private List<JSONObject> records(String phone, String sessionId) {
        Store.User u = store().userByMobile(phone);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : store().records.values()) {
            // A record counts only if it belongs to the user, has type 7 and has product_id equal
            // to the session id, such as "711".
            if (r.getIntValue("user_id") == u.id && r.getIntValue("type") == 7 && sessionId.equals(r.getString("product_id"))) {
                out.add(r);
            }
        }
        return out;
    }

    @Test
    public void e1_currentExamAndFreeSignUp() {
        openMockExam("13900001001");
        String shown = shown();
        assertTrue(shown, shown.contains("套卷模考") && shown.contains("护士资格全国模考（第一期）"));
        assertTrue(shown, shown.contains("解析直播课:模考解析直播课"));
        // The exam's existing sign-up count, or 0 when no list exists yet for exam "71", is the
        // base for the +1 expected after signing up.
        int before = store().mockSignUps.containsKey("71") ? store().mockSignUps.get("71").size() : 0;
        assertTrue(shown, shown.contains("已有" + before + "人报名"));

        app.tap("模考进行中，免费报名");
        assertEquals("模考进行中，进入考场", text("mockexam_bt_apply"));
        assertTrue(store().mockSignUps.get("71").contains(store().userByMobile("13900001001").id));
        assertTrue(shown(), shown().contains("已报名"));

        // Leaving and reopening the page reloads it, so the count must now read before + 1 and the
        // button must still lead into the room.
        app.back();
        app.tap("lin_modelexaminationcompetition");
        assertTrue(shown(), shown().contains("已有" + (before + 1) + "人报名"));
        assertEquals("模考进行中，进入考场", text("mockexam_bt_apply"));
    }

    @Test
    public void e2_sitTheExamUntilTimeRunsOut() {
        openMockExam("13900001002");
        enterRunningExam();
        // The countdown shows hh:mm:ss with 02 or 03 hours left, i.e. at least two hours remain.
        assertTrue(text("tv_mocktopic_countdown"), text("tv_mocktopic_countdown").matches("0[23]:\\d\\d:\\d\\d"));
        assertEquals("1/10", text("ti_num"));
        answer(1, "60~100次/分");
        // Question 10 takes two options; together with question 1 that leaves 8 of 10 unanswered.
        answer(10, "限盐", "戒烟限酒");

        app.tap("img_do_topic");
        assertEquals("剩余8道试题没作答", text("tv_null"));
        app.tap("提交");
        assertEquals("还有8道试题没作答，全部作答完成将有更科学的成绩报告！", text("tv_title"));
        app.tap("返回做题");
        assertEquals(MockDoTopicActivity.class, app.top().getClass());
        // Choosing 返回做题 must not submit, so session 711 still has no record.
        assertTrue(records("13900001002", "711").isEmpty());

        MockDoTopicActivity exam = (MockDoTopicActivity) app.top();
        // Advances the main looper by the remaining time minus five seconds and repeats until at
        // most five seconds are left on exam.mTimer.
        while (exam.mTimer > 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(exam.mTimer - 5));
        }
        // Three seconds later the closing warning shows, and three more end the exam, which
        // submits the paper by itself.
        app.waitSeconds(3);
        assertTrue(shown(), shown().contains("秒后结束，系统将自动提交您的答卷"));
        app.waitSeconds(3);
        assertEquals(MockReportActivity.class, app.top().getClass());

        List<JSONObject> recs = records("13900001002", "711");
        assertEquals(1, recs.size());
        assertEquals(10, recs.get(0).getIntValue("total"));
        assertEquals(1, recs.get(0).getIntValue("correct"));
        // cost_time counts the whole timed exam, which ran for more than the 3600 seconds checked
        // here.
        assertTrue(recs.get(0).getLongValue("cost_time") > 3600);
    }

    @Test
    public void deselectingEveryOptionLeavesTheQuestionUnanswered() {
        openMockExam("13900001012");
        enterRunningExam();
        // Tapping the same option twice deselects it, so question 10 is left unanswered and all 10
        // count as remaining.
        answer(10, "限盐", "限盐");
        app.tap("img_do_topic");
        assertEquals("剩余10道试题没作答", text("tv_null"));
    }

    @Test
    public void e3_reportSharedAsImageAndAnalysis() {
        openMockExam("13900001003");
        enterRunningExam();
        answer(1, "60~100次/分");
        answer(2, "伤寒");
        answer(3, "偏低");
        app.tap("img_do_topic");
        app.tap("提交");
        // 仍然提交 submits the paper despite the unanswered questions.
        app.tap("仍然提交");
        assertEquals(MockReportActivity.class, app.top().getClass());
        app.back();

        // back on the exam page the session row offers the score
        assertEquals("模考进行中", text("mockexam_bt_apply"));
        app.tap("成绩");
        assertEquals(MockReportActivity.class, app.top().getClass());
        assertEquals("2分", text("tv_mockreport_result"));
        assertEquals("总分：10", text("tv_mockreport_sumnumber"));
        assertEquals("模考名称：护士资格全国模考（第一期）·专业实务", text("tv_mockreport_name"));
        String shown = shown();
        // Type rows read name, then right/total, then a percentage: two of seven A1 questions
        // right, and none of two A2 questions.
        assertTrue(shown, shown.contains("A1型题\n2/7") && shown.contains("A2型题\n0/2\n0%"));
        assertTrue(shown, shown.contains("基础护理知识和技能"));
        // Distinct user ids with a type 7 record for session 711; the set keeps a user with
        // several records from counting twice.
        java.util.Set<Integer> candidates = new java.util.HashSet<>();
        for (JSONObject r : store().records.values()) {
            if (r.getIntValue("type") == 7 && "711".equals(r.getString("product_id"))) {
                candidates.add(r.getIntValue("user_id"));
            }
        }
        assertEquals("本期考生：" + candidates.size(), text("tv_mockreport_number"));

        app.tap("image_mockreport_share");
        ImageView shot = (ImageView) app.find("fenxiang");
        // The share screen shows a rendered bitmap of the report with a width above zero.
        assertTrue(((BitmapDrawable) shot.getDrawable()).getBitmap().getWidth() > 0);
        app.tap("bt_share");
        app.tap("wechat");
        // With activity checks on and no WeChat app present, the share cannot start and shows the
        // install toast.
        assertTrue(AppDriver.toasts().toString(), AppDriver.toasts().contains("请安装微信客户端"));
        app.tap("share_cancel");

        app.tap("查看解析");
        assertEquals(AnalysisPageA.class, app.top().getClass());
        assertTrue(shown(), shown().contains("成人安静状态下正常脉率的范围是"));
    }

    @Test
    public void e4_makeUpUnlockedWithGoldAndSat() {
        openMockExam("13900001004");
        app.tap("补考");
        // A make-up costs 20 gold; the new user has 0, so the dialog offers 去赚金币.
        assertEquals("参加补考需扣除20金币", text("tv_title"));
        assertEquals("当前账户剩余0金币", text("tv_subjecttile"));
        app.tap("去赚金币");
        assertEquals(EnragoldActivity.class, app.top().getClass());
        app.back();

        Store.User u = store().userByMobile("13900001004");
        // Adding 30 gold to the Store user means unlocking leaves 30 - 20 = 10, logged with the
        // remark 模考补考.
        store().addGold(u, 30, "测试充值");
        app.tap("补考");
        assertEquals("当前账户剩余30金币", text("tv_subjecttile"));
        app.tap("知道了");
        assertTrue(AppDriver.toasts().contains("解锁成功，可以参加补考了"));
        assertEquals(10, u.gold);
        assertEquals("模考补考", u.goldRecords.get(u.goldRecords.size() - 1).getString("remark"));

        app.tap("补考");
        assertEquals(MockDoTopicActivity.class, app.top().getClass());
        app.tap("yindao");
        // The make-up room shows no countdown, so find returns null for its view.
        assertEquals(null, app.find("tv_mocktopic_countdown"));
        answer(1, "体温计置于舌下热窝，闭口3分钟");
        app.tap("img_do_topic");
        app.tap("提交");
        app.tap("仍然提交");
        assertEquals(MockReportActivity.class, app.top().getClass());
        assertEquals("1分", text("tv_mockreport_result"));
        // The make-up is stored under session 710, apart from the running session 711.
        assertEquals(1, records("13900001004", "710").size());
    }

    @Test
    public void e5_allExamsAndAnalysisCourses() {
        openMockExam("13900001005");
        app.tap("往期模考");
        assertEquals(MockListActivity.class, app.top().getClass());
        String shown = shown();
        assertTrue(shown, shown.contains("全部模考"));
        assertTrue(shown, shown.contains("护士资格专项模考·基础护理") && shown.contains("护士资格全国模考（第二期）"));
        // The list shows the exam type and the sessions taken out of the total for each exam.
        assertTrue(shown, shown.contains("模考类型：专项") && shown.contains("参与：0/3场"));
        app.tap("护士资格专项模考·基础护理");
        assertEquals(MockExamActivity.class, app.top().getClass());
        assertEquals("专项模考", text("mockexam_title"));
        assertEquals("护士资格专项模考·基础护理", text("tv_mockexam_period_time"));
        // An ended exam offers only 模考结束; tapping it leaves the page open.
        assertEquals("模考结束", text("mockexam_bt_apply"));
        app.tap("模考结束");
        assertEquals(MockExamActivity.class, app.top().getClass());

        app.back();
        app.tap("福利");
        app.tap("ll_mokaolist");
        assertEquals(MockListActivity.class, app.top().getClass());
        shown = shown();
        assertTrue(shown, shown.contains("模考解析课") && shown.contains("护士资格全国模考（第一期）"));
        // The 福利 list holds the exams with analysis courses, so the second 全国模考 is missing from
        // it.
        assertFalse(shown, shown.contains("护士资格全国模考（第二期）"));
        app.tap("护士资格全国模考（第一期）");
        assertEquals(MockExamActivity.class, app.top().getClass());
        assertEquals("护士资格全国模考（第一期）", text("tv_mockexam_period_time"));
    }

    @Test
    public void e6_calendarReminderOnAndOff() {
        openMockExam("13900001006");
        app.tap("switch_is_clock");
        // the event runs from now to the exam's day and reminds at its start
        String examDay = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(store().at(store().get("mock_exam", "71"), "start_min")));
        String event = app.calendar();
        assertTrue(event, event.startsWith("金题库模考大赛开始啦，点击进入  ") && event.contains(" ~ " + examDay + " ")
                && event.endsWith("reminder 0 min before\n"));
        // A single line means exactly one event was written to the calendar.
        assertEquals(1, event.split("\n").length);

        // switching off asks first, then removes it
        app.tap("switch_is_clock");
        assertTrue(shown(), shown().contains("确定要关闭考试提醒吗?"));
        app.tap("坚持关闭");
        // After the confirmation the calendar is empty and the switch is off.
        assertEquals("", app.calendar());
        assertFalse(((android.widget.Switch) app.find("switch_is_clock")).isChecked());
    }

    @Test
    public void e7_liveCourseThroughTeacherWeChat() {
        openMockExam("13900001007");
        app.tap("免费领取");
        assertEquals("jtk_teacher05", text("tv_wx"));
        app.tap("textckxq");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 复制 puts the teacher's id on the clipboard; opening WeChat then fails on this device,
        // which yields the second toast.
        assertEquals("jtk_teacher05", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(AppDriver.toasts().contains("老师微信号已复制,正在打开微信..."));
        assertTrue(AppDriver.toasts().contains("检查到您手机没有安装微信，请安装后使用该功能"));
    }

    @Test
    public void e8_helpPage() {
        openMockExam("13900001008");
        app.tap("模考说明");
        assertEquals(MockHelpActivity.class, app.top().getClass());
        assertTrue(shown(), shown().contains("帮助") && shown().contains("错过的模考可以补考"));
    }

    @Test
    public void examStateFollowsTimesAndSignUp() {
        openMockExam("13900001009");
        // running exam, not signed up: the ended session offers a make-up for gold
        assertEquals("模考进行中，免费报名", text("mockexam_bt_apply"));
        assertTrue(app.find("image_mockexam_gold").isShown());

        app.back();

        // 福利's mock papers: a future exam offers free sign-up, then waits for its start
        app.tap("福利");
        app.tap("护士资格全国模考（第二期）");
        assertEquals("免费报名", text("mockexam_bt_apply"));
        app.tap("免费报名");
        assertEquals("等待开考", text("mockexam_bt_apply"));
        // Once signed up for a future exam the button waits for the start and is disabled; sign-up
        // is stored under exam "73".
        assertFalse(app.find("mockexam_bt_apply").isEnabled());
        assertTrue(store().mockSignUps.get("73").contains(store().userByMobile("13900001009").id));
        app.back();
        app.tap("护士资格全国模考（第二期）");
        assertEquals("等待开考", text("mockexam_bt_apply"));
        assertTrue(shown(), shown().contains("已报名"));
    }

    @Test
    public void scoreIsExactAnswersRankedAmongAllCandidates() {
        // Switching the major id moves the exam page to the 专项模考 of that subject.
        SPManager.setMajorId(context, "3702");
        openMockExam("13900001010");
        assertEquals("专项模考", text("mockexam_title"));
        enterRunningExam();
        answer(1, "吸烟");
        answer(2, "低流量持续吸氧1~2L/min，每天15小时以上");
        // Question 6 is answered with all four options; with questions 1 and 2 that gives the 3
        // points checked below.
        answer(6, "缩唇呼吸", "腹式呼吸", "步行等全身运动", "呼吸操");
        app.tap("img_do_topic");
        app.tap("提交");
        app.tap("仍然提交");
        assertEquals("3分", text("tv_mockreport_result"));
        assertEquals("1", text("tv_mockreport_my_grade"));

        // A second user sits the same exam, so the report compares two candidates.
        openMockExam("13900001011");
        enterRunningExam();
        answer(1, "吸烟");
        // Three of the four options on question 6 earn no point, so only question 1 counts: 1
        // point.
        answer(6, "缩唇呼吸", "腹式呼吸", "步行等全身运动");
        app.tap("img_do_topic");
        app.tap("提交");
        app.tap("仍然提交");
        assertEquals("1分", text("tv_mockreport_result"));
        assertEquals("3", text("tv_mockreport_max"));
        // The highest score is 3, the average is (3 + 1) / 2 = 2, and 1 point ranks second of two.
        assertEquals("2", text("tv_mockreport_average"));
        assertEquals("2", text("tv_mockreport_my_grade"));
        assertEquals("本期考生：2", text("tv_mockreport_number"));
        String shown = shown();
        assertTrue(shown, shown.contains("多选题\n0/1") && shown.contains("A1型题\n1/"));
    }
}
