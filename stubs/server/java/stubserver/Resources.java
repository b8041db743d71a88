// Part of the stand-in for the app's own backend (stubs/server; see StubServer): the resources part.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Free resources, from data/resources.json: the sub-categories of the four kinds (1 words, 2 radio,
 * 3 cartoons, 4 quotations), their lists, the audio and video files they name (made here; a name in
 * missing_files is not) and each user's favourites.
 */
class Resources {
    private final StubServer server;
    private final JsonObject data;
    /** user_id → the resource ids the user added to favourites, the newest last. */
    final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();

    Resources(StubServer server) throws IOException {
        this.server = server;
        data = server.data("resources");
        server.route("c/res/getSecondCategoryList", this::categories);
        server.route("c/res/getWordList", call -> list(call, "words", "word_list"));
        server.route("c/res/getQuotationList", call -> list(call, "quotations", "quotation_list"));
        server.route("c/res/getCartoonList", this::cartoons);
        server.route("c/res/getRadioList", this::radios);
        server.route("c/res/submit/addUserResource", call -> favourite(call, true));
        server.route("c/res/submit/deleteUserResource", call -> favourite(call, false));
        server.route("c/res/getUserResourceList", this::favouriteList);
        String files = server.address() + "/files/";
        List<String> missing = new ArrayList<>();
        data.getAsJsonArray("missing_files").forEach(name -> missing.add(name.getAsString()));
        for (String kind : new String[]{"words", "quotations", "radios", "cartoons"}) {
            for (JsonElement item : data.getAsJsonArray(kind)) {
                for (Map.Entry<String, JsonElement> field : item.getAsJsonObject().entrySet()) {
                    String value = field.getValue().getAsString();
                    String name = value.startsWith(files) ? value.substring(files.length()) : "";
                    if (missing.contains(name)) {
                        continue;
                    }
                    if (name.endsWith(".wav")) {
                        server.file(name, "audio/wav", wav(name.hashCode(), kind.equals("radios") ? 300000 : 400));
                    } else if (name.endsWith(".mp4")) {
                        server.file(name, "video/mp4", Video.mp4(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.6f, 0.85f)));
                    }
                }
            }
        }
    }

    /** The sub-categories of f_category_id. */
    private JsonElement categories(StubServer.Call call) throws StubServer.ServerError {
        JsonElement list = data.getAsJsonObject("categories").get(String.valueOf(call.param("f_category_id")));
        if (list == null) {
            throw new StubServer.ServerError(20001, "分类不存在");
        }
        JsonObject answer = new JsonObject();
        answer.add("category_list", list);
        return answer;
    }

    /**
     * The items of one kind in s_category_id (all of the kind when none is sent), at most count of
     * them; has_more tells whether more are left.
     */
    private JsonObject list(StubServer.Call call, String kind, String listName) {
        String category = call.param("s_category_id");
        int count = call.param("count") == null ? 20 : Integer.parseInt(call.param("count"));
        JsonArray items = new JsonArray();
        int total = 0;
        for (JsonElement element : data.getAsJsonArray(kind)) {
            if (category == null || category.equals(element.getAsJsonObject().get("s_category_id").getAsString())) {
                if (total++ < count) {
                    items.add(element.deepCopy());
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add(listName, items);
        answer.addProperty("has_more", total > count ? "1" : "0");
        answer.addProperty("random_id", items.size() == 0 ? "0"
                : items.get(items.size() - 1).getAsJsonObject().get("resource_id").getAsString());
        return answer;
    }

    /** Cartoons as a list, with the number of them in the sub-category. */
    private JsonElement cartoons(StubServer.Call call) {
        JsonObject answer = list(call, "cartoons", "cartoon_list");
        answer.remove("random_id");
        int total = 0;
        for (JsonElement cartoon : data.getAsJsonArray("cartoons")) {
            String category = call.param("s_category_id");
            total += category == null || category.equals(cartoon.getAsJsonObject().get("s_category_id").getAsString()) ? 1 : 0;
        }
        answer.addProperty("cartoon_total", String.valueOf(total));
        return answer;
    }

    /** Radio items, each marked collected "1" when it is among the caller's favourites. */
    private JsonElement radios(StubServer.Call call) {
        JsonObject answer = list(call, "radios", "radio_list");
        answer.addProperty("has_more", "1".equals(answer.remove("has_more").getAsString()));
        answer.remove("random_id");
        Set<String> mine = mine(server.user(call));
        for (JsonElement item : answer.getAsJsonArray("radio_list")) {
            JsonObject radio = item.getAsJsonObject();
            radio.addProperty("collected", mine.contains(radio.get("resource_id").getAsString()) ? "1" : "0");
        }
        return answer;
    }

    private Set<String> mine(JsonObject user) {
        return user == null ? new LinkedHashSet<>()
                : favourites.computeIfAbsent(user.get("user_id").getAsString(), id -> new LinkedHashSet<>());
    }

    private JsonObject radio(String resourceId) {
        for (JsonElement item : data.getAsJsonArray("radios")) {
            if (item.getAsJsonObject().get("resource_id").getAsString().equals(resourceId)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement favourite(StubServer.Call call, boolean add) throws StubServer.ServerError {
        Set<String> mine = mine(server.loggedIn(call));
        String id = call.param("resource_id");
        if (radio(id) == null) {
            throw new StubServer.ServerError(20002, "资源不存在");
        }
        synchronized (mine) {
            if (add) {
                mine.add(id);
            } else if (!mine.remove(id)) {
                throw new StubServer.ServerError(20003, "尚未收藏");
            }
        }
        return null;
    }

    /** The caller's favourites, the newest first, with the fields of the radio item and its sub-category. */
    private JsonElement favouriteList(StubServer.Call call) throws StubServer.ServerError {
        Set<String> mine = mine(server.loggedIn(call));
        JsonArray list = new JsonArray();
        synchronized (mine) {
            for (String id : mine) {
                JsonObject radio = radio(id).deepCopy();
                JsonObject row = new JsonObject();
                row.addProperty("category_id", radio.get("s_category_id").getAsString());
                row.addProperty("resource_id", Integer.parseInt(id));
                for (String field : new String[]{"radio_pic", "radio_mp3", "radio_desc", "radio_en_desc", "lyric"}) {
                    row.add(field, radio.get(field));
                }
                list.add(row);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("resource_list", newestFirst);
        return answer;
    }

    /** A tone as a WAV file (2 kHz, 8-bit mono) of the given length (ms), its pitch picked by the seed. */
    static byte[] wav(int seed, int millis) {
        int rate = 2000;
        int samples = rate * millis / 1000;
        double pitch = 220 + Math.floorMod(seed, 440);
        ByteBuffer out = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
        out.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        out.put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            out.put((byte) (128 + 60 * Math.sin(2 * Math.PI * pitch * i / rate)));
        }
        return out.array();
    }
}
