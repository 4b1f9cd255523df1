// Stand-in for the app's API server, which can't be had here: the old question bank's question, result and paper endpoints (NewTiku, MiniApps, Live; endpoint catalog §3-§5, §9 legacy parts).
package com.selvobex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;

/**
 * The old question bank (com.selvobex.tiku, new_tiku) on the same questions, answers, error book, favourites, mock
 * exams and orders as the live screens. Each old practice is a practice record: one handed in (is_complete 2) is graded
 * like the live ones (error book, statistics); one saved while leaving (is_complete 1) keeps the answers given so far,
 * marked unfinished, until it is continued and handed in. Record types: the old screens' types are stored as 100 + type
 * (1 section or chapter, 13 VIP paper, 29 daily practice, 30 真题一课 paper); 26 万人模考 is the live mock session
 * record (type 7). The old lists show 100 + t as t and 7 as 26. A 真题一课 lesson is a course; its papers are the
 * chapters taught by the course, open to buyers of the subject's question bank.
 * A daily practice is DAILY_SIZE questions of the subject picked by the date. A 看图语音 answer is the URL of the user's
 * recording; no speech is recognised here, so a 看图语音 record keeps its answers ungraded (no score, no error book).
 */
public class LegacyApi extends Api {
    static final int DAILY_SIZE = 5;
    private static final DateTimeFormatter DAY_ID = DateTimeFormatter.BASIC_ISO_DATE;
    private final PracticeData pd;
    private final MockApi mock;
    private final ShopApi shop;

    public LegacyApi(Store st) {
        super(st);
        pd = st.practice;
        mock = new MockApi(st);
        shop = new ShopApi(st);
    }

    @Override
    public void register(ApiServer s) {
        s.on("NewTiku/getSectionQuestionList", this::sectionQuestions);   // TKTI
        s.on("NewTiku/doPracticeSkillsQuestion", this::sectionQuestions); // TIKUPRACTICE
        s.on("NewTiku/jnaiexam", this::sectionQuestions);                 // TIKUMULTIMEDIAT
        s.on("NewTiku/continueDoQuestion", this::continueRecord);         // TKKEEPDOTI
        s.on("NewTiku/newNextDoSecond", this::submit);                    // TKFINISH
        s.on("NewTiku/newNextDo", this::submit);                          // TIKUNEWSUBMIT, TIKUPRACTICEFINISH
        s.on("NewTiku/practiceScore", this::submit);                      // NEWTIKUPRACTICESCORE
        s.on("NewTiku/new_examineAnalysis", this::analysis);              // TKANAYLSIS
        s.on("NewTiku/new_examination", this::result);                    // TIKUPRACTICERESULT
        s.on("NewTiku/getQuestionStatisticsInfo", this::statistics);      // NEWTIKUSTATISTICS
        s.on("NewTikuErrorLineApi/lineNumber", this::rank);               // TKRANK
        s.on("MobileNewTikuApi/questionCollect", this::collect);          // TKCOLLECT
        s.on("MobileNewTikuApi/editMynoteOrAppendNote", this::note);      // TKTAKENOTE
        s.on("MobileNewTikuApi/questiondevoice", this::voice);            // TIKUAUDIO
        s.on("NewTiku/vipDoQuestion", this::vipPaper);                    // TKMONEYDO
        s.on("NewTiku/redoWrongSet", this::wrongSet);                     // NEWTIKUERRREDO
        s.on("NewTiku/removeWrongSet", this::removeWrong);                // NEWTIKUERRTIREMOVE
        s.on("NewTiku/getCollectionQuestions", this::favourites);         // ANALYSISLIST
        s.on("NewTiku/getNoteQuestions", r -> {                           // NEWMYNOTEDATA
            Store.User u = r.need();
            return listed(r, u, u.notes.keySet());
        });
        s.on("NewTiku/getSimulateExamQuestions", this::paper);            // TKMOCKEXAMANSWER
        s.on("NewTiku/getSimulateExamReport", this::paperReport);         // TKMOCKEXAMPRESENTATION
        s.on("NewTiku/getJinTiKuDailyPractice", this::dailyPractice);     // DAILYPRACTICE
        s.on("MiniApps/getDailyPracticeQuestion", this::dailyQuestions);  // DAILYPRACTICEQUESTION
        s.on("Live/getJinTiKuLiveCourse", this::lessons);                 // JINTIKULIVECOURSE
        s.on("Live/getJinTiKuLiveCourseDetails", this::lessonDetails);    // JINTIKULIVECOURSEDETAILS
    }

