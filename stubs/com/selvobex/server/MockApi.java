// Stand-in for the app's API server, which can't be had here: mock exams and the legacy simulate exams (endpoint catalog §5).
package com.selvobex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

/**
 * A mock exam (seed mock_exams) runs from its start to its end and has sessions (mock_detail_id) with their own times
 * and papers. A user signs up for the exam, sits each running session once (the answers arrive as SUBMITANSWER type 7
 * with product_id = session id, graded by PracticeApi into a practice record), and after a session has ended may sit
 * it as a make-up once it is unlocked with the session's need_gold. Times go to MockExamActivity as epoch seconds.
 * <p>
 * Exam status (mock_status): 1 not started, signed up; 2 running, signed up, no session to enter now; 3 running, not
 * signed up; 4 running, signed up, a session is open and not yet sat; 5 ended; 6 not started, not signed up.
 * Session status: 1 not signed up; 2 signed up, not over yet; 3 sat (report); 4 over, not sat (make-up for gold);
 * 5 make-up unlocked. A score is one point per right answer.
 */
public class MockApi extends Api {
    private final PracticeData pd;
    private final UserData ud;

    public MockApi(Store st) {
        super(st);
        pd = st.practice;
        ud = st.userData;
    }

    @Override
    public void register(ApiServer s) {
        s.on("JinTiKuNewTiKu/getMockExamInfo", this::info);
        s.on("JinTiKuNewTiKu/mockExamSignUp", this::signUp);
        s.on("JinTiKuNewTiKu/checkExamQualifications", this::qualification);
        s.on("JinTiKuNewTiKu/getMockExamQuestions", this::questions);
        s.on("JinTiKuNewTiKu/mockExamAnswerReport", this::report);
        s.on("JinTiKuNewTiKu/checkMockExamMakeUp", this::makeUpPrice);
        s.on("JinTiKuNewTiKu/mockExamMakeUp", this::makeUp);
        s.on("JinTiKuNewTiKu/getMockExamList", this::list);
        s.on("NewTiku/getSimulateInfo", this::simulateInfo);
        s.on("NewTiku/simulateSignUp", this::simulateSignUp);
        s.on("NewTiku/checkExamQualifications", this::simulateCheck);
        s.on("NewTiku/getSimulateHistoryExam", this::simulateHistory);
    }

    // ---- rules ----

    private static long now() {
        return System.currentTimeMillis();
    }

    private long start(JSONObject o) {
        return st.at(o, "start_min");
    }

    private long end(JSONObject o) {
        return st.at(o, "end_min");
    }

    private static String secs(long ms) {
        return String.valueOf(ms / 1000);
    }

    List<JSONObject> sessions(JSONObject exam) {
        return st.list("session", "mock_exam_id", exam.getString("id"));
    }

    boolean signedUp(Store.User u, JSONObject exam) {
        Set<Integer> s = st.mockSignUps.get(exam.getString("id"));
        return u != null && s != null && s.contains(u.id);
    }

    /** The user's latest record of the session, or null. */
    JSONObject sat(Store.User u, JSONObject session) {
        return u == null ? null : pd.latest(u, 7, session.getString("id"));
    }

    /** The session open now, or null. */
    JSONObject running(JSONObject exam) {
        long t = now();
        for (JSONObject s : sessions(exam)) if (start(s) <= t && t < end(s)) return s;
        return null;
    }

    /** The exam named by id, else the subject's current one: the first not yet ended, else the one ended last. */
    JSONObject exam(String id, String subject) {
        if (!id.isEmpty()) return st.get("mock_exam", id);
        JSONObject open = null, ended = null;
        for (JSONObject e : st.list("mock_exam", "subject_id", subject)) {
            if (end(e) > now()) {
                if (open == null || start(e) < start(open)) open = e;
            } else if (ended == null || end(e) > end(ended)) {
                ended = e;
            }
        }
        return open != null ? open : ended;
    }

    int examStatus(Store.User u, JSONObject exam) {
        long t = now();
        boolean signed = signedUp(u, exam);
        if (t >= end(exam)) return 5;
        if (t < start(exam)) return signed ? 1 : 6;
        if (!signed) return 3;
        JSONObject s = running(exam);
        return s != null && sat(u, s) == null ? 4 : 2;
    }

    int sessionStatus(Store.User u, JSONObject exam, JSONObject session) {
        if (sat(u, session) != null) return 3;
        if (now() < end(session)) return signedUp(u, exam) ? 2 : 1;
        return u != null && ud.makeUps(u).contains(session.getString("id")) ? 5 : 4;
    }

