// Stand-in for the app's API server, which can't be had here: chapters, sections, questions and answering (endpoint catalog §3).
package com.selvobex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

/**
 * GETQUESTION types: 1 section, 2 regular plan (today's day), 3 quick practice, 4 checkpoint level, 5 AI grade,
 * 6 AI plan (the day due). SUBMITANSWER types: 1 one chapter answer, 2 regular plan, 3 AI grade, 4 AI plan day,
 * 5 quick practice, 6 checkpoint level, 7 mock session; every type but 1 makes a practice record.
 */
public class PracticeApi extends Api {
    private final PracticeData pd;

    public PracticeApi(Store st) {
        super(st);
        pd = st.practice;
    }

    @Override
    public void register(ApiServer s) {
        s.on("JinTiKuNewTiKu/getSectionList", this::sectionList);
        s.on("JinTiKuNewTiKu/getQuestion", this::getQuestion);
        s.on("JinTiKuNewTiKu/submitAnswer", this::submit);
        s.on("JinTiKuNewTiKu/sectionAgainAnswer", this::againAnswer);
        s.on("JinTiKuNewTiKu/sectionClearAnswerRecord", this::clearSection);
        s.on("JinTiKuNewTiKu/newQuestionCorrectError", this::correction);
        s.on("JinTiKuNewTiKu/getQuickPracticeStatus", this::quickStatus);
        s.on("NewTiku/getSectionList", this::legacySections);
    }

    private boolean sectionOpen(Store.User u, JSONObject section) {
        return section.getIntValue("locked") != 1 || u != null && u.unlocks.contains("4:" + section.getString("id"));
    }

    private Map<String, JSONObject> state(Store.User u, String sectionId) {
        Map<String, JSONObject> m = u == null ? null : pd.sections(u).get(sectionId);
        return m == null ? Collections.<String, JSONObject>emptyMap() : m;
    }

    private Object sectionList(Req r) {
        Store.User u = r.user();
        String subject = r.subject(u);
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        int total = 0;
        List<JSONObject> chapters = new ArrayList<>();
        for (JSONObject ch : st.list("chapter", "subject_id", subject)) {
            int done = 0, count = 0;
            List<JSONObject> child = new ArrayList<>();
            for (JSONObject s : st.list("section", "chapter_id", ch.getString("id"))) {
                if (!st.choice(s.getString("id"))) continue;
                List<JSONObject> qs = st.list("question", "section_id", s.getString("id"));
                Map<String, JSONObject> state = state(u, s.getString("id"));
                int right = 0, wrong = 0;
                for (JSONObject q : qs) {
                    JSONObject a = state.get(q.getString("id"));
                    int status = a == null ? 0 : a.getIntValue("answer_status");
                    if (status == 1) right++;
                    if (status == 2) wrong++;
                }
                child.add(o("id", s.getString("id"), "sectionname", s.getString("name"), "unlock_status", sectionOpen(u, s) ? 1 : 0,
                        "correct_question_num", right, "error_question_num", wrong, "not_answered_question_num", qs.size() - right - wrong));
                done += right + wrong;
                count += qs.size();
            }
            total += count;
            JSONObject course = st.get("course", ch.getString("live_course_id"));
            JSONObject site = st.get("exam_site", ch.getString("exam_site_id"));
            JSONObject cp = st.get("checkpoint", ch.getString("checkpoint_id"));
            int cards = 0;
            if (site != null) for (JSONObject g : st.list("group", "exam_site_id", site.getString("id")))
                cards += st.list("card", "group_id", g.getString("id")).size();
            int levels = 0, cleared = 0;
            if (cp != null) for (JSONObject l : st.list("level", "checkpoint_id", cp.getString("id"))) {
                levels++;
                if (u != null && pd.levelCleared(u, l.getString("id"))) cleared++;
            }
            chapters.add(o("id", ch.getString("id"), "sectionname", ch.getString("name"), "do_question_num", done, "question_number", count,
                    "section_live_course_info", course == null ? o("id", "", "name", "", "message", "")
                            : o("id", course.getString("id"), "name", course.getString("name"),
                            "message", "本章配套直播课《" + course.getString("name") + "》，" + course.getString("teacher_name") + "主讲"),
                    "test_point_knack_info", site == null ? o("id", "", "message", "", "already_checkpoint_number", "")
                            : o("id", site.getString("id"), "message", "本章考点口诀「" + site.getString("name") + "」共" + cards + "条",
                            "already_checkpoint_number", String.valueOf(cards)),
                    "real_question_checkpoint_info", cp == null ? o("id", "", "message", "", "already_checkpoint_number", "")
                            : o("id", cp.getString("id"), "message", "真题闯关「" + cp.getString("name") + "」已闯过" + cleared + "/" + levels + "关",
                            "already_checkpoint_number", String.valueOf(cleared)),
                    "child", a(child)));
        }
        return ok(o("total_question_number", total, "section_info", a(chapters)));
    }