    // ---- questions ----

    /** A question as the old beans read it (TikuTiE, New_TKQuestionBean): numeric id, collect_status 1 = favourite, the user's note, a 看图语音 picture's URL. */
    private JSONObject q(Req r, Store.User u, JSONObject q, String option) {
        return o("id", q.getLongValue("id"), "question", q.getString("question"), "question_type", q.getString("type"),
                "type_name", q.getString("type_name"), "question_select", PracticeData.select(q), "question_answer", q.getString("answer"),
                "question_describe", q.getString("analysis"), "user_option", option == null ? "" : option,
                "collect_status", pd.collected(u, q.getString("id")) ? 1 : 0, "note", u.notes.getOrDefault(q.getString("id"), ""),
                "question_images", q.getString("image") == null ? null : r.url(q.getString("image")));
    }

    /** Questions of a section, or the choice questions of a chapter (the old lists name either), in order. */
    private List<JSONObject> questionsOf(String id) {
        if (st.get("section", id) != null) return st.list("question", "section_id", id);
        if (st.get("chapter", id) != null) return st.choices(st.list("question", "chapter_id", id));
        return new ArrayList<>();
    }

    /** True when the question lies in the section, or is a choice question of the chapter. */
    private boolean in(JSONObject q, String id) {
        return id.equals(q.getString("section_id")) || id.equals(q.getString("chapter_id")) && st.choice(q.getString("section_id"));
    }