    private int signUps(JSONObject exam) {
        Set<Integer> s = st.mockSignUps.get(exam.getString("id"));
        return s == null ? 0 : s.size();
    }

    /** Sessions of the exam the user sat ("参与：n/m场"). */
    private int participated(Store.User u, JSONObject exam) {
        int n = 0;
        for (JSONObject s : sessions(exam)) if (sat(u, s) != null) n++;
        return n;
    }

    private String subject(Req r, Store.User u) {
        return r.subject(u);
    }

    // ---- JinTiKu mock exams ----

    private Object info(Req r) {
        Store.User u = r.user();
        JSONObject exam = exam(r.s("mock_exam_id"), subject(r, u));
        if (exam == null) return fail("暂无模考");
        List<JSONObject> details = new ArrayList<>();
        for (JSONObject s : sessions(exam)) {
            JSONObject rec = sat(u, s);
            details.add(o("id", s.getString("id"), "unit_name", s.getString("unit_name"), "start_time", secs(start(s)),
                    "end_time", secs(end(s)), "status", sessionStatus(u, exam, s), "practice_record_id", rec == null ? 0 : rec.getIntValue("id")));
        }
        return ok(o("mock_exam", o("id", exam.getString("id"), "mock_type", exam.getString("mock_type"), "mock_name", exam.getString("mock_name"),
                "start_time", secs(start(exam)), "end_time", secs(end(exam)), "live_name", exam.getString("live_name") == null ? "" : exam.getString("live_name")),
                "mock_exam_details", a(details), "sign_up_count", String.valueOf(signUps(exam)), "mock_status", examStatus(u, exam)));
    }

    private Object signUp(Req r) {
        Store.User u = r.need();
        JSONObject exam = st.get("mock_exam", r.s("mock_exam_id"));
        if (exam == null) return fail("模考不存在");
        if (now() >= end(exam)) return fail("模考已结束");
        if (signedUp(u, exam)) return fail("您已报名本次模考");
        Set<Integer> s = st.mockSignUps.get(exam.getString("id"));
        if (s == null) st.mockSignUps.put(exam.getString("id"), s = new LinkedHashSet<>());
        s.add(u.id);
        return ok("报名成功", null);
    }

    /** Why the user can't sit the running session now, or null. */
    private String cannotEnter(Store.User u, JSONObject exam, JSONObject session) {
        if (!signedUp(u, exam)) return "您还未报名本次模考";
        if (session == null) return now() >= end(exam) ? "模考已结束" : "当前没有正在进行的考试场次";
        if (sat(u, session) != null) return "您已提交过本场考试";
        return null;
    }

    private Object qualification(Req r) {
        Store.User u = r.need();
        JSONObject exam = st.get("mock_exam", r.s("mock_exam_id"));
        if (exam == null) return fail("模考不存在");
        JSONObject session = running(exam);
        String err = cannotEnter(u, exam, session);
        if (err != null) return fail(err);
        return ok("可以进入考场", o("remaining_time", (int) ((end(session) - now()) / 1000)));
    }

    /** The running session's paper, or a make-up session's; the app reads mock_detail_id even on failure. */
    private Object questions(Req r) {
        Store.User u = r.need();
        JSONObject exam = st.get("mock_exam", r.s("mock_exam_id")), session;
        String err;
        if (exam == null) {
            session = null;
            err = "模考不存在";
        } else if (r.i("is_make_up", 0) == 1) {
            session = st.get("session", r.s("mock_detail_id"));
            if (session == null || !exam.getString("id").equals(session.getString("mock_exam_id"))) err = "考试场次不存在";
            else err = sessionStatus(u, exam, session) == 5 ? null : sat(u, session) != null ? "您已参加过本场考试" : "请先解锁补考";
        } else {
            session = running(exam);
            err = cannotEnter(u, exam, session);
        }
        if (err != null) {
            JSONObject f = fail(err);
            f.put("entity", o("mock_detail_id", session == null ? "" : session.getString("id"), "question", new JSONArray()));
            return f;
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object id : session.getJSONArray("question_ids")) {
            JSONObject q = pd.question(String.valueOf(id));
            if (q != null) list.add(pd.q(u, q, ""));
        }
        return ok(o("mock_detail_id", session.getString("id"), "question", a(list)));
    }

