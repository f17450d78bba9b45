// Part of the stand-in backend server (see BackendServer): the users, and the endpoints of
// registration, login, password reset and the own profile (/my/...), and the user agreement and
// privacy pages (/page/...). There is no SMS gateway: the verification code it would have sent
// is printed on the console.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class UserEndpoints {

    /** Verification code types the app sends: "1" registration, "2" password reset. */
    public static final String CODE_REGISTER = "1";
    public static final String CODE_RESET = "2";

    /** A user as the app reads it (UserBean); the password hash is never sent. */
    public static class User {
        public String uid;
        public String username;
        public String avatar = "";
        public String balance = "0.00";
        public String mobile;
        public String video_count = "0";
        public String goods_count = "0";
        public String qun_count = "0";
        public String is_auth = "0";
        public String auth_code;
        public String today_income = "0.00";
        public String vip_level = "0";
        public String vip_end = "";
        /** The profile's fields (PeopleEndpoints sets them): sex "0" unset, "1" male, "2" female. */
        public String sex = "0";
        public String birthday = "";
        public String intro = "";
        public String province = "";
        public String city = "";
        public String is_dc = "0";
        transient String passwordHash;
    }

    public final Map<String, User> byMobile = new ConcurrentHashMap<>();
    public final Map<String, User> byAuthCode = new ConcurrentHashMap<>();
    /** The last code sent to a mobile for a type: key "type:mobile". */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** The pages' html the app shows: the user agreement and the privacy policy. */
    public final Map<String, String> pages = new ConcurrentHashMap<>(Map.of(
            "userRule", "<h3>用户协议</h3><p>注册即表示您同意遵守本平台的用户协议。</p>",
            "userPrivite", "<h3>隐私政策</h3><p>我们只在提供服务所需的范围内使用您的手机号。</p>"));
    /** User ids have six digits (the app takes a six-digit id when paying for another user). */
    final AtomicInteger lastUid = new AtomicInteger(100000);
    final SecureRandom random = new SecureRandom();

    public void register(BackendServer server) {
        server.routes.put("/my/sendVerifyCode", this::sendVerifyCode);
        server.routes.put("/my/reg", this::reg);
        server.routes.put("/my/login", this::login);
        server.routes.put("/my/reset", this::reset);
        server.routes.put("/my/index", this::index);
        server.routes.put("/page/userRule", request -> page("userRule"));
        server.routes.put("/page/userPrivite", request -> page("userPrivite"));
    }

    /** The user whose auth_code the request carries; a refusal when there is none. */
    public User user(BackendServer.Request request) throws BackendServer.Refusal {
        User user = byAuthCode.get(request.param("auth_code"));
        if (user == null) {
            throw new BackendServer.Refusal("请先登录");
        }
        return user;
    }

    Object sendVerifyCode(BackendServer.Request request) throws BackendServer.Refusal {
        String mobile = request.required("mobile", "请输入手机号");
        String type = request.param("type");
        if (!CODE_REGISTER.equals(type) && !CODE_RESET.equals(type)) {
            throw new BackendServer.Refusal("验证码类型错误");
        }
        if (CODE_REGISTER.equals(type) && byMobile.containsKey(mobile)) {
            throw new BackendServer.Refusal("该手机号已注册");
        }
        if (CODE_RESET.equals(type) && !byMobile.containsKey(mobile)) {
            throw new BackendServer.Refusal("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(type + ":" + mobile, code);
        System.out.println("[sms] to " + mobile + " (type " + type + "): verification code " + code);
        return null;
    }

    Object reg(BackendServer.Request request) throws BackendServer.Refusal {
        String mobile = request.required("mobile", "请输入手机号");
        String password = request.required("password", "请输入密码");
        if (byMobile.containsKey(mobile)) {
            throw new BackendServer.Refusal("该手机号已注册");
        }
        useCode(CODE_REGISTER, mobile, request.param("code"));
        User user = new User();
        user.uid = String.valueOf(lastUid.incrementAndGet());
        user.username = "用户" + user.uid;
        user.mobile = mobile;
        user.passwordHash = hash(password);
        byMobile.put(mobile, user);
        return signIn(user);
    }

    Object login(BackendServer.Request request) throws BackendServer.Refusal {
        User user = byMobile.get(request.required("mobile", "请输入手机号"));
        if (user == null || !user.passwordHash.equals(hash(request.param("password")))) {
            throw new BackendServer.Refusal("手机号或密码错误");
        }
        return signIn(user);
    }

    Object reset(BackendServer.Request request) throws BackendServer.Refusal {
        String mobile = request.required("mobile", "请输入手机号");
        String password = request.required("password", "请输入密码");
        User user = byMobile.get(mobile);
        if (user == null) {
            throw new BackendServer.Refusal("该手机号未注册");
        }
        useCode(CODE_RESET, mobile, request.param("code"));
        user.passwordHash = hash(password);
        return signIn(user);
    }

    Object index(BackendServer.Request request) throws BackendServer.Refusal {
        return user(request);
    }

    /** A page as UserRuleBean / UserPrivateBean read it: {html}. */
    Object page(String name) {
        return Map.of("html", pages.get(name));
    }

    /** Checks the code against the one last sent for the type and mobile; a code serves once. */
    void useCode(String type, String mobile, String code) throws BackendServer.Refusal {
        if (code.isEmpty() || !code.equals(sentCodes.get(type + ":" + mobile))) {
            throw new BackendServer.Refusal("验证码错误");
        }
        sentCodes.remove(type + ":" + mobile);
    }

    /** A new auth_code for the user; the previous one stops working. */
    User signIn(User user) {
        if (user.auth_code != null) {
            byAuthCode.remove(user.auth_code);
        }
        user.auth_code = UUID.randomUUID().toString().replace("-", "");
        byAuthCode.put(user.auth_code, user);
        return user;
    }

    static String hash(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
