/*
 * Part of the backend stand-in (stubs/server): a stand-in for the app's backend, which can't be had.
 * Users and their sessions: registration and password or mobile reset by SMS verify code (each
 * code "sent" is printed on the console), login against a salted password hash, tokens, the
 * binding of a device (the app's uuid) to the user last logged in on it, and the profile.
 */
package backend;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;

final class Accounts {
    static final class User {
        int uid;
        String mobile, salt, hash, name, gender = "", birth = "", head = "";
        final List<String> tokens = new ArrayList<>();
    }

    private static final long CODE_LIFE = 10 * 60 * 1000L;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    /** device uuid to uid */
    private final Map<String, Integer> devices = new HashMap<>();
    /** mobile + "|" + purpose to {code, expiry} */
    private final Map<String, Object[]> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Integer> resetTokens = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();

    Accounts(Catalogue catalogue) {
        for (JsonElement u : catalogue.data.getAsJsonArray("users")) {
            create(Catalogue.str(u, "mobile"), Catalogue.str(u, "password")).name = Catalogue.str(u, "user_name");
        }
    }

    private User create(String mobile, String password) {
        User user = new User();
        user.uid = users.size() + 1;
        user.mobile = mobile;
        user.name = mobile.substring(0, 3) + "****" + mobile.substring(7);
        setPassword(user, password);
        users.put(user.uid, user);
        byMobile.put(mobile, user);
        return user;
    }

    private void setPassword(User user, String password) {
        user.salt = hex(16);
        user.hash = sha256(user.salt + password);
        for (String token : user.tokens) byToken.remove(token);
        user.tokens.clear();
        devices.values().removeIf(uid -> uid == user.uid);
    }

    static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /**
     * The caller: the owner of a non-empty token (which must match a uid sent with it); else, when
     * a uid is sent, that uid if the device is bound to it ("0" or "" means logged out); else the
     * user the device is bound to; else null.
     */
    Integer resolve(Request r) throws ApiException {
        String token = r.get("token"), uid = r.get("uid");
        Integer bound = devices.get(r.device());
        if (!token.isEmpty()) {
            User user = byToken.get(token);
            if (user == null || !(uid.isEmpty() || uid.equals("" + user.uid))) throw ApiException.unauthorized();
            return user.uid;
        }
        if (r.params.containsKey("uid")) {
            if (uid.isEmpty() || uid.equals("0")) return null;
            if (bound == null || !uid.equals("" + bound)) throw ApiException.unauthorized();
        }
        return bound;
    }

    User require(Request r) throws ApiException {
        Integer uid = resolve(r);
        if (uid == null) throw ApiException.unauthorized();
        return users.get(uid);
    }

    String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    private static String mobile(Request r, String name) throws ApiException {
        String mobile = r.get(name);
        if (!mobile.matches("1\\d{10}")) throw ApiException.fail(1005, "请输入正确的手机号");
        return mobile;
    }

    private static String password(Request r, String name) throws ApiException {
        String password = r.get(name);
        if (!password.matches("\\w{6,16}")) throw ApiException.fail(1006, "密码须为6-16位字母、数字或下划线");
        return password;
    }

    private void checkCode(String mobile, String purpose, String code) throws ApiException {
        Object[] sent = codes.get(mobile + "|" + purpose);
        if (sent == null || (Long) sent[1] < System.currentTimeMillis() || !sent[0].equals(code)) {
            throw ApiException.fail(1007, "验证码错误或已过期");
        }
        codes.remove(mobile + "|" + purpose);
    }

    private String issueToken(User user, Request r) {
        String token = hex(16);
        user.tokens.add(token);
        byToken.put(token, user);
        if (!r.device().isEmpty()) devices.put(r.device(), user.uid);
        return token;
    }

    /** consumer/user/get-verify-code: no type for registration, 2 for a password reset, 3 for a mobile change. */
    Object verifyCode(Request r) throws ApiException {
        String mobile = mobile(r, "mobile"), type = r.get("type");
        String purpose = type.isEmpty() ? "register" : type;
        if (purpose.equals("register") && byMobile.containsKey(mobile)) throw ApiException.fail(1004, "该手机号已注册");
        if (purpose.equals("2") && !byMobile.containsKey(mobile)) throw ApiException.fail(1003, "该手机号未注册");
        if (!purpose.matches("register|2|3")) throw ApiException.fail(1008, "验证码类型错误");
        Object[] sent = codes.get(mobile + "|" + purpose);
        if (sent == null || (Long) sent[1] < System.currentTimeMillis()) {
            sent = new Object[]{String.format("%06d", random.nextInt(1000000)), System.currentTimeMillis() + CODE_LIFE};
            codes.put(mobile + "|" + purpose, sent);
        }
        lastCodes.put(mobile, (String) sent[0]);
        // The verify code is only printed on the server's console here; no SMS goes out, unlike
        // the app's backend, so tests read it back through lastCode.
        System.out.println("[sms] " + mobile + " code " + sent[0]);
        return obj();
    }

