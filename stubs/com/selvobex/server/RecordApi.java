// Stand-in for the app's API server, which can't be had here: reports, analyses, error book, favourites, records, ranking and the report centre (endpoint catalog §4).
package com.selvobex.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.*;

public class RecordApi extends Api {
    private static final int PAGE = 10;
    private final PracticeData pd;

    public RecordApi(Store st) {
        super(st);
        pd = st.practice;
    }

    @Override
    public void register(ApiServer s) {
        s.on("JinTiKuNewTiKu/getAnswerReportDescribe", this::analysis);
        s.on("JinTiKuNewTiKu/getBrushQuestionPlanAnswerReport", this::report);
        s.on("JinTiKuNewTiKu/getSectionErrorQuestion", this::sectionErrors);
        s.on("JinTiKuNewTiKu/questionCollect", this::collect);
        s.on("JinTiKuNewTiKu/getDoQuestionCenter", this::center);
        s.on("JinTiKuNewTiKu/getDoQuestionCenterQuestion", this::centerQuestions);
        s.on("JinTiKuNewTiKu/removeErrorQuestion", this::removeError);
        s.on("JinTiKuNewTiKu/getRankingList", this::ranking);
        s.on("JinTiKuNewTiKu/getReportCenter", this::reportCenter);
        s.on("NewTiku/getMyCollection", r -> {
            Store.User u = r.need();
            return legacyTree(r, u, favouriteQuestions(u), "collectNum");
        });
        s.on("NewTiku/getMyNote", r -> {
            Store.User u = r.need();
            return legacyTree(r, u, u.notes.keySet(), "noteNum");
        });
        s.on("NewTiku/getWrongSet", this::legacyErrors);
        s.on("NewTiku/getPracticeRecord", this::legacyRecords);
        s.on("NewTiku/getPracticeRecordStatistics", this::legacyCurve);
    }

    private JSONObject record(Req r, Store.User u) {
        return pd.record(u, r.i("practice_record_id", -1));
    }

    /** Every question of a record with the user's option; is_error_question marks the wrong and unanswered ones. */
    private Object analysis(Req r) {
        Store.User u = r.need();
        JSONObject rec = record(r, u);
        if (rec == null) return fail("练习记录不存在");
        List<JSONObject> list = new ArrayList<>();
        for (Object x : rec.getJSONArray("answers")) {
            JSONObject a = (JSONObject) x, q = pd.question(a.getString("question_id"));
            JSONObject item = pd.q(u, q, a.getString("user_option"));
            item.put("is_error_question", a.getBooleanValue("ok") ? 0 : 1);
            item.put("answer_status", a.getString("user_option").isEmpty() ? 0 : a.getBooleanValue("ok") ? 1 : 2);
            list.add(item);
        }
        return ok(o("question_list", a(list)));
    }

    private Object report(Req r) {
        Store.User u = r.need();
        JSONObject rec = record(r, u);
        if (rec == null) return fail("练习记录不存在");
        return ok(o("correct_number", rec.getString("correct"), "total_question_number", rec.getString("total"),
                "error_number", rec.getIntValue("error"), "correct_rate", rec.getString("correct_rate"), "level", rec.getIntValue("level")));
    }

    private static int order(JSONObject q) {
        return q.getIntValue("order");
    }

