// Part of the stand-in for the app's own backend (stubs/server; see StubServer): the lessons part.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lessons: an episode's lessons (c/os/getEpisodeDetail), the phonics episodes
 * (c/os/getPhonicsCourse) and the scores the games submit (c/os/lessonSubmit), from
 * data/lessons.json. A score is kept as the user's lesson record (Profiles), which the lessons'
 * figures, the home's progress and the study figures are counted from, and makes a course report.
 * Each package listed is a zip built here, holding the lesson page and the game's sound, protected
 * with the password the app computes for its name, and served under /files/lessons/<name>_<md5 of the zip>.
 */
class Lessons {
    /** The salts as the app's code holds them (course screen, phonics screen). */
    private static final String COURSE_SALT = "ZIP_PASSWORD_SALT_PLACEHOLDER";
    private static final String PHONICS_SALT = "YOUR_ZIP_PASSWORD_SALT";
    static final String SOUND = "res/raw-assets/resources/pub/sound/m_completeMusic.mp3";

    private final StubServer server;
    private final JsonObject data;
    /** Package name → its file name as listed, name_md5. */
    private final Map<String, String> packages = new ConcurrentHashMap<>();
    /** The lessons a score can be submitted for, by id: every episode's lessons and the phonics episodes. */
    private final Map<String, JsonObject> lessons = new java.util.HashMap<>();

    Lessons(StubServer server) throws IOException {
        this.server = server;
        data = server.data("lessons");
        for (JsonElement episode : data.getAsJsonArray("episodes")) {
            episode.getAsJsonObject().getAsJsonArray("lessons").forEach(lesson -> lessons.put(lesson.getAsJsonObject().get("cs_en_id").getAsString(), lesson.getAsJsonObject()));
        }
        data.getAsJsonObject("phonics").getAsJsonArray("list").forEach(item -> lessons.put(item.getAsJsonObject().get("cid").getAsString(), item.getAsJsonObject()));
        server.route("c/os/getEpisodeDetail", this::episode);
        server.route("c/os/getPhonicsCourse", this::phonics);
        server.route("c/os/lessonSubmit", this::submit);
    }

