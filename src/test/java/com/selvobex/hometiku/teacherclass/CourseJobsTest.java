/*
 * Drives the teacher-course screens under Robolectric: the course lists, the chapter lists, the
 * player and the report centre, all checked against a shared in-memory server store. Each test
 * logs in as a new user and may seed earlier watching of a lesson into that user's watch map. It
 * then taps through screens by visible text or view id and reads back both the top activity's
 * views and the progress the player saved in the store. Before every test a media-info provider
 * gives each lesson's video URL a duration taken from the store, so the player can prepare and
 * advance with the simulated clock.
 */
package com.selvobex.hometiku.teacherclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvobex.home.MainActivity;
import com.selvobex.host.AppDriver;
import com.selvobex.server.Store;
import com.selvobex.yishi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Courses and video lessons (jobs I1–I4) for a user of 护士资格·专业实务 (seed: 基础护理精讲 by 王老师 with lessons 体温 15:00
 * and 脉搏呼吸血压 20:00; 循环系统精讲 by 李老师 with one lesson of 25:00).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    private final AppDriver app = new AppDriver();
    /**
     * Set by login; watched and progress need it because the store keys watch data by user.
     */
    private Store.User user;
    /**
     * Video id the media-info provider refuses; the last test sets it so that one lesson cannot be
     * prepared.
     */
    private String undecodable = "";

    /** The device decodes each lesson's video (served at videoid) with the lesson's length. */
    @Before
    public void deviceDecodesLessonVideos() {
        // The shadowed MediaPlayer learns a source's length by matching it against each stored
        // lesson's video URL, which is base() plus "video/" plus the lesson's cc_video_id.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                for (JSONObject lesson : AppDriver.server().store.list("lesson", null, null)) {
                    if (!undecodable.equals(lesson.getString("cc_video_id")) && source.equals(DataSource.toDataSource(AppDriver.server().base() + "video/" + lesson.getString("cc_video_id")))) {
                        // Duration is in milliseconds with no preparation delay; a lesson with
                        // times 900 gives 900000, which the player shows as 15:00.
                        return new ShadowMediaPlayer.MediaInfo(lesson.getIntValue("times") * 1000, 0);
                    }
                }
                // A source that matches no lesson, or the lesson named by undecodable, gets no
                // media info.
                return null;
            }
        });
    }

    @Test
    public void i1TeacherCoursesExpandAndOpenLessonWhereItWasLeft() {
        login("13900140001");
        watched("60112", 300);
        tap("lin_onlinecourseforfamousteachers");
        assertEquals(TeacherCourseListActivity.class, app.top().getClass());
        // The three seeded lessons add up to 15 + 20 + 25 = 60 minutes.
        assertTrue(app.shownText().contains("已更新课件共60分钟"));
        tap("王老师主讲");
        // The teacher's course lasts 15 + 20 minutes, or 2100 seconds, and 300 / 2100 is 14.3%,
        // shown as 14%.
        assertTrue(app.shownText().contains("进度14%"));
        tap("基础护理精讲");
        tap("脉搏呼吸血压");

        assertEquals(SpeedPlayActivity.class, app.top().getClass());
        Intent extras = app.top().getIntent();
        assertEquals("脉搏、呼吸与血压", extras.getStringExtra("title"));
        assertEquals("v60112", extras.getStringExtra("VideoId"));
        assertEquals("601", extras.getStringExtra("LiveId"));
        // The lesson is the course's second, index 1, and the saved 300 seconds travel as a
        // string, so the player starts at 05:00.
        assertEquals(1, extras.getIntExtra("position", -1));
        assertEquals("300", extras.getStringExtra("Watch_duration"));
        assertEquals("3701", extras.getStringExtra("SubjectId"));
        assertEquals("脉搏、呼吸与血压", text(R.id.tv_speed_lesson));
        assertEquals("05:00 / 20:00", text(R.id.tv_speed_time));
    }

    @Test
    public void i2ChapterCoursesFromTheChapterList() {
        login("13900140002");
        tap("章节练习");
        tap("章节网课");
        tap("听课");
        assertEquals(ChapterClassActivity.class, app.top().getClass());
        assertTrue(app.shownText().contains("循环系统精讲"));
        tap("基础护理精讲");
        assertTrue(app.shownText().contains("时长：20:00"));
        tap("体温");

        assertEquals(SpeedPlayActivity.class, app.top().getClass());
        assertEquals("601", app.top().getIntent().getStringExtra("LiveId"));
        assertEquals("3701", app.top().getIntent().getStringExtra("SubjectId"));
        assertEquals("基础护理精讲", text(R.id.tv_while_title));
        assertEquals("体温的评估与护理", text(R.id.tv_speed_lesson));
    }

    @Test
    public void i3OnlineCourseTabShowsWatchedAndTotalTime() {
        login("13900140003");
        watched("60111", 600);
        tap("章节直播课");
        String shown = app.shownText();
        // 600 seconds counts as 10 of 60 minutes, and 600 of the course's 2100 seconds is 28.6%,
        // shown as 29%.
        assertTrue(shown, shown.contains("10分钟") && shown.contains("60分钟") && shown.contains("学习进度：29%"));
        tap("基础护理精讲");

        assertEquals(SpeedPlayActivity.class, app.top().getClass());
        assertEquals("601", app.top().getIntent().getStringExtra("LiveId"));
        assertEquals("体温的评估与护理", text(R.id.tv_speed_lesson));
        assertEquals("10:00 / 15:00", text(R.id.tv_speed_time));
    }

    @Test
    public void i4PlayerPlaysFromSavedPlaceAndSavesWhatWasWatched() {
        login("13900140004");
        watched("60111", 120);
        tap("章节直播课");
        tap("基础护理精讲");
        assertEquals("02:00 / 15:00", text(R.id.tv_speed_time));
        tap("播放");
        assertEquals("暂停", text(R.id.tv_speed_play));
        // Tapping the rate label steps it from 1.0X to 1.25X.
        tap("1.0X");
        assertEquals("1.25X", text(R.id.tv_speed_rate));
        // At 1.25X a 30-second wait plays about 37 seconds of video, so the position ends up at
        // least 120 + 30 = 150.
        app.waitSeconds(30);
        tap("暂停");
        // the emulated display's frames move the clock a little further than the wait
        int first = seconds(text(R.id.tv_speed_time));
        assertTrue(text(R.id.tv_speed_time), first >= 150);

        // Switching lessons stores the paused position of the first lesson, and the new lesson
        // starts playing at once, as its 暂停 label shows.
        tap("脉搏呼吸血压");
        assertEquals(first, progress("60111").getIntValue("position"));
        assertEquals("脉搏、呼吸与血压", text(R.id.tv_speed_lesson));
        assertEquals("暂停", text(R.id.tv_speed_play));
        app.waitSeconds(60);
        // Leaving the player stores the second lesson's position, at least the 60 seconds waited.
        app.back();
        int second = progress("60112").getIntValue("position");
        assertTrue(String.valueOf(second), second >= 60);

        // The listing sums both lessons' saved seconds into whole minutes by integer division; for
        // example 157 + 61 = 218 gives 3分钟.
        assertTrue(app.shownText().contains((first + second) / 60 + "分钟"));
        tap("基础护理精讲");
        // Reopening resumes the first lesson where it was paused; 157 seconds formats as 02:37 /
        // 15:00.
        assertEquals(String.format("%02d:%02d / 15:00", first / 60, first % 60), text(R.id.tv_speed_time));
    }

    @Test
    public void lessonWatchedToTheEndCountsFullyAndStartsAgainButAnUnplayableOneDoesNotPlay() {
        login("13900140005");
        watched("60111", 880);
        tap("章节直播课");
        tap("基础护理精讲");
        assertEquals("14:40 / 15:00", text(R.id.tv_speed_time));
        tap("播放");
        // The 25-second wait runs past the lesson's end at 900, so playback stops and watched is
        // stored as exactly 900.
        app.waitSeconds(25);
        assertEquals("播放", text(R.id.tv_speed_play));
        assertEquals(900, progress("60111").getIntValue("watched"));
        assertTrue(app.shownText().contains("学习进度：100%"));
        app.back();
        tap("基础护理精讲");
        // A lesson watched to its end reopens from 00:00.
        assertEquals("00:00 / 15:00", text(R.id.tv_speed_time));

        // From here the second lesson cannot be prepared, so it shows a toast, stays stopped and
        // saves no progress.
        undecodable = "v60112";
        tap("脉搏呼吸血压");
        assertTrue(AppDriver.toasts().contains("视频播放失败"));
        assertEquals("播放", text(R.id.tv_speed_play));
        app.back();
        assertEquals(null, progress("60112"));
    }

    @Test
    public void reportCentreCountsWhatWasHeardToday() {
        login("13900140006");
        tap("章节直播课");
        tap("基础护理精讲");
        tap("播放");
        app.waitSeconds(150);
        app.back();
        // Rounds the position to minutes; for example 150 seconds is 2.5 minutes, which Math.round
        // makes 3.
        int minutes = Math.round(progress("60111").getIntValue("position") / 60f);
        tap("报告中心");
        String shown = app.shownText();
        assertTrue(shown, shown.contains("今日听课:" + minutes + "分钟") && shown.contains("累计听课:" + minutes + "分钟"));
        assertTrue(shown, minutes >= 2 && shown.contains("已听课程:1节"));
    }

    // ---- steps ----

    /** Logs in by SMS code and chooses 护士资格·专业实务 on the home screen. */
    private void login(String phone) {
        // The user looked up after the subject is chosen is the one every store read and write
        // below uses.
        assertEquals(MainActivity.class, app.loginBySms(phone).getClass());
        tap("textView_chooseSuject");
        tap("护士资格");
        tap("专业实务");
        tap("确定");
        assertEquals(MainActivity.class, app.top().getClass());
        user = AppDriver.server().store.userByMobile(phone);
    }

    /** The user's earlier watching of a lesson, as the player saved it. */
    private void watched(String lessonId, int seconds) {
        JSONObject p = new JSONObject();
        p.put("position", seconds);
        p.put("watched", seconds);
        // Sets both the resume position and the watched total under the lesson id; call it after
        // login and before opening the screen that reads it.
        AppDriver.server().store.userData.watch(user).put(lessonId, p);
    }

    private JSONObject progress(String lessonId) {
        return AppDriver.server().store.userData.watch(user).get(lessonId);
    }

    private void tap(String target) {
        // On a failed tap, the test fails with a dump of the current screen.
        assertTrue(target + " is not shown:\n" + app.screen(), app.tap(target));
    }

    /** Seconds of the position in the player's "mm:ss / mm:ss". */
    private static int seconds(String time) {
        // Uses the part before " / "; for example "02:37 / 15:00" gives 2 * 60 + 37 = 157.
        String[] mmss = time.split(" / ")[0].split(":");
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    private String text(int id) {
        // Looks the view up in whichever activity is on top at the time.
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }
}
