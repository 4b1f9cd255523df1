// Stand-in for the app's API server, which can't be had here: AI appraisal grades, AI plans and regular brush-question plans (endpoint catalog §6).
package com.selvobex.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;

/**
 * An AI plan drills the sections a grade test showed weak (below 80 %), AI_DAY_SIZE questions a day, one day
 * per calendar day from its start. A regular plan gives question_number questions each day until the exam;
 * today's day is made when first asked for.
 */
public class PlanApi extends Api {
    private static final DateTimeFormatter CN = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
    private final PracticeData pd;

    public PlanApi(Store st) {
        super(st);
        pd = st.practice;
    }

    @Override
    public void register(ApiServer s) {
        s.on("JinTiKuNewTiKu/getIntelligentMeasurementGradeList", this::grades);
        s.on("JinTiKuNewTiKu/userDoUnLockIntelligentMeasurementGrade", this::unlockGrade);
        s.on("JinTiKuNewTiKu/userOpenBrushTheQuestionPlan", this::openAiPlan);
        s.on("JinTiKuNewTiKu/getBrushTheQuestionReport", this::gradeReport);
        s.on("JinTiKuNewTiKu/getBrushTheQuestionPlanList", this::aiPlan);
        s.on("JinTiKuNewTiKu/getBrushTheQuestionPlanRemind", this::aiPlanSettings);
        s.on("JinTiKuNewTiKu/editBrushTheQuestionPlanRemind", this::saveAiPlan);
        s.on("JinTiKuNewTiKu/getBrushQuestionPlanConfig", this::planConfig);
        s.on("JinTiKuNewTiKu/saveBrushQuestionPlanConfig", this::savePlanConfig);
        s.on("JinTiKuNewTiKu/getBrushQuestionPlan", this::regularPlan);
        s.on("JinTiKuNewTiKu/getBrushQuestionPlanTotalAnswerReport", this::planReport);
    }

    /** "9:5" or "09:05" as HH:mm; null when no time of day. */
    static String hhmm(String s) {
        if (!s.matches("\\d{1,2}:\\d{1,2}")) return null;
        int h = Integer.parseInt(s.split(":")[0]), m = Integer.parseInt(s.split(":")[1]);
        return h > 23 || m > 59 ? null : String.format("%02d:%02d", h, m);
    }

    private LocalDate examDate(Store.User u, String subject) {
        LocalDate d = st.examDate(u, subject);
        return d == null ? LocalDate.now().plusDays(90) : d;
    }

    private String rankText(Store.User u, String subject) {
        int place = PracticeData.place(pd.ranking(subject, PracticeData.startOf(LocalDate.now()), System.currentTimeMillis() + 1), u);
        return place == 0 ? "未上榜" : String.valueOf(place);
    }

    // ---- AI grades ----

    /** Accuracy of a grade test per section covered, in seed order: {section id -> [right, total]}. */
    private LinkedHashMap<String, int[]> perSection(JSONObject rec) {
        LinkedHashMap<String, int[]> per = new LinkedHashMap<>();
        List<Object> answers = new ArrayList<>(rec.getJSONArray("answers"));
        answers.sort(Comparator.comparingInt(a -> pd.seq(pd.question(((JSONObject) a).getString("question_id")))));
        for (Object x : answers) {
            JSONObject a = (JSONObject) x;
            int[] c = per.computeIfAbsent(pd.question(a.getString("question_id")).getString("section_id"), k -> new int[2]);
            c[1]++;
            if (a.getBooleanValue("ok")) c[0]++;
        }
        return per;
    }

    private String result(JSONObject grade, JSONObject rec) {
        return rec.getIntValue("correct_rate") >= PracticeData.GRADE_PASS_RATE
                ? "恭喜你通过" + grade.getString("level") + "「" + grade.getString("level_name") + "」测评"
                : "本次" + grade.getString("level") + "「" + grade.getString("level_name") + "」测评未通过，正确率达到80%即可通过";
    }

