// Part of the stand-in for the app's own backend (stubs/server; see StubServer): the share part.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shares: the template the app shares for a share_type and related_id (data/share.json) and the
 * count of shares done, which the app reports after a share succeeded.
 */
class Share {
    private final JsonObject data;
    /** "share_type/related_id" → shares reported. */
    final Map<String, Integer> counts = new ConcurrentHashMap<>();

    Share(StubServer server) throws IOException {
        data = server.data("share");
        server.route("c/cm/share/getShareTemplate", this::template);
        server.route("c/cm/share/updateShareCount", this::count);
    }

    private JsonElement template(StubServer.Call call) throws StubServer.ServerError {
        String type = call.param("share_type");
        String related = call.param("related_id");
        if (type == null || related == null) {
            throw new StubServer.ServerError(30001, "参数错误");
        }
        JsonObject template = data.getAsJsonObject("templates").getAsJsonObject(type);
        if (template == null) {
            template = data.getAsJsonObject("templates").getAsJsonObject("default");
        }
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, JsonElement> field : template.entrySet()) {
            answer.addProperty(field.getKey(), field.getValue().getAsString()
                    .replace("{share_type}", type).replace("{related_id}", related));
        }
        answer.addProperty("id", related);
        return answer;
    }

    private JsonElement count(StubServer.Call call) throws StubServer.ServerError {
        String type = call.param("share_type");
        String related = call.param("related_id");
        if (type == null || related == null) {
            throw new StubServer.ServerError(30001, "参数错误");
        }
        counts.merge(type + "/" + related, 1, Integer::sum);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", related);
        return answer;
    }
}
