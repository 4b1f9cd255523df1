/*
 * Plays the real-question checkpoint levels under Robolectric. The tests cover chapter progress on
 * the home screen, the level pager, answering a level and reading its report, and skipping a level
 * with gold or by sharing. They also cover the records and statistics pages and the links from a
 * level to its formulas and lessons. Subject preferences are set before each test, so login lands
 * directly on the home screen of the chosen major. Most tests answer level one from a fixed table
 * of stems and options, tapping near a stem to pick an option. They then check the screens, the
 * level pager's fields, and the records, unlocks and gold held in the shared server store.
 */
package com.selvobex.hometiku.truetopiccheckpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvobex.application.SPManager;
import com.selvobex.home.MainActivity;
import com.selvobex.hometiku.fast_practice.AnalysisPageA;
import com.selvobex.hometiku.fast_practice.FastPractice;
import com.selvobex.hometiku.persion_center.EnragoldActivity;
import com.selvobex.hometiku.teacherclass.ChapterClassActivity;
import com.selvobex.hometiku.test_formula.activity.TestFormulaActivity;
import com.selvobex.host.AppDriver;
import com.selvobex.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Real-question checkpoints (F1–F6): from 题库 → 真题闯关, against the seed's checkpoints of 护士资格·专业实务. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CheckpointJobsTest {

    /** Level 8011 (基础护理 第1关): each question's stem as shown, its right options and a wrong one. */
    private static final String[][] LEVEL_ONE = {
            {"[A1型题]成人安静状态下正常脉率的范围是", "60~100次/分", "50~90次/分"},
            {"[A1型题]测量口腔温度的正确方法是", "体温计置于舌下热窝，闭口3分钟", "进食热饮后立即测量"},
            {"[A1型题]稽留热常见于", "伤寒", "败血症"},
            {"[A1型题]正常成人安静状态下的呼吸频率为", "16~20次/分", "10~14次/分"},
            {"[A2型题]护士为病人测血压时袖带缠得过松，测得的血压值会", "偏高", "偏低"},
            {"[多选题]下列病人中不宜测量口腔温度的有", "婴幼儿|昏迷病人|口腔手术后病人|呼吸困难病人", "婴幼儿"},
            {"[A1型题]压力蒸汽灭菌法常用的压力和温度是", "103~137kPa，121~126℃", "50kPa，100℃"},
            {"[A1型题]使用无菌持物钳的正确方法是", "取放时钳端闭合，不可触及容器口边缘", "可夹取油纱布"},
            {"[A1型题]无菌包打开后未用完，其有效期为", "24小时", "4小时"},
            {"[A1型题]铺好的无菌盘有效期为", "4小时", "2小时"}};

    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void subjectChosenOnThisDevice() {
        // Writes these preferences before any screen starts: the app is past its first run, with
        // profession id 37 and major id 3701, so no screen asks for a subject.
        SPManager.setIsFirst(context, false);
        SPManager.setProfessionId(context, "37");
        SPManager.setMajorId(context, "3701");
        // An intent that no installed app resolves now fails, so WeChat sharing shows its
        // not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    private Store store() {
        return AppDriver.server().store;
    }

    /** Logs in and opens 题库's 真题闯关 chapter 基础护理 (checkpoint 801, two levels). */
    private CourseListActivity openBasicNursing(String phone) {
        app.loginBySms(phone);
        app.tap("基础护理");
        assertEquals(CourseListActivity.class, app.top().getClass());
        // Returns the activity itself so tests can read its pager and level data directly.
        return (CourseListActivity) app.top();
    }

    /** On the levels, starts the level on the card titled levelName. */
    private void start(String levelName) {
        // Taps the 开始闯关 button nearest the card titled levelName, so the right card's button is
        // hit when several are laid out.
        app.tapNear(levelName, "开始闯关");
        assertEquals(FastPractice.class, app.top().getClass());
    }

    /** From the count-down screen, plays level 8011 answering the first `right` questions right, up to its report. */
    private void playLevelOne(int right) {
        // Tapping the count-down digit starts it, and the four-second wait lets it finish before
        // the first question.
        app.tap("count_down_tv_digit");
        app.waitSeconds(4);
        for (int i = 0; i < LEVEL_ONE.length; i++) {
            String[] q = LEVEL_ONE[i];
            // Questions before index right get every right option, split on "|"; the rest get the
            // single wrong one. With right = 6, questions 0 to 5, including the multiple-choice
            // one, are right and 6 to 9 are wrong, giving 60%.
            for (String option : (i < right ? q[1] : q[2]).split("\\|")) {
                assertTrue(q[0] + " " + option, app.tapNear(q[0], option));
            }
            // Only the multiple-choice question also needs tv_lookAnswer tapped after its options.
            if (q[0].startsWith("[多选题]")) {
                app.tapNear(q[0], "tv_lookAnswer");
            }
            // One second per question lets the page move on; after the tenth question the report
            // must be in front.
            app.waitSeconds(1);
        }
        assertEquals(TopicEndReportActivity.class, app.top().getClass());
    }

    private String shown() {
        // Removes every two-space-plus-#word marker, so assertions compare only the displayed
        // words and line breaks.
        return app.shownText().replaceAll("  #\\w+", "");
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private List<JSONObject> records(String phone, String levelId) {
        Store.User u = store().userByMobile(phone);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : store().records.values()) {
            // Keeps the store records with this user's id, type 6 and the level id as product_id;
            // their count is how many runs of the level were saved.
            if (r.getIntValue("user_id") == u.id && r.getIntValue("type") == 6 && levelId.equals(r.getString("product_id"))) {
                out.add(r);
            }
        }
        return out;
    }

    @Test
    public void f1_progressAndChapters() {
        app.loginBySms("13900002001");
        assertEquals(MainActivity.class, app.top().getClass());
        String shown = shown();
        // A new user has passed no level and earned no suns. 基础护理 has 2 levels worth 6 suns, 3 per
        // level, and 循环系统 has 1 level worth 3.
        assertTrue(shown, shown.contains("已闯关卡：\n0个\n获得阳光：\n0颗"));
        assertTrue(shown, shown.contains("第一关\n基础护理\n关卡\n0/2\n阳光\n0/6"));
        assertTrue(shown, shown.contains("第二关\n循环系统\n关卡\n0/1\n阳光\n0/3"));
        app.tap("循环系统");
        assertEquals(CourseListActivity.class, app.top().getClass());
        assertEquals("1/1", text("course_card_tv_number"));
    }

    @Test
    public void f2_levelsOpenAtTheCurrentOne() {
        CourseListActivity list = openBasicNursing("13900002002");
        // The pager opens on the first level, the current one for a new user.
        assertEquals(0, list.mCourseListViewpager.getCurrentItem());
        assertEquals(2, list.mBaseFragments.size());
        View second = list.mBaseFragments.get(1).getView();
        // the second level is locked: starting it does nothing, its formula and lesson links are off
        assertFalse(second.findViewById(com.selvobex.yishi.R.id.course_card_tv_remember).isEnabled());
        // Swiping reaches the locked second level, whose start button leaves the level list in
        // front.
        app.swipe("left");
        assertTrue(shown(), shown().contains("第2关"));
        app.tap("开始闯关");
        assertEquals(CourseListActivity.class, app.top().getClass());

        app.swipe("right");
        app.tap("开始闯关");
        assertEquals(FastPractice.class, app.top().getClass());
        assertTrue(shown(), shown().contains("真题闯关\n答题全对赢三颗太阳"));
        app.tap("count_down_tv_digit");
        app.waitSeconds(4);
        // After the count-down, the first of ten questions is shown.
        assertEquals("1/10", text("tv_syNum"));
        assertTrue(shown(), shown().contains(LEVEL_ONE[0][0]));
    }

    @Test
    public void f3_playALevelAndItsResult() {
        openBasicNursing("13900002003");
        start("第1关");
        playLevelOne(10);
        assertEquals("100%", text("topic_end_report_tv_percentage"));
        assertEquals("共10题,答对10题,答错0题", text("topic_end_report_conclusion"));
        // Ten right gives 100%, the top title and an enabled next button; the single saved record
        // holds level 3, the suns earned.
        assertEquals("三阳开泰", text("topic_end_report_keep_trying"));
        assertTrue(app.find("topic_end_report_tv_next").isEnabled());
        List<JSONObject> recs = records("13900002003", "8011");
        assertEquals(1, recs.size());
        assertEquals(3, recs.get(0).getIntValue("level"));

        // 孤独求败 leads to the share panel, where WeChat fails for lack of the client.
        app.tap("孤独求败");
        app.tap("wechat");
        assertTrue(AppDriver.toasts().contains("请安装微信客户端"));
        app.tap("share_cancel");
        app.tap("查看解析");
        assertEquals(AnalysisPageA.class, app.top().getClass());
        assertTrue(shown(), shown().contains("成人安静状态下正常脉率的范围是"));
        app.back();

        // back on the levels the next one is open and shown first
        CourseListActivity list = (CourseListActivity) app.top();
        // Passing the level unlocks the second one, and the list comes back showing it.
        assertEquals(1, list.mCourseListViewpager.getCurrentItem());
        assertEquals(1, list.mTopicListEntity.getEntity().getList().get(1).getIs_pass());
        app.back();
        String shown = shown();
        // The home screen adds the pass to its totals: 1 level and 3 suns overall, and 1/2 and 3/6
        // for the chapter.
        assertTrue(shown, shown.contains("已闯关卡：\n1个\n获得阳光：\n3颗"));
        assertTrue(shown, shown.contains("基础护理\n关卡\n1/2\n阳光\n3/6"));
    }

    @Test
    public void f4_skipALevelWithGoldOrBySharing() {
        CourseListActivity list = openBasicNursing("13900002004");
        app.tap("跳关");
        assertTrue(shown(), shown().contains("分享好友，让好友助力获得免费解锁机会"));
        app.tap("金币购买");
        assertEquals("跳过当前关卡需要20金币", text("tv_title"));
        // A skip by gold costs 20, and this user has 0, so the dialog only leads on to earning
        // gold.
        assertEquals("当前账户剩余0金币", text("tv_subjecttile"));
        app.tap("去赚金币");
        assertEquals(EnragoldActivity.class, app.top().getClass());
        app.back();

        app.tap("跳关");
        app.tap("立即分享");
        Store.User sharer = store().userByMobile("13900002004");
        // The share route unlocks the next level as "6:8012" as soon as 立即分享 is tapped, before
        // anything is sent.
        assertTrue(sharer.unlocks.contains("6:8012"));
        app.tap("wechat");
        assertTrue(AppDriver.toasts().contains("请安装微信客户端"));
        app.tap("share_cancel");
        app.back();
        // Reopening the chapter reloads the levels, so the pager shows the level skipped to.
        app.tap("基础护理");
        list = (CourseListActivity) app.top();
        assertEquals(1, list.mCourseListViewpager.getCurrentItem());
        assertEquals(1, list.mTopicListEntity.getEntity().getList().get(1).getIs_pass());

        // another user skips with gold
        list = openBasicNursing("13900002104");
        Store.User u = store().userByMobile("13900002104");
        // Credits 30 gold straight in the store before the dialog reads the balance.
        store().addGold(u, 30, "测试充值");
        app.tap("跳关");
        app.tap("金币购买");
        assertEquals("当前账户剩余30金币", text("tv_subjecttile"));
        app.tap("跳关");
        assertTrue(AppDriver.toasts().contains("跳关成功"));
        assertEquals(1, list.mCourseListViewpager.getCurrentItem());
        // The skip takes 20 of the 30, leaving 10, and the newest gold record names the skip.
        assertEquals(10, u.gold);
        assertEquals("真题闯关跳关", u.goldRecords.get(u.goldRecords.size() - 1).getString("remark"));
    }

    @Test
    public void f5_recordsAndStats() {
        app.loginBySms("13900002005");
        app.tap("闯关记录 >");
        assertEquals(TopicRecordActivity.class, app.top().getClass());
        // A new user has no records, and the empty page's image leads to the levels.
        assertTrue(shown(), shown().contains("暂无闯关记录"));
        app.tap("image_cg");
        assertEquals(CourseListActivity.class, app.top().getClass());
        assertEquals("第1关", text("course_card_tv_title"));

        start("第1关");
        playLevelOne(6);
        // Two backs leave the report and the levels for the records page, which now lists the run.
        app.back();
        app.back();
        assertEquals(TopicRecordActivity.class, app.top().getClass());
        String shown = shown();
        assertTrue(shown, shown.contains("基础护理 第1关"));
        assertTrue(shown, shown.contains("共10题，做对6题"));
        app.back();
        app.tap("闯关记录 >");
        app.tap("闯关数据");
        shown = shown();
        // At 60% no level is passed, so 0 of the 3 levels show, but the run still earned 1 of 9
        // suns; 6 right of 10 answers is 60%.
        assertTrue(shown, shown.contains("闯关进度 0/ 3关"));
        assertTrue(shown, shown.contains("获得阳光1/9颗"));
        assertTrue(shown, shown.contains("答题量10题") && shown.contains("正确率60%"));
        app.tap("闯关记录");
        // A record opens the analysis of that run.
        app.tap("基础护理 第1关");
        assertEquals(AnalysisPageA.class, app.top().getClass());
    }

    @Test
    public void f6_levelToItsFormulasOrLessons() {
        openBasicNursing("13900002006");
        // Each level card links to the formula cards and to the chapter's lessons.
        app.tapNear("第1关", "背考点口诀");
        assertEquals(TestFormulaActivity.class, app.top().getClass());
        app.back();
        app.tapNear("第1关", "听名师讲解");
        assertEquals(ChapterClassActivity.class, app.top().getClass());
    }

    @Test
    public void sunsFollowAccuracyAndNineRightPassTheLevel() {
        openBasicNursing("13900002007");
        start("第1关");
        playLevelOne(6);
        assertEquals("60%", text("topic_end_report_tv_percentage"));
        assertEquals("闯关成功", text("topic_end_report_keep_trying"));
        assertFalse(app.find("topic_end_report_tv_next").isEnabled());
        // At 60% the run finishes with 1 sun but no pass: the next button is off and the second
        // level stays locked, so the list stays on the first level.
        assertEquals(1, records("13900002007", "8011").get(0).getIntValue("level"));
        app.back();
        CourseListActivity list = (CourseListActivity) app.top();
        assertEquals(0, list.mCourseListViewpager.getCurrentItem());
        assertEquals(0, list.mTopicListEntity.getEntity().getList().get(1).getIs_pass());

        start("第1关");
        // Nine right, or 90%, passes with 2 suns and enables 下一关, which returns to the list on the
        // newly unlocked level.
        playLevelOne(9);
        assertEquals("90%", text("topic_end_report_tv_percentage"));
        assertEquals("精彩闯关", text("topic_end_report_keep_trying"));
        assertTrue(app.find("topic_end_report_tv_next").isEnabled());
        app.tap("下一关");
        list = (CourseListActivity) app.top();
        assertEquals(1, list.mCourseListViewpager.getCurrentItem());
        assertEquals(1, list.mTopicListEntity.getEntity().getList().get(1).getIs_pass());
        // The first level's level_number now holds its 2 suns.
        assertEquals(2, list.mTopicListEntity.getEntity().getList().get(0).getLevel_number());

        // a weaker replay keeps the level's best suns
        app.swipe("right");
        start("第1关");
        playLevelOne(6);
        app.back();
        app.back();
        // After the 60% replay the chapter still reads 2/6, the suns of the 90% run.
        assertTrue(shown(), shown().contains("基础护理\n关卡\n1/2\n阳光\n2/6"));
    }
}
