// Part of the stand-in for the app's own backend (stubs/server; see StubServer): the pages part.
package stubserver;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.Map;

/** The web pages the app opens under /pages/ (about us, the licence, shared items, unit intros, books to buy), from data/pages.json. */
class Pages {
    Pages(StubServer server) throws IOException {
        for (Map.Entry<String, JsonElement> page : server.data("pages").getAsJsonObject("pages").entrySet()) {
            String html = page.getValue().getAsString();
            server.page(page.getKey(), call -> html);
        }
    }
}
