// Part of the stand-in for the app's own backend (stubs/server; see StubServer): the home part.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.io.IOException;

/**
 * The start and the home tab, from data/home.json: the sync keys, the home tab with its course map,
 * the start-up ad, the video units and their videos; the intro and the videos are MP4s made here.
 */
class Home {
    private final StubServer server;
    private final JsonObject data;

    Home(StubServer server) throws IOException {
        this.server = server;
        data = server.data("home");
        server.route("c/s/sync", this::sync);
        server.route("c/os/appMain", this::appMain);
        server.route("c/os/getAdConfigure", call -> data.getAsJsonObject("ad"));
        server.route("c/os/getVideoCourseUnitList", call -> data.getAsJsonObject("video_units"));
        server.route("c/os/getVideoCourseListByUnitId", this::unitVideos);
        server.page("course.html", this::coursePage);
        String files = server.address() + "/files/";
        serveVideo(server, files, data.getAsJsonObject("home").getAsJsonObject("intro").get("url").getAsString());
        for (JsonElement video : data.getAsJsonArray("unit_videos")) {
            serveVideo(server, files, video.getAsJsonObject().get("video_url").getAsString());
        }
    }

    /** Makes the MP4 the address names under /files/, in a colour of its own. */
    private static void serveVideo(StubServer server, String files, String address) {
        String name = address.substring(files.length());
        server.file(name, "video/mp4", Video.mp4(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.6f, 0.85f)));
    }

    /**
     * The page a course card's QR code links to, for a phone's browser; the app's scanner reads
     * its courseid (the episode's place in the home's list) instead.
     */
    private String coursePage(StubServer.Call call) throws StubServer.ServerError {
        JsonArray episodes = data.getAsJsonArray("episodes");
        try {
            JsonObject episode = episodes.get(Integer.parseInt(call.param("courseid"))).getAsJsonObject();
            return "<html><body><h1>" + episode.get("episode_name").getAsString() + "</h1><p>"
                    + episode.get("episode_desc").getAsString() + "</p><p>用 App 扫一扫，开始学习</p></body></html>";
        } catch (RuntimeException e) {
            throw new StubServer.ServerError(1, "无效的课程地址");
        }
    }

    /** A video unit's videos, in order; a unit for members only is refused to the others. */
    private JsonElement unitVideos(StubServer.Call call) throws StubServer.ServerError {
        JsonObject unit = null;
        for (JsonElement element : data.getAsJsonObject("video_units").getAsJsonArray("unit_list")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(call.param("unit_id"))) {
                unit = element.getAsJsonObject();
            }
        }
        if (unit == null) {
            throw new StubServer.ServerError(1, "没有这个单元");
        }
        if (unit.get("oper_status").getAsInt() == 2) {
            throw new StubServer.ServerError(2, "开通会员后才能观看");
        }
        JsonArray videos = new JsonArray();
        for (JsonElement video : data.getAsJsonArray("unit_videos")) {
            if (video.getAsJsonObject().get("video_course_unit_id").getAsString().equals(call.param("unit_id"))) {
                videos.add(video);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("cartoon_list", videos);
        answer.addProperty("has_more", "0");
        answer.addProperty("cartoon_total", String.valueOf(videos.size()));
        return answer;
    }

    /** The sync index: every item with type 0, keys and timestamps with type 1, chosen keys in full. */
    private JsonElement sync(StubServer.Call call) {
        JsonArray items = new JsonArray();
        String keys = call.param("key");
        for (JsonElement element : data.getAsJsonArray("sync")) {
            JsonObject item = element.getAsJsonObject();
            String key = item.get("key").getAsString();
            if (keys != null) {
                if (("," + keys + ",").contains("," + key + ",")) {
                    items.add(item);
                }
            } else if ("1".equals(call.param("type"))) {
                JsonObject stamp = new JsonObject();
                stamp.add("key", item.get("key"));
                stamp.add("timestamp", item.get("timestamp"));
                items.add(stamp);
            } else {
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("itemlist", items);
        return answer;
    }

    /**
     * The home tab: the course grid and the episodes with the caller's progress (last_cs_en_id: how
     * many of its lessons the caller has scores for, when any).
     */
    private JsonElement appMain(StubServer.Call call) {
        JsonObject user = server.user(call);
        JsonObject home = data.getAsJsonObject("home").deepCopy();
        JsonObject episodes = new JsonObject();
        episodes.add("intro", home.remove("intro"));
        JsonArray list = data.getAsJsonArray("episodes").deepCopy();
        for (JsonElement episode : list) {
            Integer studied = user == null ? null : server.lessons.studied(user.get("user_id").getAsString(), episode.getAsJsonObject().get("episode_id").getAsString());
            if (studied != null) {
                episode.getAsJsonObject().addProperty("last_cs_en_id", studied);
            }
        }
        episodes.add("list", list);
        home.add("episode_list", episodes);
        return home;
    }
}
