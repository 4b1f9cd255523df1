// Stand-in for the app's API server, which can't be had here: users, login and profile (endpoint catalog §1).
package com.selvobex.server;

import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

public class AccountApi extends Api {
    private static final String MOBILE = "^1\\d{10}$";
    private static final String CAPTCHA_CHARS = "abcdefhkmnprstwxy2345678";

    public AccountApi(Store st) {
        super(st);
    }

    @Override
    public void register(ApiServer s) {
        s.on("api/login/newSendSms", this::newSendSms);
        s.on("api/login/msgLoginJinTiKu", this::codeLogin);
        s.on("api/login/passwordLogin", this::passwordLogin);
        // The carrier resolves operator_token to the SIM's number; no carrier is reachable here, so no token resolves.
        s.on("api/login/oneClickLoginMobile", r -> fail(r.s("operator_token").isEmpty() ? "缺少本机号码授权" : "本机号码校验失败，请使用其他方式登录"));
        s.on("api/login/changePasswordVerification", this::resetVerify);
        s.on("api/login/confirmChangePassword", this::resetConfirm);
        s.on("api/login/checkThirdLoginYiXue", this::thirdCheck);
        s.on("api/login/registerThirdLoginYiXue", this::thirdRegister);
        s.on("Login/checkUserSendSnsCount", this::checkUser);
        s.on("login/sendSms/", this::captchaSms);
        s.on("login/getVerify", this::captchaImage);
        s.on("login/savePasswordForApp", this::savePassword);
        s.on("info/showMyInfoforApp", this::showMyInfo);
        s.on("info/saveMyInfoForApp", this::saveMyInfo);
        s.on("index/uploadimage", this::uploadImage);
        s.on("JinTiKuIndex/getUserInfo", this::userInfo);
        s.on("JinTiKuIndex/getUserDetailInfo", this::userDetail);
        s.on("JinTiKuIndex/saveUserInfo", this::saveUserInfo);
        s.on("JinTiKuIndex/saveUserExamTime", this::saveExamTime);
    }

    /** LoginBean.entity: what every login reply carries. */
    private JSONObject session(Store.User u, boolean isNew, String ticket) {
        return o("uid", u.uid, "phone", u.mobile, "name", u.nickname, "simage", u.simage, "ticket", ticket,
                "app_professionid", u.professionId, "professionid", u.professionId,
                "profession_name", st.name("profession", u.professionId),
                "jintiku_class_id", u.subjectId, "jintiku_class_name", st.name("subject", u.subjectId),
                "is_new_user", isNew ? 1 : 0);
    }

    /** The subject picked on the device before login wins; else the profession's first subject for a user without one. */
    private void applyChoice(Store.User u, Req r, String subjectKey, String professionKey) {
        if (st.chooseSubject(u, r.s(subjectKey))) return;
        if (u.subjectId.isEmpty())
            for (JSONObject s : st.list("subject", "profession_id", r.s(professionKey))) {
                st.chooseSubject(u, s.getString("id"));
                break;
            }
    }

    private Object newSendSms(Req r) {
        String mobile = r.s("mobile");
        int purpose = r.i("static", 0);
        if (!mobile.matches(MOBILE)) return fail("手机号格式不正确");
        if (purpose != 1 && purpose != 3) return fail("参数错误");
        if (purpose == 1 && st.userByMobile(mobile) == null) return fail("该手机号未注册");
        if (st.sendSms(mobile, purpose, false) == null) return fail("验证码已发送，请60秒后再试");
        return ok("验证码已发送", null);
    }

    private Object codeLogin(Req r) {
        String mobile = r.s("mobile");
        if (!mobile.matches(MOBILE)) return fail("手机号格式不正确");
        String err = st.checkSms(mobile, 3, r.s("code"));
        if (err != null) return fail(err);
        Store.User inviter = st.userByUid(r.s("extenduid")), u = st.userByMobile(mobile);
        boolean isNew = u == null;
        if (isNew) {
            u = st.createUser(mobile);
            if (inviter != null) u.inviter = inviter.id;
        }
        applyChoice(u, r, "jintiku_class_id", "profession_id");
        return ok("登录成功", session(u, isNew, st.issueTicket(u)));
    }

