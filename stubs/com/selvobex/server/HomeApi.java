// Stand-in for the app's API server, which can't be had here: professions, subjects and the subject home page (endpoint catalog §2).
package com.selvobex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomeApi extends Api {
    public HomeApi(Store st) {
        super(st);
    }

    @Override
    public void register(ApiServer s) {
        s.on("JinTiKuIndex/getCopyProfessionList", this::professionTree);
        // GETPROFESSIONSUBJECTLIST and GETJINTIKUSUBJECT share this path.
        s.on("JinTiKuIndex/getProfessionSubjectList", this::subjects);
        s.on("JinTiKuIndex/saveUserProfession", this::saveProfession);
        s.on("JinTiKuIndex/getIndexInfo", this::indexInfo);
    }

    private Object professionTree(Req r) {
        Store.User u = r.user();
        String current = u != null ? u.professionId : r.s("professionid");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : st.list("category", null, null)) {
            List<JSONObject> child = new ArrayList<>();
            for (JSONObject p : st.list("profession", "category_id", c.getString("id")))
                child.add(o("id", p.getString("id"), "name", p.getString("name"), "is_select", p.getString("id").equals(current) ? 1 : 0));
            list.add(o("name", c.getString("name"), "child", a(child)));
        }
        return ok(o("profession_list", a(list)));
    }

    /** Subjects of a profession; the id may also be a subject id (then its profession's subjects). */
    private Object subjects(Req r) {
        JSONObject p = st.get("profession", r.s("id"));
        if (p == null && st.get("subject", r.s("id")) != null) p = st.get("profession", st.get("subject", r.s("id")).getString("profession_id"));
        if (p == null) {
            JSONObject f = fail("专业不存在");
            f.put("entity", o("subject_list", new JSONArray()));
            return f;
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : st.list("subject", "profession_id", p.getString("id")))
            list.add(o("id", s.getString("id"), "name", s.getString("name"), "profession_id", p.getString("id")));
        return ok(o("one_level_name", st.name("category", p.getString("category_id")), "two_level_name", p.getString("name"),
                "subject_list", a(list)));
    }

    private Object saveProfession(Req r) {
        String subject = r.s("new_subject_id");
        if (st.get("subject", subject) == null) return fail("科目不存在");
        Store.User u = r.user();
        if (u != null) st.chooseSubject(u, subject);
        return ok("保存成功", null);
    }

    private Object indexInfo(Req r) {
        Store.User u = r.user();
        String subject = r.subject(u);
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        JSONObject home = st.seed.getJSONObject("home");
        boolean newUser = u == null || System.currentTimeMillis() - u.created < home.getIntValue("new_user_welfare_days") * 86_400_000L;
        List<JSONObject> ads = new ArrayList<>();
        for (JSONObject ad : st.list("ad", "subject_id", subject))
            ads.add(o("image", r.url(ad.getString("image")), "url", r.url(ad.getString("url")), "type", ad.getString("type"),
                    "title", ad.getString("title"), "subject_id", subject));
        boolean courses = !st.list("course", "subject_id", subject).isEmpty();
        boolean sites = !st.list("exam_site", "subject_id", subject).isEmpty();
        boolean checkpoints = !st.list("checkpoint", "subject_id", subject).isEmpty();
        JSONObject model = new JSONObject(true);
        for (String key : home.getJSONObject("model").keySet()) {
            JSONObject m = home.getJSONObject("model").getJSONObject(key);
            boolean show = m.getIntValue("is_show") == 1 && (!key.equals("teacher_live") || courses) && (!key.equals("test_point_knack") || sites);
            model.put(key, o("is_show", show ? 1 : 0, "subtitle", m.getString("subtitle")));
        }
        List<JSONObject> table = new ArrayList<>();
        for (Object t : home.getJSONArray("table")) {
            int id = ((JSONObject) t).getIntValue("id");
            if (id == 1 && checkpoints || id == 2 && courses || id == 3 && sites) table.add((JSONObject) t);
        }
        return ok(o("new_user_welfare_status", newUser ? "1" : "0", "new_user_welfare_url", r.url("page/welfare"),
                "new_user_welfare_title", home.getString("new_user_welfare_title"), "countdown", st.countdown(u, subject),
                "ad", a(ads), "model", model, "table", a(table)));
    }
}