    private static String duration(long seconds) {
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    /** Score, rank, max and average over every candidate of the session (each user's first sitting; the viewer's shown one). */
    private Object report(Req r) {
        Store.User u = r.need();
        JSONObject rec = pd.record(u, r.i("practice_record_id", -1));
        if (rec == null || rec.getIntValue("type") != 7) return fail("模考成绩不存在");
        JSONObject session = st.get("session", rec.getString("product_id"));
        if (session == null) return fail("考试场次不存在");
        JSONObject exam = st.get("mock_exam", session.getString("mock_exam_id"));
        Map<Integer, Integer> scores = new LinkedHashMap<>();
        for (JSONObject x : st.records.values())
            if (x.getIntValue("type") == 7 && session.getString("id").equals(x.getString("product_id")) && !scores.containsKey(x.getIntValue("user_id")))
                scores.put(x.getIntValue("user_id"), x.getIntValue("correct"));
        int mine = rec.getIntValue("correct");
        scores.put(u.id, mine);
        int max = 0, sum = 0, rank = 1;
        for (Map.Entry<Integer, Integer> e : scores.entrySet()) {
            max = Math.max(max, e.getValue());
            sum += e.getValue();
            if (e.getKey() != u.id && e.getValue() > mine) rank++;
        }
        List<JSONObject> answers = PracticeData.answersOf(Collections.singletonList(rec));
        int total = answers.size();
        long cost = rec.getLongValue("cost_time");
        Map<String, int[]> types = new LinkedHashMap<>();
        for (JSONObject a : answers) {
            JSONObject q = pd.question(a.getString("question_id"));
            int[] c = types.computeIfAbsent(q == null ? "" : q.getString("type_name"), k -> new int[2]);
            c[0]++;
            if (a.getBooleanValue("ok")) c[1]++;
        }
        List<JSONObject> typeRates = new ArrayList<>();
        for (Map.Entry<String, int[]> e : types.entrySet())
            typeRates.add(o("type_name", e.getKey(), "correct_num", String.valueOf(e.getValue()[1]), "total_number", String.valueOf(e.getValue()[0]),
                    "correct_rate", rate(e.getValue()[1], e.getValue()[0]), "avg_cost_time", total == 0 ? 0 : Math.round((float) cost / total)));
        List<JSONObject> sections = pd.sectionTally(answers, true);
        for (JSONObject g : sections)
            for (Object c : g.getJSONArray("child")) {
                JSONObject child = (JSONObject) c;
                child.put("total_number", String.valueOf(child.getIntValue("correct_number") + child.getIntValue("error_number")));
            }
        return ok(o("practice_record_info", o("score", String.valueOf(mine), "mock_name", exam == null ? "" : exam.getString("mock_name") + "·" + session.getString("unit_name"),
                "mock_type", exam == null ? "" : exam.getString("mock_type_name"), "total_score", String.valueOf(total), "cost_time", duration(cost),
                "exam_details_id", session.getString("id")),
                "statistics", o("max_score", String.valueOf(max), "avg_score", Math.round((float) sum / scores.size()), "rank", rank, "total_number", scores.size()),
                "question_type_correct_rate", a(typeRates), "section_answer_info", a(sections)));
    }

    /** Why the session's make-up can't be unlocked, or null. */
    private String cannotUnlock(Store.User u, JSONObject session) {
        if (session == null) return "考试场次不存在";
        JSONObject exam = st.get("mock_exam", session.getString("mock_exam_id"));
        int status = sessionStatus(u, exam, session);
        if (status == 3) return "您已参加过本场考试";
        if (status == 5) return "补考已解锁";
        if (status != 4) return "本场考试尚未结束，无需补考";
        return null;
    }

    private Object makeUpPrice(Req r) {
        Store.User u = r.need();
        JSONObject session = st.get("session", r.s("mock_detail_id"));
        String err = cannotUnlock(u, session);
        if (err != null) return fail(err);
        int need = session.getIntValue("need_gold");
        return ok(o("status", u.gold >= need ? 1 : 0, "need_gold", need, "user_gold", String.valueOf(u.gold)));
    }

    private Object makeUp(Req r) {
        Store.User u = r.need();
        JSONObject session = st.get("session", r.s("mock_detail_id"));
        String err = cannotUnlock(u, session);
        if (err != null) return fail(err);
        int need = session.getIntValue("need_gold");
        if (u.gold < need) return fail("金币不足，快去赚金币吧");
        if (need > 0) st.addGold(u, -need, "模考补考");
        ud.makeUps(u).add(session.getString("id"));
        return ok("解锁成功，可以参加补考了", null);
    }

    /** The subject's exams; type 2 keeps those with an analysis course. Read without a success check. */
    private Object list(Req r) {
        Store.User u = r.user();
        String subject = subject(r, u);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : st.list("mock_exam", "subject_id", subject)) {
            if (r.i("type", 0) == 2 && e.getIntValue("analysis") != 1) continue;
            list.add(o("id", e.getString("id"), "mock_name", e.getString("mock_name"), "start_time", fmt(start(e), "MM月dd日 HH:mm"),
                    "mock_type", e.getString("mock_type"), "mock_type_name", e.getString("mock_type_name"), "sign_up_num", String.valueOf(signUps(e)),
                    "participate_number", participated(u, e), "exam_details_num", sessions(e).size(), "mock_status", examStatus(u, e),
                    "is_sign_up", signedUp(u, e) ? 1 : 0));
        }
        return ok(o("list", a(list)));
    }

