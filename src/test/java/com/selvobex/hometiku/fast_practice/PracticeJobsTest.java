/*
 * Robolectric tests that walk the quick practice, its report and analysis pages, the question
 * centre's error book and favourites, and the report centre through AppDriver, which taps views by
 * text or id, moves the simulated clock and returns the screen as text. Each test signs in with
 * its own phone number through login, which also picks the subject, and reaches the questions
 * through practise and answer. Those helpers read the current question and its answer from the
 * FastPracticeTiA pager, so they can tap a right or a wrong option. Results are checked on screen
 * and in the server's Store, where records filters the submitted practice records by user id. The
 * countdown screen has to be started and its 3-2-1 allowed to run before any question can be
 * answered.
 */
package com.selvobex.hometiku.fast_practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.selvobex.entity.ChapterExercisesBean;
import com.selvobex.entity.ErrorTiBean;
import com.selvobex.home.MainActivity;
import com.selvobex.hometiku.do_exercises.bean.GetDoQuestionCenterQuestionBean;
import com.selvobex.hometiku.do_exercises.bean.activity.DoExercisesActivity;
import com.selvobex.hometiku.do_exercises.bean.activity.ZTCuotiActivity;
import com.selvobex.hometiku.do_exercises.bean.activity.ZTShoucangActivity;
import com.selvobex.hometiku.report_center.ReportCenterActivity;
import com.selvobex.host.AppDriver;
import com.selvobex.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Quick practice, its report and analyses, the error book and favourites (做题中心), and the report centre (C7–C13). */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own driver; the
     * server and its Store are reached through the static AppDriver.server().
     */
    private final AppDriver app = new AppDriver();

    /** Logs in and picks 护士资格 / 专业实务 on the home screen, as a new user does. */
    private Store.User login(String phone) {
        app.loginBySms(phone);
        app.tap("textView_chooseSuject");
        app.tap("护士资格");
        app.tap("专业实务");
        app.tap("确定");
        // Returns the Store's own user object, so tests can read its favourites and unlocks
        // directly after acting in the app.
        return AppDriver.server().store.userByMobile(phone);
    }

    private String text(String idName) {
        // Casts to TextView, so it only suits ids of text views; any other view type throws
        // ClassCastException.
        return ((TextView) app.find(idName)).getText().toString();
    }

    /** The question on the current page of the quick practice. */
    private ChapterExercisesBean.EntityBean.SectionInfoBean current() {
        // Only valid while a FastPracticeTiA is on top; the pager's current item is the index into
        // section_info, so page i shows question i.
        FastPracticeTiA a = (FastPracticeTiA) app.top();
        return a.section_info.get(a.vp.getCurrentItem());
    }

    private static String stem(ChapterExercisesBean.EntityBean.SectionInfoBean q) {
        // This text is the anchor that tapNear uses, so the option letter tapped is the one next
        // to this question's stem.
        return "[" + q.getType_name() + "]" + q.getQuestion();
    }

    /** Answers the current question: its answer, or a wrong one (another letter; only the first letter of a multiple answer). */
    private void answer(boolean right) {
        ChapterExercisesBean.EntityBean.SectionInfoBean q = current();
        String answer = q.getQuestion_answer();
        // Right taps every letter of the answer. Wrong taps a single other letter: answer "B"
        // gives "A", "A" gives "B", and a multiple answer "ACD" gives just "A", which still
        // differs from the full answer.
        String option = right ? answer : answer.length() > 1 ? answer.substring(0, 1) : answer.equals("A") ? "B" : "A";
        for (char c : option.toCharArray()) {
            app.tapNear(stem(q), String.valueOf(c));
        }
        // For question type "2" the letters are followed by a tap on tv_lookAnswer; the one-second
        // wait after it gives the app time to turn the page before the next current() reads the
        // pager.
        if ("2".equals(q.getQuestion_type())) {
            app.tapNear(stem(q), "tv_lookAnswer");
        }
        app.waitSeconds(1);
    }

    /** On the countdown screen: taps 开始, lets 3-2-1 run and answers every question, the first `right` ones correctly. */
    private void practise(int right) {
        app.tap("开始");
        // Four simulated seconds cover the three-second countdown plus a margin before the first
        // question page is read.
        app.waitSeconds(4);
        // The loop ends as soon as the practice screen is gone, for example when the report opens
        // after the tenth answer. The cap of 20 stops a stuck screen from looping forever. With
        // right = 7, questions 1 to 7 get right answers and 8 to 10 wrong ones.
        for (int i = 0; i < 20 && app.top() instanceof FastPracticeTiA; i++) {
            answer(i < right);
        }
    }

    private List<JSONObject> records(Store.User u) {
        List<JSONObject> out = new ArrayList<>();
        // Scans every stored record and keeps the ones whose user_id matches; the order is
        // whatever the records map yields.
        for (JSONObject r : AppDriver.server().store.records.values()) {
            if (r.getIntValue("user_id") == u.id) {
                out.add(r);
            }
        }
        return out;
    }

    @Test
    public void quickPracticeCountsDownAndSubmitsEveryAnswer() {
        Store.User u = login("13800008101");
        app.tap("快速练习");
        assertEquals(FastPractice.class, app.top().getClass());
        // Pressing back on the countdown screen must leave it in place, which the next assertion
        // checks.
        app.back();
        assertEquals("the countdown screen keeps the back key", FastPractice.class, app.top().getClass());

        app.tap("开始");
        app.waitSeconds(1);
        // The (?s) flag lets . cross line breaks; the pattern looks for a countdown digit 3, 2 or
        // 1 followed by the "  #id" tag that shownText adds after texts with a view id.
        assertTrue(app.shownText(), app.shownText().matches("(?s).*[321]  #count_down_tv_digit.*"));
        app.waitSeconds(3);
        assertEquals(FastPracticeTiA.class, app.top().getClass());
        assertEquals("1/10", text("tv_syNum"));

        // Opens the pause dialog; 继续刷题 then resumes on the same first question.
        app.tap("iv_return");
        assertTrue(app.shownText().contains("已暂停"));
        app.tap("继续刷题");
        // Questions 1 to 7 are answered correctly, which is where the expected count of 7 correct
        // comes from.
        for (int i = 0; i < 7; i++) {
            answer(true);
        }
        // the eighth question runs out of time unanswered: wait until its countdown turns the page, not a fixed time,
        // since the host's clock also moves on with each animation frame the app draws meanwhile
        for (int i = 0; i < 30 && ((FastPracticeTiA) app.top()).vp.getCurrentItem() == 7; i++) {
            app.waitSeconds(1);
        }
        // Questions 9 and 10 are answered wrong, so the record holds 7 correct, 2 wrong and 1
        // unanswered out of 10.
        answer(false);
        answer(false);

        assertEquals(AnswerReportA.class, app.top().getClass());
        List<JSONObject> recs = records(u);
        assertEquals(1, recs.size());
        JSONObject rec = recs.get(0);
        assertEquals(5, rec.getIntValue("type"));
        assertEquals(10, rec.getIntValue("total"));
        assertEquals(7, rec.getIntValue("correct"));
        // The unanswered eighth question (index 7 of answers) is still submitted, with an empty
        // user_option.
        assertEquals("", rec.getJSONArray("answers").getJSONObject(7).getString("user_option"));
        assertTrue(app.shownText(), app.shownText().contains("共10题,答对7题,答错3题"));
    }

    @Test
    public void reportShowsTheGradeAndContinuesPractice() {
        login("13800008102");
        app.tap("快速练习");
        // Eight of ten right gives the 80% grade that the report must show along with its level
        // text.
        practise(8);

        assertEquals(AnswerReportA.class, app.top().getClass());
        String shown = app.shownText();
        assertTrue(shown, shown.contains("80%"));
        assertTrue(shown, shown.contains("共10题,答对8题,答错2题"));
        assertTrue(shown, shown.contains("再接再厉"));
        app.tap("炫耀一下");
        assertTrue(app.shownText(), app.shownText().contains("微信好友"));
        // Closes the share sheet opened by 炫耀一下, so 继续练习 can be tapped on the report itself.
        app.tap("share_cancel");

        app.tap("继续练习");
        assertEquals(FastPractice.class, app.top().getClass());
        assertEquals("快速练习", text("count_down_tv_title"));
    }

    @Test
    public void analysisShowsEveryQuestionThenOnlyTheWrongOnes() {
        Store.User u = login("13800008103");
        app.tap("快速练习");
        practise(7);
        app.tap("查看解析");

        assertEquals(AnalysisPageA.class, app.top().getClass());
        assertEquals("1/10", text("ti_name"));
        // Taking the id of the first question lets the test find the favourite the 收藏 tap should
        // add, keyed as "question:" + id.
        String first = ((AnalysisPageA) app.top()).section_info.get(0).getId();
        app.tap("收藏");
        assertTrue(AppDriver.toasts().contains("收藏成功"));
        assertTrue(u.favourites.containsKey("question:" + first));

        app.tap("答题卡");
        // On the answer sheet, 3 jumps to the third question, so the counter reads 3/10.
        app.tap("3");
        assertEquals("3/10", text("ti_name"));

        app.tap("只看错题");
        assertEquals(ErrorAnalysisPageA.class, app.top().getClass());
        // Seven of ten right leaves three wrong, so the wrong-only page counts 1/3.
        assertEquals("1/3", text("ti_name"));
        for (ErrorTiBean.EntityBean.QuestionListBean q : ((ErrorAnalysisPageA) app.top()).err_info) {
            // Every question listed on the wrong-only page has a user option that differs from its
            // answer.
            assertFalse(q.getQuestion_answer().equals(q.getUser_option()));
        }
        app.tap("查看全部");
        assertEquals(AnalysisPageA.class, app.top().getClass());
        assertEquals("1/10", text("ti_name"));
    }

    @Test
    public void questionCentreListsWrongAnswersAndFavourites() {
        Store.User u = login("13800008104");
        app.tap("快速练习");
        practise(7);
        Store store = AppDriver.server().store;
        // Maps chapter id to its count of wrong answers; merge with Integer::sum adds 1 for each
        // wrong answer in that chapter.
        Map<String, Integer> wrongPerChapter = new TreeMap<>();
        for (Object a : records(u).get(0).getJSONArray("answers")) {
            if (!((JSONObject) a).getBooleanValue("ok")) {
                // The record keeps only question ids, so each question is looked up in the Store
                // to find its chapter_id.
                wrongPerChapter.merge(store.get("question", ((JSONObject) a).getString("question_id")).getString("chapter_id"), 1, Integer::sum);
            }
        }
        app.tap("查看解析");
        app.tap("收藏");
        // Back from the analysis page lands on MainActivity, where the 做题中心 tab is reached.
        app.back();
        assertEquals(MainActivity.class, app.top().getClass());

        app.tap("做题中心");
        assertEquals(DoExercisesActivity.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("共有3道错题"));
        for (Map.Entry<String, Integer> e : wrongPerChapter.entrySet()) {
            // Expected group row: the chapter name with its tv_group tag, then on the next line
            // the wrong count over the size of store.choices for that chapter's questions, e.g. 2
            // wrong of 15 reads "2/15".
            String row = store.name("chapter", e.getKey()) + "  #tv_group\n" + e.getValue() + "/" + store.choices(store.list("question", "chapter_id", e.getKey())).size();
            assertTrue(app.shownText(), app.shownText().contains(row));
        }
        app.tap("收藏");
        // Tapping 收藏 moves order_pager to its second page (index 1), the favourites list.
        assertEquals(1, ((ViewPager) app.find("order_pager")).getCurrentItem());
        assertTrue(app.shownText(), app.shownText().contains("共有1道收藏"));
    }

    @Test
    public void errorBookQuestionsAreRedoneAndRemoved() {
        Store.User u = login("13800008105");
        app.tap("快速练习");
        // No right answers, so all ten questions end up in the error book.
        practise(0);
        app.back();
        app.tap("做题中心");
        assertTrue(app.shownText(), app.shownText().contains("共有10道错题"));

        // open the first chapter and its first section
        app.tap("tv_group");
        app.tap("tv_child");
        assertEquals(ZTCuotiActivity.class, app.top().getClass());
        ZTCuotiActivity book = (ZTCuotiActivity) app.top();
        // n is the number of wrong questions in this section; the removal loop below depends on
        // it.
        int n = book.section_info.size();
        assertEquals("1/" + n, text("ti_name"));
        GetDoQuestionCenterQuestionBean.EntityBean.QuestionBean q = book.section_info.get(0);
        String qStem = "[" + q.getType_name() + "]" + q.getQuestion();
        // Taps only the first letter of the answer, then tv_lookAnswer for type "2", so the page
        // reveals the correct answer text.
        app.tapNear(qStem, q.getQuestion_answer().substring(0, 1));
        if ("2".equals(q.getQuestion_type())) {
            app.tapNear(qStem, "tv_lookAnswer");
        }
        assertTrue(app.shownText(), app.shownText().contains("正确答案是 " + q.getQuestion_answer()));
        app.tap("收藏");
        assertTrue(u.favourites.containsKey("question:" + q.getId()));

        // Each 移除 takes the current question out and the counter shrinks: with n = 3 it reads 1/2
        // and then 1/1, and the last removal closes the section.
        for (int left = n - 1; left > 0; left--) {
            app.tap("移除");
            assertEquals("1/" + left, text("ti_name"));
        }
        app.tap("移除");
        assertEquals("the last removal closes the section", DoExercisesActivity.class, app.top().getClass());
        // The removed section's n questions leave the book, so the total falls from 10 to 10 - n.
        assertTrue(app.shownText(), app.shownText().contains("共有" + (10 - n) + "道错题"));
    }

    @Test
    public void favouriteQuestionsAreRedoneAndUncollected() {
        Store.User u = login("13800008106");
        app.tap("快速练习");
        practise(5);
        app.tap("查看解析");
        // The stem of the first analysed question is kept so the favourites screen can be checked
        // to show that same question.
        String collected = ((AnalysisPageA) app.top()).section_info.get(0).getQuestion();
        app.tap("收藏");
        app.back();
        app.tap("做题中心");
        app.tap("收藏");
        // Anchors on the favourites page header, since the error-book page has its own tv_group
        // and tv_child rows.
        app.tapNear("共有1道收藏", "tv_group");
        app.tapNear("共有1道收藏", "tv_child");

        assertEquals(ZTShoucangActivity.class, app.top().getClass());
        assertEquals("1/1", text("ti_name"));
        assertTrue(app.shownText(), app.shownText().contains(collected));
        assertTrue(app.shownText(), app.shownText().contains("正确答案是"));

        // Uncollecting the only favourite closes the screen and returns to the question centre
        // with zero favourites.
        app.tap("取消收藏");
        assertTrue(AppDriver.toasts().contains("收藏取消"));
        assertTrue(u.favourites.isEmpty());
        assertEquals(DoExercisesActivity.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("共有0道收藏"));
    }

    @Test
    public void reportCentreSummarisesTheUsersAnswers() {
        login("13800008107");
        app.tap("快速练习");
        // Seven of ten right: the centre should show 10 questions done at 70%, and no chapter
        // practice.
        practise(7);
        app.back();
        app.tap("报告中心");

        assertEquals(ReportCenterActivity.class, app.top().getClass());
        String shown = app.shownText();
        assertTrue(shown, shown.contains("已坚持学习1天"));
        assertTrue(shown, shown.contains("累计做题:10道"));
        assertTrue(shown, shown.contains("正确率:70%"));
        assertTrue(shown, shown.contains("章节练习:0题"));
        assertTrue(shown, shown.contains("A1型题  正确率:"));
        assertTrue(shown, shown.contains("基础护理知识和技能"));

        // The week chart of a week without lessons: each grid label is the value at its line.
        List<String> grid = new ArrayList<>();
        // Draws the week chart onto a Canvas that only records right-aligned texts, which are the
        // grid labels beside the lines.
        app.find("lineview_report_watch").draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (paint.getTextAlign() == Paint.Align.RIGHT) {
                    grid.add(text);
                }
            }
        });
        // With no lessons in the week the labels run from 0 to 4, one for each grid line.
        assertEquals(Arrays.asList("0", "1", "2", "3", "4"), grid);
    }

    @Test
    public void pauseOffersRestartAndQuitWithoutRecord() {
        Store.User u = login("13800008108");
        app.tap("快速练习");
        app.tap("开始");
        app.waitSeconds(4);
        // One answer is given before pausing, so the restart can be checked to begin again at
        // question 1.
        answer(true);

        app.tap("iv_return");
        app.tap("重新开始");
        assertEquals(FastPractice.class, app.top().getClass());
        app.tap("开始");
        app.waitSeconds(4);
        assertEquals("1/10", text("tv_syNum"));

        app.tap("iv_return");
        app.tap("退出");
        assertEquals(MainActivity.class, app.top().getClass());
        // Quitting from the pause dialog leaves no practice record in the Store.
        assertTrue(records(u).isEmpty());

        app.tap("快速练习");
        // 返回 on the countdown screen goes back to the home screen without starting a practice.
        app.tap("返回");
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void reportLevelsFollowAccuracyAndEveryThirdPracticeAsksForAShare() {
        Store.User u = login("13800008109");
        app.tap("快速练习");
        // Three practices in a row: 0, 6 and 10 right give 0%, 60% and 100%, and each shows its
        // own level text.
        practise(0);
        assertTrue(app.shownText().contains("继续努力"));
        assertTrue(app.shownText().contains("0%"));
        app.tap("继续练习");
        practise(6);
        assertTrue(app.shownText().contains("正好及格"));
        app.tap("继续练习");
        practise(10);
        assertTrue(app.shownText().contains("完美通关"));
        assertTrue(app.shownText().contains("100%"));

        app.tap("查看解析");
        app.tap("只看错题");
        // With no wrong answers, 只看错题 shows a toast and leaves for MainActivity.
        assertTrue(AppDriver.toasts().contains("暂无错题解析！"));
        assertEquals(MainActivity.class, app.top().getClass());

        app.tap("快速练习");
        // The fourth opening, after three finished practices, is held by a share dialog before the
        // countdown.
        assertTrue(app.shownText(), app.shownText().contains("恭喜你已完成3次练习，分享后可继续做题"));
        // the dialog offers no way out but 确定, and holds the screen
        app.tap("确定");
        // Confirming stores the unlock entry "10:3" on the user and opens the share sheet; after
        // cancelling it the practice can start.
        assertTrue(u.unlocks.contains("10:3"));
        assertTrue(app.shownText(), app.shownText().contains("微信好友"));
        app.tap("share_cancel");
        app.tap("开始");
        app.waitSeconds(4);
        assertEquals("1/10", text("tv_syNum"));
    }
}
