// Stand-in for the app's API server, which can't be had here: its data, seeded from seed.json and kept in memory.
package com.selvobex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;

/**
 * The seed (a tree: categories > professions > subjects > chapters > sections > questions, and per subject
 * checkpoints > levels, grades, exam_sites > groups > cards, courses > units > lessons, mock_exams > sessions,
 * products, articles, ads; regions > regions) is flattened into one index per kind. Every node gets the ids of
 * its ancestors (subject_id, chapter_id, ...; parent_id when the parent is of its own kind) and its position.
 * The rest is per-user state that the handlers change.
 */
public class Store {
    /** Seed path: system property server.seed, else this file relative to the working dir (the project dir under Maven). */
    public static final String DEFAULT_SEED = "stubs/com/selvobex/server/seed.json";
    private static final String[][] KINDS = {
            {"categories", "category"}, {"professions", "profession"}, {"subjects", "subject"},
            {"chapters", "chapter"}, {"sections", "section"}, {"questions", "question"},
            {"checkpoints", "checkpoint"}, {"levels", "level"}, {"grades", "grade"},
            {"exam_sites", "exam_site"}, {"groups", "group"}, {"cards", "card"},
            {"courses", "course"}, {"units", "unit"}, {"lessons", "lesson"},
            {"mock_exams", "mock_exam"}, {"sessions", "session"}, {"products", "product"},
            {"articles", "article"}, {"ads", "ad"}, {"regions", "region"}};

    public final JSONObject seed;
    /** Server start; seed times (start_min, end_min) are minutes from it. */
    public final long t0 = System.currentTimeMillis();
    public final SecureRandom random = new SecureRandom();
    private final Map<String, LinkedHashMap<String, JSONObject>> idx = new HashMap<>();

    // ---- state ----
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tickets = new HashMap<>();
    public final Map<String, Integer> bindings = new HashMap<>();       // "Wechat:openid" -> user id
    public final Map<String, Sms> sms = new HashMap<>();                // "mobile#purpose"
    public final Map<Integer, Long> resetGrants = new HashMap<>();      // user id -> expiry (ms)
    public final Map<String, String> captchas = new LinkedHashMap<>(); // image-check tag -> code (until checked)
    public final Map<String, byte[]> files = new HashMap<>();           // served under files/
    public final Set<String> interstitialsShown = new HashSet<>();     // "viewer|interstitial id"
    /** Practice records: {id, user_id, subject_id, type, product_id, answers[{question_id,user_option,ok}], correct, error, total, correct_rate, level, cost_time (s), created (ms)}. */
    public final Map<Integer, JSONObject> records = new LinkedHashMap<>();
    public final Map<String, Set<Integer>> mockSignUps = new HashMap<>(); // mock exam id -> user ids
    /** Brush-question plans: {id, kind "ai"|"regular", user_id, subject_id, grade_id (ai), question_number, remind_time "HH:mm", remind_status, exam_date yyyy-MM-dd (regular), start_date, created (ms)}. */
    public final Map<Integer, JSONObject> plans = new LinkedHashMap<>();
    /** Plan days: {id, plan_id, kind, user_id, subject_id, date yyyy-MM-dd, name, question_ids[], practice_record_id (0 = not done), correct_number, receive_gold_coin_status (0/1)}; a done, unclaimed day may be claimed once (RECEIVEGOLDCOIN: source_type 2 = this day id, 3 = a regular plan id meaning its today's day). */
    public final Map<Integer, JSONObject> planDays = new LinkedHashMap<>();
    /** Answer states, error book, correction reports, served sets and skips of the practice endpoints (PracticeApi, PlanApi, CheckpointApi). */
    public final PracticeData practice = new PracticeData(this);
    /** Make-up unlocks, formula card marks, course progress, orders and addresses (MockApi, FormulaApi, CourseApi, ShopApi). */
    public final UserData userData = new UserData();
    private int nextUser = 10001, nextId = 1;

