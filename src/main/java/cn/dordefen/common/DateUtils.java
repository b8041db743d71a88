package cn.dordefen.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the server's create_time values (Unix time in seconds, as text).
 */
public class DateUtils {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * "yyyy-MM-dd", e.g. "2017-03-08"; callers split it on '-'.
     */
    public static String getFormatDate(String time) {
        long seconds = Long.parseLong(time);
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    /**
     * How long ago the time was: 刚刚, N分钟前, N小时前, N天前 (up to a week), then the date.
     */
    public static String getTimeFormatText(String time) {
        long seconds = Long.parseLong(time);
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return getFormatDate(time);
    }
}
