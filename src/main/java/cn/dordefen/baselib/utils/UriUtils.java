package cn.dordefen.baselib.utils;

/**
 * Reads parameters out of a link such as "http://host/path?courseid=12&from=scan".
 */
public class UriUtils {

    /**
     * Returns the value of the named parameter, or null when the link has none. A string without
     * '?' is read as a bare parameter list ("courseid=12").
     */
    public static String getValueByName(String url, String name) {
        String query = url.substring(url.indexOf('?') + 1);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }
}
