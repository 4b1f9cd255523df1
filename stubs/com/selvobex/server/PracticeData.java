// Stand-in for the app's API server, which can't be had here: state and shared rules of practice, plans and checkpoints (endpoint catalog §3, §4, §6, §7).
package com.selvobex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;

import static com.selvobex.server.Api.o;
import static com.selvobex.server.Api.rate;

/**
 * Grading: an answer is right when its option letters equal the question's answer exactly (as the app
 * compares them). Every graded practice becomes a record in Store.records; levels, grades and plan days
 * are read back from those records. Report level (stars/suns): 3 all right, 2 from 80 %, 1 from 60 %,
 * else 0. A checkpoint level is cleared from 90 % (9 of 10), an AI grade passed from 80 %.
 */
public class PracticeData {
    public static final int LEVEL_PASS_RATE = 90, GRADE_PASS_RATE = 80, QUICK_SIZE = 10, QUICK_FREE = 3;
    public static final int AI_DAY_SIZE = 5;

    final Store st;
    /** user id -> section id -> question id -> {user_option, answer_status 0/1/2, is_answer 0/1} (chapter practice). */
    final Map<Integer, Map<String, Map<String, JSONObject>>> sectionAnswers = new HashMap<>();
    /** user id -> question id -> {question_id, subject_id, section_id, user_option, time} (error book, in order of entry). */
    final Map<Integer, Map<String, JSONObject>> errors = new HashMap<>();
    /** Question error reports {id, user_id, question_id, subject_id, error_type, describe, created}. */
    public final List<JSONObject> corrections = new ArrayList<>();
    /** user id -> "submit type:product" -> ms when that set was served (time used when the app sends none). */
    final Map<Integer, Map<String, Long>> served = new HashMap<>();
    /** user id -> question ids of the quick practice last served. */
    final Map<Integer, List<String>> quickSets = new HashMap<>();
    /** user id -> AI grade ids opened with gold; user id -> checkpoint level ids unlocked with gold. */
    final Map<Integer, Set<String>> goldGrades = new HashMap<>(), goldLevels = new HashMap<>();

    PracticeData(Store st) {
        this.st = st;
    }

    static <V> V of(Map<Integer, V> m, int userId, V empty) {
        V v = m.get(userId);
        if (v == null) m.put(userId, v = empty);
        return v;
    }

    Map<String, Map<String, JSONObject>> sections(Store.User u) {
        return of(sectionAnswers, u.id, new HashMap<String, Map<String, JSONObject>>());
    }

    Map<String, JSONObject> errorBook(Store.User u) {
        return of(errors, u.id, new LinkedHashMap<String, JSONObject>());
    }

    // ---- questions ----

    JSONObject question(String id) {
        return st.get("question", id);
    }

