// Stand-in for the app's API server, which can't be had here: messages, ads, welfare, sharing, version and connectivity (endpoint catalog §11, §12).
package com.selvobex.server;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentApi extends Api {
    public ContentApi(Store st) {
        super(st);
    }

    @Override
    public void register(ApiServer s) {
        s.on("Index/getJinTiKuScreenInfo", this::interstitial);
        s.on("JinTiKuIndex/getNewsList", this::news);
        s.on("JinTiKuIndex/getArticleList", this::articles);
        s.on("JinTiKuIndex/getWelfareInfo", this::welfare);
        s.on("JinTiKuIndex/getSharePopUpInfo", this::sharePopup);
        s.on("JinTiKuIndex/shareInfo", this::shareInfo);
        s.on("JinTiKuNewTiKu/shareUnlock", this::shareUnlock);
        s.on("index/shareKnowledge/", this::shareKnowledge);
        s.on("JinTiKuIndex/getDownloadCodeUrl", r -> ok(o("code_url", r.url("img/download-qr.png"))));
        s.on("Index/getJinTiKuAppVersion", this::version);
        // The version on offer can be set when the server starts (README); else the seed's.
        String code = System.getenv("SERVER_APP_VERSION_CODE");
        if (code != null && !code.trim().isEmpty()) st.seed.getJSONObject("app_version").put("version_code", Integer.parseInt(code.trim()));
        // NETTEST: the app only needs HTTP 200 (it is a plain GET).
        s.on("NewTiku/isInNet/*", r -> ok("网络正常", null));
        s.on("page/*", this::page);
    }

    /** The profession's pop-up ad, shown to each viewer (a user, or all anonymous visitors together) once a day. */
    private Object interstitial(Req r) {
        Store.User u = r.user();
        String profession = u != null ? u.professionId : r.s("professionid");
        String viewer = (u != null ? "u" + u.id : "anon") + "|" + fmt(System.currentTimeMillis(), "yyyy-MM-dd");
        for (Object x : st.seed.getJSONArray("interstitials")) {
            JSONObject ad = (JSONObject) x;
            if (!ad.getString("professionid").equals(profession) || !st.interstitialsShown.add(viewer + "|" + ad.getString("id"))) continue;
            return ok(o("image", r.url(ad.getString("image")), "url", r.url(ad.getString("url")), "id", ad.getString("id"), "title", ad.getString("title"),
                    "type", ad.getString("type"), "kemuid", ad.getString("kemuid"), "activity_id", ad.getString("activity_id"),
                    "professionid", profession));
        }
        return ok(o("image", ""));
    }

    private Object news(Req r) {
        Store.User u = r.need();
        for (int i = u.goldRecords.size() - 1; i >= 0; i--) {
            JSONObject g = u.goldRecords.get(i);
            if (g.getBooleanValue("deleted")) continue;
            return ok(o("gold_coin_record", fmt(g.getLongValue("created_time"), "MM月dd日 HH:mm") + " " + g.getString("remark") + "，"
                    + ("1".equals(g.getString("type")) ? "获得" : "消耗") + g.getString("gold_coin_number") + "金币"));
        }
        return ok(o("gold_coin_record", "暂无金币变动消息"));
    }

    private List<JSONObject> articleItems(Req r, String subject) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : st.list("article", "subject_id", subject))
            list.add(o("id", a.getString("id"), "title", a.getString("title"), "subtitle", a.getString("subtitle"), "ctime", a.getString("ctime"),
                    "photo", r.url(a.getString("photo")), "url", r.url("page/article/" + a.getString("id"))));
        return list;
    }

    private Object articles(Req r) {
        String subject = r.subject(r.user());
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        return ok(o("list", a(articleItems(r, subject))));
    }

    private Object welfare(Req r) {
        String subject = r.subject(r.user());
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        JSONObject top = o("title", "", "url", "");
        for (JSONObject a : st.list("article", "subject_id", subject))
            if (a.getIntValue("top") == 1) {
                top = o("title", a.getString("title"), "url", r.url("page/article/" + a.getString("id")));
                break;
            }
        List<JSONObject> mocks = new ArrayList<>();
        for (JSONObject m : st.list("mock_exam", "subject_id", subject)) {
            List<JSONObject> sessions = st.list("session", "mock_exam_id", m.getString("id"));
            Set<String> ids = new HashSet<>();
            for (JSONObject s : sessions) ids.add(s.getString("id"));
            Set<String> took = new HashSet<>(); // sessions the user sat (参与场次)
            for (JSONObject rec : st.records.values())
                if (rec.getIntValue("type") == 7 && ids.contains(rec.getString("product_id")) && r.user() != null && rec.getIntValue("user_id") == r.user().id)
                    took.add(rec.getString("product_id"));
            Set<Integer> signed = st.mockSignUps.get(m.getString("id"));
            mocks.add(o("id", m.getString("id"), "mock_name", m.getString("mock_name"), "start_time", fmt(st.at(m, "start_min"), "MM月dd日 HH:mm"),
                    "mock_type_name", m.getString("mock_type_name"), "sign_up_num", String.valueOf(signed == null ? 0 : signed.size()),
                    "participate_number", took.size(), "exam_details_num", sessions.size()));
        }
        return ok(o("new_user_welfare_url", r.url("page/welfare"), "top_article", top, "mock_exam", a(mocks), "article", a(articleItems(r, subject))));
    }

    private Object sharePopup(Req r) {
        JSONObject p = st.seed.getJSONObject("popups").getJSONObject(r.s("type"));
        if (p == null) return fail("暂无内容");
        return ok(o("title", p.getString("title").replace("{rate}", String.valueOf(r.i("correct_rate", 0))), "content", p.getString("content")));
    }

    /** Share texts; report shares (7 checkpoint, 9 plan) quote the user's record. */
    private Object shareInfo(Req r) {
        String type = r.s("type");
        JSONObject t = st.seed.getJSONObject("share").getJSONObject(type);
        if (t == null) t = st.seed.getJSONObject("share").getJSONObject(type = "1");
        String content = t.getString("content"), url = r.url("page/share/" + type);
        if (type.equals("7") || type.equals("9")) {
            Store.User u = r.need();
            JSONObject rec = st.records.get(r.i("practice_record_id", -1));
            if (rec == null || rec.getIntValue("user_id") != u.id) return fail("练习记录不存在");
            content = content.replace("{correct}", rec.getString("correct")).replace("{total}", rec.getString("total"))
                    .replace("{rate}", rec.getString("correct_rate"));
            url += "?record=" + rec.getString("id");
        }
        return ok(o("url", url, "title", t.getString("title"), "content", content, "img_url", r.url("img/share-logo.png")));
    }

    /** Unlock by sharing: 3 formula exam site, 4 chapter section, 5 AI grade, 6 checkpoint level, 10 quick practice (id = count). */
    private Object shareUnlock(Req r) {
        Store.User u = r.need();
        String type = r.s("type"), id = r.s("id");
        String kind = type.equals("3") ? "exam_site" : type.equals("4") ? "section" : type.equals("5") ? "grade" : type.equals("6") ? "level" : null;
        if (kind != null ? st.get(kind, id) == null : !(type.equals("10") && id.matches("\\d+"))) return fail("解锁内容不存在");
        u.unlocks.add(type + ":" + id);
        return ok("解锁成功", null);
    }

    private Object shareKnowledge(Req r) {
        if (!"simulateSignUp".equals(r.s("type")) || st.get("mock_exam", r.s("id")) == null) return fail("分享内容不存在");
        return ok(r.url("page/share/simulate?id=" + r.s("id")));
    }

    /**
     * No newer build than the installed one means no download URL and the installed code as version_number. A newer one
     * points at a file made here (files/), a small zip naming the version: a stand-in for the release, not an app build.
     */
    private Object version(Req r) throws IOException {
        JSONObject v = st.seed.getJSONObject("app_version");
        int installed = r.i("version_code", 0), latest = v.getIntValue("version_code");
        boolean newer = latest > installed;
        if (newer) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("release.txt"));
                zip.write(("versionCode " + latest + "\n" + v.getString("content") + "\n").getBytes(StandardCharsets.UTF_8));
            }
            st.files.put(v.getString("url").replaceFirst("^files/", ""), out.toByteArray());
        }
        return ok(o("app_version", o("download_url", newer ? r.url(v.getString("url")) : "", "version_content", newer ? v.getString("content") : "",
                "version_number", String.valueOf(newer ? latest : installed), "is_forcibly_update", newer ? v.getString("force") : "0",
                "version_code", newer ? latest : installed)));
    }

    private Object page(Req r) {
        String[] p = r.rest.split("/");
        if (p[0].equals("article") && p.length > 1 && st.get("article", p[1]) != null)
            return ApiServer.page(st.get("article", p[1]).getString("title"), st.get("article", p[1]).getString("body"));
        if (p[0].equals("share")) {
            JSONObject t = st.seed.getJSONObject("share").getJSONObject(p.length > 1 ? p[1] : "1");
            if (t == null) t = st.seed.getJSONObject("share").getJSONObject("1");
            return ApiServer.page(t.getString("title"), "下载金题库，和我一起刷题。");
        }
        JSONObject page = st.seed.getJSONObject("pages").getJSONObject(p[0]);
        if (page == null) throw new ApiServer.Halt(404, fail("页面不存在"));
        return ApiServer.page(page.getString("title"), page.getString("body"));
    }
}
