/*
 * Static helper turning a millisecond count into minutes and seconds text.
 */
package cn.dordefen.free.service;

public class SPFormatHelper {

    /**
     * Formats a duration in milliseconds as "mm:ss".
     */
    public static String formatDuration(int duration) {
        // Integer division drops leftover milliseconds: 125999 becomes 125 seconds, giving minute
        // 2 and second 5, so "02:05". Minutes above 99 print all their digits.
        duration = duration / 1000;
        int second = duration % 60;
        int minute = duration / 60;
        String result = "";
        result += minute >= 10 ? minute : "0" + minute;
        result += ":";
        result += second >= 10 ? second : "0" + second;


        return result;
    }
}