    public static class User {
        public int id;
        public String uid, mobile, pwSalt = "", pwHash = "", nickname = "", name = "", gender = "", birthday = "",
                occupation = "", education = "", profession = "", introduction = "", graduationYear = "", simage = "",
                professionId = "", subjectId = "";
        public int gold, inviter;
        public boolean profileRewarded;
        public long created;
        public final Map<String, String> examDates = new HashMap<>();   // subject id -> yyyy-MM-dd
        public final Set<String> unlocks = new HashSet<>();            // "shareUnlock type:id"
        /** Every answer given: {question_id, user_option, ok, type, product_id, time (ms)}. */
        public final List<JSONObject> answers = new ArrayList<>();
        /** {id, type "1" earn / "2" spend, gold_coin_number, remark, created_time (ms), deleted}. */
        public final List<JSONObject> goldRecords = new ArrayList<>();
        /** Favourites by "question:<id>" or "card:<id>" (QUESTIONCOLLECT; type 6 = formula card): {kind, item_id, subject_id, type, created (ms)}. */
        public final Map<String, JSONObject> favourites = new LinkedHashMap<>();
        /** The user's note on a question, by question id (TKTAKENOTE). */
        public final Map<String, String> notes = new LinkedHashMap<>();
    }

    public static class Sms {
        public String code;
        public long sent, expires;
        public int tries;
        public boolean used;
    }

    public Store(JSONObject seed) {
        this.seed = seed;
        walk(seed, new JSONObject(), null);
    }