    private Object passwordLogin(Req r) {
        Store.User u = st.userByMobile(r.s("mobile"));
        if (u == null) return fail("该手机号未注册");
        if (u.pwHash.isEmpty()) return fail("该账号未设置密码，请使用验证码登录");
        if (!st.checkPassword(u, r.s("password"))) return fail("密码错误");
        applyChoice(u, r, "jintiku_class_id", "professionid");
        return ok("登录成功", session(u, false, st.issueTicket(u)));
    }

    private Object resetVerify(Req r) {
        String mobile = r.s("mobile");
        Store.User u = st.userByMobile(mobile);
        if (u == null) return fail("该手机号未注册");
        String err = st.checkSms(mobile, 1, r.s("code"));
        if (err != null) return fail(err);
        st.resetGrants.put(u.id, System.currentTimeMillis() + 10 * 60_000L);
        return ok("验证成功，请设置新密码", o("uid", u.uid, "phone", u.mobile));
    }

    private Object resetConfirm(Req r) {
        Store.User u = st.userByUid(r.s("uid"));
        if (u == null || !u.mobile.equals(r.s("mobile"))) return fail("用户不存在");
        Long grant = st.resetGrants.get(u.id);
        if (grant == null || grant < System.currentTimeMillis()) return fail("验证已失效，请重新获取验证码");
        String err = passwordError(r.s("password"));
        if (err != null) return fail(err);
        st.setPassword(u, r.s("password"));
        st.resetGrants.remove(u.id);
        return ok("密码设置成功，请重新登录", null);
    }

    private static String passwordError(String p) {
        if (p.isEmpty()) return "请输入密码";
        if (p.length() < 6 || p.length() > 20) return "密码长度应为6-20位";
        return null;
    }

    private Object thirdCheck(Req r) {
        if (r.s("type").isEmpty() || r.s("openid").isEmpty()) return fail("授权信息不完整");
        Integer id = st.bindings.get(r.s("type") + ":" + r.s("openid"));
        if (id == null) return ok("请绑定手机号", o("is_new_user", 1));
        Store.User u = st.user(id);
        return ok("登录成功", session(u, false, st.issueTicket(u)));
    }

    private Object thirdRegister(Req r) {
        String mobile = r.s("mobile"), key = r.s("type") + ":" + r.s("openid");
        if (r.s("type").isEmpty() || r.s("openid").isEmpty()) return fail("授权信息不完整");
        if (!mobile.matches(MOBILE)) return fail("请输入正确的手机号");
        String err = st.checkSms(mobile, 3, r.s("code"));
        if (err != null) return fail(err);
        Store.User u = st.userByMobile(mobile);
        Integer bound = st.bindings.get(key);
        if (bound != null && (u == null || bound != u.id)) return fail("该微信已绑定其他手机号");
        boolean isNew = u == null;
        if (isNew) u = st.createUser(mobile);
        st.bindings.put(key, u.id);
        applyChoice(u, r, "jintiku_class_id", "professionid");
        return ok("绑定成功", session(u, isNew, st.issueTicket(u)));
    }

    /** Sends the change-password code; a second request within a minute must pass the image check first (entity "getVerify"). */
    private Object checkUser(Req r) {
        Store.User u = st.userByMobile(r.s("mobile"));
        if (u == null) return fail("该手机号未注册");
        if (st.sendSms(u.mobile, 2, false) == null) {
            JSONObject f = fail("发送过于频繁，请输入图形验证码");
            f.put("entity", "getVerify");
            return f;
        }
        return ok("验证码已发送", "");
    }

