// Part of the stand-in for the app's own backend (stubs/server; see StubServer): the courses part.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Activity courses (their categories and grid items, each a link), columns (categories of feeds,
 * paged) and sleep stories (chapters with their audio), from data/courses.json. The column feeds
 * are feeds of the square's store (marked "column", kept off the square's lists), so likes,
 * comments and feed detail work on them as on any feed; their authors are users of the run.
 */
class Courses {
    private static final int PAGE = 3;

    private final StubServer server;
    private final JsonObject data;

    Courses(StubServer server) throws IOException {
        this.server = server;
        data = server.data("courses");
        data.getAsJsonArray("authors").forEach(a -> server.users.put(a.getAsJsonObject().get("user_id").getAsString(), a.getAsJsonObject()));
        for (JsonElement column : data.getAsJsonArray("columns")) {
            column.getAsJsonObject().getAsJsonArray("categories").forEach(c -> c.getAsJsonObject().getAsJsonArray("feeds")
                    .forEach(feed -> server.square.feeds.add(feed.getAsJsonObject())));
        }
        Matcher audio = Pattern.compile("/files/(story/[^\"]+\\.wav)").matcher(data.toString());
        while (audio.find()) {
            server.file(audio.group(1), "audio/wav", Resources.wav(audio.group(1).hashCode(), 100));
        }
        server.route("c/cm/activity/getActivityCourseList", this::activityCourse);
        server.route("c/cm/column/getcolumndetail", this::column);
        server.route("c/cm/column/getSleepingStory", call -> find("stories", "story_id", call.param("story_id"), 10070, "故事不存在"));
    }

    /** A course's categories and the grid of one category (the first when none is asked for). */
    private JsonElement activityCourse(StubServer.Call call) throws StubServer.ServerError {
        JsonObject course = find("courses", "course_id", call.param("course_id"), 10050, "课程不存在");
        JsonArray categories = new JsonArray();
        JsonObject chosen = null;
        for (JsonElement element : course.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            JsonArray items = (JsonArray) category.remove("items");
            if (chosen == null && (call.param("category_id") == null || category.get("category_id").getAsString().equals(call.param("category_id")))) {
                chosen = new JsonObject();
                chosen.add("activity_list", items);
            }
            categories.add(category);
        }
        if (chosen == null) {
            throw new StubServer.ServerError(10051, "分类不存在");
        }
        chosen.add("course_name", course.get("course_name"));
        chosen.add("background", course.get("background"));
        chosen.add("category_list", categories);
        chosen.addProperty("has_more", "0");
        return chosen;
    }

    /** A column's categories and one category's stored feeds, three a page after last_id (a fid). */
    private JsonElement column(StubServer.Call call) throws StubServer.ServerError {
        JsonObject column = find("columns", "cid", call.param("id"), 10060, "专栏不存在");
        JsonArray categories = new JsonArray();
        List<JsonObject> feeds = null;
        for (JsonElement element : column.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            JsonArray list = (JsonArray) category.remove("feeds");
            if (feeds == null && (call.param("category_id") == null || category.get("category_id").getAsString().equals(call.param("category_id")))) {
                feeds = list.asList().stream().map(f -> server.square.feed(f.getAsJsonObject().get("fid").getAsString()))
                        .filter(Objects::nonNull).collect(Collectors.toList());
            }
            categories.add(category);
        }
        if (feeds == null) {
            throw new StubServer.ServerError(10061, "分类不存在");
        }
        int from = StubServer.after(feeds, "fid", call.param("last_id"));
        List<JsonObject> shown = feeds.subList(Math.min(from, feeds.size()), Math.min(feeds.size(), from + PAGE));
        JsonArray page = new JsonArray();
        shown.forEach(feed -> page.add(server.square.view(feed, server.user(call))));
        JsonObject answer = new JsonObject();
        answer.add("column_info", column.get("column_info"));
        answer.add("column_category_list", categories);
        answer.add("feed_list", page);
        answer.add("user_list", server.square.likers(shown));
        answer.addProperty("has_more", from + PAGE < feeds.size() ? "1" : "0");
        return answer;
    }

    private JsonObject find(String list, String key, String value, int code, String message) throws StubServer.ServerError {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.ServerError(code, message);
    }
}
