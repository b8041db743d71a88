// Part of the stand-in for the app's own backend (stubs/server; see StubServer): the square part.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The square: feeds with their likes and comments, the square's head (banners, columns, the shop
 * row's place, star babies, topic cards), the right-now list, topic pages, the column list,
 * follows, re-shares and new posts, from data/square.json and the run's state. Shares are
 * counted by Share, the shop row's items come from Shop.
 */
class Square {
    /** Feeds per page of the square, right now and topic lists. */
    static final int PAGE = 6;
    private static final Pattern TAG = Pattern.compile("#([^#]+)#");

    private final StubServer server;
    private final JsonObject data;
    /** Stored feeds: fid, user_id, type, time, content, related_list, likes, comments (column: a column's). */
    final List<JsonObject> feeds = new CopyOnWriteArrayList<>();
    private int nextId = 5001;

    Square(StubServer server) throws IOException {
        this.server = server;
        data = server.data("square");
        for (JsonElement user : data.getAsJsonArray("users")) {
            server.users.put(user.getAsJsonObject().get("user_id").getAsString(), user.getAsJsonObject());
        }
        for (JsonElement feed : data.getAsJsonArray("feeds")) {
            feeds.add(feed.getAsJsonObject());
        }
        server.route("c/cm/square/home", this::home);
        server.route("c/cm/square/now", this::now);
        server.route("c/cm/feed/feedDetail", this::detail);
        server.route("c/cm/like/add", call -> like(call, true));
        server.route("c/cm/like/cancel", call -> like(call, false));
        server.route("c/cm/comment/add", this::comment);
        server.route("c/cm/comment/del", this::deleteComment);
        server.route("c/cm/follow/follow", call -> follow(call, true));
        server.route("c/cm/follow/unfollow", call -> follow(call, false));
        server.route("c/cm/feed/del", this::deleteFeed);
        server.route("c/cm/feed/share", this::reshare);
        server.route("c/cm/feed/add", this::add);
        server.route("c/cm/activity/activity", this::topic);
        server.route("c/cm/activity/hot", this::hot);
        server.route("c/cm/activity/getactivitylist", this::topicList);
        server.route("c/cm/column/getcolumnlist", this::columns);
    }

    /** The stored feed with this fid, or null. */
    JsonObject feed(String fid) {
        return feeds.stream().filter(f -> f.get("fid").getAsString().equals(fid)).findFirst().orElse(null);
    }

    /** Feeds newest first, without the columns' feeds. */
    List<JsonObject> newest() {
        return feeds.stream().filter(f -> !f.has("column")).sorted(Comparator.comparingLong((JsonObject f) -> f.get("time").getAsLong()).reversed())
                .collect(Collectors.toList());
    }

    /** The square: pages of feeds before last_update_time, with the head blocks that fall on them. */
    private JsonElement home(StubServer.Call call) {
        List<JsonObject> all = newest();
        String last = call.param("last_update_time");
        int from = 0;
        while (last != null && from < all.size() && all.get(from).get("time").getAsLong() >= Long.parseLong(last)) {
            from++;
        }
        JsonObject answer = new JsonObject();
        answer.add("squareFeedList", page(all, from, server.user(call)));
        int shown = Math.min(all.size(), from + PAGE);
        JsonArray heads = new JsonArray();
        for (JsonElement head : data.getAsJsonArray("heads")) {
            if (head.getAsJsonObject().get("pos").getAsInt() <= shown) {
                heads.add(head);
            }
        }
        answer.add("squareHeadInfo", heads);
        return answer;
    }

    /** Right now: the newest feeds, paged after last_id. */
    private JsonElement now(StubServer.Call call) {
        List<JsonObject> all = newest();
        JsonObject answer = new JsonObject();
        answer.add("latestFeedList", page(all, StubServer.after(all, "fid", call.param("last_id")), server.user(call)));
        return answer;
    }

    /** One page of feeds from the index on, as the viewer sees them: {has_more, feed_list, user_list}. */
    private JsonObject page(List<JsonObject> all, int from, JsonObject viewer) {
        List<JsonObject> page = all.subList(Math.min(from, all.size()), Math.min(all.size(), from + PAGE));
        JsonObject list = new JsonObject();
        list.addProperty("has_more", from + PAGE < all.size() ? "1" : "0");
        list.add("feed_list", views(page, viewer));
        list.add("user_list", likers(page));
        return list;
    }

    private JsonArray views(List<JsonObject> page, JsonObject viewer) {
        JsonArray list = new JsonArray();
        page.forEach(feed -> list.add(view(feed, viewer)));
        return list;
    }

    /** The users who liked these feeds, so the app can show their portraits. */
    JsonArray likers(List<JsonObject> page) {
        JsonArray users = new JsonArray();
        page.stream().flatMap(f -> f.getAsJsonArray("likes").asList().stream()).map(JsonElement::getAsString)
                .distinct().forEach(id -> users.add(userInfo(id)));
        return users;
    }