    private JsonElement episode(StubServer.Call call) throws StubServer.ServerError {
        JsonObject user = server.user(call);
        JsonObject episode = find(data.getAsJsonArray("episodes"), "episode_id", call.param("episode_id"));
        if (episode == null) {
            throw new StubServer.ServerError(10021, "课程不存在");
        }
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"dirname", "db_factor", "db_min", "episode_intro_url"}) {
            answer.add(field, episode.get(field));
        }
        String base = data.get("base").getAsString();
        answer.addProperty("base_pkg", url(base, base, COURSE_SALT + hex(base), false));
        String pkg = episode.get("pkg").getAsString();
        answer.addProperty("episode_pkg", pkg);
        answer.addProperty("episode_pkg_url", url(pkg, pkg, COURSE_SALT + hex(pkg), episode.has("rebuilt_after_listing")));
        JsonArray lessons = new JsonArray();
        boolean previousDone = true;
        for (JsonElement element : episode.getAsJsonArray("lessons")) {
            JsonObject lesson = element.getAsJsonObject();
            String id = lesson.get("cs_en_id").getAsString();
            Map<String, Integer> byUser = scores(id);
            JsonObject detail = lesson.deepCopy();
            detail.remove("file");
            detail.add("episode_id", episode.get("episode_id"));
            detail.add("episode_name", episode.get("episode_name"));
            detail.addProperty("pkg_url", server.address() + "/files/lessons/" + lesson.get("file").getAsString() + "_" + id);
            JsonObject image = new JsonObject();
            image.addProperty("big", server.address() + "/files/lesson_" + id + ".png");
            detail.add("cs_en_img", image);
            JsonObject item = new JsonObject();
            item.add("lesson_detail", detail);
            item.addProperty("learn_num", String.valueOf(byUser.size()));
            item.addProperty("lesson_status", previousDone ? "1" : "0");
            item.addProperty("lesson_status_msg", previousDone ? "开始学习吧" : "完成上一课后解锁");
            Integer score = user == null ? null : byUser.get(user.get("user_id").getAsString());
            if (score != null) {
                JsonObject medal = new JsonObject();
                medal.addProperty("study_star", String.valueOf(stars(score)));
                item.add("medal_num", medal);
            }
            JsonArray studied = new JsonArray();
            for (String userId : byUser.keySet()) {
                JsonObject who = new JsonObject();
                who.addProperty("user_id", userId);
                who.add("portrait", server.users.get(userId).get("portrait"));
                studied.add(who);
            }
            item.add("top_study_user", studied);
            lessons.add(item);
            previousDone = score != null;
        }
        answer.add("lesson_list", lessons);
        return answer;
    }

    /** user_id → the user's best score for the lesson, from the users' lesson records. */
    private Map<String, Integer> scores(String id) {
        Map<String, Integer> best = new java.util.TreeMap<>();
        server.profiles.records.forEach((userId, list) -> list.stream().filter(record -> record.has("score") && record.get("cs_en_id").getAsString().equals(id))
                .forEach(record -> best.merge(userId, record.get("score").getAsInt(), Math::max)));
        return best;
    }

    /** How many of the episode's lessons the user has a score for, or null when none. */
    Integer studied(String userId, String episodeId) {
        JsonObject episode = find(data.getAsJsonArray("episodes"), "episode_id", episodeId);
        int done = 0;
        for (JsonElement lesson : episode == null ? new JsonArray() : episode.getAsJsonArray("lessons")) {
            done += scores(lesson.getAsJsonObject().get("cs_en_id").getAsString()).containsKey(userId) ? 1 : 0;
        }
        return done == 0 ? null : done;
    }

    /** Whether the user may not open the lesson: it is for members only and the user is none. */
    private static boolean locked(JsonObject lesson, JsonObject user) {
        return lesson.has("members_only") && !(user != null && user.has("is_member") && user.get("is_member").getAsBoolean());
    }

    /** Phonics episodes: member-only ones are offered (show_status 2), without their package, to users who aren't members. */
    private JsonElement phonics(StubServer.Call call) {
        JsonObject user = server.user(call);
        JsonObject phonics = data.getAsJsonObject("phonics");
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"title", "background", "dirname", "db_factor", "db_min"}) {
            answer.add(field, phonics.get(field));
        }
        String base = phonics.get("base").getAsString();
        answer.addProperty("base_pkg", url(base, base, PHONICS_SALT + hex(base), false));
        JsonArray list = new JsonArray();
        for (JsonElement element : phonics.getAsJsonArray("list")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            boolean locked = locked(item, user);
            item.remove("members_only");
            item.addProperty("show_status", locked ? "2" : "1");
            item.addProperty("oper_status", locked ? "2" : "1");
            item.addProperty("img", server.address() + "/files/phonics_" + item.get("cid").getAsString() + ".png");
            String name = "phonics_" + item.get("file").getAsString();
            item.addProperty("pkg", locked ? "" : url(name, item.get("file").getAsString() + "/index.html", PHONICS_SALT + hex(name), false));
            list.add(item);
        }
        answer.add("list", list);
        return answer;
    }

    /**
     * Records the user's score for a lesson the user may open, with a course report to the user;
     * medals the score earns for the first time come back.
     */
    private JsonElement submit(StubServer.Call call) throws StubServer.ServerError {
        JsonObject user = server.loggedIn(call);
        String id = call.param("cs_en_id");
        JsonObject lesson = lessons.get(id);
        if (lesson == null) {
            throw new StubServer.ServerError(10021, "课程不存在");
        }
        if (locked(lesson, user)) {
            throw new StubServer.ServerError(2, "开通会员后才能学习");
        }
        int score;
        try {
            score = JsonParser.parseString(call.param("ext")).getAsJsonObject().get("score").getAsInt();
        } catch (RuntimeException e) {
            throw new StubServer.ServerError(10022, "成绩格式错误");
        }
        String userId = user.get("user_id").getAsString();
        String name = lesson.get(lesson.has("lesson_name") ? "lesson_name" : "name").getAsString();
        JsonObject record = new JsonObject();
        record.addProperty("type", "1");
        record.addProperty("title", name);
        record.addProperty("sub_title", "课程报告");
        record.addProperty("dialog_text", "今天学完了" + name);
        record.addProperty("sub_dialog_text", "得到了" + stars(score) + "颗星");
        record.addProperty("study_star", String.valueOf(stars(score)));
        record.addProperty("flower_num", "0");
        record.addProperty("cs_en_id", id);
        record.addProperty("score", score);
        JsonObject text = new JsonObject();
        text.addProperty("text", name);
        text.addProperty("type", "0");
        record.add("text_list", new JsonArray());
        record.getAsJsonArray("text_list").add(text);
        JsonArray earned = server.profiles.scored(userId, record);
        // The report comes from the messages' own sender (user 0), as the seeded ones do.
        JsonObject sender = new JsonObject();
        sender.addProperty("user_id", "0");
        server.messages.add("report", userId, sender, user.get("user_name").getAsString() + "学完了" + name + "，得到" + stars(score) + "颗星",
                "pgy://dordefen.cn/userPage?user_id=" + userId);
        Map<String, Integer> byUser = scores(id);
        long below = byUser.values().stream().filter(other -> other < score).count();
        JsonObject answer = new JsonObject();
        answer.addProperty("score", String.valueOf(score));
        answer.addProperty("study_star", String.valueOf(stars(score)));
        answer.addProperty("rank", String.valueOf(byUser.values().stream().filter(other -> other > score).count() + 1));
        answer.addProperty("beat_percent", (byUser.size() > 1 ? below * 100 / (byUser.size() - 1) : 100) + "%");
        answer.addProperty("encourage_msg", score >= 90 ? "太棒了！" : "继续加油！");
        answer.add("medal_list", earned);
        return answer;
    }

    static int stars(int score) {
        return score >= 90 ? 3 : score >= 60 ? 2 : 1;
    }

    private static String hex(String text) {
        return Upload.md5(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The package's URL, building and serving it on first use; the password is md5(seed). A package
     * rebuilt after it was listed keeps the name with the earlier build's MD5 while the rebuild is
     * what is served.
     */
    private String url(String name, String page, String seed, boolean rebuilt) {
        String file = packages.computeIfAbsent(name, key -> {
            byte[] zip = zip(name, page, Upload.md5(seed.getBytes(StandardCharsets.UTF_8)));
            String listed = name + "_" + Upload.md5(rebuilt ? zip(name, page, "earlier build") : zip);
            server.file("lessons/" + listed, "application/zip", zip);
            return listed;
        });
        return server.address() + "/files/lessons/" + file;
    }

    /** A zip holding the lesson page at the path given and the game's sound, under the password. */
    private static byte[] zip(String name, String page, String password) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        try (ZipOutputStream zip = new ZipOutputStream(bytes, password.toCharArray())) {
            parameters.setFileNameInZip(page.equals(name) ? "index.html" : page);
            zip.putNextEntry(parameters);
            zip.write(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                    + "<div id=\"lesson\"></div><script>var lesson = new URLSearchParams(location.search).get('lesson') || '"
                    + name + "';\ndocument.getElementById('lesson').textContent = lesson;\n"
                    + "SWAPP.SWAPP_SetBackPressedCallback('onBack()');\n"
                    + "SWAPP.SWAPP_SetRecordCallback('onStop()', 'onRecorded(SSS,DDD,\"FFF\")', '0');\n"
                    + "function finish(score) { SWAPP.SWAPP_SubmitScore(JSON.stringify({lesson: lesson, score: score}),"
                    + " 'onScore(STAR,\"PERCENT\",RANKING,SCORE)'); }\n</script></body></html>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            parameters.setFileNameInZip(SOUND);
            zip.putNextEntry(parameters);
            // One silent MPEG-1 Layer III frame.
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x64;
            zip.write(frame);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
