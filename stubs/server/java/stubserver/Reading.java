// Part of the stand-in for the app's own backend (stubs/server; see StubServer): the reading part.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reading books (绘本跟读), from data/reading.json: the books and their lessons, each user's
 * readings (a recording of every page of a lesson, uploaded first) with the flower each brings,
 * the book rewards a user catches once, the records of a lesson and the flower ranking.
 */
class Reading {
    private static final int PAGE = 2;

    private final StubServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> books = new LinkedHashMap<>();
    /** sub_cs_id → lesson, with its book's cs_id added. */
    private final Map<String, JsonObject> lessons = new LinkedHashMap<>();
    /** Every reading, oldest first: record_id, user_id, sub_cs_id, audio_list, create_time_show. */
    private final List<JsonObject> readings = new ArrayList<>();
    /** user_id → flowers. */
    private final Map<String, Integer> flowers = new ConcurrentHashMap<>();
    /** "user_id/cs_id" of the rewards caught. */
    private final Set<String> caught = ConcurrentHashMap.newKeySet();

    Reading(StubServer server) throws IOException {
        this.server = server;
        data = server.data("reading");
        for (JsonElement element : data.getAsJsonArray("books")) {
            JsonObject book = element.getAsJsonObject();
            books.put(book.get("cs_id").getAsString(), book);
            for (JsonElement lesson : book.getAsJsonArray("lessons")) {
                lesson.getAsJsonObject().add("cs_id", book.get("cs_id"));
                lessons.put(lesson.getAsJsonObject().get("sub_cs_id").getAsString(), lesson.getAsJsonObject());
            }
        }
        for (JsonElement element : data.getAsJsonArray("readers")) {
            JsonObject reader = element.getAsJsonObject();
            server.users.put(reader.get("user_id").getAsString(), reader);
            flowers.put(reader.get("user_id").getAsString(), reader.get("flowers").getAsInt());
        }
        data.getAsJsonArray("readings").forEach(reading -> readings.add(reading.getAsJsonObject()));
        Matcher audio = Pattern.compile("/files/(reading/[^\"]+\\.wav)").matcher(data.toString());
        while (audio.find()) {
            server.file(audio.group(1), "audio/wav", Resources.wav(audio.group(1).hashCode(), 100));
        }
        server.route("c/os/reading/getcoursemateriallist", this::materials);
        server.route("c/os/reading/getcourselist", this::courseList);
        server.route("c/os/reading/catchreward", this::catchReward);
        server.route("c/os/reading/getcourseintro", this::intro);
        server.route("c/os/reading/getreadinginfo", call -> pagesOf(lesson(call.param("sub_cs_id"))));
        server.route("c/os/reading/joinreading", this::join);
        server.route("c/os/reading/recordresult", this::result);
        server.route("c/os/reading/getflowerranklist", this::ranking);
    }

    /** The user's readings, oldest first. */
    synchronized List<JsonObject> readingsOf(String userId) {
        List<JsonObject> mine = new ArrayList<>();
        readings.stream().filter(r -> r.get("user_id").getAsString().equals(userId)).forEach(mine::add);
        return mine;
    }

    int flowersOf(String userId) {
        return flowers.getOrDefault(userId, 0);
    }

