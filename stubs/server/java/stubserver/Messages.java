package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/** Messages: the unread counts, from data/messages.json. */
class Messages {
    private final JsonObject data;

    Messages(StubServer server) throws IOException {
        data = server.data("messages");
        server.route("c/msg/getMsgNumList", call -> numbers(server.user(call), call));
    }

    /**
     * A message to a user from another (the one whose action made it): its category (comment,
     * like, follow, report), what it says and the link a tap on it opens.
     */
    synchronized void add(String category, String toUser, JsonObject from, String content, String url) {
        JsonArray messages = data.getAsJsonArray("messages");
        JsonObject message = new JsonObject();
        message.addProperty("id", messages.get(messages.size() - 1).getAsJsonObject().get("id").getAsLong() + 1);
        message.addProperty("category", category);
        message.addProperty("user_id", toUser);
        message.addProperty("from_id", from.get("user_id").getAsString());
        message.addProperty("content", content);
        message.addProperty("url", url);
        message.addProperty("time", System.currentTimeMillis() / 1000);
        messages.add(message);
    }

    /**
     * Unread counts per category: the messages newer than the last id the caller has seen
     * (sys_id, report_id, comment_id, like_id, follow_id). System notices are everyone's; the
     * others belong to the logged-in user, and only the categories asked for are counted.
     */
    private synchronized JsonElement numbers(JsonObject user, StubServer.Call call) {
        JsonObject counts = new JsonObject();
        for (String category : new String[]{"sys", "report", "comment", "like", "follow"}) {
            String lastSeen = call.param(category + "_id");
            if (lastSeen == null) {
                continue;
            }
            int unread = 0;
            for (JsonElement element : data.getAsJsonArray("messages")) {
                JsonObject message = element.getAsJsonObject();
                boolean mine = !message.has("user_id")
                        || user != null && message.get("user_id").getAsString().equals(user.get("user_id").getAsString());
                if (category.equals(message.get("category").getAsString()) && mine
                        && message.get("id").getAsLong() > Long.parseLong(lastSeen)) {
                    unread++;
                }
            }
            JsonObject number = new JsonObject();
            number.addProperty("num", String.valueOf(unread));
            counts.add(category, number);
        }
        JsonObject answer = new JsonObject();
        answer.add("msg_list", counts);
        return answer;
    }
}