    /** Quick practice asks for a share after every QUICK_FREE practices since the last share unlock. */
    private int quickCount(Store.User u) {
        return pd.records(u, 5, null).size();
    }

    private boolean quickLocked(Store.User u) {
        int count = quickCount(u), last = 0;
        for (String k : u.unlocks)
            if (k.startsWith("10:")) {
                int n = Integer.parseInt(k.substring(3));
                if (n <= count) last = Math.max(last, n);
            }
        return count - last >= PracticeData.QUICK_FREE;
    }

    private List<JSONObject> questions(JSONArray ids) {
        List<JSONObject> out = new ArrayList<>();
        if (ids != null) for (Object id : ids) {
            JSONObject q = pd.question(String.valueOf(id));
            if (q != null) out.add(q);
        }
        return out;
    }

    /** The AI plan day to do now: today's if open, else the earliest missed one, else today's (or the last). */
    private JSONObject dueDay(JSONObject plan) {
        List<JSONObject> days = pd.days(plan);
        JSONObject today = null, missed = null;
        for (JSONObject d : days) {
            int s = PracticeData.aiStatus(d);
            if (PracticeData.today().equals(d.getString("date"))) today = d;
            if (s == 2 && missed == null) missed = d;
        }
        if (today != null && !PracticeData.done(today)) return today;
        if (missed != null) return missed;
        return today != null ? today : days.isEmpty() ? null : days.get(days.size() - 1);
    }

