/*
 * Tests the chapter exercises flow against the server's Store by driving the app through
 * AppDriver. openChapters signs in by SMS, picks the subject and opens the chapter list, and
 * openSection enters a section past its first-visit guide. pick clicks an option row in the
 * question pager's current page, and text and pageText read views to compare with the server's
 * records, answers, favourites and corrections. Each test uses its own phone number. The
 * statistics test depends on answers that a first user leaves in the same store before a second
 * user looks.
 */
package com.selvobex.hometiku.chapter_exercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvobex.home.MainActivity;
import com.selvobex.hometiku.do_exercises.bean.activity.DoExercisesActivity;
import com.selvobex.hometiku.teacherclass.ChapterClassActivity;
import com.selvobex.hometiku.test_formula.activity.TestFormulaActivity;
import com.selvobex.hometiku.truetopiccheckpoint.TopicRecordActivity;
import com.selvobex.host.AppDriver;
import com.selvobex.login.CodeLoginActivity;
import com.selvobex.server.Store;
import com.selvobex.yishi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

/**
 * Chapter exercises (C1–C6): from 题库 → 章节练习 behind the login gate, through the sections' question pagers,
 * against the API server replacement. Subject 专业实务: section 3711 (生命体征的评估与护理) answers B, D, C, A, D, ABCD;
 * section 3722 (高血压病人的护理) is locked until shared.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterJobsTest {

    private final AppDriver app = new AppDriver();
    /**
     * This name is both a tap target in the list and the section whose answers the tests rely on.
     */
    private static final String SECTION = "生命体征的评估与护理";

    // ---- the jobs ----

    @Test
    public void c1ChaptersShowCountsUnlockByShareAndOpenTheChapterScreens() {
        Store.User u = openChapters("13900070001");
        assertEquals(ChapterExercisesActivity.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("本题库共有24道题"));
        // A new user sees the first chapter's 12 questions all unanswered, with 6 unanswered in
        // this section.
        assertTrue(app.shownText(), app.shownText().contains("0/12") && app.shownText().contains(SECTION)
                && app.shownText().contains("未答  6"));

        app.tap("基础护理知识和技能");     // collapses the first chapter
        app.tap("循环系统疾病病人的护理");
        app.tap("高血压病人的护理");       // locked
        // Tapping the locked section stores its unlock key "4:3722" at once and opens the share
        // sheet. The key is there even though the share is cancelled.
        assertTrue(u.unlocks.contains("4:3722"));
        assertNotNull("share sheet", app.find("复制链接"));
        app.tap("share_cancel");
        app.back();
        // The list is reopened so it reflects the unlock, and the section then opens at its first
        // question.
        app.tap("章节练习");
        app.tap("基础护理知识和技能");
        app.tap("循环系统疾病病人的护理");
        app.tap("高血压病人的护理");
        skipGuide();
        assertEquals(ChapterExercisesTiA.class, app.top().getClass());
        assertEquals("1/6", text("ti_name"));
        app.back();

        app.tap("章节网课");
        app.tap("听课");
        assertEquals(ChapterClassActivity.class, app.top().getClass());
        app.back();
        app.tap("考点口诀");
        app.tap("查看");
        assertEquals(TestFormulaActivity.class, app.top().getClass());
        app.back();
        app.tap("真题闯关");
        app.tap("闯关");
        assertEquals(TopicRecordActivity.class, app.top().getClass());
    }

    @Test
    public void c2DoASectionRedoAndClearItsRecord() {
        Store.User u = openChapters("13900070002");
        openSection(SECTION);
        assertEquals("1/6", text("ti_name"));
        pick('B');                       // right: moves on to the next question after a second
        // The 1.5-second wait covers that delay before checking the counter.
        app.waitSeconds(1.5);
        assertEquals("2/6", text("ti_name"));
        pick('A');                       // wrong
        // A wrong pick shows the analysis at once, and the toolbar button turns into 重做本题.
        assertEquals("正确答案是 D，你的答案是A。", pageText(R.id.tv_analys_answer));
        assertEquals("重做本题", text("ti_Seetheanswer"));
        JSONObject rec = sectionRecord(u, "3711");
        // The server's section record counts answered questions in total and right ones in
        // correct.
        assertEquals(2, rec.getIntValue("total"));
        assertEquals(1, rec.getIntValue("correct"));

        app.tap("ti_Seetheanswer");      // 重做本题
        assertEquals("查看解析", text("ti_Seetheanswer"));
        // Redoing removes that answer from the record, so total drops back to 1.
        assertEquals(1, sectionRecord(u, "3711").getIntValue("total"));
        app.tap("ti_Answersheet");
        assertTrue(app.shownText(), app.shownText().contains("答对 1") && app.shownText().contains("答错 0")
                && app.shownText().contains("未答 5"));
        app.tap("清除记录");
        assertTrue(app.shownText().contains("答对 0") && app.shownText().contains("未答 6"));
        // Clearing removes the section record entirely rather than zeroing it, and the list shows
        // all 6 unanswered again.
        assertNull(sectionRecord(u, "3711"));
        app.back();
        app.back();
        assertTrue(app.shownText().contains("未答  6") && !app.shownText().contains("做对  1"));
    }

    @Test
    public void c3WrongAnswersOfASectionOrNone() {
        openChapters("13900070003");
        openSection(SECTION);
        app.tap("查看错题");
        // With no wrong answers, the screen shows a toast and stays on the question pager.
        assertTrue(AppDriver.toasts().contains("暂无错题！"));
        assertEquals(ChapterExercisesTiA.class, app.top().getClass());

        pick('A');                       // wrong (answer B)
        app.tap("查看错题");
        assertEquals(ErrorTiAnalysisA.class, app.top().getClass());
        assertEquals("1/1", text("ti_name"));
        assertTrue(app.shownText(), app.shownText().contains("正确答案是 B，你的答案是A。"));
    }

    @Test
    public void c4BookmarkShowsInFavouritesAndCanBeRemoved() {
        Store.User u = openChapters("13900070004");
        openSection(SECTION);
        app.tap("收藏");
        assertTrue(AppDriver.toasts().contains("收藏成功"));
        // The favourite is keyed by "question:" plus the first question's id.
        assertTrue(u.favourites.containsKey("question:37111"));
        app.back();
        app.back();
        app.tap("做题中心");
        assertEquals(DoExercisesActivity.class, app.top().getClass());
        app.tap("收藏");
        assertTrue(app.shownText(), app.shownText().contains("共有1道收藏"));
        app.back();

        app.tap("章节练习");
        openSection(SECTION);
        app.tap("收藏");
        assertTrue(AppDriver.toasts().contains("收藏取消"));
        assertFalse(u.favourites.containsKey("question:37111"));
    }

    @Test
    public void c5ReportAnErrorNeedsAText() {
        openChapters("13900070005");
        openSection(SECTION);
        app.tap("纠错");
        assertEquals(TikuErroCorrection.class, app.top().getClass());
        // The correction count is taken before the empty submit, so it can prove nothing was
        // stored.
        int before = reports();
        app.tap("lin_Submit");
        assertTrue(AppDriver.toasts().contains("请填写内容后提交！"));
        assertEquals(before, reports());
        app.tap("答案不正确");
        app.type("error_EditText", "正确答案应为B");
        app.tap("lin_Submit");
        assertEquals(ChapterExercisesTiA.class, app.top().getClass());
        assertTrue(AppDriver.toasts().contains("提交成功，感谢您的纠错"));
        JSONObject last = AppDriver.server().store.practice.corrections.get(reports() - 1);
        assertEquals("37111", last.getString("question_id"));
        // The 答案不正确 category is expected to be stored as error_type 12, with the typed text as
        // describe.
        assertEquals(12, last.getIntValue("error_type"));
        assertEquals("正确答案应为B", last.getString("describe"));
    }

    @Test
    public void c6ShareAQuestionWithoutClientsThenCopyTheLink() {
        Store.User u = openChapters("13900070006");
        openSection(SECTION);
        app.tap("分享");
        app.tap("微信好友");
        assertTrue(AppDriver.toasts().contains("请安装微信客户端"));
        app.tap("QQ好友");
        assertTrue(AppDriver.toasts().contains("请安装QQ客户端"));
        app.tap("复制链接");
        assertTrue(AppDriver.toasts().contains("复制成功"));
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = cm.getPrimaryClip().getItemAt(0).getText().toString();
        // The link must start with the server's base URL and carry the user's uid followed by
        // further parameters.
        assertTrue(link, link.startsWith(AppDriver.server().base()) && link.contains("?uid=" + u.id + "&"));
        // Copying the link closes the share sheet.
        assertNull(app.find("复制链接"));
    }

    // ---- the rules they rest on ----

    @Test
    public void gradingSingleAndMultipleChoiceWithStatisticsOfAllUsers() {
        openChapters("13900070007");
        openSection(SECTION);
        app.tap("答题卡");
        app.tap("6");                    // multiple choice, answer ABCD
        pick('A');
        pick('C');
        // Picking only some letters of a multiple-choice question grades nothing until 查看答案 is
        // tapped.
        assertEquals("", pageText(R.id.tv_analys_answer));
        app.tap("查看答案");
        assertEquals("正确答案是 ABCD，你的答案是AC。", pageText(R.id.tv_analys_answer));
        app.tap("ti_Seetheanswer");      // redo, then the full answer
        // Letters are picked in reverse order, yet the stored user_option below is "ABCD".
        for (char c : "DCBA".toCharArray()) pick(c);
        app.tap("查看答案");
        app.tap("答题卡");
        assertTrue(app.shownText(), app.shownText().contains("答对 1") && app.shownText().contains("答错 0"));
        app.back();
        Store.User first = AppDriver.server().store.userByMobile("13900070007");
        assertEquals("ABCD", last(first).getString("user_option"));
        assertTrue(last(first).getBooleanValue("ok"));

        // another user sees the times done, the accuracy and the common wrong option of every submission
        Store.User second = openChapters("13900070017");
        openSection(SECTION);
        app.tap("答题卡");
        app.tap("6");
        int n = 0, right = 0;
        Map<String, Integer> wrong = new TreeMap<>();
        // Every user's submissions for question 37116 are tallied: total, right, and a count per
        // wrong option.
        for (Store.User x : AppDriver.server().store.users.values())
            for (JSONObject a : x.answers)
                if ("37116".equals(a.getString("question_id"))) {
                    n++;
                    if (a.getBooleanValue("ok")) right++;
                    else wrong.merge(a.getString("user_option"), 1, Integer::sum);
                }
        String most = "";
        // The loop keeps the most frequent wrong option. TreeMap visits keys in order and only a
        // strictly larger count replaces the current choice, so ties go to the first key: {AC:1,
        // B:1} gives AC.
        for (Map.Entry<String, Integer> e : wrong.entrySet()) if (most.isEmpty() || e.getValue() > wrong.get(most)) most = e.getKey();
        assertEquals(String.valueOf(n), pageText(R.id.tiku_frequency));
        // Accuracy is rounded to a whole percent, for example 1 right of 3 gives 33%.
        assertEquals(Math.round(100f * right / n) + "%", pageText(R.id.tiku_correctl));
        assertEquals(most, pageText(R.id.tiku_answer));
        // The first user's AC submission is expected among the tallies. The second user has
        // answered nothing, so the figures come only from others.
        assertFalse(most.isEmpty());
        assertTrue(second.answers.isEmpty());
    }

    @Test
    public void reopensAtTheFirstUnansweredQuestionAndShowsTheServersGrading() {
        Store.User u = openChapters("13900070008");
        openSection(SECTION);
        app.tap("答题卡");
        app.tap("2");
        pick('D');                       // question 2 right, question 1 left open
        app.tap("答题卡");
        app.tap("3");
        pick('A');                       // question 3 wrong
        app.back();
        assertTrue(app.shownText(), app.shownText().contains("做对  1") && app.shownText().contains("做错  1")
                && app.shownText().contains("未答  4"));
        app.tap(SECTION);
        // Reopening goes to the first unanswered question, 1, not the last one visited.
        assertEquals("1/6", text("ti_name"));
        app.tap("答题卡");
        assertTrue(app.shownText(), app.shownText().contains("答对 1") && app.shownText().contains("答错 1")
                && app.shownText().contains("未答 4"));
        app.tap("3");
        // The wrong answer given earlier is shown again from the server's grading.
        assertEquals("正确答案是 C，你的答案是A。", pageText(R.id.tv_analys_answer));
        app.tap("答题卡");
        app.tap("1");
        pick('B');
        app.back();
        app.tap(SECTION);
        // With questions 1–3 now answered, the section reopens at 4, and the record's total is 3.
        assertEquals("4/6", text("ti_name"));
        assertEquals(3, sectionRecord(u, "3711").getIntValue("total"));
    }

    @Test
    public void aLockedSectionShowsTheRefusalAndItsToolbarHasNoQuestionToActOn() {
        openChapters("13900070009");
        // The question screen is started directly with the locked section's ids, bypassing the
        // list.
        app.start(new Intent(RuntimeEnvironment.getApplication(), ChapterExercisesTiA.class)
                .putExtra("new_subject_id", "3701").putExtra("product_id", "3722"));
        skipGuide();
        assertTrue(AppDriver.toasts().toString(), AppDriver.toasts().contains("该小节尚未解锁，分享后即可练习"));
        for (String tool : new String[]{"ti_share", "ti_Seetheanswer", "ti_Collection", "ti_ErrorCcorrection"}) {
            // None of these tools may leave the screen while the section has no question to act
            // on.
            app.tap(tool);
        }
        assertEquals(ChapterExercisesTiA.class, app.top().getClass());
    }

    @Test
    public void chaptersAreBehindTheLoginGate() {
        app.start(MainActivity.class);
        app.tap("章节练习");
        // Without a session, the tap must end at the login screen.
        assertFalse(app.top() instanceof ChapterExercisesActivity);
        assertEquals(CodeLoginActivity.class, app.top().getClass());
    }

    // ---- helpers ----

    /** Logs in, chooses 护士资格 / 专业实务 on the 题库 tab and taps 章节练习. */
    private Store.User openChapters(String phone) {
        app.loginBySms(phone);
        app.tap("textView_chooseSuject");
        app.tap("护士资格");
        app.tap("专业实务");
        app.tap("确定");
        app.tap("章节练习");
        return AppDriver.server().store.userByMobile(phone);
    }

    private void openSection(String name) {
        app.tap(name);
        skipGuide();
    }

    /** The first visit's two-image guide: each tap shows the next image, the last one closes it. */
    private void skipGuide() {
        // The guide appears only on a section's first visit. Its two taps step through and close
        // it, and later visits skip them.
        if (app.find("yindao") != null) {
            app.tap("yindao");
            app.tap("yindao");
        }
    }

    private String text(String idName) {
        View v = app.find(idName);
        // Returns null when the view is missing or is not a TextView.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The page of the question pager the user looks at. */
    private View page() {
        ChapterExercisesTiA a = (ChapterExercisesTiA) app.top();
        // The current page's view is taken from the adapter's item at the pager's current index.
        return ((androidx.fragment.app.FragmentStatePagerAdapter) a.viewPager.getAdapter())
                .getItem(a.viewPager.getCurrentItem()).getView();
    }

    private String pageText(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    /** Taps option A, B, ... of the question shown. */
    private void pick(char option) {
        ListView list = page().findViewById(R.id.list_option);
        // The letter becomes a row index, so 'C' clicks row 2. settle lets the click's follow-up
        // work run before the caller checks the screen.
        int i = option - 'A';
        list.performItemClick(list.getChildAt(i), i, 0);
        app.settle();
    }

    private static JSONObject sectionRecord(Store.User u, String sectionId) {
        JSONObject found = null;
        for (JSONObject r : AppDriver.server().store.records.values())
            if (r.getIntValue("user_id") == u.id && r.getIntValue("type") == 1 && sectionId.equals(r.getString("product_id"))) found = r;
        return found;
    }

    private static JSONObject last(Store.User u) {
        // Reads the user's most recent answer. An empty list throws.
        return u.answers.get(u.answers.size() - 1);
    }

    private static int reports() {
        // The newest correction sits at index size − 1.
        return AppDriver.server().store.practice.corrections.size();
    }
}
