// Part of the stand-in for the app's own backend (stubs/server; see StubServer): the account part.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts, seeded from data/account.json: verification codes; phone, WeChat and partner logins
 * and logout; binding a phone, a WeChat or a partner account; the baby's info and the first-login
 * survey with its recommended lessons; the partner's login pages under /pages/.
 */
class Account {
    /** How long a verification code can be used, as an SMS code is. */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    private final StubServer server;
    private final JsonObject data;
    private final Random random = new Random();
    /** mobile number → {code, time sent} of the code last sent to it. */
    private final Map<String, Object[]> codes = new ConcurrentHashMap<>();
    /** oauthkey the partner handed to its callback → the partner account id it stands for. */
    private final Map<String, String> oauthKeys = new ConcurrentHashMap<>();

    Account(StubServer server) throws IOException {
        this.server = server;
        data = server.data("account");
        for (JsonElement user : data.getAsJsonArray("users")) {
            server.users.put(user.getAsJsonObject().get("user_id").getAsString(), user.getAsJsonObject());
        }
        server.route("c/s/getvcode", this::sendCode);
        server.route("c/s/mobilelogin", this::mobileLogin);
        server.route("c/s/wxlogin", this::wechatLogin);
        server.route("c/s/alphalogin", this::partnerLogin);
        server.route("c/s/logout", call -> {
            server.loggedIn(call);
            server.sessions.remove(call.param("utoken"));
            return null;
        });
        server.route("c/s/bindMobile", this::bindMobile);
        server.route("c/s/bindWx", call -> bind(call, "openid", openid(call), "该微信已绑定其他账号"));
        server.route("c/s/bindAlpha", call -> bind(call, "alpha_id", partnerId(call), "该账号已绑定其他用户"));
        server.route("c/os/checkUserSurvey", call -> server.loggedIn(call).get("survey"));
        server.route("c/s/getBabyInfo", call -> baby(server.loggedIn(call)));
        server.route("c/s/checkBabyInfo", call -> {
            JsonObject check = new JsonObject();
            check.addProperty("is_complete", "1".equals(baby(server.loggedIn(call)).get("status").getAsString()));
            return check;
        });
        server.route("c/s/setBabyInfo", this::setBabyInfo);
        server.route("c/os/lessonRecommend", this::recommend);
        server.page("partner_login.html", call -> data.get("partner_login_page").getAsString());
        server.page("partner_authorize", this::partnerAuthorize);
        server.page("partner_callback.html", call -> "<html><body>登录中…</body></html>");
    }

    /** The code last sent to the number, as the phone's SMS inbox would hold it; null if none. */
    String codeSentTo(String mobile) {
        Object[] sent = codes.get(mobile);
        return sent == null ? null : (String) sent[0];
    }

