package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/** The start: the sync keys, the home tab and the start-up ad, from data/home.json. */
class Home {
    private final JsonObject data;

    Home(StubServer server) throws IOException {
        data = server.data("home");
        server.route("c/s/sync", this::sync);
        server.route("c/os/appMain", this::appMain);
        server.route("c/os/getAdConfigure", call -> data.getAsJsonObject("ad"));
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

    /** The home tab: the course grid and the episodes with the caller's progress. */
    private JsonElement appMain(StubServer.Call call) {
        JsonObject home = data.getAsJsonObject("home").deepCopy();
        JsonObject episodes = new JsonObject();
        episodes.add("intro", home.remove("intro"));
        episodes.add("list", data.getAsJsonArray("episodes").deepCopy());
        home.add("episode_list", episodes);
        return home;
    }
}