    private Object getQuestion(Req r) {
        Store.User u = r.need();
        String subject = r.subject(u), pid = r.s("product_id");
        List<JSONObject> qs;
        int submitType;
        String key = pid;
        JSONObject section = null;
        switch (r.i("type", 0)) {
            case 1:
                section = st.get("section", pid);
                if (section == null) return fail("章节不存在");
                if (!sectionOpen(u, section)) return fail("该小节尚未解锁，分享后即可练习");
                qs = st.list("question", "section_id", pid);
                submitType = 1;
                break;
            case 2: {
                JSONObject plan = pd.plan(u, pid);
                if (plan == null || !"regular".equals(plan.getString("kind"))) return fail("刷题计划不存在");
                qs = questions(pd.regularToday(plan).getJSONArray("question_ids"));
                submitType = 2;
                break;
            }
            case 3: {
                if (st.get("subject", subject) == null) return fail("请先选择科目");
                if (quickLocked(u)) return fail("恭喜你已完成" + quickCount(u) + "次练习，分享后可继续做题");
                qs = st.choices(st.list("question", "subject_id", subject));
                Collections.shuffle(qs, st.random);
                if (qs.size() > PracticeData.QUICK_SIZE) qs = new ArrayList<>(qs.subList(0, PracticeData.QUICK_SIZE));
                List<String> ids = new ArrayList<>();
                for (JSONObject q : qs) ids.add(q.getString("id"));
                pd.quickSets.put(u.id, ids);
                submitType = 5;
                key = "";
                break;
            }
            case 4: {
                JSONObject level = st.get("level", pid);
                if (level == null) return fail("关卡不存在");
                if (!pd.levelOpen(u, level)) return fail("该关卡尚未解锁");
                qs = questions(level.getJSONArray("question_ids"));
                submitType = 6;
                break;
            }
            case 5: {
                JSONObject grade = st.get("grade", pid);
                if (grade == null) return fail("测评等级不存在");
                if (pd.gradeStatus(u, grade) == 0) return fail("该等级尚未解锁");
                qs = questions(grade.getJSONArray("question_ids"));
                submitType = 3;
                break;
            }
            case 6: {
                JSONObject plan = pd.plan(u, pid);
                if (plan == null || !"ai".equals(plan.getString("kind"))) return fail("刷题计划不存在");
                JSONObject day = dueDay(plan);
                qs = day == null ? new ArrayList<JSONObject>() : questions(day.getJSONArray("question_ids"));
                submitType = 4;
                break;
            }
            default:
                return fail("参数错误");
        }
        pd.servedNow(u, submitType, key);
        Map<String, JSONObject> state = section == null ? Collections.<String, JSONObject>emptyMap() : state(u, pid);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject q : qs) {
            JSONObject a = state.get(q.getString("id"));
            JSONObject item = pd.q(u, q, a == null ? "" : a.getString("user_option"));
            item.put("answer_status", a == null ? 0 : a.getIntValue("answer_status"));
            item.put("is_answer", a == null ? 0 : a.getIntValue("is_answer"));
            list.add(item);
        }
        return ok(o("section_info", a(list)));
    }

    /** question_info: [{"question_id", "user_option"}]; a repeated question keeps its first place and its last option. */
    private static LinkedHashMap<String, String> answers(String json) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        try {
            JSONArray arr = JSON.parseArray(json);
            for (int i = 0; arr != null && i < arr.size(); i++) {
                JSONObject a = arr.getJSONObject(i);
                String id = a.getString("question_id"), opt = a.getString("user_option");
                if (id != null && !id.trim().isEmpty()) map.put(id.trim(), opt == null ? "" : opt.trim());
            }
        } catch (Exception e) {
            return null;
        }
        return map;
    }

    private Object submit(Req r) {
        Store.User u = r.need();
        int type = r.i("type", 0);
        String pid = r.s("product_id");
        LinkedHashMap<String, String> given = answers(r.s("question_info"));
        if (given == null) return fail("答题数据格式不正确");
        if (given.isEmpty()) return fail("请先作答");
        for (String id : given.keySet()) if (pd.question(id) == null) return fail("试题不存在：" + id);
        if (type == 1) return chapterAnswer(u, pid, given);
        List<String> set;
        String subject, servedKey = pid;
        JSONObject day = null;
        switch (type) {
            case 2: {
                JSONObject plan = pd.plan(u, pid);
                if (plan == null || !"regular".equals(plan.getString("kind"))) return fail("刷题计划不存在");
                day = pd.regularToday(plan);
                set = strings(day.getJSONArray("question_ids"));
                subject = plan.getString("subject_id");
                break;
            }
            case 3: {
                JSONObject grade = st.get("grade", pid);
                if (grade == null) return fail("测评等级不存在");
                if (pd.gradeStatus(u, grade) == 0) return fail("该等级尚未解锁");
                set = strings(grade.getJSONArray("question_ids"));
                subject = grade.getString("subject_id");
                break;
            }
            case 4: {
                day = pd.day(u, pid);
                if (day == null || !"ai".equals(day.getString("kind"))) return fail("刷题计划不存在");
                if (PracticeData.aiStatus(day) == 3) return fail("该天的刷题计划尚未开启");
                JSONObject plan = st.plans.get(day.getIntValue("plan_id"));
                Set<String> pool = new HashSet<>();
                for (JSONObject d : pd.days(plan)) pool.addAll(strings(d.getJSONArray("question_ids")));
                if (!pool.containsAll(given.keySet())) return fail("提交的试题与本次练习不符");
                set = new ArrayList<>(given.keySet());
                subject = plan.getString("subject_id");
                servedKey = plan.getString("id");
                break;
            }
            case 5: {
                List<String> quick = pd.quickSets.get(u.id);
                set = quick != null && quick.containsAll(given.keySet()) ? quick : new ArrayList<>(given.keySet());
                subject = pd.question(set.get(0)).getString("subject_id");
                pd.quickSets.remove(u.id);
                servedKey = "";
                break;
            }
            case 6: {
                JSONObject level = st.get("level", pid);
                if (level == null) return fail("关卡不存在");
                if (!pd.levelOpen(u, level)) return fail("该关卡尚未解锁");
                set = strings(level.getJSONArray("question_ids"));
                subject = level.getString("subject_id");
                break;
            }
            case 7: {
                JSONObject session = st.get("session", pid);
                if (session == null) return fail("考试场次不存在");
                set = strings(session.getJSONArray("question_ids"));
                subject = session.getString("subject_id");
                break;
            }
            default:
                return fail("参数错误");
        }
        if (!set.containsAll(given.keySet())) return fail("提交的试题与本次练习不符");
        List<String[]> list = new ArrayList<>();
        for (String id : set) if (pd.question(id) != null) list.add(new String[]{id, given.containsKey(id) ? given.get(id) : ""});
        long cost = r.s("cost_time").matches("\\d{1,9}") ? Long.parseLong(r.s("cost_time")) : pd.secondsSinceServed(u, type, servedKey);
        JSONObject rec = pd.record(u, subject, type, pid, list, cost);
        if (day != null) {
            day.put("practice_record_id", rec.getIntValue("id"));
            day.put("correct_number", rec.getIntValue("correct"));
        }
        return ok("提交成功", o("practice_record_id", rec.getIntValue("id")));
    }

    private static List<String> strings(JSONArray arr) {
        List<String> out = new ArrayList<>();
        if (arr != null) for (Object o : arr) out.add(String.valueOf(o));
        return out;
    }

    /** One chapter answer (or a reveal with no option): kept as the section's state and in the section's record. */
    private Object chapterAnswer(Store.User u, String sectionId, Map<String, String> given) {
        JSONObject section = st.get("section", sectionId);
        if (section == null) return fail("章节不存在");
        if (!sectionOpen(u, section)) return fail("该小节尚未解锁");
        for (String id : given.keySet())
            if (!sectionId.equals(pd.question(id).getString("section_id"))) return fail("试题不属于本小节");
        Map<String, JSONObject> state = pd.sections(u).computeIfAbsent(sectionId, k -> new HashMap<String, JSONObject>());
        long now = System.currentTimeMillis();
        for (Map.Entry<String, String> e : given.entrySet()) {
            JSONObject q = pd.question(e.getKey());
            boolean ok = q.getString("answer").equals(e.getValue());
            state.put(e.getKey(), o("user_option", e.getValue(), "answer_status", e.getValue().isEmpty() ? 0 : ok ? 1 : 2, "is_answer", 1));
            pd.answered(u, q, e.getValue(), ok, 1, sectionId, now);
        }
        JSONObject rec = syncChapterRecord(u, sectionId, true);
        return ok("提交成功", o("practice_record_id", rec == null ? 0 : rec.getIntValue("id")));
    }

    /**
     * The user's record of a section follows its answer state (answered questions in section order); time used grows by
     * the gap since the last answer there, up to two minutes a question. No state, no record.
     */
    private JSONObject syncChapterRecord(Store.User u, String sectionId, boolean answeredNow) {
        JSONObject rec = pd.latest(u, 1, sectionId);
        Map<String, JSONObject> state = state(u, sectionId);
        if (state.isEmpty()) {
            if (rec != null) st.records.remove(rec.getIntValue("id"));
            return null;
        }
        long now = System.currentTimeMillis();
        if (rec == null) {
            rec = o("id", st.nextId(), "user_id", u.id, "subject_id", st.get("section", sectionId).getString("subject_id"), "type", 1,
                    "product_id", sectionId, "cost_time", 0L, "created", now, "updated", now);
            st.records.put(rec.getIntValue("id"), rec);
        } else if (answeredNow) {
            rec.put("cost_time", rec.getLongValue("cost_time") + Math.min(120, (now - rec.getLongValue("updated")) / 1000));
            rec.put("updated", now);
        }
        JSONArray list = new JSONArray();
        int correct = 0;
        for (JSONObject q : st.list("question", "section_id", sectionId)) {
            JSONObject a = state.get(q.getString("id"));
            if (a == null) continue;
            boolean ok = a.getIntValue("answer_status") == 1;
            if (ok) correct++;
            list.add(o("question_id", q.getString("id"), "user_option", a.getString("user_option"), "ok", ok));
        }
        int rate = rate(correct, list.size());
        rec.put("answers", list);
        rec.put("correct", correct);
        rec.put("error", list.size() - correct);
        rec.put("total", list.size());
        rec.put("correct_rate", rate);
        rec.put("level", PracticeData.level(rate));
        return rec;
    }

    private Object againAnswer(Req r) {
        Store.User u = r.need();
        String sectionId = r.s("section_id");
        if (st.get("section", sectionId) == null) return fail("章节不存在");
        Map<String, JSONObject> state = pd.sections(u).get(sectionId);
        if (state != null) state.remove(r.s("question_id"));
        syncChapterRecord(u, sectionId, false);
        return ok("已重置本题", null);
    }

    private Object clearSection(Req r) {
        Store.User u = r.need();
        String sectionId = r.s("section_id");
        if (st.get("section", sectionId) == null) return fail("章节不存在");
        pd.sections(u).remove(sectionId);
        syncChapterRecord(u, sectionId, false);
        return ok("已清除做题记录", null);
    }

    private Object correction(Req r) {
        Store.User u = r.need();
        JSONObject q = pd.question(r.s("question_id"));
        if (q == null) return fail("试题不存在");
        int type = r.i("error_type", 0);
        if (type != 0 && (type < 11 || type > 15)) return fail("纠错类型不正确");
        if (r.s("describe").isEmpty()) return fail("请填写内容后提交！");
        if (r.s("describe").length() > 500) return fail("纠错内容不能超过500字");
        pd.corrections.add(o("id", st.nextId(), "user_id", u.id, "question_id", q.getString("id"), "subject_id", q.getString("subject_id"),
                "error_type", type, "describe", r.s("describe"), "created", System.currentTimeMillis()));
        return ok("提交成功，感谢您的纠错", null);
    }

    private Object quickStatus(Req r) {
        Store.User u = r.need();
        return ok(o("status", quickLocked(u) ? 0 : 1, "practice_record_count", quickCount(u)));
    }

    /** Questions of the section the user has answered in any practice. */
    private int answered(Store.User u, String sectionId) {
        Set<String> ids = new HashSet<>();
        for (JSONObject a : u.answers) if (sectionId.equals(pd.question(a.getString("question_id")).getString("section_id"))) ids.add(a.getString("question_id"));
        return ids.size();
    }

    /** Old section list: a chapter's sections (sectionid = chapter id), each of its kind, else the subject's chapters (their choice questions). */
    private Object legacySections(Req r) {
        Store.User u = r.need();
        List<JSONObject> out = new ArrayList<>();
        JSONObject chapter = st.get("chapter", r.s("sectionid"));
        if (chapter != null) {
            for (JSONObject s : st.list("section", "chapter_id", chapter.getString("id")))
                out.add(o("id", s.getString("id"), "sectionname", s.getString("name"), "doQuestionNum", String.valueOf(answered(u, s.getString("id"))),
                        "questionNum", String.valueOf(st.list("question", "section_id", s.getString("id")).size()), "section_type", st.kind(s.getString("id"))));
            return ok(a(out));
        }
        String subject = r.subject(u, "subjectid");
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        for (JSONObject ch : st.list("chapter", "subject_id", subject)) {
            int done = 0;
            for (JSONObject s : st.list("section", "chapter_id", ch.getString("id")))
                if (st.choice(s.getString("id"))) done += answered(u, s.getString("id"));
            out.add(o("id", ch.getString("id"), "sectionname", ch.getString("name"), "doQuestionNum", String.valueOf(done),
                    "questionNum", String.valueOf(st.choices(st.list("question", "chapter_id", ch.getString("id"))).size()), "section_type", "1"));
        }
        return ok(a(out));
    }
}
