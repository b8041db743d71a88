/*
 * Measures and deletes files or directory trees recursively and formats byte counts for display.
 */
package cn.dordefen.common;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * 显示文件的大小
     */
    private static DecimalFormat format = new DecimalFormat("#.00");

    /**
     * 取得文件大小
     */
    public static long getSizeFile(File file) {
        long size = 0;

        if(file.isFile()) {
            size = file.length();
        } else {
            File[] arr = file.listFiles();
            // A null listing, as for a missing or unreadable path, counts as empty, so such a path
            // reports 0.
            for(File filearr : arr == null ? new File[0] : arr) {
                size += getSizeFile(filearr);
            }
        }

        return size;
    }

    /**
     * 文件清除
     */
    public static void deleteFile(File file) {
        if(file.isFile()) {
            file.delete();
        } else {
            File[] arr = file.listFiles();
            for(File data : arr == null ? new File[0] : arr) {
                deleteFile(data);
            }
        }

        // Runs after the children are removed, so a directory is empty when it is deleted.
        file.delete();
    }

    /**
     * 显示文件大小
     * @return 文件大小（KB,MB,GB）
     */
    public static String sizeFile(long size) {
        StringBuilder builder = new StringBuilder();

        // Below 1024 the raw count is printed with B; larger sizes use two decimals, e.g. 1536
        // bytes gives 1536 / 1024 = 1.50KB, and megabytes carry the suffix M.
        if(size < 1024) {
            builder.append(size);
            builder.append("B");
            return builder.toString();
        } else if(size < 1024 * 1024 && size >= 1024) {
            builder.append(format.format(size / 1024d));
            builder.append("KB");
        } else if(size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
            builder.append(format.format(size / (1024 * 1024d)));
            builder.append("M");
        } else {
            builder.append(format.format(size / (1024 * 1024 * 1024d)));
            builder.append("GB");
        }

        return builder.toString();
    }
}
