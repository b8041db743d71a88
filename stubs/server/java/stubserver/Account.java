package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Accounts: verification codes, logins and the survey state, seeded from data/account.json. */
class Account {
    /** How long a verification code can be used, as an SMS code is. */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    private final StubServer server;
    private final Random random = new Random();
    /** mobile number → {code, time sent} of the code last sent to it. */
    private final Map<String, Object[]> codes = new ConcurrentHashMap<>();

    Account(StubServer server) throws IOException {
        this.server = server;
        for (JsonElement user : server.data("account").getAsJsonArray("users")) {
            server.users.put(user.getAsJsonObject().get("user_id").getAsString(), user.getAsJsonObject());
        }
        server.route("c/s/getvcode", this::sendCode);
        server.route("c/s/mobilelogin", this::mobileLogin);
        server.route("c/os/checkUserSurvey", call -> server.loggedIn(call).get("survey"));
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

    private JsonElement mobileLogin(StubServer.Call call) throws StubServer.ServerError {
        String mobile = call.param("mobile_no");
        Object[] sent = mobile == null ? null : codes.get(mobile);
        if (sent == null || !sent[0].equals(call.param("vcode"))) {
            throw new StubServer.ServerError(10002, "验证码错误");
        }
        if (System.currentTimeMillis() - (Long) sent[1] > CODE_LIFETIME_MS) {
            throw new StubServer.ServerError(10003, "验证码已过期");
        }
        codes.remove(mobile);
        JsonObject user = userWith("mobile_no", mobile);
        if (user == null) {
            user = newUser();
            user.addProperty("mobile_no", mobile);
            user.addProperty("user_name", "宝贝" + mobile.substring(7));
        }
        return login(user);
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

    /** A new user, who has yet to answer the survey. */
    JsonObject newUser() {
        JsonObject user = new JsonObject();
        String id = String.valueOf(1001 + server.users.size());
        user.addProperty("user_id", id);
        user.addProperty("user_name", "宝贝" + id);
        user.addProperty("user_status", "1");
        JsonObject survey = new JsonObject();
        survey.addProperty("is_complete", false);
        survey.addProperty("step", "1");
        user.add("survey", survey);
        server.users.put(id, user);
        return user;
    }

    /** A new session for the user: the fields a login entity reads, with a new utoken. */
    JsonObject login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.sessions.put(token, user);
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"user_id", "user_name", "portrait", "mobile_no", "user_status", "openid"}) {
            if (user.has(field)) {
                answer.add(field, user.get(field));
            }
        }
        answer.addProperty("utoken", token);
        return answer;
    }
}