    /** Makes a six-digit code for the number and keeps it; the SMS carries it, the reply does not. */
    private JsonElement sendCode(StubServer.Call call) throws StubServer.ServerError {
        String mobile = call.param("mobile_no");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new StubServer.ServerError(10001, "手机号格式不正确");
        }
        codes.put(mobile, new Object[]{String.format("%06d", random.nextInt(1000000)), System.currentTimeMillis()});
        return new JsonObject();
    }

    /** The number the call proves it holds with the code sent to it; the code is used up. */
    private String checkedMobile(StubServer.Call call) throws StubServer.ServerError {
        String mobile = call.param("mobile_no");
        Object[] sent = mobile == null ? null : codes.get(mobile);
        if (sent == null || !sent[0].equals(call.param("vcode"))) {
            throw new StubServer.ServerError(10002, "验证码错误");
        }
        if (System.currentTimeMillis() - (Long) sent[1] > CODE_LIFETIME_MS) {
            throw new StubServer.ServerError(10003, "验证码已过期");
        }
        codes.remove(mobile);
        return mobile;
    }

    private JsonElement mobileLogin(StubServer.Call call) throws StubServer.ServerError {
        String mobile = checkedMobile(call);
        JsonObject user = userWith("mobile_no", mobile);
        if (user == null) {
            user = newUser("宝贝" + mobile.substring(7));
            user.addProperty("mobile_no", mobile);
        }
        return login(user);
    }

    /** The WeChat account the sign-in handed the app; its access token must come with it. */
    private static String openid(StubServer.Call call) throws StubServer.ServerError {
        if (call.param("openid") == null || call.param("access_token") == null) {
            throw new StubServer.ServerError(10004, "微信授权失败");
        }
        return call.param("openid");
    }

    private JsonElement wechatLogin(StubServer.Call call) throws StubServer.ServerError {
        String openid = openid(call);
        JsonObject user = userWith("openid", openid);
        if (user == null) {
            user = newUser("微信用户" + openid.substring(Math.max(0, openid.length() - 4)));
            user.addProperty("openid", openid);
        }
        return login(user);
    }

    /** The partner account an oauthkey from the partner's callback stands for; a key is used once. */
    private String partnerId(StubServer.Call call) throws StubServer.ServerError {
        String id = call.param("oauthkey") == null ? null : oauthKeys.remove(call.param("oauthkey"));
        if (id == null) {
            throw new StubServer.ServerError(10007, "授权已失效，请重新登录");
        }
        return id;
    }

    private JsonElement partnerLogin(StubServer.Call call) throws StubServer.ServerError {
        String id = partnerId(call);
        JsonObject user = userWith("alpha_id", id);
        if (user == null) {
            user = newUser("宝贝" + id);
            user.addProperty("alpha_id", id);
        }
        return login(user);
    }

    /**
     * The partner's sign-in form posts here: a right account and password send the browser on to
     * the callback page with a new oauthkey, as the partner does.
     */
    private String partnerAuthorize(StubServer.Call call) throws StubServer.ServerError, StubServer.Redirect {
        for (JsonElement element : data.getAsJsonArray("partner_accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("account").getAsString().equals(call.param("account"))
                    && account.get("password").getAsString().equals(call.param("password"))) {
                String key = UUID.randomUUID().toString().replace("-", "");
                oauthKeys.put(key, account.get("alpha_id").getAsString());
                throw new StubServer.Redirect(server.address() + "/pages/partner_callback.html?oauthkey="
                        + URLEncoder.encode(key, StandardCharsets.UTF_8));
            }
        }
        throw new StubServer.ServerError(400, "账号或密码错误");
    }

    private JsonElement bindMobile(StubServer.Call call) throws StubServer.ServerError {
        server.loggedIn(call);
        return bind(call, "mobile_no", checkedMobile(call), "该手机号已绑定其他账号");
    }

    /** Gives the caller's record the field, unless another user holds that value. */
    private JsonElement bind(StubServer.Call call, String field, String value, String heldByOther) throws StubServer.ServerError {
        JsonObject user = server.loggedIn(call);
        JsonObject holder = userWith(field, value);
        if (holder != null && holder != user) {
            throw new StubServer.ServerError(10006, heldByOther);
        }
        user.addProperty(field, value);
        JsonObject answer = new JsonObject();
        answer.add(field, user.get(field));
        answer.addProperty("user_status", status(user));
        return answer;
    }

    /** The baby's info as the user saved it; status "1" once it is complete. */
    private JsonObject baby(JsonObject user) {
        JsonObject baby = user.has("baby") ? user.getAsJsonObject("baby").deepCopy() : new JsonObject();
        baby.add("user_id", user.get("user_id"));
        if (!baby.has("portrait")) {
            baby.add("portrait", user.get("portrait"));
        }
        baby.addProperty("status", baby.has("nick_name") && baby.has("birthday") && baby.has("sex") ? "1" : "0");
        return baby;
    }

    /** Saves the fields sent; the nickname names the user, the portrait is the user's too. */
    private JsonElement setBabyInfo(StubServer.Call call) throws StubServer.ServerError {
        JsonObject user = server.loggedIn(call);
        String name = call.param("nick_name");
        String birthday = call.param("birthday");
        String sex = call.param("sex");
        if (name == null || name.trim().isEmpty()) {
            throw new StubServer.ServerError(10020, "请输入宝宝的昵称");
        }
        if (birthday != null) {
            try {
                if (LocalDate.parse(birthday).isAfter(LocalDate.now())) {
                    throw new StubServer.ServerError(10021, "生日不正确");
                }
            } catch (DateTimeParseException e) {
                throw new StubServer.ServerError(10021, "生日不正确");
            }
        }
        if (sex != null && !sex.matches("[12]")) {
            throw new StubServer.ServerError(10022, "性别不正确");
        }
        JsonObject baby = user.has("baby") ? user.getAsJsonObject("baby") : new JsonObject();
        baby.addProperty("nick_name", name.trim());
        user.addProperty("user_name", name.trim());
        for (String field : new String[]{"birthday", "sex", "portrait"}) {
            if (call.param(field) != null) {
                baby.addProperty(field, call.param(field));
            }
        }
        if (call.param("portrait") != null) {
            user.addProperty("portrait", call.param("portrait"));
        }
        user.add("baby", baby);
        JsonObject survey = user.getAsJsonObject("survey");
        if (!survey.get("is_complete").getAsBoolean() && "1".equals(survey.get("step").getAsString())) {
            survey.addProperty("step", "2");
        }
        return null;
    }

    /**
     * The lessons for the survey's answers: "ext" carries them on the survey's last page and
     * completes the survey; without it the answers the user gave before are used, and a visitor
     * from the intro gets the beginner's lessons.
     */
    private JsonElement recommend(StubServer.Call call) throws StubServer.ServerError {
        JsonObject user = call.param("ext") != null ? server.loggedIn(call) : server.user(call);
        if (user == null) {
            return data.getAsJsonObject("recommend").getAsJsonObject("beginner");
        }
        if (call.param("ext") != null) {
            JsonObject answers;
            try {
                answers = JsonParser.parseString(call.param("ext")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new StubServer.ServerError(10030, "测评数据不正确");
            }
            user.add("survey_answers", answers);
            user.getAsJsonObject("survey").addProperty("is_complete", true);
            user.getAsJsonObject("survey").addProperty("step", "3");
        }
        String level = "beginner";
        if (user.has("survey_answers")) {
            JsonObject answers = user.getAsJsonObject("survey_answers");
            boolean learned = answers.has("step1") && "1".equals(answers.getAsJsonObject("step1").get("is_learned").getAsString());
            boolean much = answers.has("step2") && answers.getAsJsonObject("step2").get("learn_time").getAsInt() >= 3;
            level = !learned ? "beginner" : much ? "advanced" : "learned";
        }
        return data.getAsJsonObject("recommend").getAsJsonObject(level);
    }

    /** The user whose field has the value, or null. */
    JsonObject userWith(String field, String value) {
        for (JsonObject user : server.users.values()) {
            if (user.has(field) && user.get(field).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    /** A new user with the default portrait, who has yet to answer the survey. */
    JsonObject newUser(String name) {
        JsonObject user = new JsonObject();
        int id = 1001;
        while (server.users.containsKey(String.valueOf(id))) {
            id++;
        }
        user.addProperty("user_id", String.valueOf(id));
        user.addProperty("user_name", name);
        user.addProperty("portrait", server.address() + "/files/portrait_default.png");
        JsonObject survey = new JsonObject();
        survey.addProperty("is_complete", false);
        survey.addProperty("step", "1");
        user.add("survey", survey);
        server.users.put(String.valueOf(id), user);
        return user;
    }

    /** What the user has bound, as the app reads it: partner, WeChat and phone, each 0 or 1. */
    static String status(JsonObject user) {
        return (user.has("alpha_id") ? "1" : "0") + (user.has("openid") ? "1" : "0") + (user.has("mobile_no") ? "1" : "0");
    }

    /** A new session for the user: the fields a login entity reads, with a new utoken. */
    JsonObject login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.sessions.put(token, user);
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"user_id", "user_name", "portrait", "mobile_no", "openid"}) {
            if (user.has(field)) {
                answer.add(field, user.get(field));
            }
        }
        answer.addProperty("user_status", status(user));
        answer.addProperty("utoken", token);
        return answer;
    }

    /** The baby's age in years from the saved birthday, e.g. "3岁"; null when none is saved. */
    static String age(JsonObject user) {
        if (!user.has("baby") || !user.getAsJsonObject("baby").has("birthday")) {
            return null;
        }
        LocalDate born = LocalDate.parse(user.getAsJsonObject("baby").get("birthday").getAsString());
        return Period.between(born, LocalDate.now()).getYears() + "岁";
    }
}