    private Object list(Req r, Store.User u, List<JSONObject> qs, Map<String, String> options) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : qs) out.add(q(r, u, x, options == null ? "" : options.get(x.getString("id"))));
        return ok(a(out));
    }

    /** 前往答题: the section's (or chapter's) questions, unanswered; with a recordid, that unfinished record's. */
    private Object sectionQuestions(Req r) {
        Store.User u = r.need();
        if (!r.s("recordid").isEmpty()) return continueRecord(r);
        List<JSONObject> qs = questionsOf(r.s("sectionid"));
        if (qs.isEmpty()) return fail("暂无题目");
        return list(r, u, qs, null);
    }

    /** 继续答题: the record's questions with the answers it holds. */
    private Object continueRecord(Req r) {
        Store.User u = r.need();
        JSONObject rec = pd.record(u, r.i("recordid", -1));
        if (rec == null) return fail("练习记录不存在");
        List<JSONObject> qs = new ArrayList<>();
        Map<String, String> options = new HashMap<>();
        for (Object x : rec.getJSONArray("answers")) {
            JSONObject a = (JSONObject) x;
            qs.add(pd.question(a.getString("question_id")));
            options.put(a.getString("question_id"), a.getString("user_option"));
        }
        return list(r, u, qs, options);
    }

    /** question_info [{questionid, user_option}] in order; null when it is no such list. */
    private static List<String[]> answers(String json) {
        List<String[]> out = new ArrayList<>();
        try {
            JSONArray arr = JSON.parseArray(json);
            for (int i = 0; arr != null && i < arr.size(); i++) {
                JSONObject a = arr.getJSONObject(i);
                String id = a.getString(a.containsKey("questionid") ? "questionid" : "question_id"), opt = a.getString("user_option");
                if (id != null && !id.trim().isEmpty()) out.add(new String[]{id.trim(), opt == null ? "" : opt.trim()});
            }
        } catch (Exception e) {
            return null;
        }
        return out;
    }

    /**
     * 交卷 (is_complete 2, the default) or saving an unfinished practice (is_complete 1). type 26: the running session of
     * the simulate exam (simulate_exam_id); 29: the daily practice of date id; 30: the 真题一课 paper (simulate_exam_id
     * = chapter); 13: a VIP paper (sectionid = chapter); else the section or chapter sectionid. A continued record
     * (recordid) that was unfinished is replaced by the new one.
     */
    private Object submit(Req r) {
        Store.User u = r.need();
        List<String[]> given = answers(r.s("question_info"));
        if (given == null) return fail("答题数据格式不正确");
        if (given.isEmpty()) return fail("请先作答");
        Set<String> ids = new HashSet<>();
        for (String[] a : given) {
            if (pd.question(a[0]) == null) return fail("试题不存在：" + a[0]);
            ids.add(a[0]);
        }
        int type = r.i("type", 1);
        String product, subject, name;
        int stored = 100 + type;
        if (type == 26) {
            JSONObject exam = st.get("mock_exam", r.s("simulate_exam_id"));
            if (exam == null) return fail("模考不存在");
            JSONObject session = mock.running(exam);
            if (session == null) return fail("当前没有正在进行的考试场次");
            if (mock.sat(u, session) != null) return fail("您已提交过本场考试");
            if (!session.getJSONArray("question_ids").containsAll(ids)) return fail("提交的试题与本次考试不符");
            stored = 7;
            product = session.getString("id");
            subject = session.getString("subject_id");
            name = null;
        } else if (type == 29) {
            product = r.s("id");
            subject = r.s("subject_id");
            List<String> set = new ArrayList<>();
            for (JSONObject q : daily(subject, product)) set.add(q.getString("id"));
            if (set.isEmpty() || !set.containsAll(ids)) return fail("提交的试题与本次练习不符");
            name = "每日一练 " + PracticeData.fmtDay(LocalDate.parse(product, DAY_ID));
        } else {
            product = type == 30 ? r.s("simulate_exam_id") : r.s("sectionid");
            List<JSONObject> qs = questionsOf(product);
            if (qs.isEmpty()) return fail("章节不存在");
            for (String[] a : given) if (!in(pd.question(a[0]), product)) return fail("提交的试题与本次练习不符");
            subject = qs.get(0).getString("subject_id");
            String title = st.get("section", product) != null ? st.name("section", product) : st.name("chapter", product);
            name = type == 30 ? "真题一课-" + title : type == 13 ? "VIP试卷-" + title : title;
        }
        long cost = r.s("cost_time").matches("\\d{1,9}") ? Long.parseLong(r.s("cost_time")) : 0;
        JSONObject old = r.s("recordid").isEmpty() ? null : pd.record(u, r.i("recordid", -1));
        if (old != null && old.getBooleanValue("unfinished")) st.records.remove(old.getIntValue("id"));
        boolean unfinished = r.i("is_complete", 2) == 1;
        JSONObject rec = unfinished || "3".equals(st.kind(product)) ? kept(u, subject, stored, product, given, cost, unfinished)
                : pd.record(u, subject, stored, product, given, cost);
        if (name != null) rec.put("name", name);
        return ok("提交成功", o("practice_record_id", rec.getIntValue("id")));
    }

    /** A record of answers not graded into the error book or statistics: one kept for continuing, or a 看图语音 record. */
    private JSONObject kept(Store.User u, String subject, int type, String product, List<String[]> given, long cost, boolean unfinished) {
        JSONArray list = new JSONArray();
        int correct = 0;
        for (String[] a : given) {
            boolean ok = pd.question(a[0]).getString("answer").equals(a[1]);
            if (ok) correct++;
            list.add(o("question_id", a[0], "user_option", a[1], "ok", ok));
        }
        int rate = rate(correct, given.size());
        JSONObject rec = o("id", st.nextId(), "user_id", u.id, "subject_id", subject, "type", type, "product_id", product,
                "answers", list, "correct", correct, "error", given.size() - correct, "total", given.size(), "correct_rate", rate,
                "level", PracticeData.level(rate), "cost_time", cost, "created", System.currentTimeMillis(), "unfinished", unfinished);
        st.records.put(rec.getIntValue("id"), rec);
        return rec;
    }

    // ---- results ----

    /** The section_type of a record: a section practice (type 1 or 101) takes its section's kind, every other "1". */
    static String kind(Store st, JSONObject rec) {
        return rec.getIntValue("type") % 100 == 1 ? st.kind(rec.getString("product_id")) : "1";
    }

    /** The type the old screens know a record by. */
    static int shownType(JSONObject rec) {
        int t = rec.getIntValue("type");
        return t > 100 ? t - 100 : t == 7 ? 26 : t;
    }

    private JSONObject practiceInfo(JSONObject rec) {
        return o("id", rec.getString("id"), "exercise_name", new RecordApi(st).practiceName(rec), "cost_time", rec.getString("cost_time"),
                "is_complete", rec.getBooleanValue("unfinished") ? "1" : "2", "type", String.valueOf(shownType(rec)),
                "subjectid", rec.getString("subject_id"), "uid", rec.getString("user_id"), "score", "3".equals(kind(st, rec)) ? "" : rec.getString("correct_rate"),
                "examination_time", fmt(rec.getLongValue("created"), "yyyy-MM-dd HH:mm"), "section_type", kind(st, rec));
    }

    private List<JSONObject> dos(JSONObject rec) {
        List<JSONObject> out = new ArrayList<>();
        for (Object x : rec.getJSONArray("answers")) {
            JSONObject a = (JSONObject) x;
            out.add(o("questionid", a.getString("question_id"), "user_option", a.getString("user_option"), "is_error", a.getBooleanValue("ok") ? "0" : "1"));
        }
        return out;
    }

    /** 练习报告: totals, the answer card and the chapter > section rows. */
    private Object analysis(Req r) {
        Store.User u = r.need();
        JSONObject rec = pd.record(u, r.i("recordid", -1));
        if (rec == null) return fail("暂无解析");
        return ok(o("attr", o("error", rec.getIntValue("error"), "trueNum", rec.getIntValue("correct"), "truef", rec.getIntValue("correct_rate"),
                "totalNum", rec.getIntValue("total")), "practiceInfo", practiceInfo(rec), "dos", a(dos(rec)), "html", a(tree(u, rec)), "is_teacher", 0));
    }

    /** 答题结果 of a written practice (no teacher's remark here). */
    private Object result(Req r) {
        Store.User u = r.need();
        JSONObject rec = pd.record(u, r.i("recordid", -1));
        if (rec == null) return fail("暂无答题结果");
        return ok(o("practiceInfo", practiceInfo(rec), "dos", a(dos(rec))));
    }

    /**
     * Chapters (pid 0, Kdname 第N章) > sections of the record's questions. val: c questions, trueNum right, ftrue and fa
     * the rate now, last_fa the user's rate on the same questions before this record (fa when there was none).
     */
    private List<JSONObject> tree(Store.User u, JSONObject rec) {
        Map<String, int[]> now = new HashMap<>(), before = new HashMap<>();
        Set<String> asked = new HashSet<>();
        for (Object x : rec.getJSONArray("answers")) {
            JSONObject a = (JSONObject) x;
            JSONObject q = pd.question(a.getString("question_id"));
            asked.add(q.getString("id"));
            count(now, q, a.getBooleanValue("ok"));
        }
        for (JSONObject a : u.answers)
            if (a.getLongValue("time") < rec.getLongValue("created") && asked.contains(a.getString("question_id")))
                count(before, pd.question(a.getString("question_id")), a.getBooleanValue("ok"));
        List<JSONObject> out = new ArrayList<>();
        int n = 0;
        for (JSONObject ch : st.list("chapter", "subject_id", rec.getString("subject_id"))) {
            n++;
            if (!now.containsKey(ch.getString("id"))) continue;
            List<JSONObject> sons = new ArrayList<>();
            for (JSONObject s : st.list("section", "chapter_id", ch.getString("id")))
                if (now.containsKey(s.getString("id")))
                    sons.add(o("pid", ch.getLongValue("id"), "id", s.getLongValue("id"), "level", 2, "sectionname", s.getString("name"),
                            "val", val(now.get(s.getString("id")), before.get(s.getString("id")))));
            out.add(o("pid", 0, "id", ch.getLongValue("id"), "level", 1, "sectionname", ch.getString("name"), "Kdname", "第" + n + "章",
                    "son", a(sons), "val", val(now.get(ch.getString("id")), before.get(ch.getString("id")))));
        }
        return out;
    }

    private static void count(Map<String, int[]> m, JSONObject q, boolean ok) {
        for (String key : new String[]{q.getString("section_id"), q.getString("chapter_id")}) {
            int[] c = m.computeIfAbsent(key, k -> new int[2]);
            c[0]++;
            if (ok) c[1]++;
        }
    }

    private static JSONObject val(int[] now, int[] before) {
        int fa = rate(now[1], now[0]);
        return o("c", now[0], "trueNum", now[1], "ftrue", fa, "fa", fa, "last_fa", before == null ? fa : rate(before[1], before[0]));
    }

    /** 题目统计信息: the question, the user's answer in the record, and every user's answers to it. */
    private Object statistics(Req r) {
        Store.User u = r.need();
        JSONObject rec = pd.record(u, r.i("recordid", -1));
        JSONObject q = pd.question(r.s("questionid"));
        if (rec == null || q == null) return fail("试题不存在");
        String mine = "";
        for (Object x : rec.getJSONArray("answers"))
            if (q.getString("id").equals(((JSONObject) x).getString("question_id"))) mine = ((JSONObject) x).getString("user_option");
        JSONObject stats = pd.stats(q.getString("id"));
        return ok(o("question", q.getString("question"), "question_answer", q.getString("answer"), "user_option", mine,
                "question_describe", q.getString("analysis"), "do_num", stats.getString("doQuestionNum"),
                "accuracy", stats.getString("accuracy"), "error_option", stats.getString("errorOption")));
    }

    /** 排行榜: every user's answers to the subject's questions so far; compare_status against the ranking before today. */
    private Object rank(Req r) {
        Store.User u = r.need();
        String subject = r.subject(u, "subjectid", "new_subject_id");
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        List<JSONObject> all = pd.ranking(subject, 0, System.currentTimeMillis() + 1);
        List<JSONObject> before = pd.ranking(subject, 0, PracticeData.startOf(LocalDate.now()));
        int place = PracticeData.place(all, u);
        JSONObject me = place == 0 ? null : all.get(place - 1);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.size() && i < 50; i++) {
            JSONObject e = all.get(i);
            int was = PracticeData.place(before, st.user(e.getIntValue("user_id")));
            list.add(o("user_name", PracticeData.shownName(st.user(e.getIntValue("user_id"))), "do_number", e.getString("do_number"),
                    "correct_num", e.getString("correct_num"), "compare_status", was == 0 || was > i + 1 ? 2 : was < i + 1 ? 3 : 1));
        }
        return ok(o("my_rank", o("rank", place, "do_number", me == null ? "0" : me.getString("do_number"),
                "correct_num", me == null ? "0" : me.getString("correct_num")), "list", a(list)));
    }

    /** 收藏 (status 1) / 取消收藏 (2): the same favourites as the live screens'. */
    private Object collect(Req r) {
        Store.User u = r.need();
        JSONObject q = pd.question(r.s("questionid"));
        int status = r.i("status", 0);
        if (q == null) return fail("试题不存在");
        if (status == 2) {
            u.favourites.remove("question:" + q.getString("id"));
            return ok("收藏取消", null);
        }
        if (status != 1) return fail("参数错误");
        u.favourites.put("question:" + q.getString("id"), o("kind", "question", "item_id", q.getString("id"), "subject_id", q.getString("subject_id"),
                "type", 1, "created", System.currentTimeMillis()));
        return ok("收藏成功", null);
    }

    /** A 高频考题 / 精品试卷 paper (a chapter of the subject) for holders of the subject's question bank. */
    private Object vipPaper(Req r) {
        Store.User u = r.need();
        List<JSONObject> qs = questionsOf(r.s("id"));
        if (qs.isEmpty()) return fail("试卷不存在");
        if (!bought(u, qs.get(0).getString("subject_id"))) return fail("请先购买题库");
        return list(r, u, qs, null);
    }

    /** Holds a valid purchase of the subject's question bank. */
    private boolean bought(Store.User u, String subject) {
        for (JSONObject p : st.list("product", "subject_id", subject))
            if ("tiku".equals(p.getString("kind")) && shop.entitledUntil(u, p.getString("id")) > System.currentTimeMillis()) return true;
        return false;
    }

    // ---- error sets and favourites ----

    /** A wrong-question set (a section or chapter of the error book) with the wrong answers given. */
    private Object wrongSet(Req r) {
        Store.User u = r.need();
        List<JSONObject> qs = new ArrayList<>();
        Map<String, String> options = new HashMap<>();
        for (JSONObject e : pd.errorBook(u).values()) {
            JSONObject q = pd.question(e.getString("question_id"));
            if (!in(q, r.s("wrongSetId"))) continue;
            qs.add(q);
            options.put(q.getString("id"), e.getString("user_option"));
        }
        return list(r, u, qs, options);
    }

    private Object removeWrong(Req r) {
        Store.User u = r.need();
        JSONObject q = pd.question(r.s("questionid"));
        if (q == null || !in(q, r.s("wrongSetId")) || pd.errorBook(u).remove(q.getString("id")) == null) return fail("该题不在错题集中");
        return ok("移除成功", null);
    }

    /** Favourite questions of a section or chapter (id), with answers for reading. */
    private Object favourites(Req r) {
        Store.User u = r.need();
        return listed(r, u, RecordApi.favouriteQuestions(u));
    }

    /** The given questions (favourites or notes) of a section or chapter (id), with answers for reading. */
    private Object listed(Req r, Store.User u, Collection<String> ids) {
        List<JSONObject> qs = new ArrayList<>();
        for (String id : ids) {
            JSONObject q = pd.question(id);
            if (q != null && in(q, r.s("id"))) qs.add(q);
        }
        return list(r, u, qs, null);
    }

    /** 记笔记: the user's note on a question, replacing the one before. */
    private Object note(Req r) {
        Store.User u = r.need();
        JSONObject q = pd.question(r.s("questionid"));
        if (q == null) return fail("试题不存在");
        if (r.s("content").isEmpty()) return fail("笔记内容不能为空");
        u.notes.put(q.getString("id"), r.s("content"));
        return ok("保存成功", null);
    }

    /** 录音作答: keeps the user's recording (AMR) of a question and answers the URL it is served at. */
    private Object voice(Req r) {
        Store.User u = r.need();
        JSONObject q = pd.question(r.s("questionid"));
        byte[] f = r.files.get("file");
        if (q == null) return fail("试题不存在");
        if (f == null || f.length < 6 || !"#!AMR\n".equals(new String(f, 0, 6, java.nio.charset.StandardCharsets.ISO_8859_1))) return fail("请上传录音文件");
        String name = "voice-" + u.id + "-" + q.getString("id") + "-" + st.nextId() + ".amr";
        st.files.put(name, f);
        return ok("上传成功", r.url("files/" + name));
    }

    // ---- simulate exams and 真题一课 papers ----

    /** type 26: the running session of the simulate exam (for a candidate who has not sat it); 30: the lesson's chapter paper (for buyers). */
    private Object paper(Req r) {
        Store.User u = r.need();
        if (r.i("type", 26) == 30) {
            List<JSONObject> qs = st.get("chapter", r.s("simulate_exam_id")) == null ? new ArrayList<JSONObject>() : questionsOf(r.s("simulate_exam_id"));
            if (qs.isEmpty()) return fail("试卷不存在");
            return bought(u, qs.get(0).getString("subject_id")) ? list(r, u, qs, null) : fail("请先购买题库");
        }
        JSONObject exam = st.get("mock_exam", r.s("simulate_exam_id"));
        if (exam == null) return fail("模考不存在");
        if (!mock.signedUp(u, exam)) return fail("您还未报名本次模考");
        JSONObject session = mock.running(exam);
        if (session == null) return fail("当前没有正在进行的考试场次");
        if (mock.sat(u, session) != null) return fail("您已提交过本场考试");
        List<JSONObject> qs = new ArrayList<>();
        for (Object id : session.getJSONArray("question_ids")) qs.add(pd.question(String.valueOf(id)));
        return list(r, u, qs, null);
    }

    /** 模考报告 of a record: the chapter > section rows. */
    private Object paperReport(Req r) {
        Store.User u = r.need();
        JSONObject rec = pd.record(u, r.i("practice_record_id", -1));
        if (rec == null) return fail("模考成绩不存在");
        return ok(o("html", a(tree(u, rec))));
    }

    // ---- daily practice ----

    /** The day's questions (date id yyyyMMdd): DAILY_SIZE of the subject's in a row, from a place the date picks. */
    private List<JSONObject> daily(String subject, String dayId) {
        List<JSONObject> all = st.choices(st.list("question", "subject_id", subject)), out = new ArrayList<>();
        LocalDate d;
        try {
            d = LocalDate.parse(dayId, DAY_ID);
        } catch (Exception e) {
            return out;
        }
        if (all.isEmpty() || d.isAfter(LocalDate.now())) return out;
        int from = (int) Math.floorMod(d.toEpochDay() * 7, all.size());
        for (int i = 0; i < DAILY_SIZE && i < all.size(); i++) out.add(all.get((from + i) % all.size()));
        return out;
    }

    private Object dailyQuestions(Req r) {
        Store.User u = r.need();
        List<JSONObject> qs = daily(r.s("subject_id"), r.s("id"));
        return qs.isEmpty() ? fail("暂无题目") : list(r, u, qs, null);
    }

    /**
     * Calendar of the last three months (back to sign-up), newest first. Day status: 2 done that day, 3 done later,
     * 1 today not done, 0 missed (the mini program unlocks it).
     */
    private Object dailyPractice(Req r) {
        Store.User u = r.need();
        String subject = r.subject(u, "subject_id", "new_subject_id");
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        LocalDate today = LocalDate.now(), first = java.time.Instant.ofEpochMilli(u.created).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
        List<JSONObject> months = new ArrayList<>();
        for (int m = 0; m < 3; m++) {
            LocalDate month = today.withDayOfMonth(1).minusMonths(m);
            List<JSONObject> days = new ArrayList<>();
            for (LocalDate d = m == 0 ? today : month.plusMonths(1).minusDays(1); !d.isBefore(month) && !d.isBefore(first); d = d.minusDays(1)) {
                String id = d.format(DAY_ID);
                JSONObject rec = pd.latest(u, 129, id);
                int status = rec == null ? d.equals(today) ? 1 : 0
                        : rec.getLongValue("created") < PracticeData.startOf(d.plusDays(1)) ? 2 : 3;
                days.add(o("id", id, "examname", PracticeData.fmtDay(d) + " 每日一练", "status", status,
                        "correct_rate", rec == null ? "" : rec.getString("correct_rate") + "%", "help_id", 0,
                        "practice_record_id", rec == null ? "0" : rec.getString("id"), "type", 29));
            }
            if (!days.isEmpty())
                months.add(o("date", month.getYear() + "年" + month.getMonthValue() + "月", "time", month.getMonthValue() + "月",
                        "is_index", months.size(), "list", a(days)));
        }
        return ok(o("list", a(months)));
    }

    // ---- 真题一课 ----

    /** The profession's courses (the caller's profession when none is sent). */
    private Object lessons(Req r) {
        Store.User u = r.user();
        String profession = r.s("profession_id").isEmpty() && u != null ? u.professionId : r.s("profession_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : st.list("course", "profession_id", profession))
            out.add(o("id", c.getIntValue("id"), "image", r.url("img/course-" + c.getString("id") + ".png")));
        return ok(a(out));
    }

    /** A lesson's papers (its chapters): status 4 done (analysis, redo), else 1 (is_buy 0 leads to paying); the lesson watched last. */
    private Object lessonDetails(Req r) {
        Store.User u = r.need();
        JSONObject course = st.get("course", r.s("live_id"));
        if (course == null) return fail("课程不存在");
        boolean buyer = bought(u, course.getString("subject_id"));
        List<JSONObject> sections = new ArrayList<>();
        for (JSONObject ch : st.list("chapter", "live_course_id", course.getString("id"))) {
            JSONObject rec = pd.latest(u, 130, ch.getString("id"));
            int done = 0;
            if (rec != null) for (Object x : rec.getJSONArray("answers")) if (!((JSONObject) x).getString("user_option").isEmpty()) done++;
            sections.add(o("id", ch.getString("id"), "live_id", course.getString("id"), "name", ch.getString("name"),
                    "already_do_question_num", String.valueOf(done), "question_num", String.valueOf(questionsOf(ch.getString("id")).size()),
                    "correct_rate", rec == null ? "0%" : rec.getString("correct_rate") + "%", "live_name", course.getString("name"),
                    "teacher_name", course.getString("teacher_name"), "live_time_day", "", "live_time_minute", "", "is_live", "0", "live_status", "3",
                    "status", rec != null ? 4 : 1, "is_buy", buyer ? 1 : 0,
                    "practice_record_id", rec == null ? "0" : rec.getString("id")));
        }
        JSONObject last = null;
        String lastName = null;
        for (Map.Entry<String, JSONObject> e : st.userData.watch(u).entrySet()) {
            JSONObject lesson = st.get("lesson", e.getKey());
            if (lesson != null && course.getString("id").equals(lesson.getString("course_id"))
                    && (last == null || e.getValue().getLongValue("time") > last.getLongValue("time"))) {
                last = e.getValue();
                lastName = lesson.getString("name");
            }
        }
        return ok(o("is_buy", buyer ? 1 : 0, "watch_history", lastName == null ? null : o("name", lastName), "section_list", a(sections)));
    }
}