    /** Questions of a section among the given ids, in section order. */
    private List<JSONObject> inSection(Collection<String> ids, String sectionId) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids) {
            JSONObject q = pd.question(id);
            if (q != null && sectionId.equals(q.getString("section_id"))) out.add(q);
        }
        out.sort(Comparator.comparingInt(RecordApi::order));
        return out;
    }

    private Object sectionErrors(Req r) {
        Store.User u = r.need();
        if (st.get("section", r.s("section_id")) == null) return fail("章节不存在");
        Map<String, JSONObject> book = pd.errorBook(u);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject q : inSection(book.keySet(), r.s("section_id"))) {
            JSONObject item = pd.q(u, q, book.get(q.getString("id")).getString("user_option"));
            item.put("is_error_question", 1);
            list.add(item);
        }
        return ok(o("question_list", a(list)));
    }

    /** status 1 adds, 2 removes; type 6 names a formula card, every other type a question. */
    private Object collect(Req r) {
        Store.User u = r.need();
        int status = r.i("status", 0), type = r.i("type", 0);
        if (status != 1 && status != 2) return fail("参数错误");
        String id = r.s("question_id"), kind = type == 6 ? "card" : "question";
        JSONObject item = st.get(kind, id);
        if (item == null) return fail(type == 6 ? "口诀不存在" : "试题不存在");
        if (status == 2) {
            u.favourites.remove(kind + ":" + id);
            return ok("收藏取消", null);
        }
        u.favourites.put(kind + ":" + id, o("kind", kind, "item_id", id, "subject_id", item.getString("subject_id"), "type", type,
                "created", System.currentTimeMillis()));
        return ok("收藏成功", null);
    }

    static Set<String> favouriteQuestions(Store.User u) {
        Set<String> ids = new LinkedHashSet<>();
        for (JSONObject f : u.favourites.values()) if ("question".equals(f.getString("kind"))) ids.add(f.getString("item_id"));
        return ids;
    }

    /** Chapters > sections holding the given questions: number = held, questions_number = all in the chapter/section. */
    private JSONObject tree(Set<String> ids, String subject) {
        int total = 0;
        List<JSONObject> chapters = new ArrayList<>();
        for (JSONObject ch : st.list("chapter", "subject_id", subject)) {
            int held = 0, all = 0;
            List<JSONObject> child = new ArrayList<>();
            for (JSONObject s : st.list("section", "chapter_id", ch.getString("id"))) {
                if (!st.choice(s.getString("id"))) continue; // the live screens answer choice questions only
                int n = inSection(ids, s.getString("id")).size(), size = st.list("question", "section_id", s.getString("id")).size();
                all += size;
                if (n == 0) continue;
                held += n;
                child.add(o("section_id", s.getString("id"), "section_name", s.getString("name"), "number", String.valueOf(n),
                        "questions_number", String.valueOf(size), "question_source", "1", "section_prent_id", ch.getString("id")));
            }
            total += held;
            if (held > 0) chapters.add(o("id", ch.getString("id"), "name", ch.getString("name"), "number", String.valueOf(held),
                    "questions_number", String.valueOf(all), "child", a(child)));
        }
        return o("total_number", String.valueOf(total), "list", a(chapters));
    }

    private Object center(Req r) {
        Store.User u = r.need();
        String subject = r.subject(u);
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        return ok(o("error_data", tree(pd.errorBook(u).keySet(), subject), "collect_data", tree(favouriteQuestions(u), subject)));
    }

    /** The latest option the user gave to a question, "" if never answered. */
    private static String lastOption(Store.User u, String questionId) {
        for (int i = u.answers.size() - 1; i >= 0; i--)
            if (questionId.equals(u.answers.get(i).getString("question_id"))) return u.answers.get(i).getString("user_option");
        return "";
    }

    /** type 1: the section's questions in the error book (with the wrong option); 2: its favourites (with the last option). */
    private Object centerQuestions(Req r) {
        Store.User u = r.need();
        int type = r.i("type", 1);
        if (type != 1 && type != 2) return fail("参数错误");
        Map<String, JSONObject> book = pd.errorBook(u);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject q : inSection(type == 1 ? book.keySet() : favouriteQuestions(u), r.s("section_id"))) {
            String id = q.getString("id");
            JSONObject item = pd.q(u, q, type == 1 ? book.get(id).getString("user_option") : lastOption(u, id));
            item.put("is_error_question", book.containsKey(id) ? 1 : 0);
            list.add(item);
        }
        if (list.isEmpty()) return fail(type == 1 ? "本节暂无错题" : "本节暂无收藏");
        return ok(o("question", a(list)));
    }

    private Object removeError(Req r) {
        Store.User u = r.need();
        if (pd.errorBook(u).remove(r.s("question_id")) == null) return fail("该题不在错题本中");
        return ok("移除成功", null);
    }

    private List<JSONObject> rankItems(List<JSONObject> now, List<JSONObject> before) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < now.size() && i < 50; i++) {
            JSONObject e = now.get(i);
            Store.User u = st.user(e.getIntValue("user_id"));
            int was = PracticeData.place(before, u);
            out.add(o("compare_status", was == 0 || was > i + 1 ? 2 : was < i + 1 ? 3 : 1, "user_id", String.valueOf(u.id),
                    "user_name", PracticeData.shownName(u), "do_number", e.getString("do_number"), "correct_num", e.getString("correct_num"),
                    "rank", i + 1));
        }
        return out;
    }

    private static JSONObject rankInfo(List<JSONObject> ranking, Store.User u) {
        int place = PracticeData.place(ranking, u);
        JSONObject e = place == 0 ? null : ranking.get(place - 1);
        return o("do_number", e == null ? "0" : e.getString("do_number"), "correct_num", e == null ? "0" : e.getString("correct_num"),
                "rank", place == 0 ? "未上榜" : String.valueOf(place));
    }

    /** Questions of the subject answered today / this week by every user; compare_status against yesterday / last week. */
    private Object ranking(Req r) {
        Store.User u = r.need();
        String subject = r.subject(u);
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        LocalDate today = LocalDate.now(), week = PracticeData.weekStart();
        long end = System.currentTimeMillis() + 1;
        List<JSONObject> day = pd.ranking(subject, PracticeData.startOf(today), end);
        List<JSONObject> lastDay = pd.ranking(subject, PracticeData.startOf(today.minusDays(1)), PracticeData.startOf(today));
        List<JSONObject> thisWeek = pd.ranking(subject, PracticeData.startOf(week), end);
        List<JSONObject> lastWeek = pd.ranking(subject, PracticeData.startOf(week.minusDays(7)), PracticeData.startOf(week));
        return ok(o("today_info", rankInfo(day, u), "week_info", rankInfo(thisWeek, u),
                "today_list", a(rankItems(day, lastDay)), "week_list", a(rankItems(thisWeek, lastWeek))));
    }

    private List<JSONObject> subjectAnswers(Store.User u, String subject) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : u.answers) {
            JSONObject q = pd.question(a.getString("question_id"));
            if (q != null && subject.equals(q.getString("subject_id"))) out.add(a);
        }
        return out;
    }

    private Object reportCenter(Req r) {
        Store.User u = r.need();
        String subject = r.subject(u);
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        List<JSONObject> answers = subjectAnswers(u, subject);
        Set<String> days = new HashSet<>();
        int right = 0;
        for (JSONObject a : answers) {
            days.add(fmt(a.getLongValue("time"), "yyyy-MM-dd"));
            if (a.getBooleanValue("ok")) right++;
        }
        int planDays = 0, sectionAnswered = 0, cleared = 0, mockSum = 0;
        for (JSONObject p : st.plans.values())
            if (p.getIntValue("user_id") == u.id && subject.equals(p.getString("subject_id"))) planDays += PracticeData.doneCount(pd.days(p));
        for (JSONObject s : st.list("section", "subject_id", subject)) {
            Map<String, JSONObject> state = pd.sections(u).get(s.getString("id"));
            if (state != null) for (JSONObject a : state.values()) if (a.getIntValue("answer_status") != 0) sectionAnswered++;
        }
        for (JSONObject l : st.list("level", "subject_id", subject)) if (pd.levelCleared(u, l.getString("id"))) cleared++;
        List<JSONObject> mocks = pd.records(u, 7, subject);
        for (JSONObject m : mocks) mockSum += m.getIntValue("correct_rate");
        // Lessons of the subject's courses: seconds heard per day as the player saved them, and the lessons begun.
        Map<String, Integer> heard = new HashMap<>();
        int lessons = 0;
        for (JSONObject l : st.list("lesson", "subject_id", subject)) {
            JSONObject p = st.userData.watch(u).get(l.getString("id"));
            if (p == null) continue;
            if (p.getIntValue("watched") > 0) lessons++;
            JSONObject perDay = p.getJSONObject("days");
            if (perDay != null) for (String d : perDay.keySet()) heard.merge(d, perDay.getIntValue(d), Integer::sum);
        }
        List<JSONObject> week = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            LocalDate d = LocalDate.now().minusDays(i);
            week.add(o("date", d.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")), "duration", minutes(heard.getOrDefault(d.format(Store.YMD), 0))));
        }
        return ok(o("learn_days", days.size(),
                "do_total_info", o("do_total_number", String.valueOf(answers.size()), "correct_rate", rate(right, answers.size())),
                "watch_history_statistics_data", o("today_duration", minutes(heard.getOrDefault(LocalDate.now().format(Store.YMD), 0)),
                        "total_duration", minutes(heard.values().stream().mapToInt(Integer::intValue).sum()), "total_watch_number", lessons, "watch_history_statistics", a(week)),
                "answer_details", o("brush_question_plan_number", planDays, "checkpoint_pass_number", String.valueOf(cleared),
                        "section_answer_number", sectionAnswered, "simulate_avg_score", mocks.isEmpty() ? 0 : Math.round((float) mockSum / mocks.size())),
                "question_type_correct_rate", a(pd.typeTally(answers, true)),
                "section_answer_info", a(pd.sectionTally(answers, true))));
    }

    private static int minutes(int seconds) {
        return Math.round(seconds / 60f);
    }

    /**
     * Old favourites (or notes) tree of the given questions: chapters, then a chapter's sections (type = chapter id), then a
     * section by question type (prent_id = section id); each row counts its questions under countKey.
     */
    private Object legacyTree(Req r, Store.User u, Set<String> fav, String countKey) {
        String subject = r.subject(u, "subject_id", "new_subject_id");
        List<JSONObject> out = new ArrayList<>();
        if (!r.s("prent_id").isEmpty()) {
            Map<String, Integer> perType = new LinkedHashMap<>();
            for (JSONObject q : inSection(fav, r.s("prent_id"))) perType.merge(q.getString("type_name"), 1, Integer::sum);
            for (Map.Entry<String, Integer> e : perType.entrySet())
                out.add(o("id", r.s("prent_id"), "name", e.getKey(), countKey, String.valueOf(e.getValue()), "section_type", st.kind(r.s("prent_id"))));
        } else if (!r.s("type").isEmpty()) {
            for (JSONObject s : st.list("section", "chapter_id", r.s("type"))) {
                int n = inSection(fav, s.getString("id")).size();
                if (n > 0) out.add(o("id", s.getString("id"), "name", s.getString("name"), "type", r.s("type"), "is_last_stage", 1,
                        countKey, String.valueOf(n), "section_type", st.kind(s.getString("id"))));
            }
        } else {
            for (JSONObject ch : st.list("chapter", "subject_id", subject)) {
                int n = 0;
                for (JSONObject s : st.list("section", "chapter_id", ch.getString("id"))) n += inSection(fav, s.getString("id")).size();
                if (n > 0) out.add(o("id", ch.getString("id"), "name", ch.getString("name"), "type", ch.getString("id"), "is_last_stage", 0,
                        countKey, String.valueOf(n), "section_type", "1"));
            }
        }
        return ok(a(out));
    }

    /** Old error sets: a chapter's sections with errors (prent_id = chapter id), each of its kind, else the subject's chapters with errors in choice questions. */
    private Object legacyErrors(Req r) {
        Store.User u = r.need();
        Set<String> book = pd.errorBook(u).keySet();
        List<JSONObject> out = new ArrayList<>();
        if (st.get("chapter", r.s("prent_id")) != null) {
            for (JSONObject s : st.list("section", "chapter_id", r.s("prent_id"))) {
                int n = inSection(book, s.getString("id")).size();
                if (n > 0) out.add(o("id", s.getString("id"), "name", s.getString("name"), "errorNum", String.valueOf(n), "section_type", st.kind(s.getString("id"))));
            }
        } else {
            for (JSONObject ch : st.list("chapter", "subject_id", r.subject(u, "subject_id", "new_subject_id"))) {
                int n = 0;
                for (JSONObject s : st.list("section", "chapter_id", ch.getString("id")))
                    if (st.choice(s.getString("id"))) n += inSection(book, s.getString("id")).size();
                if (n > 0) out.add(o("id", ch.getString("id"), "name", ch.getString("name"), "errorNum", String.valueOf(n), "section_type", "1"));
            }
        }
        return ok(a(out));
    }

    String practiceName(JSONObject rec) {
        if (rec.getString("name") != null) return rec.getString("name"); // the old screens' practices (LegacyApi)
        String p = rec.getString("product_id");
        switch (rec.getIntValue("type")) {
            case 1: return "章节练习-" + st.name("section", p);
            case 2: return "刷题计划-" + PracticeData.fmtDay(Store.parseDate(fmt(rec.getLongValue("created"), "yyyy-MM-dd")));
            case 3: return "智能评测-" + (st.get("grade", p) == null ? "" : st.get("grade", p).getString("level"));
            case 4: return "专属刷题计划";
            case 5: return "快速练习";
            case 6: {
                JSONObject l = st.get("level", p);
                return "真题闯关-" + (l == null ? "" : st.name("checkpoint", l.getString("checkpoint_id")) + l.getString("name"));
            }
            default: return "模考大赛-" + (st.get("session", p) == null ? "" : st.get("session", p).getString("unit_name"));
        }
    }

    /** Old practice record list, newest first, ten a page; is_complete 1 unfinished (to continue), 2 handed in. */
    private Object legacyRecords(Req r) {
        Store.User u = r.need();
        String subject = r.subject(u, "subjectid", "new_subject_id");
        List<JSONObject> recs = pd.records(u, null, subject);
        Collections.reverse(recs);
        int page = Math.max(1, r.i("page", 1));
        List<JSONObject> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < recs.size() && i < page * PAGE; i++) {
            JSONObject rec = recs.get(i);
            String p = rec.getString("product_id");
            boolean complete = !rec.getBooleanValue("unfinished");
            out.add(o("id", rec.getString("id"), "sectionid", p.matches("\\d{1,18}") ? p : "0", "exercise_name", practiceName(rec),
                    "cost_time", rec.getString("cost_time"), "type", String.valueOf(LegacyApi.shownType(rec)), "section_type", LegacyApi.kind(st, rec), "is_complete", complete ? "2" : "1",
                    "correctRate", rec.getString("correct_rate"), "examination_time", fmt(rec.getLongValue("created"), "yyyy-MM-dd HH:mm"),
                    "questionNum", rec.getString("total")));
        }
        return ok(a(out));
    }

    /** Old practice curve: questions answered on each of the last seven days, and overall accuracy. */
    private Object legacyCurve(Req r) {
        Store.User u = r.need();
        List<JSONObject> answers = subjectAnswers(u, r.subject(u, "subjectid", "new_subject_id"));
        StringBuilder t = new StringBuilder(), c = new StringBuilder();
        int right = 0;
        for (JSONObject a : answers) if (a.getBooleanValue("ok")) right++;
        for (int i = 6; i >= 0; i--) {
            LocalDate d = LocalDate.now().minusDays(i);
            long from = PracticeData.startOf(d), to = PracticeData.startOf(d.plusDays(1));
            int n = 0;
            for (JSONObject a : answers) if (a.getLongValue("time") >= from && a.getLongValue("time") < to) n++;
            t.append(t.length() == 0 ? "" : ",").append(d.format(java.time.format.DateTimeFormatter.ofPattern("yyyy年 MM-dd"))); // the app shows characters 6-10
            c.append(c.length() == 0 ? "" : ",").append(n);
        }
        return ok(o("attr", o("t", t.toString(), "c", c.toString()),
                "statistics", o("correctRate", rate(right, answers.size()), "questionNum", answers.size())));
    }
}
