// Stand-in for the app's API server, which can't be had here: formula points and cards (考点口诀, endpoint catalog §8).
package com.selvobex.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Exam sites (seed exam_sites) hold groups of cards; a card's details_id is its id. A site marked locked opens for a user
 * who shared it (SHAREUNLOCK type 3). Each user marks cards remembered (1) or forgotten (2); "learned" means remembered.
 * Favourite cards are the user's QUESTIONCOLLECT type 6 entries ("card:<id>").
 */
public class FormulaApi extends Api {
    private final UserData ud;

    public FormulaApi(Store st) {
        super(st);
        ud = st.userData;
    }

    @Override
    public void register(ApiServer s) {
        s.on("JinTiKuIndex/getIndexTestPointKnack", this::indexSites);
        s.on("JinTiKuNewTiKu/getTestPointKnack", this::sites);
        s.on("JinTiKuNewTiKu/getTestPointKnackChild", this::site);
        s.on("JinTiKuNewTiKu/getTestPointKnackQuestion", this::groupCards);
        s.on("JinTiKuNewTiKu/getTestPointKnackAlreadyLearnQuestion", this::learnedCards);
        s.on("JinTiKuNewTiKu/getTestPointKnackCollect", this::favouriteTree);
        s.on("JinTiKuNewTiKu/getTestPointKnackCollectQuestion", this::favouriteCards);
        s.on("JinTiKuNewTiKu/saveTestPointKnackStatus", this::save);
    }

    boolean open(Store.User u, JSONObject site) {
        return site.getIntValue("locked") != 1 || u != null && u.unlocks.contains("3:" + site.getString("id"));
    }

    boolean learned(Store.User u, String cardId) {
        Integer s = u == null ? null : ud.cards(u).get(cardId);
        return s != null && s == 1;
    }

    boolean favourite(Store.User u, String cardId) {
        return u != null && u.favourites.containsKey("card:" + cardId);
    }

    private List<JSONObject> siteCards(String siteId) {
        return st.list("card", "exam_site_id", siteId);
    }

    private int learnedCount(Store.User u, List<JSONObject> cards) {
        int n = 0;
        for (JSONObject c : cards) if (learned(u, c.getString("id"))) n++;
        return n;
    }

    private static String cardName(JSONObject c) {
        return c.getString("name") != null ? c.getString("name") : c.getString("content");
    }

    /** A card as the card pagers read it. */
    private JSONObject card(Store.User u, JSONObject c) {
        return o("id", c.getString("id"), "content", c.getString("content"), "not_content", c.getString("not_content"),
                "collect_status", favourite(u, c.getString("id")) ? 1 : 2, "is_already_learn", learned(u, c.getString("id")) ? "1" : "0");
    }