    /** Options as the app splits them: "A.text<br />B.text". */
    static String select(JSONObject q) {
        JSONArray opts = q.getJSONArray("options");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; opts != null && i < opts.size(); i++) {
            if (i > 0) sb.append("<br />");
            sb.append((char) ('A' + i)).append('.').append(opts.getString(i));
        }
        return sb.toString();
    }

    /** How often all users answered the question, their accuracy and the wrong option chosen most. */
    JSONObject stats(String questionId) {
        int done = 0, right = 0;
        Map<String, Integer> wrong = new HashMap<>();
        for (Store.User u : st.users.values())
            for (JSONObject a : u.answers) {
                if (!questionId.equals(a.getString("question_id"))) continue;
                done++;
                if (a.getBooleanValue("ok")) right++;
                else wrong.merge(a.getString("user_option"), 1, Integer::sum);
            }
        String most = "";
        for (Map.Entry<String, Integer> e : wrong.entrySet())
            if (most.isEmpty() || e.getValue() > wrong.get(most) || e.getValue().equals(wrong.get(most)) && e.getKey().compareTo(most) < 0)
                most = e.getKey();
        return o("doQuestionNum", done, "accuracy", rate(right, done), "errorOption", most);
    }

    /** Position of a question in its subject: chapter, section, then question order. */
    int seq(JSONObject q) {
        return st.get("chapter", q.getString("chapter_id")).getIntValue("order") * 1_000_000
                + st.get("section", q.getString("section_id")).getIntValue("order") * 1_000 + q.getIntValue("order");
    }

    boolean collected(Store.User u, String questionId) {
        return u != null && u.favourites.containsKey("question:" + questionId);
    }

    static String id(JSONObject o, String key) {
        String v = o == null ? null : o.getString(key);
        return v == null ? "" : v;
    }

    /** The question as the app's question beans read it (Q in the endpoint catalog). */
    JSONObject q(Store.User u, JSONObject q, String userOption) {
        JSONObject chapter = st.get("chapter", q.getString("chapter_id"));
        return o("id", q.getString("id"), "question", q.getString("question"), "question_type", q.getString("type"),
                "type_name", q.getString("type_name"), "question_select", select(q), "question_answer", q.getString("answer"),
                "question_describe", q.getString("analysis"), "section_name", st.name("section", q.getString("section_id")),
                "real_section_name", st.name("chapter", q.getString("chapter_id")), "question_source", "1",
                "user_option", userOption == null ? "" : userOption, "collect_status", collected(u, q.getString("id")) ? 1 : 2,
                "question_statistics_info", stats(q.getString("id")),
                "real_question_checkpoint_info", o("id", id(chapter, "checkpoint_id")),
                "section_live_course_info", o("id", id(chapter, "live_course_id")),
                "test_point_knack_info", o("id", id(chapter, "exam_site_id")));
    }

    // ---- grading and records ----

    static int level(int correctRate) {
        return correctRate >= 100 ? 3 : correctRate >= 80 ? 2 : correctRate >= 60 ? 1 : 0;
    }

    /** Keeps one given answer: the user's history (for statistics and totals) and, when wrong, the error book. */
    void answered(Store.User u, JSONObject q, String option, boolean ok, int type, String productId, long now) {
        if (option.isEmpty()) return;
        u.answers.add(o("question_id", q.getString("id"), "user_option", option, "ok", ok, "type", type,
                "product_id", productId, "time", now));
        if (!ok) {
            Map<String, JSONObject> book = errorBook(u);
            book.remove(q.getString("id"));
            book.put(q.getString("id"), o("question_id", q.getString("id"), "subject_id", q.getString("subject_id"),
                    "section_id", q.getString("section_id"), "user_option", option, "time", now));
        }
    }

    /** Grades the answers (question id, option; "" = unanswered) and stores them as a new practice record. */
    JSONObject record(Store.User u, String subject, int type, String productId, List<String[]> answers, long costSeconds) {
        long now = System.currentTimeMillis();
        JSONArray list = new JSONArray();
        int correct = 0;
        for (String[] a : answers) {
            JSONObject q = question(a[0]);
            boolean ok = q.getString("answer").equals(a[1]);
            if (ok) correct++;
            list.add(o("question_id", a[0], "user_option", a[1], "ok", ok));
            answered(u, q, a[1], ok, type, productId, now);
        }
        int total = answers.size(), rate = rate(correct, total);
        JSONObject rec = o("id", st.nextId(), "user_id", u.id, "subject_id", subject, "type", type, "product_id", productId,
                "answers", list, "correct", correct, "error", total - correct, "total", total, "correct_rate", rate,
                "level", level(rate), "cost_time", Math.max(0, costSeconds), "created", now);
        st.records.put(rec.getInteger("id"), rec);
        return rec;
    }

    JSONObject record(Store.User u, int id) {
        JSONObject r = st.records.get(id);
        return r == null || u == null || r.getIntValue("user_id") != u.id ? null : r;
    }

    /** The user's records (oldest first), of a type (null = any) and subject (null = any). */
    List<JSONObject> records(Store.User u, Integer type, String subject) {
        List<JSONObject> out = new ArrayList<>();
        if (u == null) return out;
        for (JSONObject r : st.records.values())
            if (r.getIntValue("user_id") == u.id && (type == null || r.getIntValue("type") == type)
                    && (subject == null || subject.equals(r.getString("subject_id")))) out.add(r);
        return out;
    }

    List<JSONObject> records(Store.User u, int type, String subject, String productId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : records(u, type, subject)) if (productId.equals(r.getString("product_id"))) out.add(r);
        return out;
    }

    JSONObject latest(Store.User u, int type, String productId) {
        List<JSONObject> rs = records(u, type, null, productId);
        return rs.isEmpty() ? null : rs.get(rs.size() - 1);
    }

    void servedNow(Store.User u, int submitType, String product) {
        of(served, u.id, new HashMap<String, Long>()).put(submitType + ":" + product, System.currentTimeMillis());
    }

    long secondsSinceServed(Store.User u, int submitType, String product) {
        Long t = of(served, u.id, new HashMap<String, Long>()).remove(submitType + ":" + product);
        return t == null ? 0 : (System.currentTimeMillis() - t) / 1000;
    }

    // ---- AI grades ----

    boolean gradePassed(Store.User u, String gradeId) {
        for (JSONObject r : records(u, 3, null, gradeId)) if (r.getIntValue("correct_rate") >= GRADE_PASS_RATE) return true;
        return false;
    }

    /**
     * 2 done (passed, and the last grade or the next one already tested); 1 in progress (first grade, previous grade
     * passed, opened with gold or by sharing; a passed grade stays here, offering 晒成绩 and the next grade, until the
     * next one is tested); 0 locked.
     */
    int gradeStatus(Store.User u, JSONObject grade) {
        String id = grade.getString("id");
        List<JSONObject> all = st.list("grade", "subject_id", grade.getString("subject_id"));
        int order = grade.getIntValue("order");
        if (u != null && gradePassed(u, id))
            return order + 1 >= all.size() || !records(u, 3, null, all.get(order + 1).getString("id")).isEmpty() ? 2 : 1;
        if (order == 0) return 1;
        if (u == null) return 0;
        if (of(goldGrades, u.id, new HashSet<String>()).contains(id) || u.unlocks.contains("5:" + id)) return 1;
        return gradePassed(u, all.get(order - 1).getString("id")) ? 1 : 0;
    }

    // ---- checkpoint levels ----

    boolean levelCleared(Store.User u, String levelId) {
        for (JSONObject r : records(u, 6, null, levelId)) if (r.getIntValue("correct_rate") >= LEVEL_PASS_RATE) return true;
        return false;
    }

    /** Best suns won on the level. */
    int suns(Store.User u, String levelId) {
        int best = 0;
        for (JSONObject r : records(u, 6, null, levelId)) best = Math.max(best, r.getIntValue("level"));
        return best;
    }

    /** A level can be played when it is its checkpoint's first, the one before is cleared, or it was skipped to (gold or share). */
    boolean levelOpen(Store.User u, JSONObject level) {
        if (level.getIntValue("order") == 0) return true;
        if (u == null) return false;
        String id = level.getString("id");
        if (of(goldLevels, u.id, new HashSet<String>()).contains(id) || u.unlocks.contains("6:" + id)) return true;
        List<JSONObject> all = st.list("level", "checkpoint_id", level.getString("checkpoint_id"));
        return levelCleared(u, all.get(level.getIntValue("order") - 1).getString("id"));
    }

    // ---- plans ----

    static String today() {
        return LocalDate.now().format(Store.YMD);
    }

    static long startOf(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static LocalDate weekStart() {
        return LocalDate.now().with(DayOfWeek.MONDAY);
    }

    JSONObject plan(Store.User u, String id) {
        try {
            JSONObject p = st.plans.get(Integer.parseInt(id.trim()));
            return p == null || u == null || p.getIntValue("user_id") != u.id ? null : p;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    JSONObject regularPlan(Store.User u, String subject) {
        for (JSONObject p : st.plans.values())
            if (p.getIntValue("user_id") == u.id && "regular".equals(p.getString("kind")) && subject.equals(p.getString("subject_id"))) return p;
        return null;
    }

    JSONObject aiPlan(Store.User u, String gradeId) {
        for (JSONObject p : st.plans.values())
            if (p.getIntValue("user_id") == u.id && "ai".equals(p.getString("kind")) && gradeId.equals(p.getString("grade_id"))) return p;
        return null;
    }

    List<JSONObject> days(JSONObject plan) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : st.planDays.values()) if (d.getIntValue("plan_id") == plan.getIntValue("id")) out.add(d);
        out.sort(Comparator.comparing(d -> d.getString("date")));
        return out;
    }

    JSONObject day(Store.User u, String id) {
        try {
            JSONObject d = st.planDays.get(Integer.parseInt(id.trim()));
            return d == null || u == null || d.getIntValue("user_id") != u.id ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    JSONObject newDay(JSONObject plan, String date, String name, List<String> questionIds) {
        JSONObject d = o("id", st.nextId(), "plan_id", plan.getIntValue("id"), "kind", plan.getString("kind"),
                "user_id", plan.getIntValue("user_id"), "subject_id", plan.getString("subject_id"), "date", date, "name", name,
                "question_ids", new JSONArray(new ArrayList<Object>(questionIds)), "practice_record_id", 0, "correct_number", 0,
                "receive_gold_coin_status", 0);
        st.planDays.put(d.getInteger("id"), d);
        return d;
    }

    static boolean done(JSONObject day) {
        return day.getIntValue("practice_record_id") != 0;
    }

    /** AI plan day status as the app shows it: 0 to do today, 1 done, 2 missed (make up), 3 not yet open. */
    static int aiStatus(JSONObject day) {
        if (done(day)) return 1;
        int c = day.getString("date").compareTo(today());
        return c < 0 ? 2 : c == 0 ? 0 : 3;
    }

    /** Today's day of a regular plan, made on first use: the subject's questions the user most needs, question_number of them. */
    JSONObject regularToday(JSONObject plan) {
        for (JSONObject d : days(plan)) if (today().equals(d.getString("date"))) return d;
        Store.User u = st.user(plan.getIntValue("user_id"));
        return newDay(plan, today(), fmtDay(LocalDate.now()), pick(u, plan, plan.getIntValue("question_number")));
    }

    static String fmtDay(LocalDate d) {
        return d.getMonthValue() + "月" + d.getDayOfMonth() + "日";
    }

    /** Questions for a plan day: those in the error book first, then never answered, then the rest; ones given on earlier days last. */
    List<String> pick(Store.User u, JSONObject plan, int n) {
        Set<String> given = new HashSet<>(), answered = new HashSet<>();
        for (JSONObject d : days(plan)) for (Object id : d.getJSONArray("question_ids")) given.add(String.valueOf(id));
        for (JSONObject a : u.answers) answered.add(a.getString("question_id"));
        Map<String, JSONObject> book = errorBook(u);
        List<JSONObject> qs = st.choices(st.list("question", "subject_id", plan.getString("subject_id")));
        qs.sort(Comparator.comparingInt((JSONObject q) -> given.contains(q.getString("id")) ? 1 : 0)
                .thenComparingInt(q -> book.containsKey(q.getString("id")) ? 0 : answered.contains(q.getString("id")) ? 2 : 1));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < qs.size() && i < n; i++) out.add(qs.get(i).getString("id"));
        return out;
    }

    /** Days in a row with the plan done, up to today (or yesterday while today is still open). */
    static int streak(List<JSONObject> days) {
        Set<String> doneDates = new HashSet<>();
        for (JSONObject d : days) if (done(d)) doneDates.add(d.getString("date"));
        LocalDate d = LocalDate.now();
        if (!doneDates.contains(d.format(Store.YMD))) d = d.minusDays(1);
        int n = 0;
        while (doneDates.contains(d.format(Store.YMD))) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    static int doneCount(List<JSONObject> days) {
        int n = 0;
        for (JSONObject d : days) if (done(d)) n++;
        return n;
    }

    /** Records of a plan's done days. */
    List<JSONObject> planRecords(JSONObject plan) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : days(plan)) if (done(d) && st.records.containsKey(d.getIntValue("practice_record_id")))
            out.add(st.records.get(d.getIntValue("practice_record_id")));
        return out;
    }

    // ---- rankings ----

    /** Users' answers to the subject's questions in [from, to): entries {user, do_number, correct_num} by count, then right ones. */
    List<JSONObject> ranking(String subject, long from, long to) {
        List<JSONObject> out = new ArrayList<>();
        for (Store.User u : st.users.values()) {
            int n = 0, right = 0;
            for (JSONObject a : u.answers) {
                long t = a.getLongValue("time");
                JSONObject q = question(a.getString("question_id"));
                if (t < from || t >= to || q == null || !subject.equals(q.getString("subject_id"))) continue;
                n++;
                if (a.getBooleanValue("ok")) right++;
            }
            if (n > 0) out.add(o("user_id", u.id, "do_number", n, "correct_num", right));
        }
        out.sort((a, b) -> a.getIntValue("do_number") != b.getIntValue("do_number") ? b.getIntValue("do_number") - a.getIntValue("do_number")
                : b.getIntValue("correct_num") - a.getIntValue("correct_num"));
        return out;
    }

    /** 1-based place of the user in a ranking, 0 when not in it. */
    static int place(List<JSONObject> ranking, Store.User u) {
        for (int i = 0; i < ranking.size(); i++) if (u != null && ranking.get(i).getIntValue("user_id") == u.id) return i + 1;
        return 0;
    }

    static String shownName(Store.User u) {
        if (!u.nickname.isEmpty()) return u.nickname;
        return "学员" + u.mobile.substring(0, 3) + "****" + u.mobile.substring(u.mobile.length() - 4);
    }

    /** Per-section tally {name, correct_number, error_number, correct_rate} of answers, grouped by chapter, in seed order. */
    List<JSONObject> sectionTally(List<JSONObject> answers, boolean rateAsInt) {
        Map<String, int[]> per = new HashMap<>();
        for (JSONObject a : answers) {
            JSONObject q = question(a.getString("question_id"));
            if (q == null) continue;
            int[] c = per.computeIfAbsent(q.getString("section_id"), k -> new int[2]);
            c[a.getBooleanValue("ok") ? 0 : 1]++;
        }
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject ch : st.list("chapter", null, null)) {
            List<JSONObject> child = new ArrayList<>();
            for (JSONObject s : st.list("section", "chapter_id", ch.getString("id"))) {
                int[] c = per.get(s.getString("id"));
                if (c == null) continue;
                int r = rate(c[0], c[0] + c[1]);
                child.add(o("name", s.getString("name"), "correct_number", String.valueOf(c[0]), "error_number", String.valueOf(c[1]),
                        "correct_rate", rateAsInt ? (Object) r : String.valueOf(r)));
            }
            if (!child.isEmpty()) groups.add(o("name", ch.getString("name"), "child", Api.a(child)));
        }
        return groups;
    }

    /** Correct rate per question type name {type_name, correct_rate}. */
    List<JSONObject> typeTally(List<JSONObject> answers, boolean rateAsInt) {
        Map<String, int[]> per = new LinkedHashMap<>();
        for (JSONObject a : answers) {
            JSONObject q = question(a.getString("question_id"));
            if (q == null) continue;
            int[] c = per.computeIfAbsent(q.getString("type_name"), k -> new int[2]);
            c[0]++;
            if (a.getBooleanValue("ok")) c[1]++;
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, int[]> e : per.entrySet()) {
            int r = rate(e.getValue()[1], e.getValue()[0]);
            out.add(o("type_name", e.getKey(), "correct_rate", rateAsInt ? (Object) r : String.valueOf(r)));
        }
        return out;
    }

    /** All answers (question_id, user_option, ok) of the given records. */
    static List<JSONObject> answersOf(List<JSONObject> records) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : records) for (Object a : r.getJSONArray("answers")) out.add((JSONObject) a);
        return out;
    }
}
