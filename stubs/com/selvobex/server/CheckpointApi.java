// Stand-in for the app's API server, which can't be had here: real-question checkpoints (真题闯关, endpoint catalog §7).
package com.selvobex.server;

import com.alibaba.fastjson.JSONObject;

import java.util.*;

/**
 * A checkpoint's levels are played in order: the first is open, a level cleared (90 %, i.e. 9 of 10) opens the next,
 * and the next can also be opened by skipping with gold or by sharing (SHAREUNLOCK type 6). Suns of a level are the
 * best report level won there; a checkpoint is lit when all its levels are cleared.
 */
public class CheckpointApi extends Api {
    private final PracticeData pd;

    public CheckpointApi(Store st) {
        super(st);
        pd = st.practice;
    }

    @Override
    public void register(ApiServer s) {
        s.on("JinTiKuIndex/getIndexRealQuestionCheckpoint", this::index);
        s.on("JinTiKuNewTiKu/getRealQuestionCheckpoint", this::levels);
        s.on("JinTiKuNewTiKu/verifyRealQuestionCheckpointSkipLevel", this::skipPrice);
        s.on("JinTiKuNewTiKu/realQuestionCheckpointSkipLevel", this::skip);
        s.on("JinTiKuNewTiKu/getRealQuestionCheckpointRecord", this::records);
        s.on("JinTiKuNewTiKu/getRealQuestionCheckpointReport", this::data);
    }

    private int skipPrice() {
        return st.seed.getJSONObject("gold").getIntValue("level_skip");
    }

