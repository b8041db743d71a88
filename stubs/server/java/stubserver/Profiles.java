// Part of the stand-in for the app's own backend (stubs/server; see StubServer): the profiles part.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Profiles: a user's page (personal info, study figures, honor, posts), the lesson records with
 * their calendar, follows and fans, study summary cards, medals and the share images, from
 * data/profiles.json and the state the run adds (follows, lesson records, medals earned). A user's
 * posts are that user's feeds in the square's store.
 */
class Profiles {
    /** Rows per page of each list, as the callers ask for them. */
    static final int PAGE = 10;

    private final StubServer server;
    private final JsonObject data;
    /** follower id → the ids followed, oldest first. */
    final Map<String, List<String>> follows = new ConcurrentHashMap<>();
    /** user id → lesson records, newest first; each carries its "date" (y-m-d). */
    final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();
    /** user id → ids of the medals earned. */
    final Map<String, List<String>> earned = new ConcurrentHashMap<>();
    /** Share images served: "path user_id" for each, in the order asked. */
    final List<String> shared = new CopyOnWriteArrayList<>();
    /** The fid of the next lesson record, seeded or added by a score. */
    private final java.util.concurrent.atomic.AtomicLong nextRecord = new java.util.concurrent.atomic.AtomicLong(100);

    Profiles(StubServer server) throws IOException {
        this.server = server;
        data = server.data("profiles");
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("follows").entrySet()) {
            List<String> ids = new CopyOnWriteArrayList<>();
            entry.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
            follows.put(entry.getKey(), ids);
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("records").entrySet()) {
            List<JsonObject> list = new CopyOnWriteArrayList<>();
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                JsonObject record = element.getAsJsonObject().deepCopy();
                record.addProperty("fid", String.valueOf(nextRecord.getAndIncrement()));
                record.addProperty("date", LocalDate.now().minusDays(record.remove("days_ago").getAsInt()).toString());
                list.add(0, record);
            }
            records.put(entry.getKey(), list);
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("earned").entrySet()) {
            List<String> ids = new CopyOnWriteArrayList<>();
            entry.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
            earned.put(entry.getKey(), ids);
        }
        server.route("c/s/userMainPage", this::mainPage);
        server.route("c/os/getLessonFeedList", this::lessonFeed);
        server.route("c/cm/follow/myfollow", call -> followList(call, "myFollowList", followed(call.param("user_id"))));
        server.route("c/cm/follow/followme", call -> followList(call, "myFansList", fans(call.param("user_id"))));
        server.route("c/os/getUserAchievementList", this::achievements);
        server.route("c/os/getAllMedalList", this::allMedals);
        for (String share : new String[]{"c/os/sharemain", "c/os/sharemedal", "c/os/sharereport"}) {
            server.picture(share, call -> {
                shared.add(share + " " + server.loggedIn(call).get("user_id").getAsString());
                return share + call.params;
            });
        }
    }

    /** The user the call names with user_id, else the logged-in one. */
    private JsonObject subject(StubServer.Call call) throws StubServer.ServerError {
        String id = call.param("user_id");
        if (id == null || id.isEmpty()) {
            return server.loggedIn(call);
        }
        JsonObject user = server.users.get(id);
        if (user == null) {
            throw new StubServer.ServerError(20001, "用户不存在");
        }
        return user;
    }

    private static String id(JsonObject user) {
        return user.get("user_id").getAsString();
    }

    List<String> followed(String userId) {
        return follows.computeIfAbsent(String.valueOf(userId), k -> new CopyOnWriteArrayList<>());
    }

    List<String> fans(String userId) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : follows.entrySet()) {
            if (entry.getValue().contains(userId)) {
                fans.add(entry.getKey());
            }
        }
        Collections.sort(fans);
        return fans;
    }

    /** The fields a user row (YPUserListEntity) reads, with the follow counts and the post count. */
    JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"user_id", "user_name", "portrait", "age", "intro", "is_official", "member_time"}) {
            if (user.has(field)) {
                info.add(field, user.get(field));
            }
        }
        if (Account.age(user) != null) {
            info.addProperty("age", Account.age(user));
        }
        info.addProperty("is_member", user.has("is_member") && user.get("is_member").getAsBoolean());
        info.addProperty("follow_num", String.valueOf(followed(id(user)).size()));
        info.addProperty("followed_num", String.valueOf(fans(id(user)).size()));
        info.addProperty("feed_num", String.valueOf(posts(id(user)).size()));
        return info;
    }

    /** The user's posts: their feeds in the square's store, newest first. */
    private List<JsonObject> posts(String userId) {
        return server.square.newest().stream().filter(f -> f.get("user_id").getAsString().equals(userId)).collect(Collectors.toList());
    }

    /** The page of rows after the one whose key is lastId (all from the start when none). */
    private static <T> List<T> page(List<T> rows, String lastId, java.util.function.Function<T, String> key) {
        int from = 0;
        if (lastId != null && !lastId.isEmpty()) {
            for (int i = 0; i < rows.size(); i++) {
                if (key.apply(rows.get(i)).equals(lastId)) {
                    from = i + 1;
                }
            }
        }
        return rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size()));
    }

    private static String hasMore(List<?> all, List<?> page) {
        return page.isEmpty() || all.indexOf(page.get(page.size() - 1)) == all.size() - 1 ? "0" : "1";
    }

    private JsonElement mainPage(StubServer.Call call) throws StubServer.ServerError {
        JsonObject user = subject(call);
        JsonObject viewer = server.user(call);
        String userId = id(user);
        JsonObject answer = new JsonObject();

        JsonObject personal = new JsonObject();
        boolean self = viewer != null && id(viewer).equals(userId);
        personal.addProperty("user_type", self ? "self" : "other");
        personal.addProperty("has_follow", viewer != null && followed(id(viewer)).contains(userId) ? "1" : "0");
        personal.add("user_info", userInfo(user));
        answer.add("personalInfo", personal);

        List<JsonObject> mine = records.getOrDefault(userId, Collections.emptyList());
        JsonObject study = new JsonObject();
        int stars = 0;
        int flowers = 0;
        java.util.Set<String> days = new java.util.HashSet<>();
        for (JsonObject record : mine) {
            stars += record.has("study_star") ? record.get("study_star").getAsInt() : 0;
            flowers += record.has("flower_num") ? record.get("flower_num").getAsInt() : 0;
            days.add(record.get("date").getAsString());
        }
        study.addProperty("day_num", String.valueOf(days.size()));
        study.addProperty("star_num", String.valueOf(stars));
        study.addProperty("flower_num", String.valueOf(flowers));
        study.addProperty("medal_num", String.valueOf(earned.getOrDefault(userId, Collections.emptyList()).size()));
        answer.add("studyData", study);

        JsonObject honor = new JsonObject();
        JsonObject summary = new JsonObject();
        summary.addProperty("user_id", userId);
        for (String[] kind : new String[][]{{"2", "word_num"}, {"3", "phonics_num"}, {"4", "sentence_num"}, {"6", "song_num"}}) {
            summary.addProperty(kind[1], String.valueOf(learned(userId, kind[0]).size()));
        }
        honor.add("study_summary", summary);
        honor.add("medal_list", medals(userId, false));
        answer.add("achievementData", honor);

        List<JsonObject> all = posts(userId);
        List<JsonObject> shown = page(all, call.param("last_id_post"), post -> post.get("fid").getAsString());
        JsonObject publish = new JsonObject();
        JsonArray feeds = new JsonArray();
        JsonObject info = userInfo(user);
        for (JsonObject post : shown) {
            JsonObject feed = server.square.view(post, viewer);
            feed.add("user_info", info);
            feeds.add(feed);
        }
        publish.add("feed_list", feeds);
        JsonArray users = new JsonArray();
        users.add(info);
        users.addAll(server.square.likers(shown));
        publish.add("user_list", users);
        publish.addProperty("has_more", hasMore(all, shown));
        answer.add("publishFeedList", publish);
        return answer;
    }

    /** What the user has learned of a content type (2 word, 3 phonic, 4 sentence, 6 song). */
    private JsonArray learned(String userId, String contentType) {
        JsonObject byUser = data.getAsJsonObject("learned").getAsJsonObject(userId);
        return byUser != null && byUser.has(contentType) ? byUser.getAsJsonArray(contentType) : new JsonArray();
    }

    /**
     * The medals by type: earned ones only (a user's honor tab), or all of them with status "1"
     * earned and "0" not yet (the all-medals screen).
     */
    private JsonArray medals(String userId, boolean all) {
        List<String> mine = earned.getOrDefault(userId, Collections.emptyList());
        JsonArray types = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("medal_types")) {
            JsonObject type = element.getAsJsonObject().deepCopy();
            JsonArray list = new JsonArray();
            int count = 0;
            for (JsonElement medalElement : data.getAsJsonArray("medals")) {
                JsonObject medal = medalElement.getAsJsonObject();
                if (!medal.get("medal_type").equals(type.get("medal_type"))) {
                    continue;
                }
                boolean has = mine.contains(medal.get("medal_id").getAsString());
                count += has ? 1 : 0;
                if (has || all) {
                    JsonObject row = medal.deepCopy();
                    row.addProperty("status", has ? "1" : "0");
                    list.add(row);
                }
            }
            type.addProperty("medal_num", String.valueOf(count));
            type.add("medal_list", list);
            if (all || count > 0) {
                types.add(type);
            }
        }
        return types;
    }

    /** The lesson records, newest first, of one day when a date (y-m-d) is given; its month's study days. */
    private JsonElement lessonFeed(StubServer.Call call) throws StubServer.ServerError {
        JsonObject user = subject(call);
        String date = call.param("date");
        LocalDate day = date == null || date.isEmpty() ? null : parseDate(date);
        LocalDate month = day == null ? LocalDate.now() : day;
        List<JsonObject> all = new ArrayList<>();
        JsonArray days = new JsonArray();
        for (JsonObject record : records.getOrDefault(id(user), Collections.emptyList())) {
            LocalDate on = LocalDate.parse(record.get("date").getAsString());
            if (day == null || on.equals(day)) {
                all.add(record);
            }
            if (on.getYear() == month.getYear() && on.getMonth() == month.getMonth() && !days.contains(record.get("date"))) {
                days.add(record.get("date"));
            }
        }
        List<JsonObject> shown = page(all, call.param("last_id"), record -> record.get("fid").getAsString());
        JsonObject feed = new JsonObject();
        JsonArray list = new JsonArray();
        shown.forEach(list::add);
        feed.add("record_list", list);
        feed.add("day_list", days);
        feed.addProperty("has_more", hasMore(all, shown));
        JsonObject answer = new JsonObject();
        answer.add("user_info", userInfo(user));
        answer.add("lessonFeedList", feed);
        return answer;
    }

    private static LocalDate parseDate(String date) throws StubServer.ServerError {
        String[] parts = date.split("-");
        try {
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            throw new StubServer.ServerError(10001, "日期不正确");
        }
    }

    /** The user follows or unfollows the other; the followed user gets a fans message. */
    void follow(JsonObject me, String other, boolean follow) {
        List<String> mine = followed(id(me));
        if (follow && !mine.contains(other)) {
            mine.add(other);
            server.messages.add("follow", other, me, "关注了你", "pgy://dordefen.cn/userPage?user_id=" + id(me));
        } else if (!follow) {
            mine.remove(other);
        }
    }

    /**
     * A lesson's score, as the lessons part has it: the user's record of it (with its cs_en_id,
     * score and study_star), dated today; the lesson's medals its stars earn for the first time come back.
     */
    JsonArray scored(String userId, JsonObject record) {
        record.addProperty("fid", String.valueOf(nextRecord.getAndIncrement()));
        record.addProperty("date", LocalDate.now().toString());
        records.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(0, record);
        List<String> mine = earned.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
        JsonArray won = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("medals")) {
            JsonObject medal = element.getAsJsonObject();
            if (medal.has("cs_en_id") && medal.get("cs_en_id").equals(record.get("cs_en_id"))
                    && record.get("study_star").getAsInt() >= medal.get("min_star").getAsInt() && !mine.contains(medal.get("medal_id").getAsString())) {
                mine.add(medal.get("medal_id").getAsString());
                won.add(medal);
            }
        }
        return won;
    }

    /** A page of users (by last_id, the last user id the caller holds) under the list's name. */
    private JsonElement followList(StubServer.Call call, String name, List<String> ids) throws StubServer.ServerError {
        subject(call);
        List<String> shown = page(ids, call.param("last_id"), id -> id);
        JsonArray users = new JsonArray();
        for (String id : shown) {
            JsonObject info = userInfo(server.users.get(id));
            info.addProperty("is_member", String.valueOf(info.get("is_member").getAsBoolean() ? 1 : 0));
            users.add(info);
        }
        JsonObject list = new JsonObject();
        list.add("user_list", users);
        list.addProperty("has_more", hasMore(ids, shown));
        JsonObject answer = new JsonObject();
        answer.add(name, list);
        return answer;
    }

    /** The study summary cards of a content type: what was learned, a few to a card. */
    private JsonElement achievements(StubServer.Call call) throws StubServer.ServerError {
        JsonObject user = subject(call);
        String type = String.valueOf(call.param("content_type"));
        if (!type.matches("[2346]")) {
            throw new StubServer.ServerError(10001, "内容类型不正确");
        }
        JsonArray learned = learned(id(user), type);
        int perCard = type.equals("2") || type.equals("3") ? 6 : 3;
        JsonArray cards = new JsonArray();
        for (int i = 0; i < learned.size(); i += perCard) {
            JsonArray list = new JsonArray();
            for (int j = i; j < Math.min(i + perCard, learned.size()); j++) {
                list.add(learned.get(j));
            }
            JsonObject card = new JsonObject();
            card.add("list", list);
            cards.add(card);
        }
        JsonObject answer = new JsonObject();
        answer.add("content_list", cards);
        return answer;
    }

    private JsonElement allMedals(StubServer.Call call) throws StubServer.ServerError {
        JsonObject answer = new JsonObject();
        answer.add("medal_list", medals(id(server.loggedIn(call)), true));
        return answer;
    }
}