    private String analyse(JSONObject rec) {
        StringBuilder weak = new StringBuilder();
        for (Map.Entry<String, int[]> e : perSection(rec).entrySet()) {
            int r = rate(e.getValue()[0], e.getValue()[1]);
            if (r < PracticeData.GRADE_PASS_RATE)
                weak.append(weak.length() == 0 ? "" : "、").append(st.name("section", e.getKey())).append("（正确率").append(r).append("%）");
        }
        return weak.length() == 0 ? "各小节均已掌握，继续保持，可以挑战下一等级测评。"
                : "薄弱小节：" + weak + "。建议先复习这些小节的考点，再通过专属刷题计划巩固。";
    }

    private JSONObject reportInfo(JSONObject grade, JSONObject rec) {
        if (rec == null) return o();
        int mastered = 0;
        Map<String, int[]> per = perSection(rec);
        for (int[] c : per.values()) if (rate(c[0], c[1]) >= PracticeData.GRADE_PASS_RATE) mastered++;
        return o("report_analyse", analyse(rec), "test_report", result(grade, rec), "create_time", fmt(rec.getLongValue("created"), "yyyy-MM-dd HH:mm"),
                "correct_rate", rec.getString("correct_rate"), "grasp_section", mastered + "/" + per.size(), "report_id", rec.getString("id"));
    }

    /** The questions an AI plan drills: all questions of the weak sections (every covered one if none is weak), missed ones first. */
    private List<String> pool(Store.User u, JSONObject grade, JSONObject rec) {
        Set<String> sections = new LinkedHashSet<>(), missed = new HashSet<>();
        if (rec != null) {
            for (Map.Entry<String, int[]> e : perSection(rec).entrySet())
                if (rate(e.getValue()[0], e.getValue()[1]) < PracticeData.GRADE_PASS_RATE) sections.add(e.getKey());
            for (Object x : rec.getJSONArray("answers"))
                if (!((JSONObject) x).getBooleanValue("ok")) missed.add(((JSONObject) x).getString("question_id"));
        }
        if (sections.isEmpty()) for (Object id : grade.getJSONArray("question_ids")) sections.add(pd.question(String.valueOf(id)).getString("section_id"));
        List<JSONObject> qs = new ArrayList<>();
        for (String s : sections) qs.addAll(st.list("question", "section_id", s));
        Set<String> book = pd.errorBook(u).keySet();
        qs.sort(Comparator.comparingInt(q -> missed.contains(q.getString("id")) || book.contains(q.getString("id")) ? 0 : 1));
        List<String> out = new ArrayList<>();
        for (JSONObject q : qs) out.add(q.getString("id"));
        return out;
    }

    private static int dayCount(int poolSize) {
        return Math.max(1, (poolSize + PracticeData.AI_DAY_SIZE - 1) / PracticeData.AI_DAY_SIZE);
    }

    private JSONObject todayOf(List<JSONObject> days) {
        for (JSONObject d : days) if (PracticeData.today().equals(d.getString("date"))) return d;
        return null;
    }