    /** Home tab: every site with remembered/total cards and whether it is open. */
    private Object indexSites(Req r) {
        Store.User u = r.user();
        String subject = r.subject(u);
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        int total = 0, learned = 0;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject site : st.list("exam_site", "subject_id", subject)) {
            List<JSONObject> cards = siteCards(site.getString("id"));
            int n = learnedCount(u, cards);
            total += cards.size();
            learned += n;
            list.add(o("id", site.getIntValue("id"), "name", site.getString("name"), "section_number", String.valueOf(cards.size()),
                    "already_section_number", String.valueOf(n), "unlock_status", open(u, site) ? 1 : 0, "progress_rate", rate(n, cards.size())));
        }
        return ok(o("total_section", total, "already_section_number", learned, "progress_rate", rate(learned, total), "test_point_knack", a(list)));
    }

    /** 去背公式: sites (is_lock "1" = open), remembered and favourite card counts of the subject. */
    private Object sites(Req r) {
        Store.User u = r.need();
        String subject = r.subject(u);
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        int learned = 0, favourites = 0;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject site : st.list("exam_site", "subject_id", subject)) {
            List<JSONObject> cards = siteCards(site.getString("id"));
            int n = learnedCount(u, cards);
            learned += n;
            for (JSONObject c : cards) if (favourite(u, c.getString("id"))) favourites++;
            list.add(o("id", site.getString("id"), "name", site.getString("name"), "is_lock", open(u, site) ? "1" : "0",
                    "number", String.valueOf(cards.size()), "learn_number", String.valueOf(n), "progress_rate", String.valueOf(rate(n, cards.size()))));
        }
        return ok(o("learn_number", learned, "collect_number", favourites, "exam_site", a(list)));
    }

    /** A site's groups with all / remembered / not remembered cards (groups without such cards left out). */
    private Object site(Req r) {
        Store.User u = r.need();
        JSONObject site = st.get("exam_site", r.s("exam_site_id"));
        if (site == null) return fail("考点不存在");
        if (!open(u, site)) return fail("该考点尚未解锁");
        List<JSONObject> all = new ArrayList<>(), learnedGroups = new ArrayList<>(), notLearned = new ArrayList<>();
        int allCount = 0, learnedCount = 0;
        for (JSONObject g : st.list("group", "exam_site_id", site.getString("id"))) {
            List<JSONObject> every = new ArrayList<>(), yes = new ArrayList<>(), no = new ArrayList<>();
            for (JSONObject c : st.list("card", "group_id", g.getString("id"))) {
                every.add(o("details_id", c.getString("id"), "name", cardName(c)));
                // A separate object per list: the reply writer would turn a repeated one into a "$ref".
                (learned(u, c.getString("id")) ? yes : no).add(o("details_id", c.getString("id"), "name", cardName(c)));
            }
            allCount += every.size();
            learnedCount += yes.size();
            if (!every.isEmpty()) all.add(o("name", g.getString("name"), "child", a(every)));
            if (!yes.isEmpty()) learnedGroups.add(o("name", g.getString("name"), "child", a(yes)));
            if (!no.isEmpty()) notLearned.add(o("name", g.getString("name"), "child", a(no)));
        }
        return ok(o("parent_exam_site_name", site.getString("name"), "all_exam_site_count", String.valueOf(allCount),
                "learn_exam_site_count", String.valueOf(learnedCount), "not_learn_exam_site_count", String.valueOf(allCount - learnedCount),
                "all_exam_site", a(all), "learn_exam_site", a(learnedGroups), "not_learn_exam_site", a(notLearned)));
    }

    /** The cards of the given card's group: type 1 all, 2 remembered, 3 not remembered. */
    private Object groupCards(Req r) {
        Store.User u = r.need();
        JSONObject card = st.get("card", r.s("exam_details_id"));
        if (card == null) return fail("口诀不存在");
        if (!open(u, st.get("exam_site", card.getString("exam_site_id")))) return fail("该考点尚未解锁");
        int type = r.i("type", 1);
        if (type < 1 || type > 3) return fail("参数错误");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : st.list("card", "group_id", card.getString("group_id"))) {
            boolean l = learned(u, c.getString("id"));
            if (type == 1 || type == 2 && l || type == 3 && !l) list.add(card(u, c));
        }
        return ok(o("question", a(list)));
    }

    private Object learnedCards(Req r) {
        Store.User u = r.need();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : st.list("card", "subject_id", r.subject(u))) if (learned(u, c.getString("id"))) list.add(card(u, c));
        return ok(o("question", a(list)));
    }

    /** Favourite cards of the subject by exam site. */
    private Object favouriteTree(Req r) {
        Store.User u = r.need();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject site : st.list("exam_site", "subject_id", r.subject(u))) {
            List<JSONObject> child = new ArrayList<>();
            for (JSONObject c : siteCards(site.getString("id")))
                if (favourite(u, c.getString("id"))) child.add(o("details_id", c.getString("id"), "name", cardName(c)));
            if (!child.isEmpty()) list.add(o("name", site.getString("name"), "child", a(child)));
        }
        return ok(o("exam_site", a(list)));
    }

    private Object favouriteCards(Req r) {
        Store.User u = r.need();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : st.list("card", "subject_id", r.subject(u))) if (favourite(u, c.getString("id"))) list.add(card(u, c));
        return ok(o("question", a(list)));
    }

    private Object save(Req r) {
        Store.User u = r.need();
        JSONObject card = st.get("card", r.s("exam_details_id"));
        if (card == null) return fail("口诀不存在");
        if (!open(u, st.get("exam_site", card.getString("exam_site_id")))) return fail("该考点尚未解锁");
        int status = r.i("status", 0);
        if (status != 1 && status != 2) return fail("参数错误");
        Map<String, Integer> cards = ud.cards(u);
        cards.put(card.getString("id"), status);
        return ok(status == 1 ? "已记住" : "已标记为忘记", null);
    }
}
