package stubserver;

import com.google.gson.JsonObject;

/**
 * Profiles: a user's main page (c/s/userMainPage). For now only the header's user_info that the
 * my tab shows, from the account record; the caller's own page, or user_id's.
 */
class Profiles {
    Profiles(StubServer server) {
        server.route("c/s/userMainPage", call -> {
            JsonObject user = call.param("user_id") == null ? server.loggedIn(call) : server.users.get(call.param("user_id"));
            if (user == null) {
                throw new StubServer.ServerError(10040, "用户不存在");
            }
            JsonObject info = new JsonObject();
            for (String field : new String[]{"user_id", "user_name", "portrait"}) {
                info.add(field, user.get(field));
            }
            info.addProperty("age", Account.age(user));
            info.addProperty("follow_num", "0");
            info.addProperty("followed_num", "0");
            info.addProperty("is_member", false);
            JsonObject personal = new JsonObject();
            personal.add("user_info", info);
            JsonObject page = new JsonObject();
            page.add("personalInfo", personal);
            return page;
        });
    }
}
