// Part of the stand-in for the app's own backend (stubs/server; see StubServer): the upload part.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uploads in slices (c/s/uploadfilebatch): a file's slices share its MD5 as resource_id; the last
 * one (is_finish 1) joins them, checks the MD5 against the bytes as the server does, and serves
 * the file under /files/upload/<md5>.
 */
class Upload {
    private final StubServer server;
    /** resource_id → slice index → bytes, until the file is whole. */
    private final Map<String, Map<Integer, byte[]>> slices = new ConcurrentHashMap<>();
    /** Files whole and served: resource_id → bytes. */
    final Map<String, byte[]> uploaded = new ConcurrentHashMap<>();

    Upload(StubServer server) {
        this.server = server;
        server.route("c/s/uploadfilebatch", this::slice);
    }

    private JsonElement slice(StubServer.Call call) throws StubServer.ServerError {
        server.loggedIn(call);
        String id = call.param("resource_id");
        byte[] content = call.files.get("file_content");
        if (id == null || content == null) {
            throw new StubServer.ServerError(10010, "缺少文件");
        }
        Map<Integer, byte[]> parts = slices.computeIfAbsent(id, key -> new TreeMap<>());
        parts.put(Integer.parseInt(call.param("slice_index")), content);
        JsonObject answer = new JsonObject();
        if (!"1".equals(call.param("is_finish"))) {
            return answer;
        }
        slices.remove(id);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        parts.values().forEach(file::writeBytes);
        if (parts.size() != Integer.parseInt(call.param("slice_nums")) || !md5(file.toByteArray()).equals(id)) {
            throw new StubServer.ServerError(10011, "文件校验失败");
        }
        uploaded.put(id, file.toByteArray());
        server.file("upload/" + id, "application/octet-stream", file.toByteArray());
        answer.addProperty("key", id);
        answer.addProperty("url", server.address() + "/files/upload/" + id);
        return answer;
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