    public static Store load() {
        String path = System.getProperty("server.seed", DEFAULT_SEED);
        try {
            byte[] bytes;
            File f = new File(path);
            if (f.isFile()) {
                bytes = Files.readAllBytes(f.toPath());
            } else {
                InputStream in = Store.class.getResourceAsStream("seed.json");
                if (in == null) throw new IllegalStateException("seed not found: " + f.getAbsolutePath() + " (set -Dserver.seed=<file>)");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                in.close();
                bytes = out.toByteArray();
            }
            return new Store(JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), Feature.AllowComment));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed unreadable: " + path, e);
        }
    }

    private void walk(JSONObject node, JSONObject links, String ownKind) {
        for (String[] k : KINDS) {
            JSONArray arr = node.getJSONArray(k[0]);
            if (arr == null) continue;
            LinkedHashMap<String, JSONObject> map = idx.computeIfAbsent(k[1], x -> new LinkedHashMap<>());
            for (int i = 0; i < arr.size(); i++) {
                JSONObject child = arr.getJSONObject(i);
                for (String key : links.keySet()) if (!child.containsKey(key)) child.put(key, links.get(key));
                if (k[1].equals(ownKind)) child.put("parent_id", node.getString("id"));
                child.put("order", i);
                map.put(child.getString("id") == null ? k[1] + map.size() : child.getString("id"), child);
                JSONObject sub = new JSONObject(new HashMap<String, Object>(links));
                if (!k[1].equals("region")) sub.put(k[1] + "_id", child.getString("id"));
                walk(child, sub, k[1]);
            }
        }
    }

    // ---- seed lookups ----
    public JSONObject get(String kind, String id) {
        Map<String, JSONObject> m = idx.get(kind);
        return m == null || id == null ? null : m.get(id);
    }

    /** Seed items of a kind whose field equals the value (all when field is null), in seed order. */
    public List<JSONObject> list(String kind, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        Map<String, JSONObject> m = idx.get(kind);
        if (m == null) return out;
        for (JSONObject o : m.values()) if (field == null || Objects.equals(value, o.getString(field))) out.add(o);
        return out;
    }

    public String name(String kind, String id) {
        JSONObject o = get(kind, id);
        return o == null ? "" : o.getString("name");
    }

    /** A section's kind, as the old lists send it (section_type): "1" choice questions (also for no section), "2" 主观, "3" 看图语音. */
    public String kind(String sectionId) {
        JSONObject s = get("section", sectionId);
        return s == null || s.getString("section_type") == null ? "1" : s.getString("section_type");
    }

    /** True for a section of choice questions (kind "1"): the live screens and the chapter-wide sets answer only those. */
    public boolean choice(String sectionId) {
        return "1".equals(kind(sectionId));
    }

    /** The choice questions of a list. */
    public List<JSONObject> choices(List<JSONObject> qs) {
        qs.removeIf(q -> !choice(q.getString("section_id")));
        return qs;
    }

    // ---- users and tickets ----
    public User user(int id) {
        return users.get(id);
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    /** The app stores uid with six characters on each side of the id and strips them (SPManager.getUId); accept both forms. */
    public User userByUid(String uid) {
        if (uid == null || uid.isEmpty()) return null;
        for (User u : users.values()) if (u.uid.equals(uid) || String.valueOf(u.id).equals(uid)) return u;
        return null;
    }

    public User createUser(String mobile) {
        User u = new User();
        u.id = nextUser++;
        u.uid = token(6) + u.id + token(6);
        u.mobile = mobile;
        u.created = System.currentTimeMillis();
        users.put(u.id, u);
        return u;
    }

    public String issueTicket(User u) {
        String t = token(32);
        tickets.put(t, u.id);
        return t;
    }

    public String token(int len) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    public int nextId() {
        return nextId++;
    }

    public void setPassword(User u, String password) {
        u.pwSalt = token(16);
        u.pwHash = hash(u.pwSalt + password);
    }

    public boolean checkPassword(User u, String password) {
        return !u.pwHash.isEmpty() && u.pwHash.equals(hash(u.pwSalt + password));
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the user's current subject (and its profession) when the id names a subject. */
    public boolean chooseSubject(User u, String subjectId) {
        JSONObject s = get("subject", subjectId);
        if (s == null) return false;
        u.subjectId = subjectId;
        u.professionId = s.getString("profession_id");
        return true;
    }

    // ---- SMS codes: purpose 1 reset password, 2 change password, 3 login/binding ----
    public static final long SMS_TTL = 5 * 60_000L, SMS_GAP = 60_000L;

    /** Issues a code and prints it (the SMS gateway is an outside service); null when one was sent less than a minute ago. */
    public String sendSms(String mobile, int purpose, boolean ignoreGap) {
        long now = System.currentTimeMillis();
        Sms old = sms.get(mobile + "#" + purpose);
        if (!ignoreGap && old != null && now - old.sent < SMS_GAP) return null;
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1_000_000));
        s.sent = now;
        s.expires = now + SMS_TTL;
        sms.put(mobile + "#" + purpose, s);
        System.out.println("SMS " + mobile + " " + s.code);
        System.out.flush();
        return s.code;
    }

    /** The code last issued to this phone for any purpose (for a driver that can't read the output). */
    public String lastSms(String mobile) {
        Sms best = null;
        for (Map.Entry<String, Sms> e : sms.entrySet())
            if (e.getKey().startsWith(mobile + "#") && (best == null || e.getValue().sent >= best.sent)) best = e.getValue();
        return best == null ? null : best.code;
    }

    /** Checks and uses up a code (also after 5 wrong tries); returns the error text or null when it matches. */
    public String checkSms(String mobile, int purpose, String code) {
        String key = mobile + "#" + purpose;
        Sms s = sms.get(key);
        if (code == null || code.isEmpty()) return "请输入验证码";
        if (s == null) return "请先获取验证码";
        if (s.used) return "验证码已失效，请重新获取";
        if (System.currentTimeMillis() > s.expires) return "验证码已过期，请重新获取";
        if (!s.code.equals(code)) {
            if (++s.tries >= 5) s.used = true;
            return s.tries >= 5 ? "验证码错误次数过多，请重新获取" : "验证码错误";
        }
        s.used = true;
        return null;
    }

    // ---- gold ----
    public JSONObject addGold(User u, int amount, String remark) {
        u.gold += amount;
        JSONObject r = new JSONObject(true);
        r.put("id", String.valueOf(nextId()));
        r.put("type", amount >= 0 ? "1" : "2");
        r.put("gold_coin_number", String.valueOf(Math.abs(amount)));
        r.put("remark", remark);
        r.put("created_time", System.currentTimeMillis());
        r.put("deleted", false);
        u.goldRecords.add(r);
        return r;
    }

    // ---- dates ----
    public static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** Accepts y-M-d with or without zero padding; null if it is no date. */
    public static LocalDate parseDate(String s) {
        try {
            return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("y-M-d"));
        } catch (Exception e) {
            return null;
        }
    }

    /** The user's exam date for the subject, else the next date of the subject's yearly exam day ("MM-dd"). */
    public LocalDate examDate(User u, String subjectId) {
        if (u != null && u.examDates.containsKey(subjectId)) return LocalDate.parse(u.examDates.get(subjectId), YMD);
        JSONObject s = get("subject", subjectId);
        if (s == null || s.getString("exam_day") == null) return null;
        LocalDate today = LocalDate.now();
        LocalDate d = MonthDay.parse("--" + s.getString("exam_day")).atYear(today.getYear());
        return d.isBefore(today) ? d.plusYears(1) : d;
    }

    /** Whole days from today to the exam, never negative; "" when unknown. */
    public String countdown(User u, String subjectId) {
        LocalDate d = examDate(u, subjectId);
        return d == null ? "" : String.valueOf(Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), d)));
    }

    /** Seed minutes from server start to epoch milliseconds. */
    public long at(JSONObject o, String field) {
        return t0 + o.getLongValue(field) * 60_000L;
    }
}