    // ---- legacy NewTiku simulate exams: the same exams, one simulate exam per mock exam ----

    /** 1 sign up, 2 signed up (waiting), 3 enter, 4 over without a sitting, 5 report. */
    private int simulateStatus(Store.User u, JSONObject exam) {
        int status = examStatus(u, exam);
        if (status == 4) return 3;
        if (lastRecord(u, exam) != null) return 5;
        return status == 5 ? 4 : status == 3 || status == 6 ? 1 : 2;
    }

    private JSONObject lastRecord(Store.User u, JSONObject exam) {
        JSONObject last = null;
        for (JSONObject s : sessions(exam)) {
            JSONObject rec = sat(u, s);
            if (rec != null && (last == null || rec.getLongValue("created") > last.getLongValue("created"))) last = rec;
        }
        return last;
    }

    private Object simulateInfo(Req r) {
        Store.User u = r.user();
        JSONObject exam = exam("", r.subject(u, "subject_id", "new_subject_id"));
        if (exam == null) return fail("暂无模考");
        int questions = 0;
        long minutes = 0;
        for (JSONObject s : sessions(exam)) {
            questions += s.getJSONArray("question_ids").size();
            minutes += (end(s) - start(s)) / 60_000L;
        }
        JSONObject rec = lastRecord(u, exam);
        return ok(o("id", exam.getString("id"), "signUpCount", String.valueOf(signUps(exam)), "name", exam.getString("mock_name"),
                "subtitle", exam.getString("mock_type_name"), "start_time", fmt(start(exam), "MM月dd日 HH:mm"), "end_time", fmt(end(exam), "MM月dd日 HH:mm"),
                "questionCount", String.valueOf(questions), "exam_time", String.valueOf(minutes),
                "is_live_show", exam.getString("live_name") == null || exam.getString("live_name").isEmpty() ? 0 : 1,
                "share_img", r.url("img/share-mock-" + exam.getString("id") + ".png"), "status", simulateStatus(u, exam),
                "practiceRecordId", rec == null ? "" : rec.getString("id")));
    }

    private Object simulateSignUp(Req r) {
        r.params.put("mock_exam_id", r.s("simulate_exam_id"));
        return signUp(r);
    }

    /** code 2000 lets the app enter the running session. */
    private Object simulateCheck(Req r) {
        Store.User u = r.need();
        JSONObject exam = st.get("mock_exam", r.s("simulate_exam_id"));
        if (exam == null) return fail("模考不存在");
        JSONObject session = running(exam);
        String err = cannotEnter(u, exam, session);
        if (err != null) return fail(err);
        JSONObject ok = ok("可以进入考场", o("remaining_time", (int) ((end(session) - now()) / 1000)));
        ok.put("code", 2000);
        return ok;
    }

    /** The subject's exams the user sat. */
    private Object simulateHistory(Req r) {
        Store.User u = r.need();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : st.list("mock_exam", "subject_id", r.subject(u, "subject_id", "new_subject_id"))) {
            JSONObject rec = lastRecord(u, e);
            if (rec == null) continue;
            list.add(o("practice_record_id", rec.getString("id"), "name", e.getString("mock_name"), "subtitle", e.getString("mock_type_name"),
                    "start_time", fmt(start(e), "MM月dd日 HH:mm"), "end_time", fmt(end(e), "MM月dd日 HH:mm"), "signUpCount", String.valueOf(signUps(e))));
        }
        return ok(a(list));
    }
}