    /** A feed as the viewer sees it: the fields YPFeedItemEntity reads, counts and has_like for them. */
    JsonObject view(JsonObject feed, JsonObject viewer) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"fid", "user_id", "type", "content", "related_list"}) {
            if (feed.has(field)) {
                item.add(field, feed.get(field).deepCopy());
            }
        }
        item.addProperty("create_time", feed.get("time").getAsString());
        item.addProperty("update_time", feed.get("time").getAsString());
        item.add("user_info", userInfo(feed.get("user_id").getAsString()));
        JsonArray likes = feed.getAsJsonArray("likes");
        item.add("like_list", likes.deepCopy());
        item.addProperty("like_num", String.valueOf(likes.size()));
        item.addProperty("has_like", viewer != null && likes.contains(viewer.get("user_id")));
        JsonArray comments = new JsonArray();
        for (JsonElement element : feed.getAsJsonArray("comments")) {
            JsonObject stored = element.getAsJsonObject();
            JsonObject comment = new JsonObject();
            comment.add("cid", stored.get("cid"));
            comment.add("fid", feed.get("fid"));
            comment.addProperty("create_time", stored.get("time").getAsString());
            comment.add("cur_user_info", userInfo(stored.get("user_id").getAsString()));
            if (stored.has("reply_user_id")) {
                comment.add("reply_user_info", userInfo(stored.get("reply_user_id").getAsString()));
            }
            JsonObject text = new JsonObject();
            text.add("text", stored.get("text"));
            comment.add("text_list", text);
            comments.add(comment);
        }
        item.add("comment_list", comments);
        item.addProperty("comment_num", String.valueOf(comments.size()));
        return item;
    }

    /** A user's public fields, as YPUserListEntity reads them. */
    JsonObject userInfo(String id) {
        JsonObject user = server.users.get(id);
        JsonObject info = new JsonObject();
        info.addProperty("user_id", id);
        for (String field : new String[]{"user_name", "portrait", "age", "intro", "is_official"}) {
            if (user != null && user.has(field)) {
                info.add(field, user.get(field));
            }
        }
        info.addProperty("feed_num", String.valueOf(feeds.stream().filter(f -> f.get("user_id").getAsString().equals(id)).count()));
        info.addProperty("follow_num", String.valueOf(server.profiles.followed(id).size()));
        info.addProperty("followed_num", String.valueOf(server.profiles.fans(id).size()));
        return info;
    }

    private JsonObject existing(StubServer.Call call) throws StubServer.ServerError {
        JsonObject feed = feed(String.valueOf(call.param("fid")));
        if (feed == null) {
            throw new StubServer.ServerError(20001, "动态不存在或已删除");
        }
        return feed;
    }

    private JsonElement detail(StubServer.Call call) throws StubServer.ServerError {
        JsonObject feed = existing(call);
        JsonObject detail = new JsonObject();
        detail.add("feed_list", views(List.of(feed), server.user(call)));
        detail.add("user_list", likers(List.of(feed)));
        JsonObject answer = new JsonObject();
        answer.add("feedDetail", detail);
        return answer;
    }

    private JsonElement like(StubServer.Call call, boolean add) throws StubServer.ServerError {
        JsonElement me = server.loggedIn(call).get("user_id");
        JsonArray likes = existing(call).getAsJsonArray("likes");
        if (add == likes.contains(me)) {
            throw new StubServer.ServerError(20002, add ? "已经赞过了" : "还没有赞过");
        }
        if (add) {
            likes.add(me);
            server.messages.onFeed("like", existing(call), server.loggedIn(call), "赞了你的动态");
        } else {
            likes.remove(me);
        }
        return null;
    }

    private JsonElement comment(StubServer.Call call) throws StubServer.ServerError {
        JsonObject me = server.loggedIn(call);
        JsonObject feed = existing(call);
        String text = call.param("content") == null ? null
                : JsonParser.parseString(call.param("content")).getAsJsonObject().get("text_list").getAsString();
        if (text == null || text.trim().isEmpty()) {
            throw new StubServer.ServerError(20003, "评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("cid", String.valueOf(nextId++));
        comment.add("user_id", me.get("user_id"));
        comment.addProperty("text", text);
        comment.addProperty("time", System.currentTimeMillis() / 1000);
        if (call.param("reply_user_id") != null) {
            comment.addProperty("reply_user_id", call.param("reply_user_id"));
        }
        feed.getAsJsonArray("comments").add(comment);
        server.messages.onFeed("comment", feed, me, text);
        JsonObject answer = new JsonObject();
        answer.add("cid", comment.get("cid"));
        return answer;
    }

    private JsonElement deleteComment(StubServer.Call call) throws StubServer.ServerError {
        JsonObject me = server.loggedIn(call);
        JsonArray comments = existing(call).getAsJsonArray("comments");
        for (JsonElement comment : comments) {
            if (comment.getAsJsonObject().get("cid").getAsString().equals(call.param("cids"))) {
                if (!comment.getAsJsonObject().get("user_id").equals(me.get("user_id"))) {
                    throw new StubServer.ServerError(20004, "只能删除自己的评论");
                }
                comments.remove(comment);
                return null;
            }
        }
        throw new StubServer.ServerError(20005, "评论不存在");
    }

    private JsonElement follow(StubServer.Call call, boolean add) throws StubServer.ServerError {
        JsonObject me = server.loggedIn(call);
        String other = call.param("f_user_id");
        if (other == null || !server.users.containsKey(other) || other.equals(me.get("user_id").getAsString())) {
            throw new StubServer.ServerError(20006, "不能关注该用户");
        }
        server.profiles.follow(me, other, add);
        return null;
    }

    private JsonElement deleteFeed(StubServer.Call call) throws StubServer.ServerError {
        JsonObject me = server.loggedIn(call);
        JsonObject feed = existing(call);
        if (!feed.get("user_id").equals(me.get("user_id"))) {
            throw new StubServer.ServerError(20007, "只能删除自己的动态");
        }
        feeds.remove(feed);
        return null;
    }

    /** Re-share: a new feed by the caller with their text, carrying the shared feed's link and record. */
    private JsonElement reshare(StubServer.Call call) throws StubServer.ServerError {
        JsonObject me = server.loggedIn(call);
        JsonObject shared = existing(call);
        JsonObject content = new JsonObject();
        content.add("text_list", texts(call.param("text") == null ? "" : call.param("text")));
        JsonObject old = shared.getAsJsonObject("content");
        if (old.has("link_list")) {
            content.add("link_list", old.get("link_list").deepCopy());
        }
        JsonObject feed = newFeed(me, "2", content);
        if (shared.has("related_list")) {
            feed.add("related_list", shared.get("related_list").deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("fid", feed.get("fid"));
        return answer;
    }

    /**
     * A new post: content as YPUploadUtil sends it (text_list a string, pictures and videos by the
     * key their upload returned). A file no upload holds is refused.
     */
    private JsonElement add(StubServer.Call call) throws StubServer.ServerError {
        JsonObject me = server.loggedIn(call);
        JsonObject sent = call.param("content") == null ? new JsonObject() : JsonParser.parseString(call.param("content")).getAsJsonObject();
        JsonObject content = new JsonObject();
        String text = sent.has("text_list") ? sent.get("text_list").getAsString() : "";
        JsonArray texts = texts(text);
        if (texts.size() > 0) {
            content.add("text_list", texts);
        }
        if (sent.has("pic_list")) {
            JsonArray pictures = new JsonArray();
            for (JsonElement picture : sent.getAsJsonArray("pic_list")) {
                pictures.add(uploaded(picture.getAsJsonObject()));
            }
            content.add("pic_list", pictures);
        }
        if (sent.has("video_list")) {
            JsonArray videos = new JsonArray();
            for (JsonElement element : sent.getAsJsonArray("video_list")) {
                JsonObject video = uploaded(element.getAsJsonObject());
                video.addProperty("type", "0");
                if (video.has("cover")) {
                    video.add("cover", uploaded(video.getAsJsonObject("cover")));
                }
                videos.add(video);
            }
            content.add("video_list", videos);
        }
        if (content.size() == 0) {
            throw new StubServer.ServerError(20008, "发布内容不能为空");
        }
        JsonObject feed = newFeed(me, content.has("video_list") ? "4" : "3", content);
        JsonObject answer = new JsonObject();
        answer.add("fid", feed.get("fid"));
        answer.add("medal_list", new JsonArray());
        return answer;
    }

    /** A sent file entry with the url of the upload its key names. */
    private JsonObject uploaded(JsonObject file) throws StubServer.ServerError {
        JsonObject copy = file.deepCopy();
        String key = file.has("key") ? file.get("key").getAsString() : "";
        if (server.uploaded(key) == null) {
            throw new StubServer.ServerError(20009, "文件未上传");
        }
        String url = server.address() + "/files/upload/" + key;
        copy.addProperty("url", url);
        copy.addProperty("source", url);
        return copy;
    }

    private JsonObject newFeed(JsonObject author, String type, JsonObject content) {
        long time = Math.max(System.currentTimeMillis() / 1000,
                feeds.stream().mapToLong(f -> f.get("time").getAsLong()).max().orElse(0) + 1);
        JsonObject feed = new JsonObject();
        feed.addProperty("fid", String.valueOf(nextId++));
        feed.add("user_id", author.get("user_id"));
        feed.addProperty("type", type);
        feed.addProperty("time", time);
        feed.add("content", content);
        feed.add("likes", new JsonArray());
        feed.add("comments", new JsonArray());
        feeds.add(feed);
        return feed;
    }

    /** Text as text_list segments: each #topic# of a known topic becomes a link to its page. */
    private JsonArray texts(String text) {
        JsonArray list = new JsonArray();
        Matcher tag = TAG.matcher(text);
        int start = 0;
        while (tag.find()) {
            JsonObject topic = topicBy("key", tag.group(1));
            if (topic == null) {
                continue;
            }
            segment(list, text.substring(start, tag.start()));
            JsonObject link = segment(list, tag.group());
            link.addProperty("color", "#1ecfa7");
            link.addProperty("link", "pgy://m.dordefen.cn/activity?key=" + tag.group(1));
            start = tag.end();
        }
        segment(list, text.substring(start));
        return list;
    }

    private static JsonObject segment(JsonArray list, String text) {
        JsonObject segment = new JsonObject();
        segment.addProperty("text", text);
        if (!text.isEmpty()) {
            list.add(segment);
        }
        return segment;
    }

    JsonObject topicBy(String field, String value) {
        for (JsonElement topic : data.getAsJsonArray("topics")) {
            if (topic.getAsJsonObject().get(field).getAsString().equals(value)) {
                return topic.getAsJsonObject();
            }
        }
        return null;
    }

    /** The feeds whose text carries the topic's #key#, newest first. */
    private List<JsonObject> inTopic(String key) {
        return newest().stream().filter(f -> {
            JsonArray texts = f.getAsJsonObject("content").getAsJsonArray("text_list");
            return texts != null && texts.asList().stream()
                    .anyMatch(t -> t.getAsJsonObject().get("text").getAsString().equals("#" + key + "#"));
        }).collect(Collectors.toList());
    }

    /** A topic page: its head and its feeds newest first, paged after fid. */
    private JsonElement topic(StubServer.Call call) throws StubServer.ServerError {
        JsonObject topic = topicOf(call);
        List<JsonObject> all = inTopic(topic.get("key").getAsString());
        return topicPage(topic, all, StubServer.after(all, "fid", call.param("fid")), server.user(call));
    }

    /** A topic's hot list: its feeds by likes, paged by page number (0 first). */
    private JsonElement hot(StubServer.Call call) throws StubServer.ServerError {
        JsonObject topic = topicOf(call);
        List<JsonObject> all = new ArrayList<>(inTopic(topic.get("key").getAsString()));
        all.sort(Comparator.comparingInt((JsonObject f) -> f.getAsJsonArray("likes").size()).reversed());
        int page = call.param("page") == null ? 0 : Integer.parseInt(call.param("page"));
        return topicPage(topic, all, page * PAGE, server.user(call));
    }

    private JsonObject topicOf(StubServer.Call call) throws StubServer.ServerError {
        JsonObject topic = topicBy("key", String.valueOf(call.param("key")));
        if (topic == null) {
            throw new StubServer.ServerError(20010, "话题不存在");
        }
        return topic;
    }

    private JsonObject topicPage(JsonObject topic, List<JsonObject> all, int from, JsonObject viewer) {
        JsonObject answer = page(all, from, viewer);
        JsonObject head = topic.deepCopy();
        head.addProperty("join_num", String.valueOf(all.stream().map(f -> f.get("user_id")).distinct().count()));
        answer.add("activity", head);
        return answer;
    }

    /** Topics to tag a post with, paged after last_id. */
    private JsonElement topicList(StubServer.Call call) {
        JsonArray topics = data.getAsJsonArray("topics");
        JsonArray list = new JsonArray();
        int from = StubServer.after(topics.asList(), "id", call.param("last_id"));
        for (int i = from; i < Math.min(topics.size(), from + PAGE); i++) {
            JsonObject topic = topics.get(i).getAsJsonObject().deepCopy();
            topic.addProperty("join_num", String.valueOf(inTopic(topic.get("key").getAsString()).size()));
            list.add(topic);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("has_more", from + PAGE < topics.size() ? "1" : "0");
        answer.add("list", list);
        return answer;
    }

    /** The column list, paged after last_id. */
    private JsonElement columns(StubServer.Call call) {
        JsonArray columns = data.getAsJsonArray("columns");
        JsonArray list = new JsonArray();
        int from = StubServer.after(columns.asList(), "id", call.param("last_id"));
        for (int i = from; i < Math.min(columns.size(), from + PAGE); i++) {
            list.add(columns.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("title", "全部栏目");
        answer.addProperty("has_more", from + PAGE < columns.size() ? "1" : "0");
        answer.add("list", list);
        return answer;
    }
}