    private Object index(Req r) {
        Store.User u = r.user();
        String subject = r.subject(u);
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        int allLevels = 0, allCleared = 0, allSuns = 0;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject cp : st.list("checkpoint", "subject_id", subject)) {
            List<JSONObject> levels = st.list("level", "checkpoint_id", cp.getString("id"));
            int cleared = 0, suns = 0;
            for (JSONObject l : levels)
                if (u != null) {
                    if (pd.levelCleared(u, l.getString("id"))) cleared++;
                    suns += pd.suns(u, l.getString("id"));
                }
            boolean light = !levels.isEmpty() && cleared == levels.size();
            allLevels += levels.size();
            allCleared += cleared;
            allSuns += suns;
            list.add(o("id", cp.getIntValue("id"), "name", cp.getString("name"), "number", cp.getString("number"), "is_light_up", light ? 1 : 0,
                    "already_checkpoint_number", String.valueOf(cleared), "checkpoint_number", String.valueOf(levels.size()),
                    "already_level_number", String.valueOf(suns), "level_number", String.valueOf(levels.size() * 3)));
        }
        return ok(o("progress_rate", rate(allCleared, allLevels), "already_checkpoint_number", allCleared, "already_level_number", allSuns,
                "checkpoint_info", a(list)));
    }

    private boolean sharedIn(Store.User u, String subject) {
        for (JSONObject l : st.list("level", "subject_id", subject)) if (u.unlocks.contains("6:" + l.getString("id"))) return true;
        return false;
    }

    private Object levels(Req r) {
        Store.User u = r.need();
        JSONObject cp = st.get("checkpoint", r.s("real_id"));
        if (cp == null) return fail("关卡不存在");
        List<JSONObject> list = new ArrayList<>();
        int firstLocked = -1;
        List<JSONObject> levels = st.list("level", "checkpoint_id", cp.getString("id"));
        for (int i = 0; i < levels.size(); i++) {
            JSONObject l = levels.get(i);
            boolean open = pd.levelOpen(u, l);
            if (!open && firstLocked < 0) firstLocked = i;
            list.add(o("id", l.getString("id"), "name", l.getString("name"), "is_pass", open ? 1 : 0, "level_number", pd.suns(u, l.getString("id")),
                    "section_live_course_id", PracticeData.id(l, "live_course_id"), "test_point_knack_id", PracticeData.id(l, "exam_site_id")));
        }
        // The card at no_pass_key is the level to play now (the last open one); its skip opens the next.
        int current = firstLocked < 0 ? levels.size() - 1 : Math.max(0, firstLocked - 1);
        return ok(o("list", a(list), "no_pass_key", current, "is_first_share", sharedIn(u, cp.getString("subject_id")) ? 0 : 1));
    }

    private Object skipPrice(Req r) {
        Store.User u = r.need();
        return ok(o("need_gold", skipPrice(), "user_gold", String.valueOf(u.gold)));
    }

    /** Opens the given level (the one after the level being played) for gold. */
    private Object skip(Req r) {
        Store.User u = r.need();
        JSONObject l = st.get("level", r.s("real_id"));
        if (l == null) return fail("关卡不存在");
        if (pd.levelOpen(u, l)) return ok("该关卡已解锁", null);
        List<JSONObject> levels = st.list("level", "checkpoint_id", l.getString("checkpoint_id"));
        if (!pd.levelOpen(u, levels.get(l.getIntValue("order") - 1))) return fail("请先解锁上一关");
        int need = skipPrice();
        if (u.gold < need) return fail("金币不足，快去赚金币吧");
        st.addGold(u, -need, "真题闯关跳关");
        PracticeData.of(pd.goldLevels, u.id, new HashSet<String>()).add(l.getString("id"));
        return ok("跳关成功", null);
    }

    private Object records(Req r) {
        Store.User u = r.need();
        String subject = r.subject(u);
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        List<JSONObject> recs = pd.records(u, 6, subject);
        List<JSONObject> list = new ArrayList<>();
        for (int i = recs.size() - 1; i >= 0; i--) {
            JSONObject rec = recs.get(i), l = st.get("level", rec.getString("product_id"));
            list.add(o("name", st.name("checkpoint", l.getString("checkpoint_id")) + " " + l.getString("name"),
                    "submit_time", fmt(rec.getLongValue("created"), "yyyy-MM-dd HH:mm"), "question_number", rec.getString("total"),
                    "correct_num", rec.getString("correct"), "practice_record_id", rec.getString("id")));
        }
        String continueAt = "";
        if (!recs.isEmpty()) continueAt = st.get("level", recs.get(recs.size() - 1).getString("product_id")).getString("checkpoint_id");
        else for (JSONObject cp : st.list("checkpoint", "subject_id", subject)) {
            continueAt = cp.getString("id");
            break;
        }
        return ok(o("one_real_id", continueAt, "list", a(list)));
    }

    /** Levels cleared by a user in the subject, for the completion ranking. */
    private int cleared(Store.User u, List<JSONObject> levels) {
        int n = 0;
        for (JSONObject l : levels) if (pd.levelCleared(u, l.getString("id"))) n++;
        return n;
    }

    /** The app reads this without a success check, so the entity is always there (zeros before login or practice). */
    private Object data(Req r) {
        Store.User u = r.user();
        String subject = r.subject(u);
        List<JSONObject> levels = st.list("level", "subject_id", subject);
        int mine = 0, suns = 0, perfect = 0, total = 0, right = 0;
        long seconds = 0;
        if (u != null) {
            mine = cleared(u, levels);
            for (JSONObject l : levels) {
                int s = pd.suns(u, l.getString("id"));
                suns += s;
                if (s == 3) perfect++;
            }
            for (JSONObject rec : pd.records(u, 6, subject)) {
                total += rec.getIntValue("total");
                right += rec.getIntValue("correct");
                seconds += rec.getLongValue("cost_time");
            }
        }
        // Everyone studying the subject: it is their current subject or they have played its levels.
        int users = 0, above = 0, below = 0;
        for (Store.User other : st.users.values()) {
            if (other != u && !subject.equals(other.subjectId) && pd.records(other, 6, subject).isEmpty()) continue;
            users++;
            if (other == u) continue;
            int c = cleared(other, levels);
            if (c > mine) above++;
            if (c < mine) below++;
        }
        if (u == null) users++;
        return ok(o("class_name", st.name("subject", subject), "complete_rate", rate(mine, levels.size()),
                "pass_real_number", String.valueOf(mine), "real_number", String.valueOf(levels.size()),
                "exceed_rate", rate(below, users - 1), "rank", above + 1, "total_real_number", users,
                "level_number", suns, "total_level_number", levels.size() * 3, "highest_level_number", perfect,
                "cost_time", Math.round(seconds / 36.0) / 100.0, "do_number", String.valueOf(total), "correct_rate", rate(right, total)));
    }
}