    /** consumer/user/register; returns the new user's uid and token (the app logs in afterwards). */
    User register(Request r) throws ApiException {
        String mobile = mobile(r, "mobile"), password = password(r, "password");
        if (byMobile.containsKey(mobile)) throw ApiException.fail(1004, "该手机号已注册");
        checkCode(mobile, "register", r.get("verify_code"));
        return create(mobile, password);
    }

    User login(Request r) throws ApiException {
        User user = byMobile.get(mobile(r, "mobile"));
        if (user == null) throw ApiException.fail(1001, "用户不存在");
        if (!sha256(user.salt + r.get("password")).equals(user.hash)) throw ApiException.fail(1002, "密码错误");
        return user;
    }

    Map<String, Object> session(User user, Request r) {
        return obj("uid", user.uid, "token", issueToken(user, r));
    }

    /** consumer/user/request-password-reset (code type 2) and request-mobile-reset (code type 3). */
    Object requestReset(Request r, boolean password) throws ApiException {
        String mobile = mobile(r, "mobile");
        User user = byMobile.get(mobile);
        if (user == null) throw ApiException.fail(1003, "该手机号未注册");
        checkCode(mobile, password ? "2" : "3", r.get("verify_code"));
        String token = (password ? "rpt_" : "rmt_") + hex(12);
        resetTokens.put(token, user.uid);
        return obj(password ? "reset_password_token" : "reset_mobile_token", token);
    }

    private User resetUser(Request r, String name, String prefix) throws ApiException {
        String token = r.get(name);
        Integer uid = token.startsWith(prefix) ? resetTokens.get(token) : null;
        if (uid == null) throw ApiException.fail(1009, "操作已过期，请重新获取验证码");
        return users.get(uid);
    }

    Object resetPassword(Request r) throws ApiException {
        User user = resetUser(r, "reset_password_token", "rpt_");
        String password = password(r, "password");
        if (!password.equals(r.get("re_password"))) throw ApiException.fail(1010, "两次输入的密码不一致");
        resetTokens.remove(r.get("reset_password_token"));
        setPassword(user, password);
        return obj();
    }

    Object resetMobile(Request r) throws ApiException {
        User user = resetUser(r, "reset_mobile_token", "rmt_");
        String mobile = mobile(r, "mobile");
        if (byMobile.containsKey(mobile)) throw ApiException.fail(1004, "该手机号已注册");
        checkCode(mobile, "3", r.get("verify_code"));
        resetTokens.remove(r.get("reset_mobile_token"));
        byMobile.remove(user.mobile);
        user.mobile = mobile;
        byMobile.put(mobile, user);
        return obj();
    }

    Object changePassword(Request r) throws ApiException {
        User user = require(r);
        if (!sha256(user.salt + r.get("old_password")).equals(user.hash)) throw ApiException.fail(1002, "原密码错误");
        String password = password(r, "new_password");
        if (!password.equals(r.get("re_new_password"))) throw ApiException.fail(1010, "两次输入的密码不一致");
        setPassword(user, password);
        return obj();
    }

    Object profile(Request r) throws ApiException {
        User u = require(r);
        return obj("uid", u.uid, "user_name", u.name, "mobile", u.mobile, "head_img", u.head, "gender", u.gender, "birth", u.birth);
    }

    /** consumer/user/update-user-info: only the fields sent change. */
    Object updateProfile(Request r) throws ApiException {
        User u = require(r);
        if (!r.get("birth").isEmpty() && !r.get("birth").matches("\\d{4}-\\d{2}-\\d{2}")) throw ApiException.fail(1011, "生日格式错误");
        if (!r.get("head_img").isEmpty()) u.head = r.get("head_img");
        if (!r.get("user_name").isEmpty()) u.name = r.get("user_name");
        if (!r.get("gender").isEmpty()) u.gender = r.get("gender").equals("1") ? "男" : "女";
        if (!r.get("birth").isEmpty()) u.birth = r.get("birth");
        return obj("message", "保存成功");
    }

    Object feedback(Request r) throws ApiException {
        if (r.get("content").isEmpty() || r.get("contact_way").isEmpty()) throw ApiException.fail(1012, "请填写意见和联系方式");
        feedback.add(obj("content", r.get("content"), "contact_way", r.get("contact_way"), "uid", resolve(r),
                "uuid", r.device(), "time", System.currentTimeMillis()));
        return obj();
    }
}