    private Object grades(Req r) {
        Store.User u = r.need();
        String subject = r.subject(u, "class_id", "new_subject_id");
        List<JSONObject> grades = st.list("grade", "subject_id", subject);
        if (grades.isEmpty()) return fail("当前科目暂无智能评测");
        boolean shared = false;
        for (JSONObject g : grades) shared |= u.unlocks.contains("5:" + g.getString("id"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : grades) {
            int status = pd.gradeStatus(u, g);
            JSONObject rec = pd.latest(u, 3, g.getString("id")), plan = pd.aiPlan(u, g.getString("id"));
            JSONObject dqp;
            int dayN;
            if (plan == null) {
                dayN = dayCount(pool(u, g, rec).size());
                dqp = o("should_day_number", String.valueOf(dayN), "total_day_number", "0", "doQuestionNum", "0", "correct_rate", "0");
            } else {
                List<JSONObject> days = pd.days(plan);
                dayN = days.size();
                JSONObject today = todayOf(days);
                List<JSONObject> answers = PracticeData.answersOf(pd.planRecords(plan));
                int right = 0;
                for (JSONObject a : answers) if (a.getBooleanValue("ok")) right++;
                dqp = o("id", plan.getString("id"), "recordId", today != null && PracticeData.done(today) ? today.getString("practice_record_id") : null,
                        "should_day_number", String.valueOf(dayN), "total_day_number", String.valueOf(PracticeData.doneCount(days)),
                        "doQuestionNum", String.valueOf(answers.size()), "correct_rate", String.valueOf(rate(right, answers.size())));
            }
            list.add(o("id", g.getString("id"), "level", g.getString("level"), "level_name", g.getString("level_name"),
                    "level_desc", g.getString("level_desc"), "open_status", status, "need_gold", g.getString("need_gold"),
                    "userGold", String.valueOf(u.gold), "isCanShareUnlock", status == 0 && !shared ? 1 : 0,
                    "isHasDoQuestionPlan", plan == null ? "0" : "1", "do_question_plan", dqp,
                    "do_question_plan_question_number", String.valueOf(PracticeData.AI_DAY_SIZE), "do_question_plan_day_number", String.valueOf(dayN),
                    "report_info", reportInfo(g, rec)));
        }
        return ok(a(list));
    }

    private Object unlockGrade(Req r) {
        Store.User u = r.need();
        JSONObject g = st.get("grade", r.s("grade_id"));
        if (g == null) return fail("测评等级不存在");
        if (pd.gradeStatus(u, g) != 0) return fail("该等级已解锁，无需重复解锁");
        int need = g.getIntValue("need_gold");
        if (u.gold < need) return fail("金币不足，快去赚金币吧");
        st.addGold(u, -need, "解锁智能评测" + g.getString("level"));
        PracticeData.of(pd.goldGrades, u.id, new HashSet<String>()).add(g.getString("id"));
        return ok("解锁成功", null);
    }

    private Object openAiPlan(Req r) {
        Store.User u = r.need();
        JSONObject g = st.get("grade", r.s("grade_id"));
        if (g == null) return fail("测评等级不存在");
        JSONObject rec = pd.latest(u, 3, g.getString("id"));
        if (rec == null) return fail("请先完成本等级测评");
        String time = hhmm(r.s("remind_time"));
        if (time == null) return fail("请选择每天的提醒时间");
        JSONObject plan = pd.aiPlan(u, g.getString("id"));
        if (plan != null) return ok("专属刷题计划已开启", o("plan_id", plan.getIntValue("id")));
        List<String> pool = pool(u, g, rec);
        plan = o("id", st.nextId(), "kind", "ai", "user_id", u.id, "subject_id", g.getString("subject_id"), "grade_id", g.getString("id"),
                "question_number", PracticeData.AI_DAY_SIZE, "remind_time", time, "remind_status", 1, "start_date", PracticeData.today(),
                "created", System.currentTimeMillis());
        st.plans.put(plan.getIntValue("id"), plan);
        for (int i = 0; i < dayCount(pool.size()); i++) {
            int from = i * PracticeData.AI_DAY_SIZE;
            pd.newDay(plan, LocalDate.now().plusDays(i).format(Store.YMD), "第" + (i + 1) + "天",
                    pool.subList(Math.min(from, pool.size()), Math.min(from + PracticeData.AI_DAY_SIZE, pool.size())));
        }
        return ok("专属刷题计划开启成功，每天" + time + "提醒你刷题", o("plan_id", plan.getIntValue("id")));
    }

    private Object gradeReport(Req r) {
        Store.User u = r.need();
        JSONObject rec = pd.record(u, r.i("record_id", -1));
        if (rec == null || rec.getIntValue("type") != 3) return fail("测评报告不存在");
        JSONObject g = st.get("grade", rec.getString("product_id"));
        List<JSONObject> sections = new ArrayList<>();
        for (Map.Entry<String, int[]> e : perSection(rec).entrySet()) {
            int acc = rate(e.getValue()[0], e.getValue()[1]);
            sections.add(o("name", st.name("section", e.getKey()), "accuracy", String.valueOf(acc), "isEnd", acc >= PracticeData.GRADE_PASS_RATE ? 1 : 0));
        }
        return ok(o("result", result(g, rec), "analyse", analyse(rec), "accuracy", rec.getString("correct_rate"), "sectionList", a(sections)));
    }

    // ---- AI plans ----

    private JSONObject aiPlanOf(Req r, Store.User u) {
        JSONObject p = pd.plan(u, r.s("plan_id"));
        return p != null && "ai".equals(p.getString("kind")) ? p : null;
    }

    private JSONObject dayRate(JSONObject day) {
        JSONObject rec = st.records.get(day.getIntValue("practice_record_id"));
        return o("correct_rate", rec == null ? "0" : rec.getString("correct_rate"));
    }

    private Object aiPlan(Req r) {
        Store.User u = r.need();
        JSONObject plan = aiPlanOf(r, u);
        if (plan == null) return fail("刷题计划不存在");
        List<JSONObject> days = pd.days(plan);
        JSONObject today = todayOf(days);
        if (today == null) today = days.get(days.size() - 1);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject d : days)
            list.add(o("id", d.getString("id"), "plan_id", plan.getString("id"), "name", d.getString("name"),
                    "question_num", String.valueOf(d.getJSONArray("question_ids").size()), "correct_number", d.getString("correct_number"),
                    "practice_record_id", d.getString("practice_record_id"), "receive_gold_coin_status", d.getString("receive_gold_coin_status"),
                    "status", String.valueOf(PracticeData.aiStatus(d))));
        return ok(o("brush_question_plan_id", plan.getString("id"), "rank", rankText(u, plan.getString("subject_id")),
                "countdown", String.valueOf(Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), examDate(u, plan.getString("subject_id"))))),
                "continuous_day_number", String.valueOf(PracticeData.streak(days)), "total_day_number", String.valueOf(PracticeData.doneCount(days)),
                "brush_question_plan_info", o("id", today.getString("id"), "practice_record_id", today.getString("practice_record_id"),
                        "question_num", String.valueOf(today.getJSONArray("question_ids").size()), "correct_number", today.getString("correct_number"),
                        "status", String.valueOf(PracticeData.aiStatus(today)), "receive_gold_coin_status", today.getString("receive_gold_coin_status"),
                        "correct_rate", dayRate(today).getString("correct_rate")),
                "planDetailList", a(list)));
    }

    private Object aiPlanSettings(Req r) {
        Store.User u = r.need();
        JSONObject plan = aiPlanOf(r, u);
        if (plan == null) return fail("刷题计划不存在");
        return ok(o("question_number", plan.getIntValue("question_number"), "remind_status", plan.getIntValue("remind_status"),
                "exam_date", examDate(u, plan.getString("subject_id")).format(CN), "remind_time", plan.getString("remind_time")));
    }

    private Object saveAiPlan(Req r) {
        Store.User u = r.need();
        JSONObject plan = aiPlanOf(r, u);
        if (plan == null) return fail("刷题计划不存在");
        String time = hhmm(r.s("remind_time"));
        if (time == null) return fail("提醒时间格式不正确");
        if (!r.s("remind_status").matches("[01]")) return fail("参数错误");
        plan.put("remind_time", time);
        plan.put("remind_status", r.i("remind_status", 0));
        return ok(r.i("remind_status", 0) == 1 ? "已保存，每天" + time + "提醒你刷题" : "已保存，每日学习提醒已关闭", null);
    }

    // ---- regular plans ----

    private Object planConfig(Req r) {
        Store.User u = r.need();
        String subject = r.subject(u);
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        JSONObject p = pd.regularPlan(u, subject);
        LocalDate exam = p != null ? LocalDate.parse(p.getString("exam_date"), Store.YMD) : examDate(u, subject);
        return ok(o("exam_date", exam.format(CN), "class_name", st.name("subject", subject),
                "remind_time", p != null ? p.getString("remind_time") : "20:00", "remind_status", p != null ? p.getIntValue("remind_status") : 0,
                "question_number", p != null ? p.getIntValue("question_number") : 0,
                "countdown", String.valueOf(Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), exam)))));
    }

    private Object savePlanConfig(Req r) {
        Store.User u = r.need();
        String subject = r.subject(u);
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        int n = r.i("question_number", 0);
        if (n <= 0) return fail("请选择题目数量");
        if (n < 5 || n > 30) return fail("每日题量应为5-30道");
        String time = hhmm(r.s("remind_time"));
        if (time == null) return fail("请设置每天的提醒时间");
        if (!r.s("remind_status").matches("[01]")) return fail("参数错误");
        LocalDate exam = Store.parseDate(r.s("exam_date"));
        if (exam == null) return fail("请选择考试时间");
        if (exam.isBefore(LocalDate.now())) return fail("您选择的考试时间已过期");
        JSONObject p = pd.regularPlan(u, subject);
        boolean created = p == null;
        if (created) {
            p = o("id", st.nextId(), "kind", "regular", "user_id", u.id, "subject_id", subject, "start_date", PracticeData.today(),
                    "created", System.currentTimeMillis());
            st.plans.put(p.getIntValue("id"), p);
        }
        boolean countChanged = p.getIntValue("question_number") != n;
        p.put("question_number", n);
        p.put("remind_time", time);
        p.put("remind_status", r.i("remind_status", 0));
        p.put("exam_date", exam.format(Store.YMD));
        u.examDates.put(subject, exam.format(Store.YMD));
        if (!created && countChanged)
            for (JSONObject d : pd.days(p))
                if (PracticeData.today().equals(d.getString("date")) && !PracticeData.done(d)) {
                    st.planDays.remove(d.getIntValue("id"));
                    pd.regularToday(p);
                }
        return ok(created ? "刷题计划制定成功，每天" + n + "道题，坚持就是胜利" : "刷题计划已调整，每天" + n + "道题", null);
    }

    private Object regularPlan(Req r) {
        Store.User u = r.need();
        String subject = r.subject(u);
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        int participants = 0, joinedToday = 0;
        long todayStart = PracticeData.startOf(LocalDate.now());
        for (JSONObject p : st.plans.values())
            if ("regular".equals(p.getString("kind")) && subject.equals(p.getString("subject_id"))) {
                participants++;
                if (p.getLongValue("created") >= todayStart) joinedToday++;
            }
        JSONObject p = pd.regularPlan(u, subject);
        if (p == null)
            return ok(o("status", 0, "participate_number", String.valueOf(participants), "join_number", String.valueOf(joinedToday),
                    "brush_question_plan_info", a(new ArrayList<Object>())));
        JSONObject day = pd.regularToday(p);
        List<JSONObject> days = pd.days(p);
        boolean done = PracticeData.done(day);
        JSONObject info = o("practice_record_id", day.getString("practice_record_id"), "question_number", day.getJSONArray("question_ids").size(),
                "correct_number", day.getString("correct_number"), "correct_rate", Integer.parseInt(dayRate(day).getString("correct_rate")),
                "status", done ? 2 : 1, "receive_gold_coin_status", day.getIntValue("receive_gold_coin_status"), "brush_question_plan", p.getString("id"));
        LocalDate exam = LocalDate.parse(p.getString("exam_date"), Store.YMD);
        return ok(o("status", 1, "brush_question_plan_id", p.getString("id"), "rank", rankText(u, subject),
                "continuous_day_number", String.valueOf(PracticeData.streak(days)), "total_day_number", String.valueOf(PracticeData.doneCount(days)),
                "countdown", String.valueOf(Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), exam))),
                "participate_number", String.valueOf(participants), "join_number", String.valueOf(joinedToday),
                "brush_question_plan_info", a(Collections.singletonList(info))));
    }

    private Object planReport(Req r) {
        Store.User u = r.need();
        JSONObject plan = pd.plan(u, r.s("brush_question_plan_id"));
        if (plan == null || !(r.i("type", 2) == 1 ? "ai" : "regular").equals(plan.getString("kind"))) return fail("刷题计划不存在");
        List<JSONObject> days = pd.days(plan);
        List<JSONObject> answers = PracticeData.answersOf(pd.planRecords(plan));
        int right = 0;
        for (JSONObject a : answers) if (a.getBooleanValue("ok")) right++;
        List<JSONObject> week = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            String date = LocalDate.now().minusDays(i).format(Store.YMD);
            int dayRate = 0;
            for (JSONObject d : days)
                if (date.equals(d.getString("date")) && PracticeData.done(d)) dayRate = Integer.parseInt(dayRate(d).getString("correct_rate"));
            week.add(o("date", date.substring(5), "correct_rate", dayRate));
        }
        return ok(o("total_day_number", String.valueOf(PracticeData.doneCount(days)), "continuous_day_number", String.valueOf(PracticeData.streak(days)),
                "correct_rate", String.valueOf(rate(right, answers.size())), "week_correct_rate", a(week),
                "question_type_correct_rate", a(pd.typeTally(answers, false)), "all_section_data", a(pd.sectionTally(answers, false))));
    }
}
