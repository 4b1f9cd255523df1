/*
 * Robolectric tests that drive the legacy question-bank, mock-exam, purchase and profile screens
 * end to end through AppDriver, starting each screen with an explicit intent the way its callers
 * would. Most tests first call login(), which creates a Store user with subject 3701 and completes
 * the SMS-code screen, then open a chapter section through one of the openSection helpers. Each
 * test checks both sides: what the UI shows after taps (top activity, shown text, toasts), and
 * what the server Store kept. The Store side is found through records(), which filters by user and
 * record type, or through the user's favourites, notes, answers and profile fields. The driver is
 * created per test instance while the Store comes from a static server accessor, so every test
 * logs in with its own phone number and reads only its own user's data.
 */
package com.selvobex.new_tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvobex.home.FirstClassMajorActivity;
import com.selvobex.home.TiKuGaoPinActivity;
import com.selvobex.host.AppDriver;
import com.selvobex.hometiku.aiappraisal.CountDownActivity;
import com.selvobex.login.CodeLoginActivity;
import com.selvobex.login.HomeLoginActivity;
import com.selvobex.new_tiku.new_tiku_practice.New_TKObjectivePracticemodeA;
import com.selvobex.new_tiku.new_tiku_practice.New_TKOjbectiveCollectionA;
import com.selvobex.new_tiku.new_tiku_practice.New_TKSubjectiveA;
import com.selvobex.new_tiku.new_tiku_practice.New_TKSubjectiveCollectionA;
import com.selvobex.new_tiku.new_tiku_practice.New_TKSubjectiveErrTiA;
import com.selvobex.new_tiku.new_tiku_practice.New_TKSubjectivePracticemodeA;
import com.selvobex.server.Store;
import com.selvobex.tiku.TikuBuyA;
import com.selvobex.tiku.TikuFinishA;
import com.selvobex.tiku.TikuRankA;
import com.selvobex.tiku.TikuTiA;
import com.selvobex.tiku.TikuTiNoSaveA;
import com.selvobex.tiku.practice.TiKuImgViewVoiceA;
import com.selvobex.tiku.practice.TiKuPracticeContinueA;
import com.selvobex.tiku.practice.TikuImageVoiceFinishA;
import com.selvobex.yishi.PayActivity;
import com.selvobex.yishi.PersonalInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The old question bank and the other orphan screens (C14, J10, the legacy parts of E and I). Nothing in the
 * live UI starts them: each test starts the job's first screen as the host would, with the extras its callers send.
 * The old module's screens read the chosen subject from Constants.SUBJECTID, which holds the one the app stores.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyJobsTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh driver; only
     * the Store below is reached statically.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Taken from the static server, so its users, records, files and orders are the same objects
     * the app's requests reach, and the tests can seed orders or read records directly.
     */
    private final Store store = AppDriver.server().store;

    /** Logs in by SMS code as a 护士资格·专业实务 (3701) user, whose subject the app stores at login. */
    private Store.User login(String phone) {
        // The user is created and given subject 3701 before loginBySms, so the login already finds
        // the chosen subject to store.
        Store.User u = store.createUser(phone);
        store.chooseSubject(u, "3701");
        app.loginBySms(phone);
        // At most 20 settle passes are given for the code screen to leave; the loop stops as soon
        // as another screen is on top. If it never leaves, the user is still returned and the
        // test's later assertions fail instead.
        for (int i = 0; i < 20 && app.top() instanceof CodeLoginActivity; i++) {
            TextView code = (TextView) app.find("login_code");
            // Retypes only when a code has arrived and differs from what the field shows, so a
            // code already typed correctly is not submitted again; a missing field or SMS just
            // lets the loop settle once more.
            if (code != null && store.lastSms(phone) != null && !store.lastSms(phone).equals(code.getText().toString())) {
                // on a cold server the code arrives after loginBySms typed it: the user types it when it comes
                app.type("login_code", store.lastSms(phone));
                app.tap("code_login");
            }
            // Settling on every pass gives the pending SMS and the login response a chance to
            // arrive before the next check.
            app.settle();
        }
        // Returned so tests can check the server-side user's fields (notes, favourites, nickname,
        // answers) after UI actions.
        return u;
    }

    private static Intent intent(Class<?> cls) {
        // An explicit intent against the Robolectric application, so the named screen starts
        // directly without going through any launcher or menu that would normally open it.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Scans every stored record and keeps those whose user_id equals this user's id and whose type
     * matches exactly; returns an empty list when none match, so a following get(0) throws and
     * fails the test.
     */
    private List<JSONObject> records(Store.User u, int type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : store.records.values()) {
            if (r.getIntValue("user_id") == u.id && r.getIntValue("type") == type) {
                out.add(r);
            }
        }
        return out;
    }

    /** 新版题库练习 of chapter 371 in answer mode (moshi 2), then its first section. */
    private void openSection() {
        // Same start as the first test: chapter 371 in moshi 2, then its section by visible title.
        app.start(intent(New_PracticeA.class).putExtra("title", "基础护理知识和技能").putExtra("moshi", "2").putExtra("id", "371"));
        app.tap("生命体征的评估与护理");
        // Guarantees the caller is on the answer-mode question screen before it taps options,
        // unlike the three-argument overload, which checks nothing.
        assertEquals(TikuTiA.class, app.top().getClass());
    }

    /** Types as a keyboard does, one character at the cursor at a time. */
    private void typeKeys(String idName, String text) {
        EditText et = (EditText) app.find(idName);
        for (char c : text.toCharArray()) {
            // Each character goes in by its own insert at the cursor, so input filters and text
            // watchers run once per key as they would with typing; getSelectionStart can be -1
            // without a cursor, hence the clamp to 0. The profile-length test expects the
            // characters in typed order, so it relies on the cursor moving past each inserted one.
            et.getText().insert(Math.max(et.getSelectionStart(), 0), String.valueOf(c));
        }
        // One settle after all keys lets listeners that react to the text, such as the length
        // counter, update the screen.
        app.settle();
    }

    @Test
    public void practiceListToQuestionsToResult() {
        Store.User u = login("13917000001");
        app.start(intent(New_PracticeA.class).putExtra("title", "基础护理知识和技能").putExtra("moshi", "2").putExtra("id", "371"));
        assertTrue(app.shownText(), app.shownText().contains("生命体征的评估与护理"));
        // The section shows as 0 of its 6 questions done before any practice.
        assertTrue(app.shownText(), app.shownText().contains("0/6"));
        app.tap("生命体征的评估与护理");
        assertTrue(app.shownText(), app.shownText().contains("1/6"));
        // Tapping an option grades it at once in answer mode; the shown message names the right
        // option and the picked one.
        app.tap("60~100次/分");            // right
        assertTrue(app.shownText(), app.shownText().contains("正确答案是 B，你的答案是B。"));
        app.tap("下一题");
        app.tap("婴幼儿首选口温");          // wrong (D)
        app.tap("交卷");
        // Six questions, two answered (one right, one wrong), so 6 − 2 = 4 remain, and the first
        // 交卷 only asks for confirmation.
        assertTrue(app.shownText(), app.shownText().contains("还有4道题没有作答，确定交卷吗？"));
        // The second tap confirms the dialog's 交卷 and hands the paper in.
        app.tap("交卷");
        assertEquals(TikuFinishA.class, app.top().getClass());
        // Unanswered questions count as wrong: the 1 tapped wrong plus the 4 left give 答错5, while
        // total stays 6.
        assertTrue(app.shownText(), app.shownText().contains("共6题，答对1题，答错5题"));
        assertTrue(app.shownText(), app.shownText().contains("生命体征的评估与护理"));
        // The handed-in practice is kept as a type 101 record whose totals match the screen.
        JSONObject rec = records(u, 101).get(0);
        assertEquals(6, rec.getIntValue("total"));
        assertEquals(1, rec.getIntValue("correct"));
    }

    @Test
    public void errorSetRedoAndAnalysis() {
        login("13917000002");
        openSection();
        // One wrong answer is enough for the section to enter chapter 371's error set after
        // hand-in.
        app.tap("70~110次/分");   // wrong (B is right)
        app.tap("交卷");
        app.tap("交卷");
        // 错题集 of chapter 371: its section with the wrong question
        Intent errors = intent(New_TKErrList.class).putExtra("name", "我的错题").putExtra("prent_id", "371").putExtra("type", "1");
        app.start(errors);
        assertTrue(app.shownText(), app.shownText().contains("生命体征的评估与护理"));
        assertTrue(app.shownText(), app.shownText().contains("1道题"));
        app.tap("查看解析");
        assertEquals(New_TKAnalysisA.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("正确答案是 B，你的答案是C。"));
        app.back();
        app.start(errors);
        app.tap("重做错题");
        assertEquals(New_ErrRedo.class, app.top().getClass());
        app.tap("60~100次/分");
        assertTrue(app.shownText(), app.shownText().contains("正确答案是 B，你的答案是B。"));
        // After the question is redone correctly, 移除 takes it off the error set, and the restarted
        // list below shows 暂无.
        app.tap("移除");
        assertTrue(AppDriver.toasts().contains("移除成功"));
        app.start(errors);
        assertTrue(app.shownText(), app.shownText().contains("暂无"));
    }

    @Test
    public void practiceRecordContinuesAnUnfinishedPractice() {
        Store.User u = login("13917000003");
        openSection();
        app.tap("60~100次/分");
        // Leaving mid-section with one answer saves the progress instead of discarding it, shown
        // by the toast and by the record's unfinished flag.
        app.back();
        assertTrue(AppDriver.toasts().contains("已保存做题进度"));
        JSONObject saved = records(u, 101).get(0);
        assertTrue(saved.getBooleanValue("unfinished"));
        app.start(intent(New_TiKuRecord.class).putExtra("subjectId", "3701"));
        assertTrue(app.shownText(), app.shownText().contains("未完成"));
        assertTrue(app.shownText(), app.shownText().contains("共6道题"));
        app.tap("继续做题");
        assertEquals(TikuTiA.class, app.top().getClass());
        // One of six was answered before leaving, so the continued screen opens on question 2.
        assertTrue(app.shownText(), app.shownText().contains("2/6"));
        app.tap("体温计置于舌下热窝，闭口3分钟");
        app.tap("交卷");
        app.tap("交卷");
        assertEquals(TikuFinishA.class, app.top().getClass());
        // Both answers given, before and after resuming, were right, so the handed-in total is
        // 答对2.
        assertTrue(app.shownText(), app.shownText().contains("答对2题"));
        // Handing in deletes the saved unfinished record by its id; the finished result is stored
        // apart from it.
        assertNull(store.records.get(saved.getIntValue("id")));
        app.start(intent(New_TiKuRecord.class).putExtra("subjectId", "3701"));
        // 2 right of 6 is 33.3%, shown as 33%.
        assertTrue(app.shownText(), app.shownText().contains("正确率 33%"));
        app.tap("tiku_record_ranking");
        assertEquals(TikuRankA.class, app.top().getClass());
        // The ranking shows the user by phone number with its middle four digits masked.
        assertTrue(app.shownText(), app.shownText().contains("学员139****0003"));
    }

    @Test
    public void favouritesAndNotes() {
        Store.User u = login("13917000004");
        openSection();
        app.tap("收藏");
        assertTrue(AppDriver.toasts().contains("收藏成功"));
        // Favourites are keyed by kind and question id; 37111 is the first question of the section
        // opened above.
        assertTrue(u.favourites.containsKey("question:37111"));
        // format 1 lists favourites (the notes test uses format 2), grouped by chapter and then
        // section.
        app.start(intent(MyFavoriteA.class).putExtra("format", 1).putExtra("subjectId", "3701"));
        assertTrue(app.shownText(), app.shownText().contains("基础护理知识和技能"));
        app.tap("基础护理知识和技能");
        assertEquals(SecondListA.class, app.top().getClass());
        app.tap("生命体征的评估与护理");
        assertEquals(TikuAnalysisTwoA.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("成人安静状态下正常脉率的范围是"));
        // The favourite screen shows the question with its right answer and no user answer.
        assertTrue(app.shownText(), app.shownText().contains("正确答案是 B。"));
    }

    @Test
    public void notesAreWrittenOnQuestionsAndListed() {
        Store.User u = login("13917000017");
        app.start(intent(MyFavoriteA.class).putExtra("format", 2).putExtra("subjectId", "3701"));
        // Before any note, the format 2 list shows its empty message.
        assertTrue(app.shownText(), app.shownText().contains("还未给任何试题添加笔记！"));
        openSection();
        app.tap("60~100次/分");
        app.tap("记笔记");
        // Saving an empty note is refused with a toast, and nothing reaches the server.
        app.tap("保存");
        assertTrue(AppDriver.toasts().contains("笔记内容不能为空"));
        assertTrue(u.notes.isEmpty());
        app.tap("记笔记");
        app.type("et_ti_note", "脉率60~100");
        app.tap("保存");
        assertTrue(app.shownText(), app.shownText().contains("我的笔记：脉率60~100"));
        app.tap("记笔记");
        // A second note on the same question replaces the first: the map holds one entry per
        // question id, without the question: prefix that favourites use.
        app.type("et_ti_note", "成人脉率60~100次/分");
        app.tap("保存");
        assertEquals("成人脉率60~100次/分", u.notes.get("37111"));
        // A note on a question of the subjective section, opened in 背题 mode (moshi 1).
        openSection("基础护理知识和技能", "1", "鼻饲与血压测量简答");
        app.tap("记笔记");
        app.type("et_ti_note", "托起头部");
        app.tap("保存");
        app.start(intent(MyFavoriteA.class).putExtra("format", 2).putExtra("subjectId", "3701"));
        // The chapter counts the two questions with notes, one objective and one subjective.
        assertTrue(app.shownText(), app.shownText().contains("2道题"));
        app.tap("基础护理知识和技能");
        app.tap("生命体征的评估与护理");
        assertEquals(TikuAnalysisTwoA.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("我的笔记：成人脉率60~100次/分"));
        app.start(intent(MyFavoriteA.class).putExtra("format", 2).putExtra("subjectId", "3701"));
        app.tap("基础护理知识和技能");
        app.tap("鼻饲与血压测量简答");
        // A subjective question's note opens in the subjective collection screen, not the
        // objective analysis screen used above.
        assertEquals(New_TKSubjectiveCollectionA.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("我的笔记：托起头部"));
    }

    @Test
    public void dailyPractice() {
        Store.User u = login("13917000005");
        app.start(intent(TiKuDailyPractice.class).putExtra("subjectId", "3701"));
        assertTrue(app.shownText(), app.shownText().contains("去做题"));
        app.tap("去做题");
        assertEquals(NewDailyPractice.class, app.top().getClass());
        // The daily practice holds five questions.
        assertTrue(app.shownText(), app.shownText().contains("1/5"));
        app.tap("A");
        app.tap("交卷");
        app.tap("交卷");
        assertEquals(TikuFinishA.class, app.top().getClass());
        // The hand-in stores exactly one record of type 129 for this user.
        assertEquals(1, records(u, 129).size());
        app.back();
        assertEquals(TiKuDailyPractice.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("正确率"));
        // Once the day's practice is done, the entry shows its accuracy in place of the 去做题
        // button.
        assertFalse(app.shownText(), app.shownText().contains("去做题"));
    }

    @Test
    public void mockExamSignUpSitReportAndHistory() {
        Store.User u = login("13917000006");
        app.start(intent(NewTKMockExam.class));
        assertTrue(app.shownText(), app.shownText().contains("护士资格全国模考（第一期）"));
        app.tap("立即报名");
        // Signing up opens a popup; closing it leaves the entry showing 进入考场.
        app.tap("popup_off");
        assertTrue(app.shownText(), app.shownText().contains("进入考场"));
        app.tap("进入考场");
        assertEquals(NewTKMockExamTiA.class, app.top().getClass());
        // The mock exam holds ten questions.
        assertTrue(app.shownText(), app.shownText().contains("1/10"));
        app.tap("A");
        app.tap("交卷");
        app.tap("交卷");
        assertEquals(NewTKMockExamPresentation.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("基础护理知识和技能"));
        JSONObject rec = records(u, 7).get(0);
        // The record keeps the exam's product id, which the history and record screens use to
        // reach the same report.
        assertEquals("711", rec.getString("product_id"));
        app.back();
        assertTrue(app.shownText(), app.shownText().contains("查看报告"));
        app.tap("历史记录");
        // History entries show the exam name with 套卷 appended.
        assertTrue(app.shownText(), app.shownText().contains("护士资格全国模考（第一期） - 套卷"));
        app.tap("historytitle");
        assertEquals(NewTKMockExamPresentation.class, app.top().getClass());
        app.start(intent(New_TiKuRecord.class).putExtra("subjectId", "3701"));
        // The record screen's entry title opens the same mock-exam report.
        app.tap("new_title");
        assertEquals(NewTKMockExamPresentation.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("基础护理知识和技能"));
    }

    @Test
    public void realLessonDetailsLeadToPaying() {
        login("13917000007");
        app.start(intent(TKARealLesson.class));
        app.tap("tk_image");
        assertEquals(DetailsPageActivity.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("基础护理知识和技能"));
        // This user holds no order, so the free-question button leads to payment.
        app.tap("detailspage_freequestion");
        assertEquals(PayActivity.class, app.top().getClass());
    }

    @Test
    public void highFrequencyPapersLeadToBuying() {
        login("13917000008");
        app.start(intent(TiKuGaoPinActivity.class).putExtra("type", 1).putExtra("subjectId", "3701"));
        assertTrue(app.shownText(), app.shownText().contains("高频考题-VIP专享模块"));
        app.tap("基础护理知识和技能高频考题");
        assertEquals(TikuBuyA.class, app.top().getClass());
        // The buy screen lists a 12-month plan at ￥99.00.
        assertTrue(app.shownText(), app.shownText().contains("12个月    ￥99.00"));
        app.tap("立即购买");
        assertEquals(PayActivity.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("护士资格·专业实务精品题库"));
        // The pay screen shows the subject's bank name and the same price written with one decimal
        // place.
        assertTrue(app.shownText(), app.shownText().contains("￥99.0"));
    }

    @Test
    public void personalInformationEditsProfile() {
        Store.User u = login("13917000009");
        app.start(intent(PersonalInformationActivity.class));
        assertTrue(app.shownText(), app.shownText().contains("护士资格"));
        app.tap("昵称");
        typeKeys("et_input", "小明");
        app.tap("确定");
        assertTrue(AppDriver.toasts().contains("修改成功"));
        assertEquals("小明", u.nickname);
        app.tap("性别");
        app.tap("男");
        // The gender choice 男 is stored as "1".
        assertEquals("1", u.gender);
        assertTrue(app.shownText(), app.shownText().contains("男"));
    }

    @Test
    public void homeLoginLeadsToLoginOrBrowsing() {
        app.start(intent(HomeLoginActivity.class));
        // No login here: the screen is started logged out, as for a first launch.
        app.tap("登录/注册");
        // the one-click login can't open here (no SIM), so the app falls back to SMS-code login
        assertEquals(CodeLoginActivity.class, app.top().getClass());
        app.start(intent(HomeLoginActivity.class));
        app.tap("随便看看");
        assertEquals(FirstClassMajorActivity.class, app.top().getClass());
    }

    @Test
    public void countDownEndsWithGo() {
        app.start(intent(CountDownActivity.class));
        app.tap("开始");
        // After 1.5 s the screen shows a 3; 3 more seconds are enough for the countdown to finish
        // and toast.
        app.waitSeconds(1.5);
        assertTrue(app.shownText(), app.shownText().contains("3"));
        app.waitSeconds(3);
        assertTrue(AppDriver.toasts().contains("倒计时结束了"));
    }
    @Test
    public void questionScreenRulesAndAnswerCard() {
        login("13917000010");
        // 背题模式 (moshi other than 2) shows every answer and has nothing to hand in
        app.start(intent(New_PracticeA.class).putExtra("title", "基础护理知识和技能").putExtra("moshi", "1").putExtra("id", "371"));
        app.tap("生命体征的评估与护理");
        // moshi 1 opens the study screen, not TikuTiA, with answers shown and no hand-in.
        assertEquals(New_TiKuPracticePatternA.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("正确答案是 B。"));
        assertFalse(app.shownText(), app.shownText().contains("交卷"));
        // 上一题 on the first question is refused with a toast.
        app.tap("上一题");
        assertTrue(AppDriver.toasts().contains("已经是第一题了"));
        // Switches to answer mode for the answer-card checks.
        openSection();
        app.tap("60~100次/分");
        app.tap("答题卡");
        // After one right answer, the card counts 1 right, 0 wrong and 5 unanswered of the six.
        assertTrue(app.shownText(), app.shownText().contains("答对 1   答错 0   未答 5"));
        // Tapping a card cell jumps straight to that question.
        app.tap("6");
        assertTrue(app.shownText(), app.shownText().contains("6/6"));
        app.tap("确定");                    // 多选题: 确定 with nothing picked
        assertTrue(AppDriver.toasts().contains("请选择答案"));
        app.tap("交卷");
        app.tap("交卷");
        // on the result, an answer-card cell shows that question's statistics
        app.tap("1");
        assertTrue(app.shownText(), app.shownText().contains("你的答案：B"));
        assertTrue(app.shownText(), app.shownText().contains("全站正确率："));
    }

    @Test
    public void boughtBankOpensPapersAndLessonPapers() {
        Store.User u = login("13917000011");
        // without the subject's question bank a VIP paper is refused
        app.start(intent(TikuTiNoSaveA.class).putExtra("type", 13).putExtra("tikuType", 1).putExtra("subjectId", "3701")
                .putExtra("id", 371L).putExtra("title", "基础护理知识和技能高频考题"));
        assertTrue(AppDriver.toasts().contains("请先购买题库"));
        // a paid order for the bank (payment happens outside the app)
        JSONObject item = new JSONObject();
        item.put("product_id", "501");
        JSONObject order = new JSONObject();
        // The order id and the map key are the same string, built from the user id.
        order.put("order_id", "L" + u.id);
        order.put("user_id", u.id);
        order.put("items", java.util.Collections.singletonList(item));
        // A payment status of "1" with a success time marks the order paid, so product 501 counts
        // as bought.
        order.put("payment_status", "1");
        order.put("trade_success_time", System.currentTimeMillis());
        store.userData.orders.put("L" + u.id, order);
        app.start(intent(TiKuGaoPinActivity.class).putExtra("type", 2).putExtra("subjectId", "3701"));
        // With the bank bought, the entry offers renewal instead of purchase.
        assertTrue(app.shownText(), app.shownText().contains("续费"));
        app.tap("基础护理知识和技能精品试卷");
        assertEquals(TikuTiNoSaveA.class, app.top().getClass());
        // The bought paper opens with twelve questions.
        assertTrue(app.shownText(), app.shownText().contains("1/12"));
        // 真题一课: the lesson's paper, answered and handed in, then its analysis
        app.start(intent(DetailsPageActivity.class).putExtra("id", 601));
        app.tap("做题");
        assertEquals(DetailsPageTiA.class, app.top().getClass());
        app.tap("A");
        app.tap("交卷");
        app.tap("交卷");
        assertEquals(TikuFinishA.class, app.top().getClass());
        // The lesson paper's hand-in stores one record of type 130.
        assertEquals(1, records(u, 130).size());
        app.back();
        assertEquals(DetailsPageActivity.class, app.top().getClass());
        // Back on the details, the lesson shows progress starting with 1/.
        assertTrue(app.shownText(), app.shownText().contains("1/"));
        app.tap("解析");
        assertEquals(TikuFinishA.class, app.top().getClass());
    }

    @Test
    public void profileTextsAreLimitedWhileTyping() {
        Store.User u = login("13917000012");
        app.start(intent(PersonalInformationActivity.class));
        app.tap("真实姓名");
        // Ten characters are typed one by one; the limit keeps the first eight and the counter
        // reads 8/8.
        typeKeys("et_input", "一二三四五六七八九十");
        assertEquals("一二三四五六七八", ((EditText) app.find("et_input")).getText().toString());
        assertTrue(app.shownText(), app.shownText().contains("8/8"));
        app.tap("确定");
        // The stored name is the cut text, exactly the eight characters left in the field.
        assertEquals("一二三四五六七八", u.name);
    }

    @Test
    public void fullSimulationListsTheSubjectsStages() {
        login("13917000013");
        app.start(intent(TKQuanSimulation.class));
        app.tap("专业实务");
        // Choosing 专业实务 lists both stages of the full simulation.
        assertTrue(app.shownText(), app.shownText().contains("全真模拟·第一阶段") && app.shownText().contains("全真模拟·第二阶段"));
    }

    /** 新版题库练习 of a chapter in a mode (moshi 2 answers, else 背题), then one of its sections. */
    private void openSection(String chapter, String moshi, String section) {
        // Any chapter other than 基础护理知识和技能 maps to id 372; unlike the no-argument overload,
        // nothing checks which screen opened.
        app.start(intent(New_PracticeA.class).putExtra("title", chapter).putExtra("moshi", moshi)
                .putExtra("id", "基础护理知识和技能".equals(chapter) ? "371" : "372"));
        app.tap(section);
    }

    @Test
    public void subjectiveAndImageSectionsOpenTheirOwnScreens() {
        login("13917000014");
        openSection("基础护理知识和技能", "2", "鼻饲与血压测量简答");
        // A subjective section in answer mode opens the subjective screen with a visible answer
        // field.
        assertEquals(New_TKSubjectiveA.class, app.top().getClass());
        assertEquals(View.VISIBLE, app.find("et_ti_answer").getVisibility());
        openSection("基础护理知识和技能", "1", "鼻饲与血压测量简答");
        // In 背题 mode the same section shows the reference answer instead.
        assertEquals(New_TKSubjectivePracticemodeA.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("参考答案：托起头部使下颌靠近胸骨柄"));
        openSection("循环系统疾病病人的护理", "2", "循环系统看图作答");
        // The image section in answer mode opens the image-and-voice screen with its picture
        // shown.
        assertEquals(TiKuImgViewVoiceA.class, app.top().getClass());
        assertEquals(View.VISIBLE, app.find("iv_ti_image").getVisibility());
        openSection("循环系统疾病病人的护理", "1", "循环系统看图作答");
        // In 背题 mode the image section opens the objective study screen, still with the image and
        // the reference answer.
        assertEquals(New_TKObjectivePracticemodeA.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("参考答案：心房颤动"));
        assertEquals(View.VISIBLE, app.find("iv_ti_image").getVisibility());
    }

    /** 录音作答 for 1 s: the host's microphone fills the file, the upload's URL becomes the answer. */
    private void record() {
        // Callers must already have granted the microphone, since this helper never answers a
        // permission prompt.
        app.tap("录音作答");
        app.waitSeconds(1);
        app.tap("停止录音");
        // 重新录音 replaces the record button once a recording is kept.
        assertTrue(app.shownText(), app.shownText().contains("重新录音"));
    }

    @Test
    public void imagePracticeRecordsAnswersContinuesAndHandsIn() {
        Store.User u = login("13917000015");
        openSection("循环系统疾病病人的护理", "2", "循环系统看图作答");
        // refused, the microphone records nothing; allowed, it records
        app.tap("录音作答");
        // Refusing the permission toasts and leaves the button as 录音作答, so nothing was recorded.
        app.permit(false, null);
        assertTrue(AppDriver.toasts().contains("录音作答需要使用麦克风，请允许录音权限"));
        assertTrue(app.shownText(), app.shownText().contains("录音作答"));
        app.tap("录音作答");
        // Granting it records for 1 s; this becomes the answer to question 1.
        app.permit(true, null);
        app.waitSeconds(1);
        app.tap("停止录音");
        // Two steps skip question 2 unanswered, so question 3 is recorded next.
        app.tap("下一题");
        app.tap("下一题");
        record();
        // Leaving saves the unfinished practice, including both recorded answers.
        app.back();
        JSONObject saved = records(u, 101).get(0);
        assertTrue(saved.getBooleanValue("unfinished"));
        // The first saved answer's user_option is the upload's URL.
        String url = saved.getJSONArray("answers").getJSONObject(0).getString("user_option");
        // The file key is the URL text after files/; the 6 skips those six characters.
        byte[] file = store.files.get(url.substring(url.indexOf("files/") + 6));
        // The upload starts with the six-byte AMR header.
        assertEquals("#!AMR\n", new String(file, 0, 6, java.nio.charset.StandardCharsets.US_ASCII));
        assertTrue(file.length >= 6 + 50);  // at least 1 s of 20 ms frames
        app.start(intent(New_TiKuRecord.class).putExtra("subjectId", "3701"));
        app.tap("继续做题");
        assertEquals(TiKuPracticeContinueA.class, app.top().getClass());
        // Question 2 is the one left unanswered, and the continued screen opens on it.
        assertTrue(app.shownText(), app.shownText().contains("2/3"));
        app.tap("上一题");
        assertTrue(app.shownText(), app.shownText().contains("重新录音"));
        // Going back to question 1 shows its recording as kept (重新录音), never the URL text.
        assertFalse(app.shownText(), app.shownText().contains("files/"));
        app.tap("交卷");
        // One of three questions is unanswered, so the confirmation names 1 remaining.
        assertTrue(app.shownText(), app.shownText().contains("还有1道题没有作答，确定交卷吗？"));
        // tv_ok confirms the dialog on this screen, where the earlier tests tapped 交卷 a second
        // time.
        app.tap("tv_ok");
        assertEquals(TikuImageVoiceFinishA.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("第1题    已作答"));
        assertTrue(app.shownText(), app.shownText().contains("第2题    未作答"));
        assertTrue(app.shownText(), app.shownText().contains("第3题    已作答"));
        // Voice answers get no score here, so the result shows 暂无评分.
        assertTrue(app.shownText(), app.shownText().contains("暂无评分"));
        // Handing in deletes the saved unfinished record, as with the objective practice.
        assertNull(store.records.get(saved.getIntValue("id")));
        assertTrue(u.answers.isEmpty());  // no speech recognised: nothing graded
    }

    @Test
    public void subjectiveHandInFillsItsWrongSetAndFavouriteSetsOpenByKind() {
        Store.User u = login("13917000016");
        openSection("基础护理知识和技能", "2", "鼻饲与血压测量简答");
        app.type("et_ti_answer", "插入气管");
        app.tap("下一题");
        app.type("et_ti_answer", "抽吸胃液");
        app.tap("交卷");
        app.tap("交卷");
        assertEquals(TikuImageVoiceFinishA.class, app.top().getClass());
        // The subjective hand-in shows a numeric score, 33 for these two typed answers.
        assertTrue(app.shownText(), app.shownText().contains("得分 33"));
        Intent errors = intent(New_TKErrList.class).putExtra("name", "我的错题").putExtra("prent_id", "371").putExtra("type", "1");
        app.start(errors);
        // After hand-in, one question of this section is listed in chapter 371's error set.
        assertTrue(app.shownText(), app.shownText().contains("1道题"));
        app.tap("查看解析");
        assertEquals(New_TKSubjectiveErrTiA.class, app.top().getClass());
        // Its analysis opens the subjective error screen with the answer typed for it.
        assertTrue(app.shownText(), app.shownText().contains("你的答案：插入气管"));
        app.start(errors);
        app.tap("重做错题");
        assertEquals(New_ErrRedo.class, app.top().getClass());
        // Redoing a subjective wrong question shows the answer field again.
        assertEquals(View.VISIBLE, app.find("et_ti_answer").getVisibility());
        // a 看图语音 question collected by a tap opens in that kind's screen
        openSection("循环系统疾病病人的护理", "2", "循环系统看图作答");
        app.tap("收藏");
        // The favourites key uses the image question's id, 37231, with the same question: prefix.
        assertTrue(u.favourites.containsKey("question:37231"));
        app.start(intent(MyFavoriteA.class).putExtra("format", 1).putExtra("subjectId", "3701"));
        app.tap("循环系统疾病病人的护理");
        app.tap("循环系统看图作答");
        // A collected image question opens in the objective collection screen, showing the
        // reference answer.
        assertEquals(New_TKOjbectiveCollectionA.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("参考答案：心房颤动"));
    }
}