    /** The books, two a page after last_id, with the caller's progress and flowers in each. */
    private JsonElement materials(StubServer.Call call) {
        JsonObject user = server.user(call);
        List<JsonObject> all = new ArrayList<>(books.values());
        int from = StubServer.after(all, "cs_id", call.param("last_id"));
        JsonArray page = new JsonArray();
        for (JsonObject book : all.subList(from, Math.min(all.size(), from + PAGE))) {
            JsonObject item = without(book, "lessons", "reward", "book_url");
            int read = user == null ? 0 : readLessons(user, book).size();
            item.addProperty("plan_num", book.getAsJsonArray("lessons").size());
            item.addProperty("read_num", read);
            item.addProperty("flower_num", read);
            page.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("materialList", page);
        answer.addProperty("has_more", from + PAGE < all.size() ? "1" : "0");
        answer.addProperty("last_id", all.get(Math.min(all.size(), from + PAGE) - 1).get("cs_id").getAsString());
        return answer;
    }

    /**
     * A book's lessons for the caller: a lesson read shows its flower (status 5) and the record,
     * the first one not read is open (3), the others locked (1); and the book's reward.
     */
    private JsonElement courseList(StubServer.Call call) throws StubServer.ServerError {
        JsonObject user = server.loggedIn(call);
        JsonObject book = book(call.param("cs_id"));
        Map<String, String> read = readLessons(user, book);
        JsonArray list = new JsonArray();
        boolean open = true;
        for (JsonElement element : book.getAsJsonArray("lessons")) {
            JsonObject lesson = without(element.getAsJsonObject(), "pages", "word_list", "full_audio_url");
            String record = read.get(lesson.get("sub_cs_id").getAsString());
            lesson.addProperty("status", record != null ? 5 : open ? 3 : 1);
            if (record != null) {
                lesson.addProperty("relate_record_id", Integer.parseInt(record));
            } else {
                open = false;
            }
            list.add(lesson);
        }
        JsonObject reward = book.getAsJsonObject("reward");
        JsonObject info = new JsonObject();
        info.add("reward_id", reward.get("reward_id"));
        info.addProperty("can_get", !read.isEmpty() && !caught.contains(user.get("user_id").getAsString() + "/" + book.get("cs_id").getAsString()) ? 1 : 0);
        info.add("text_list", reward.get("text_list"));
        JsonObject award = new JsonObject();
        award.addProperty("progress_text", "已读" + read.size() + "/" + list.size() + "课");
        award.add("info", info);
        JsonObject answer = new JsonObject();
        answer.add("title", book.get("cs_name"));
        answer.add("book_url", book.get("book_url"));
        answer.addProperty("has_comment_card", server.payments.cards(user.get("user_id").getAsString()).asList().stream()
                .anyMatch(card -> card.getAsJsonObject().get("cs_id").equals(book.get("cs_id"))));
        answer.add("awardInfo", award);
        answer.add("courseList", list);
        return answer;
    }

    /** A book's reward, once per user, after a lesson of the book has been read. */
    private JsonElement catchReward(StubServer.Call call) throws StubServer.ServerError {
        JsonObject user = server.loggedIn(call);
        JsonObject book = books.values().stream()
                .filter(b -> b.getAsJsonObject("reward").get("reward_id").getAsString().equals(call.param("reward_id")))
                .findFirst().orElseThrow(() -> new StubServer.ServerError(10040, "奖励不存在"));
        if (readLessons(user, book).isEmpty()) {
            throw new StubServer.ServerError(10041, "读完一课才能领取奖励");
        }
        if (!caught.add(user.get("user_id").getAsString() + "/" + book.get("cs_id").getAsString())) {
            throw new StubServer.ServerError(10042, "奖励已经领过了");
        }
        JsonObject reward = book.getAsJsonObject("reward");
        JsonObject info = new JsonObject();
        info.add("reward_type", reward.get("reward_type"));
        info.add("text_list", reward.get("reward_text"));
        JsonObject res = new JsonObject();
        res.add("reward_info", info);
        JsonObject answer = new JsonObject();
        answer.add("rewardRes", res);
        return answer;
    }

    /** A lesson's intro (text, words, the story's audio) and its readers' records, paged. */
    private JsonElement intro(StubServer.Call call) throws StubServer.ServerError {
        JsonObject lesson = lesson(call.param("sub_cs_id"));
        JsonObject answer = records(lesson, call.param("last_id"));
        JsonObject info = without(lesson, "pages");
        info.add("title", lesson.get("sub_cs_name"));
        answer.add("courseInfo", info);
        return answer;
    }

    private JsonObject pagesOf(JsonObject lesson) {
        JsonObject answer = new JsonObject();
        answer.add("title", lesson.get("sub_cs_name"));
        answer.add("readingInfo", lesson.get("pages"));
        return answer;
    }

    /** Stores a reading whose every page was recorded and uploaded; the reader gets a flower. */
    private JsonElement join(StubServer.Call call) throws StubServer.ServerError {
        JsonObject user = server.loggedIn(call);
        JsonObject lesson = lesson(call.param("sub_cs_id"));
        if (!lesson.get("cs_id").getAsString().equals(call.param("cs_id"))) {
            throw new StubServer.ServerError(10030, "课程不存在");
        }
        JsonArray keys = call.param("audio_list") == null ? new JsonArray() : JsonParser.parseString(call.param("audio_list")).getAsJsonArray();
        JsonArray audio = new JsonArray();
        for (JsonElement key : keys) {
            if (server.uploaded(key.getAsString()) == null) {
                throw new StubServer.ServerError(10032, "录音没有上传");
            }
            audio.add(server.address() + "/files/upload/" + key.getAsString());
        }
        if (audio.size() != lesson.getAsJsonArray("pages").size()) {
            throw new StubServer.ServerError(10033, "每一页都要读完哦");
        }
        String userId = user.get("user_id").getAsString();
        boolean first = readingsOf(userId).isEmpty();
        JsonObject reading = new JsonObject();
        synchronized (this) {
            reading.addProperty("record_id", String.valueOf(100 + readings.size() + 1));
            reading.addProperty("user_id", userId);
            reading.add("sub_cs_id", lesson.get("sub_cs_id"));
            reading.addProperty("create_time_show", "刚刚");
            reading.add("audio_list", audio);
            readings.add(reading);
        }
        flowers.merge(userId, 1, Integer::sum);
        JsonObject joinRes = new JsonObject();
        joinRes.add("record_id", reading.get("record_id"));
        if (first) {
            JsonArray medals = new JsonArray();
            medals.add(data.get("medal"));
            joinRes.add("medal_list", medals);
        }
        JsonObject answer = new JsonObject();
        answer.add("joinRes", joinRes);
        return answer;
    }

    /** A reading's result: the lesson's pages with this reading's audio, and the lesson's records. */
    private JsonElement result(StubServer.Call call) throws StubServer.ServerError {
        JsonObject reading;
        synchronized (this) {
            reading = readings.stream().filter(r -> r.get("record_id").getAsString().equals(call.param("record_id")))
                    .findFirst().orElseThrow(() -> new StubServer.ServerError(10031, "跟读记录不存在"));
        }
        JsonObject lesson = lessons.get(reading.get("sub_cs_id").getAsString());
        JsonArray pages = lesson.getAsJsonArray("pages");
        JsonArray recorded = new JsonArray();
        for (int i = 0; i < pages.size(); i++) {
            JsonObject page = new JsonObject();
            page.add("audio_url", reading.getAsJsonArray("audio_list").get(i));
            page.add("audio_duration", pages.get(i).getAsJsonObject().get("audio_duration"));
            recorded.add(page);
        }
        JsonObject result = new JsonObject();
        result.add("record_id", reading.get("record_id"));
        result.add("title", lesson.get("sub_cs_name"));
        result.add("cs_id", lesson.get("cs_id"));
        result.add("sub_cs_id", lesson.get("sub_cs_id"));
        result.add("courseList", pages);
        result.add("readingList", recorded);
        JsonObject answer = records(lesson, call.param("last_id"));
        answer.add("readingResult", result);
        return answer;
    }

    /** Everyone with flowers, most first; the caller's place when logged in. */
    private JsonElement ranking(StubServer.Call call) {
        List<String> ranked = new ArrayList<>();
        flowers.forEach((id, n) -> {
            if (n > 0 && server.users.containsKey(id)) {
                ranked.add(id);
            }
        });
        ranked.sort(Comparator.comparing((String id) -> -flowers.get(id)).thenComparing(id -> id));
        JsonArray list = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("rank", String.valueOf(i + 1));
            item.add("user_info", userInfo(ranked.get(i)));
            item.addProperty("flower_num", String.valueOf(flowers.get(ranked.get(i))));
            item.addProperty("flower_num_show", flowers.get(ranked.get(i)) + "朵");
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("flower_list", list);
        JsonObject user = server.user(call);
        if (user != null) {
            String id = user.get("user_id").getAsString();
            int place = ranked.indexOf(id);
            JsonObject mine = new JsonObject();
            mine.addProperty("rank", String.valueOf(place + 1));
            mine.addProperty("rank_show", place < 0 ? "未上榜" : "第" + (place + 1) + "名");
            mine.addProperty("flower_num", String.valueOf(flowersOf(id)));
            mine.addProperty("flower_num_show", flowersOf(id) + "朵");
            int beaten = place < 0 ? 0 : 100 * (ranked.size() - place - 1) / ranked.size();
            mine.addProperty("beat_content", "超过了" + beaten + "%的小朋友");
            answer.add("user_info", userInfo(id));
            answer.add("user_rank", mine);
        }
        return answer;
    }

    /** A lesson's records, newest first, two a page after last_id. */
    private synchronized JsonObject records(JsonObject lesson, String lastId) {
        List<JsonObject> all = new ArrayList<>();
        for (int i = readings.size() - 1; i >= 0; i--) {
            if (readings.get(i).get("sub_cs_id").equals(lesson.get("sub_cs_id"))) {
                all.add(readings.get(i));
            }
        }
        int from = StubServer.after(all, "record_id", lastId);
        JsonArray page = new JsonArray();
        for (JsonObject reading : all.subList(from, Math.min(all.size(), from + PAGE))) {
            JsonObject user = userInfo(reading.get("user_id").getAsString());
            JsonObject record = new JsonObject();
            record.add("record_id", reading.get("record_id"));
            record.add("user_id", user.get("user_id"));
            record.add("user_name", user.get("user_name"));
            record.add("user_portrait", user.get("portrait"));
            record.add("create_time_show", reading.get("create_time_show"));
            record.add("sub_cs_id", lesson.get("sub_cs_id"));
            record.add("cs_id", lesson.get("cs_id"));
            record.add("full_audio_url", reading.getAsJsonArray("audio_list").get(0));
            if (reading.has("comment")) {
                record.add("comment_info", reading.get("comment"));
            }
            page.add(record);
        }
        JsonObject answer = new JsonObject();
        answer.add("recordList", page);
        answer.addProperty("has_more", from + PAGE < all.size() ? "1" : "0");
        if (page.size() > 0) {
            answer.add("last_id", page.get(page.size() - 1).getAsJsonObject().get("record_id"));
        }
        return answer;
    }

    /** sub_cs_id → record_id of the user's latest reading of each lesson of the book. */
    private synchronized Map<String, String> readLessons(JsonObject user, JsonObject book) {
        Map<String, String> read = new LinkedHashMap<>();
        for (JsonObject reading : readings) {
            JsonObject lesson = lessons.get(reading.get("sub_cs_id").getAsString());
            if (reading.get("user_id").equals(user.get("user_id")) && lesson.get("cs_id").equals(book.get("cs_id"))) {
                read.put(lesson.get("sub_cs_id").getAsString(), reading.get("record_id").getAsString());
            }
        }
        return read;
    }

    private JsonObject userInfo(String userId) {
        JsonObject user = server.users.get(userId);
        JsonObject info = new JsonObject();
        info.addProperty("user_id", userId);
        for (String field : new String[]{"user_name", "portrait", "age"}) {
            if (user != null && user.has(field)) {
                info.add(field, user.get(field));
            }
        }
        return info;
    }

    private JsonObject book(String csId) throws StubServer.ServerError {
        JsonObject book = csId == null ? null : books.get(csId);
        if (book == null) {
            throw new StubServer.ServerError(10020, "绘本不存在");
        }
        return book;
    }

    private JsonObject lesson(String subCsId) throws StubServer.ServerError {
        JsonObject lesson = subCsId == null ? null : lessons.get(subCsId);
        if (lesson == null) {
            throw new StubServer.ServerError(10030, "课程不存在");
        }
        return lesson;
    }

    /** Where the page after the item whose key is lastId starts (0 without one). */
    private static JsonObject without(JsonObject item, String... fields) {
        JsonObject copy = item.deepCopy();
        for (String field : fields) {
            copy.remove(field);
        }
        return copy;
    }
}
