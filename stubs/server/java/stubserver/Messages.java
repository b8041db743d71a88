// Part of the stand-in for the app's own backend (stubs/server; see StubServer): the messages part.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages: the unread counts and the five lists (comments, fans, likes, course reports, system
 * notices), from data/messages.json and the messages the other parts' actions add; the push
 * opens the app reports.
 */
class Messages {
    /** Rows per list reply at most. */
    static final int PAGE = 20;
    /** The msg_type each category's rows carry (system notices carry their own). */
    private static final String[][] TYPES = {{"comment", "5"}, {"like", "4"}, {"follow", "6"}, {"report", "3"}};

    private final StubServer server;
    private final JsonObject data;
    /** The batch ids of the pushes opened, with the user who opened each ("batch user_id"). */
    final List<String> opened = new CopyOnWriteArrayList<>();

    Messages(StubServer server) throws IOException {
        this.server = server;
        data = server.data("messages");
        server.route("c/msg/getMsgNumList", call -> numbers(server.user(call), call));
        server.route("c/msg/getCommentList", call -> list(server.loggedIn(call), "comment", call));
        server.route("c/msg/getFollowList", call -> list(server.loggedIn(call), "follow", call));
        server.route("c/msg/getLikeList", call -> list(server.loggedIn(call), "like", call));
        server.route("c/msg/getStudyReportList", call -> list(server.loggedIn(call), "report", call));
        server.route("c/msg/getSysNoticeList", call -> list(server.user(call), "sys", call));
        server.route("c/s/openCallback", this::openCallback);
    }

    /**
     * A message to a user from another (the one whose action made it): its category (comment,
     * like, follow, report), what it says and the link a tap on it opens. A like or comment also
     * names the post: put its "feed_title" into the message returned.
     */
    synchronized JsonObject add(String category, String toUser, JsonObject from, String content, String url) {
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
        return message;
    }

    /** Another user's like or comment on a post: a message to the post's author, naming the post. */
    void onFeed(String category, JsonObject feed, JsonObject from, String content) {
        String author = feed.get("user_id").getAsString();
        if (author.equals(from.get("user_id").getAsString())) {
            return;
        }
        StringBuilder title = new StringBuilder();
        if (feed.has("content") && feed.getAsJsonObject("content").has("text_list")) {
            for (JsonElement text : feed.getAsJsonObject("content").getAsJsonArray("text_list")) {
                title.append(text.getAsJsonObject().get("text").getAsString());
            }
        }
        add(category, author, from, content, "pgy://dordefen.cn/feedDetail?fid=" + feed.get("fid").getAsString())
                .addProperty("feed_title", title.toString());
    }

    /** The user's messages of the category (system notices are everyone's), oldest first. */
    synchronized List<JsonObject> of(JsonObject user, String category) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            boolean mine = !message.has("user_id")
                    || user != null && message.get("user_id").getAsString().equals(user.get("user_id").getAsString());
            if (category.equals(message.get("category").getAsString()) && mine) {
                found.add(message);
            }
        }
        return found;
    }

    private static long lastSeen(StubServer.Call call, String name) throws StubServer.ServerError {
        String value = call.param(name);
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new StubServer.ServerError(10001, "参数错误");
        }
    }

    /**
     * Unread counts per category: the messages newer than the last id the caller has seen
     * (sys_id, report_id, comment_id, like_id, follow_id). System notices are everyone's; the
     * others belong to the logged-in user, and only the categories asked for are counted.
     */
    private JsonElement numbers(JsonObject user, StubServer.Call call) throws StubServer.ServerError {
        JsonObject counts = new JsonObject();
        for (String category : new String[]{"sys", "report", "comment", "like", "follow"}) {
            if (call.param(category + "_id") == null) {
                continue;
            }
            long seen = lastSeen(call, category + "_id");
            int unread = 0;
            for (JsonObject message : of(user, category)) {
                unread += message.get("id").getAsLong() > seen ? 1 : 0;
            }
            JsonObject number = new JsonObject();
            number.addProperty("num", String.valueOf(unread));
            counts.add(category, number);
        }
        JsonObject answer = new JsonObject();
        answer.add("msg_list", counts);
        return answer;
    }

    /** The messages newer than last_msg_id, newest first, as the list rows read them. */
    private JsonElement list(JsonObject user, String category, StubServer.Call call) throws StubServer.ServerError {
        long seen = lastSeen(call, "last_msg_id");
        JsonArray rows = new JsonArray();
        List<JsonObject> messages = of(user, category);
        for (int i = messages.size() - 1; i >= 0 && rows.size() < PAGE; i--) {
            if (messages.get(i).get("id").getAsLong() > seen) {
                rows.add(row(messages.get(i), user));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("msg_num", String.valueOf(rows.size()));
        answer.add("msg_list", rows);
        return answer;
    }

    private JsonObject row(JsonObject message, JsonObject user) {
        String category = message.get("category").getAsString();
        String type = message.has("type") ? message.get("type").getAsString() : null;
        for (String[] pair : TYPES) {
            type = pair[0].equals(category) ? pair[1] : type;
        }
        JsonObject from = message.has("from_id") ? server.users.get(message.get("from_id").getAsString()) : null;
        JsonObject sender = new JsonObject();
        JsonObject source = from != null ? from : data.getAsJsonObject("sender");
        for (String field : new String[]{"user_id", "user_name", "portrait", "age", "is_official", "intro"}) {
            sender.addProperty(field, source.has(field) ? source.get(field).getAsString() : field.equals("is_official") ? "0" : "");
        }
        JsonObject list = new JsonObject();
        String text = message.get("content").getAsString();
        list.addProperty("url", message.has("url") ? message.get("url").getAsString() : "");
        list.addProperty("text", text);
        list.addProperty("welcome_text", text);
        list.addProperty("comment_text", text);
        if (message.has("feed_title")) {
            list.add("feed_title", message.get("feed_title"));
        }
        JsonObject content = new JsonObject();
        content.add("sender_info", sender);
        content.addProperty("img", message.has("img") ? message.get("img").getAsString() : "");
        String[] names = {"welcome_list", "selection_list", "activity_list", "report_list", "like_list", "comment_list", "follow_list", "welcome_list"};
        content.add(names[Integer.parseInt(type)], list);
        JsonObject row = new JsonObject();
        row.addProperty("msg_id", message.get("id").getAsString());
        row.addProperty("msg_type", type);
        row.addProperty("create_time", message.has("time") ? message.get("time").getAsString() : "1765000000");
        row.addProperty("sender_id", from != null ? from.get("user_id").getAsString() : "0");
        row.addProperty("receiver_id", user != null ? user.get("user_id").getAsString() : "0");
        row.add("content", content);
        return row;
    }

    /** A push the user opened: its batch id is recorded. */
    private JsonElement openCallback(StubServer.Call call) throws StubServer.ServerError {
        String batch = call.param("batch_id");
        if (batch == null || batch.isEmpty()) {
            throw new StubServer.ServerError(10001, "参数错误");
        }
        JsonObject user = server.user(call);
        opened.add(batch + " " + (user == null ? "" : user.get("user_id").getAsString()));
        return new JsonObject();
    }
}
