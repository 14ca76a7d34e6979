/*
 * Part of the stand-in backend (see StandInServer): users, verification codes (no SMS goes out:
 * the code is printed and the operator reads it at GET /operator/codes/{phone}), login, register,
 * password reset, token refresh, profile, avatar, password change, logout.
 */
package stub.server;

import static stub.server.StandInServer.map;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {
    static final long CODE_MILLIS = 5 * 60 * 1000;

    static final class User {
        final long id;
        final String phone;
        volatile String passwordHash;
        volatile String paymentPasswordHash;
        volatile String nickname, username, email, avatarUrl;
        volatile int gender; // 0 unknown, 1 male, 2 female
        final String createdAt = StandInServer.now();
        volatile String updatedAt = createdAt;

        User(long id, String phone) {
            this.id = id;
            this.phone = phone;
            this.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            this.username = phone;
        }
    }

    record Code(String code, String usage, long sentAt) {}

    private final StandInServer s;
    private final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> byPhone = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    Accounts(StandInServer s) {
        this.s = s;
        s.route("POST", "api/v1/auth/send-code", this::sendCode);
        s.route("POST", "api/v1/auth/login", this::login);
        s.route("POST", "api/v1/auth/login-with-code", this::loginWithCode);
        s.route("POST", "api/v1/auth/register-with-code", this::register);
        s.route("POST", "api/v1/auth/forgot-password", this::forgotPassword);
        s.route("POST", "api/v1/auth/reset-password", this::resetPassword);
        s.route("POST", "api/v1/auth/refresh-token", this::refresh);
        s.route("POST", "api/v1/customer/auth/check-phone", this::checkPhone);
        s.route("POST", "api/v1/customer/auth/one-click-login", this::oneClick);
        s.route("POST", "api/v1/customer/auth/logout", r -> { r.user(); s.tokens.end(r.bearer()); return true; });
        s.route("GET", "api/v1/users/me", r -> profile(r.user()));
        s.route("PUT", "api/v1/users/profile", this::updateProfile);
        s.route("PUT", "api/v1/users/password", this::changePassword);
        s.route("POST", "api/v1/users/avatar", this::uploadAvatar);
    }

    User byId(long id) { return users.get(id); }

    /** The last code sent to a phone, for the operator (no SMS goes out). */
    Map<String, Object> lastCode(String phone) throws StandInServer.ApiError {
        Code c = codes.get(phone);
        if (c == null) throw StandInServer.ApiError.notFound("没有发往 " + phone + " 的验证码");
        return map("phone", phone, "code", c.code, "usage", c.usage, "sent_at", StandInServer.time(c.sentAt),
                "expired", System.currentTimeMillis() - c.sentAt > CODE_MILLIS);
    }

    private Object sendCode(StandInServer.Req r) throws StandInServer.ApiError {
        String phone = phone(r.str("phone_number", "phone"));
        String usage = r.str("usage");
        issueCode(phone, usage == null ? "login" : usage);
        return true;
    }

    private void issueCode(String phone, String usage) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new Code(code, usage, System.currentTimeMillis()));
        System.out.println("[stand-in] verification code for " + phone + " (" + usage + "): " + code);
    }

    /** Checks and uses up the code last sent to the phone. */
    void useCode(String phone, String code) throws StandInServer.ApiError {
        Code c = codes.get(phone);
        if (c == null || code == null || !c.code.equals(code.trim())) throw StandInServer.ApiError.bad("验证码错误");
        if (System.currentTimeMillis() - c.sentAt > CODE_MILLIS) throw StandInServer.ApiError.bad("验证码已过期");
        codes.remove(phone);
    }

    private Object login(StandInServer.Req r) throws StandInServer.ApiError {
        String phone = phone(r.str("identifier", "phone_number", "phone"));
        User u = byPhone.get(phone);
        if (u == null || u.passwordHash == null || !u.passwordHash.equals(hash(phone, r.str("password")))) {
            throw StandInServer.ApiError.bad("手机号或密码错误");
        }
        return auth(u);
    }

    private Object loginWithCode(StandInServer.Req r) throws StandInServer.ApiError {
        String phone = phone(r.str("phone_number", "phone"));
        User u = byPhone.get(phone);
        if (u == null) throw StandInServer.ApiError.notFound("该手机号未注册，请先注册");
        useCode(phone, r.str("code"));
        return auth(u);
    }

    private Object register(StandInServer.Req r) throws StandInServer.ApiError {
        String phone = phone(r.str("phone_number", "phone"));
        String password = r.str("password");
        if (Json.blank(password) || password.length() < 6) throw StandInServer.ApiError.bad("密码至少6位");
        if (byPhone.containsKey(phone)) throw new StandInServer.ApiError(409, "409", "该手机号已注册");
        useCode(phone, r.str("code"));
        User u = create(phone);
        u.passwordHash = hash(phone, password);
        return auth(u);
    }

    private Object forgotPassword(StandInServer.Req r) throws StandInServer.ApiError {
        String phone = phone(r.str("phone_number", "phone"));
        if (!byPhone.containsKey(phone)) throw StandInServer.ApiError.notFound("该手机号未注册");
        issueCode(phone, "reset_password");
        return true;
    }

    private Object resetPassword(StandInServer.Req r) throws StandInServer.ApiError {
        String phone = phone(r.str("phone_number", "phone"));
        User u = byPhone.get(phone);
        if (u == null) throw StandInServer.ApiError.notFound("该手机号未注册");
        String password = r.str("new_password", "password");
        if (Json.blank(password) || password.length() < 6) throw StandInServer.ApiError.bad("密码至少6位");
        useCode(phone, r.str("code"));
        u.passwordHash = hash(phone, password);
        u.updatedAt = StandInServer.now();
        return true;
    }

    private Object refresh(StandInServer.Req r) throws StandInServer.ApiError {
        Map<String, Object> claims = s.tokens.verify(r.str("refresh_token", "refreshToken"), "refresh");
        User u = claims == null ? null : users.get(((Number) claims.get("user_id")).longValue());
        if (u == null) throw new StandInServer.ApiError(401, "401", "刷新令牌无效或已过期");
        String session = (String) claims.get("sid");
        return map("access_token", s.tokens.issue(u.id, u.phone, session, "access", Tokens.ACCESS_SECONDS),
                "refresh_token", s.tokens.issue(u.id, u.phone, session, "refresh", Tokens.REFRESH_SECONDS),
                "expires_in", Tokens.ACCESS_SECONDS);
    }

    private Object checkPhone(StandInServer.Req r) throws StandInServer.ApiError {
        String phone = phone(r.str("phone", "phone_number"));
        return map("exists", byPhone.containsKey(phone), "phone", phone);
    }

    /** One-click: the carrier vouches for the SIM number, so no code; a new number registers. */
    private Object oneClick(StandInServer.Req r) throws StandInServer.ApiError {
        String phone = phone(r.str("phone", "phone_number"));
        User u = byPhone.get(phone);
        return auth(u != null ? u : create(phone));
    }

    private synchronized User create(String phone) {
        User u = byPhone.get(phone);
        if (u != null) return u;
        u = new User(s.nextId(), phone);
        users.put(u.id, u);
        byPhone.put(phone, u);
        s.wallet.open(u);
        return u;
    }

    private Map<String, Object> auth(User u) {
        long now = System.currentTimeMillis() / 1000;
        String session = Tokens.newSession();
        return map("user", map("id", u.id, "phone_number", u.phone, "phoneNumber", u.phone, "phone", u.phone,
                        "nickname", u.nickname, "avatar_url", u.avatarUrl, "user_type", "customer"),
                "tokenDetails", map(
                        "accessToken", s.tokens.issue(u.id, u.phone, session, "access", Tokens.ACCESS_SECONDS),
                        "refreshToken", s.tokens.issue(u.id, u.phone, session, "refresh", Tokens.REFRESH_SECONDS),
                        "accessExpAt", now + Tokens.ACCESS_SECONDS,
                        "refreshExpAt", now + Tokens.REFRESH_SECONDS));
    }

    /** The profile (UserInfo), under both the snake_case and the camelCase keys. */
    static Map<String, Object> profile(User u) {
        return map("id", u.id, "username", u.username, "nickname", u.nickname, "phone", u.phone,
                "phone_number", u.phone, "email", u.email, "avatar_url", u.avatarUrl, "avatarUrl", u.avatarUrl,
                "gender", u.gender, "user_type", "customer", "userType", "customer", "status", "active",
                "created_at", u.createdAt, "createdAt", u.createdAt, "updated_at", u.updatedAt, "updatedAt", u.updatedAt);
    }

    private Object updateProfile(StandInServer.Req r) throws StandInServer.ApiError {
        User u = r.user();
        String v;
        if ((v = r.str("nickname")) != null) {
            if (v.isBlank() || v.length() > 20) throw StandInServer.ApiError.bad("昵称需为1-20个字符");
            u.nickname = v.trim();
        }
        if ((v = r.str("username")) != null && !v.isBlank()) u.username = v.trim();
        if ((v = r.str("email")) != null) {
            if (!v.isBlank() && !v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw StandInServer.ApiError.bad("邮箱格式不正确");
            u.email = v.isBlank() ? null : v.trim();
        }
        Double gender = r.num("gender");
        if (gender != null) {
            if (gender < 0 || gender > 2) throw StandInServer.ApiError.bad("性别不正确");
            u.gender = gender.intValue();
        }
        if ((v = r.str("avatar_url", "avatarUrl")) != null && !v.isBlank()) u.avatarUrl = v;
        u.updatedAt = StandInServer.now();
        return profile(u);
    }

    private Object changePassword(StandInServer.Req r) throws StandInServer.ApiError {
        User u = r.user();
        String old = r.str("old_password"), neu = r.str("new_password"), confirm = r.str("confirm_password");
        // A refused old password is a business answer (HTTP 200, code 400): the app shows its message.
        if (u.passwordHash != null && !u.passwordHash.equals(hash(u.phone, old))) throw new StandInServer.ApiError(200, "400", "原密码错误");
        if (Json.blank(neu) || neu.length() < 6) throw StandInServer.ApiError.bad("新密码至少6位");
        if (confirm != null && !confirm.equals(neu)) throw StandInServer.ApiError.bad("两次输入的密码不一致");
        u.passwordHash = hash(u.phone, neu);
        u.updatedAt = StandInServer.now();
        return true;
    }

    private Object uploadAvatar(StandInServer.Req r) throws StandInServer.ApiError {
        User u = r.user();
        List<Multipart.Part> parts = r.parts();
        Multipart.Part file = parts.stream().filter(p -> p.filename() != null).findFirst()
                .orElseThrow(() -> StandInServer.ApiError.bad("缺少头像文件"));
        if (file.data().length == 0) throw StandInServer.ApiError.bad("头像文件为空");
        u.avatarUrl = s.storeFile(r, file.contentType() == null ? "image/jpeg" : file.contentType(), file.data());
        u.updatedAt = StandInServer.now();
        return map("avatar_url", u.avatarUrl, "thumbnail_url", u.avatarUrl);
    }

    private static String phone(String phone) throws StandInServer.ApiError {
        String p = phone == null ? "" : phone.replaceAll("[\\s-]", "");
        if (p.startsWith("+86")) p = p.substring(3);
        if (!p.matches("1\\d{10}")) throw StandInServer.ApiError.bad("手机号格式不正确");
        return p;
    }

    static String hash(String salt, String secret) {
        if (secret == null) return null;
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest((salt + ":" + secret).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