    private Object captchaSms(Req r) {
        Store.User u = st.userByMobile(r.s("mobile"));
        if (u == null) return fail("该手机号未注册");
        if (r.s("verify").isEmpty()) return fail("请输入图形验证码");
        String code = st.captchas.remove(r.s("tag"));
        if (code == null || !code.equalsIgnoreCase(r.s("verify"))) return fail("图形验证码错误");
        st.sendSms(u.mobile, r.i("static", 2), true);
        return ok("验证码已发送", null);
    }

    /** The image check's picture of the code for this tag (the app asks with a new tag each time); the code stays until it is checked. */
    private Object captchaImage(Req r) throws IOException {
        String tag = r.s("tag");
        if (tag.isEmpty()) throw new ApiServer.Halt(404, fail("缺少参数tag"));
        String code = st.captchas.get(tag);
        if (code == null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 4; i++) sb.append(CAPTCHA_CHARS.charAt(st.random.nextInt(CAPTCHA_CHARS.length())));
            st.captchas.put(tag, code = sb.toString());
        }
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(st.random.nextInt(0x80), st.random.nextInt(0x80), st.random.nextInt(0x80)));
            g.drawString(code.substring(i, i + 1), 14 + i * 25, 30 + st.random.nextInt(10));
        }
        for (int i = 0; i < 3; i++) g.drawLine(0, st.random.nextInt(48), 120, st.random.nextInt(48));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new ApiServer.Raw("image/png", out.toByteArray());
    }

    private Object savePassword(Req r) {
        Store.User u = st.userByMobile(r.s("mobile"));
        if (u == null) return fail("该手机号未注册");
        Store.User me = r.user();
        if (me != null && me != u) return fail("只能修改本人账号的密码");
        String err = st.checkSms(u.mobile, 2, r.s("code"));
        if (err == null) err = passwordError(r.s("newPassWord"));
        if (err != null) return fail(err);
        st.setPassword(u, r.s("newPassWord"));
        return ok("修改成功", null);
    }

    private Object showMyInfo(Req r) {
        Store.User u = r.need();
        return ok(o("gender", u.gender.isEmpty() ? "2" : u.gender, "nickname", u.nickname, "name", u.name,
                "sx_profession", u.profession, "introduction", u.introduction, "birthday", u.birthday,
                "professionName", st.name("profession", u.professionId), "simage", u.simage));
    }

    /** Saves the one field the personal-information screen sends. */
    private Object saveMyInfo(Req r) {
        Store.User u = r.need();
        if (r.params.containsKey("gender")) {
            if (!r.s("gender").matches("[012]")) return fail("性别参数错误");
            u.gender = r.s("gender");
        } else if (r.params.containsKey("birthday")) {
            LocalDate d = Store.parseDate(r.s("birthday"));
            if (d == null || d.isAfter(LocalDate.now())) return fail("出生日期不正确");
            u.birthday = d.format(Store.YMD);
        } else if (r.params.containsKey("nickname")) {
            if (r.s("nickname").isEmpty() || r.s("nickname").length() > 20) return fail("昵称应为1-20个字");
            u.nickname = r.s("nickname");
        } else if (r.params.containsKey("name")) {
            if (r.s("name").length() > 20) return fail("姓名不能超过20个字");
            u.name = r.s("name");
        } else if (r.params.containsKey("sx_profession")) {
            u.profession = r.s("sx_profession");
        } else if (r.params.containsKey("introduction")) {
            if (r.s("introduction").length() > 100) return fail("个人简介不能超过100个字");
            u.introduction = r.s("introduction");
        } else {
            return fail("参数错误");
        }
        return ok("修改成功", null);
    }

    private Object uploadImage(Req r) {
        Store.User u = r.need();
        if (!r.s("uid").isEmpty() && st.userByUid(r.s("uid")) != u) return fail("用户信息不匹配");
        byte[] img = r.files.get("userIcon");
        boolean jpeg = img != null && img.length > 3 && (img[0] & 0xff) == 0xFF && (img[1] & 0xff) == 0xD8;
        boolean png = img != null && img.length > 8 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G';
        if (!jpeg && !png) return fail("请上传JPG或PNG图片");
        String name = "avatar-" + u.id + "-" + st.nextId() + (png ? ".png" : ".jpg");
        st.files.put(name, img);
        u.simage = r.url("files/" + name);
        return ok("上传成功", u.simage);
    }

    private static String displayName(Store.User u) {
        return u.nickname.isEmpty() ? "学员:" + u.mobile.substring(u.mobile.length() - 4) : u.nickname;
    }

    private Object userInfo(Req r) {
        Store.User u = r.need();
        Set<String> days = new HashSet<>();
        for (JSONObject a : u.answers) days.add(fmt(a.getLongValue("time"), "yyyy-MM-dd"));
        long seconds = 0;
        for (JSONObject rec : st.records.values()) if (rec.getIntValue("user_id") == u.id) seconds += rec.getLongValue("cost_time");
        return ok(o("user_info", o("info_status", complete(u) ? "1" : "0", "nickname", displayName(u),
                "learn_days", String.valueOf(days.size()), "do_total_number", String.valueOf(u.answers.size()),
                "total_duration", String.format(java.util.Locale.ROOT, "%.1f", seconds / 3600.0), "countdown", st.countdown(u, u.subjectId),
                "jintiku_gold_coin", String.valueOf(u.gold), "jintiku_class_id", u.subjectId,
                "class_name", st.name("subject", u.subjectId))));
    }

    private static boolean complete(Store.User u) {
        for (String f : new String[]{u.nickname, u.gender, u.birthday, u.occupation, u.education, u.profession, u.graduationYear})
            if (f.isEmpty()) return false;
        return true;
    }

    private static String genderText(String code) {
        return "1".equals(code) ? "男" : "0".equals(code) ? "女" : "2".equals(code) ? "保密" : "";
    }

    private Object userDetail(Req r) {
        Store.User u = r.need();
        return ok(o("info_status", complete(u) ? 1 : 0, "user_info", o("nickname", displayName(u),
                "gender", genderText(u.gender), "birth_date", u.birthday, "occupation", u.occupation,
                "education", u.education, "profession", u.profession, "graduation_year", u.graduationYear)));
    }

    /** Saves the whole "my information" form; completing it for the first time earns the profile reward. */
    private Object saveUserInfo(Req r) {
        Store.User u = r.need();
        String gender = r.s("gender"), birth = r.s("birth_date"), year = r.s("graduation_year");
        String code = "男".equals(gender) || "1".equals(gender) ? "1" : "女".equals(gender) || "0".equals(gender) ? "0"
                : "保密".equals(gender) || "2".equals(gender) ? "2" : "";
        LocalDate d = birth.isEmpty() ? null : Store.parseDate(birth);
        if (!birth.isEmpty() && (d == null || d.isAfter(LocalDate.now()))) return fail("出生日期不正确");
        if (!year.isEmpty() && !year.matches("(19|20)\\d\\d")) return fail("毕业年份不正确");
        if (r.s("nickname").length() > 20) return fail("昵称不能超过20个字");
        if (!r.s("nickname").isEmpty()) u.nickname = r.s("nickname");
        u.gender = code;
        u.birthday = d == null ? "" : d.format(Store.YMD);
        u.occupation = r.s("occupation");
        u.education = r.s("education");
        u.profession = r.s("profession");
        u.graduationYear = year;
        if (complete(u) && !u.profileRewarded) {
            int reward = st.seed.getJSONObject("gold").getIntValue("profile_reward");
            u.profileRewarded = true;
            st.addGold(u, reward, "完善个人资料");
            return ok("保存成功，获得" + reward + "金币", null);
        }
        return ok("保存成功", null);
    }

    private Object saveExamTime(Req r) {
        Store.User u = r.need();
        String subject = r.subject(u);
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        LocalDate d = Store.parseDate(r.s("exam_date"));
        if (d == null) return fail("考试日期格式不正确");
        if (d.isBefore(LocalDate.now())) return fail("考试日期不能早于今天");
        u.examDates.put(subject, d.format(Store.YMD));
        return ok("设置成功", o("countdown", st.countdown(u, subject)));
    }
}
