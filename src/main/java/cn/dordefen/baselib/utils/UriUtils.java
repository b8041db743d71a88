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
        if (url == null || name == null) {
            return null;
        }
        String query = url;
        int start = url.indexOf('?');
        if (start >= 0) {
            query = url.substring(start + 1);
        }
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }
}
