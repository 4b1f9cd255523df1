// Stand-in for the app's API server, which can't be had here: courses, their lessons and the user's watching progress (endpoint catalog §9).
package com.selvobex.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A course (seed courses, the app's LiveId) has lessons in units; a lesson's times is its length in seconds. The player
 * plays a lesson from its videoid address (video/<cc_video_id>) and saves where it got to (saveVideoWatchDuration); a lesson's progress is the furthest point reached, a course's
 * the watched share of its lessons' total length. Lesson lengths go out as "mm:ss", resume positions as seconds.
 */
public class CourseApi extends Api {
    private final UserData ud;

    public CourseApi(Store st) {
        super(st);
        ud = st.userData;
    }

    @Override
    public void register(ApiServer s) {
        s.on("JinTiKuIndex/getIndexSectionLiveCourse", this::home);
        s.on("JinTiKuLive/getSectionLiveCourseList", this::chapterCourses);
        s.on("JinTiKuLive/getFreeNetCourse", this::teacherCourses);
        s.on("JinTiKuLive/getSectionLiveCourseDetails", this::details);
        s.on("JinTiKuLive/saveVideoWatchDuration", this::save);
        s.on("video/*", this::video);
    }

    private List<JSONObject> lessons(JSONObject course) {
        return st.list("lesson", "course_id", course.getString("id"));
    }

    private JSONObject progress(Store.User u, JSONObject lesson) {
        return u == null ? null : ud.watch(u).get(lesson.getString("id"));
    }

    /** Seconds of the lesson watched (furthest point reached). */
    private int watched(Store.User u, JSONObject lesson) {
        JSONObject p = progress(u, lesson);
        return p == null ? 0 : Math.min(p.getIntValue("watched"), lesson.getIntValue("times"));
    }

    private int position(Store.User u, JSONObject lesson) {
        JSONObject p = progress(u, lesson);
        return p == null ? 0 : p.getIntValue("position");
    }

    /** {watched seconds, total seconds} of the courses. */
    private int[] tally(Store.User u, List<JSONObject> courses) {
        int[] t = new int[2];
        for (JSONObject c : courses)
            for (JSONObject l : lessons(c)) {
                t[0] += watched(u, l);
                t[1] += l.getIntValue("times");
            }
        return t;
    }

    private int courseRate(Store.User u, JSONObject course) {
        int[] t = tally(u, java.util.Collections.singletonList(course));
        return rate(t[0], t[1]);
    }

    private static String clock(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String span(int seconds) {
        return seconds >= 60 ? seconds / 60 + "分钟" : seconds + "秒";
    }

    private List<JSONObject> courses(Req r, Store.User u) {
        return st.list("course", "subject_id", r.subject(u));
    }

    /** 在线课程 tab: every course of the subject with its length and progress. */
    private Object home(Req r) {
        Store.User u = r.user();
        if (st.get("subject", r.subject(u)) == null) return fail("请先选择科目");
        List<JSONObject> courses = courses(r, u), list = new ArrayList<>();
        for (JSONObject c : courses) {
            int[] t = tally(u, java.util.Collections.singletonList(c));
            list.add(o("id", c.getString("id"), "name", c.getString("name"), "total_time", span(t[1]), "schedule_duration_rate", String.valueOf(rate(t[0], t[1]))));
        }
        int[] t = tally(u, courses);
        return ok(o("progress_rate", rate(t[0], t[1]), "total_time", span(t[1]), "watch_duration", span(t[0]), "section_live_course", a(list)));
    }

    private JSONObject lessonRow(Store.User u, JSONObject l) {
        return o("id", l.getString("id"), "name", l.getString("name"), "shortname", l.getString("shortname"), "times", clock(l.getIntValue("times")),
                "watch_percentage", String.valueOf(rate(watched(u, l), l.getIntValue("times"))));
    }

    /** 章节课程: courses with their lessons. */
    private Object chapterCourses(Req r) {
        Store.User u = r.user();
        if (st.get("subject", r.subject(u)) == null) return fail("请先选择科目");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : courses(r, u)) {
            List<JSONObject> child = new ArrayList<>();
            int[] t = tally(u, java.util.Collections.singletonList(c));
            for (JSONObject l : lessons(c)) child.add(lessonRow(u, l));
            list.add(o("id", c.getString("id"), "name", c.getString("name"), "total_time", span(t[1]),
                    "schedule_duration_rate", String.valueOf(rate(t[0], t[1])), "child", a(child)));
        }
        return ok(o("list", a(list)));
    }

    /** 名师直播: courses by teacher; each lesson carries where to resume (seconds). */
    private Object teacherCourses(Req r) {
        Store.User u = r.user();
        if (st.get("subject", r.subject(u)) == null) return fail("请先选择科目");
        Map<String, List<JSONObject>> byTeacher = new LinkedHashMap<>();
        for (JSONObject c : courses(r, u)) byTeacher.computeIfAbsent(c.getString("teacher_name"), k -> new ArrayList<>()).add(c);
        List<JSONObject> categories = new ArrayList<>();
        int seconds = 0;
        for (Map.Entry<String, List<JSONObject>> e : byTeacher.entrySet()) {
            List<JSONObject> child = new ArrayList<>();
            for (JSONObject c : e.getValue()) {
                List<JSONObject> videos = new ArrayList<>();
                for (JSONObject l : lessons(c))
                    videos.add(o("shortname", l.getString("shortname"), "name", l.getString("name"), "cc_video_id", l.getString("cc_video_id"),
                            "watch_duration", String.valueOf(position(u, l))));
                int rate = courseRate(u, c);
                child.add(o("id", c.getString("id"), "name", c.getString("name"), "watch_percentage", String.valueOf(rate), "level", rate, "child", a(videos)));
            }
            int[] t = tally(u, e.getValue());
            seconds += t[1];
            categories.add(o("name", e.getKey() + "主讲", "watch_percentage", String.valueOf(rate(t[0], t[1])), "child", a(child)));
        }
        return ok(o("minute", String.valueOf(Math.round(seconds / 60f)), "category_list", a(categories)));
    }

    /** The player's course: its lessons with length, progress and resume position. */
    private Object details(Req r) {
        Store.User u = r.user();
        JSONObject c = st.get("course", r.s("live_id"));
        if (c == null) return fail("课程不存在");
        List<JSONObject> child = new ArrayList<>();
        for (JSONObject l : lessons(c))
            child.add(o("id", l.getString("id"), "name", l.getString("name"), "shortname", l.getString("shortname"), "fid", c.getString("id"),
                    "videoid", r.url("video/" + l.getString("cc_video_id")), "cc_video_id", l.getString("cc_video_id"), "cc_user", "", "showtype", "1",
                    "watch_percentage", rate(watched(u, l), l.getIntValue("times")), "times", clock(l.getIntValue("times")),
                    "schedule_duration", String.valueOf(position(u, l)), "unlock_status", 1));
        return ok(o("id", c.getString("id"), "name", c.getString("name"), "depth", "1", "fid", "0",
                "watch_percentage", String.valueOf(courseRate(u, c)), "child", a(child)));
    }

    /** A lesson's video (by cc_video_id): a silent placeholder of the lesson's length (WAV, 8 kHz 8-bit mono), as images are placeholders. */
    private Object video(Req r) {
        List<JSONObject> found = st.list("lesson", "cc_video_id", r.rest);
        if (found.isEmpty()) throw new ApiServer.Halt(404, fail("视频不存在"));
        int n = found.get(0).getIntValue("times") * 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        java.util.Arrays.fill(b.array(), 44, 44 + n, (byte) 0x80);
        return new ApiServer.Raw("audio/wav", b.array());
    }

    /** Saves the position reached in a lesson (seconds, at most its length). */
    private Object save(Req r) {
        Store.User u = r.need();
        JSONObject c = st.get("course", r.s("live_id")), l = st.get("lesson", r.s("video_id"));
        if (c == null || l == null || !c.getString("id").equals(l.getString("course_id"))) return fail("课程不存在");
        if (!r.s("watch_duration").matches("\\d{1,9}")) return fail("观看时长不正确");
        int at = Math.min(Integer.parseInt(r.s("watch_duration")), l.getIntValue("times"));
        JSONObject p = ud.watch(u).get(l.getString("id"));
        int furthest = Math.max(at, p == null ? 0 : p.getIntValue("watched")), from = p == null ? 0 : p.getIntValue("position");
        // Seconds heard since the last save: the player goes on from the saved position, or from the start after the lesson's end.
        JSONObject days = p == null || p.getJSONObject("days") == null ? new JSONObject(true) : p.getJSONObject("days");
        String today = fmt(System.currentTimeMillis(), "yyyy-MM-dd");
        days.put(today, days.getIntValue(today) + (at >= from ? at - from : at));
        ud.watch(u).put(l.getString("id"), o("position", at, "watched", furthest, "time", System.currentTimeMillis(), "days", days));
        return ok("保存成功", null);
    }
}
