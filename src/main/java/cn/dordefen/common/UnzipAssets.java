/*
 * Extracts the base.zip asset into an androidhttpserver folder on external storage and reports
 * progress through one static listener. start calls onstart on the caller's thread, then runs
 * unZip on a new thread; unZip writes the entries, stores marker keys in the fileExtractPath
 * preferences and calls oncomplete(true), while the worker's catch block calls oncomplete(false)
 * if an exception is thrown. setUzipListener has to be called before start, since both methods
 * call the listener without checking for null. copyZip separately copies one asset file to a path
 * and only prints any error.
 */
package cn.dordefen.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import cn.dordefen.main.YPEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipAssets {
    /**
     * Shared by every call, so a later setUzipListener also replaces the listener for a run
     * already in progress.
     */
    private static UzipListrener mUzipListrener;
    public static interface UzipListrener{
        void onstart();
        void oncomplete(boolean b);
    }


    public static void unZip(Context context, String assetName, String outputDirectory,
                             boolean isReWrite) throws IOException {
        // 创建解压目标目录
        File file = new File(outputDirectory);
        Log.d("unZip","start");
        // 如果目标目录不存在，则创建
        if (!file.exists()) {
            file.mkdirs();
        }
        // 打开压缩文件
        InputStream inputStream = context.getAssets().open(assetName);
        // Closing zipInputStream in the finally block below also closes this asset stream.
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        try {
        // 读取一个进入点
        ZipEntry zipEntry = zipInputStream.getNextEntry();
        // 使用1Mbuffer
        byte[] buffer = new byte[1024 * 1024];
        // 解压时字节计数
        int count = 0;
        // 如果进入点为空说明已经遍历完所有压缩包中文件和目录
        while (zipEntry != null) {
            // 如果是一个目录
            if (zipEntry.isDirectory()) {
               // Entry names are joined to outputDirectory as given, so nested paths such as a/b/
               // land beneath it.
               file = new File(outputDirectory+ File.separator+zipEntry.getName());
                // With isReWrite false, anything already on disk is left as it is and its entry is
                // skipped.
                if (isReWrite || !file.exists()) {
                    file.mkdirs();
                    Log.d("unZip","file_unzip--"+file.getAbsolutePath());
                }
            } else {
                // 如果是文件
                file = new File(outputDirectory + File.separator
                        + zipEntry.getName());
                // 文件需要覆盖或者是文件不存在
                if (isReWrite || !file.exists()) {
                    // createNewFile needs the parent folder to exist, which holds when the archive
                    // lists a directory entry before its files; otherwise it throws and the whole
                    // extraction stops.
                    file.createNewFile();
                    Log.d("unZip","file_unzip--"+file.getAbsolutePath());
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                    // read returns -1 at the end of the current entry, so each file receives only
                    // that entry's bytes.
                    while ((count = zipInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    } finally {
                        fileOutputStream.close();
                    }
                }
            }
            // 定位到下一个文件入口
            zipEntry = zipInputStream.getNextEntry();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("fileExtractPath", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // start checks baseName and E1pubName on its next call; apply writes these values to disk
        // in the background.
        if (sharedPreferences.contains(YPEnvironment.baseName)) {
            editor.remove(YPEnvironment.baseName);
        }
        if (sharedPreferences.contains(YPEnvironment.E1pubName)) {
            editor.remove(YPEnvironment.E1pubName);
        }
        editor.putString(YPEnvironment.apkZip, "superWingApkZip");
        editor.putString(YPEnvironment.baseName, YPEnvironment.baseUrl);
        editor.putString(YPEnvironment.E1pubName, YPEnvironment.E1pubUrl);
        editor.apply();
        Log.d("unZip","over");
        } finally {
            zipInputStream.close();
        }
        // Reached only on success. If an exception is thrown, unZip does not call oncomplete, and
        // start then reports false. When invoked via start, this runs on the worker thread.
        mUzipListrener.oncomplete(true);
    }

    public static void setUzipListener(UzipListrener listener){
        mUzipListrener = listener;
    }
    public static void start(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fileExtractPath", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        mUzipListrener.onstart();

        // Both keys being present means an earlier unZip got past its preference step; in that
        // case only the apkZip marker is written first, and either branch extracts again with
        // isReWrite true.
        if (sharedPreferences.contains(YPEnvironment.baseName) && sharedPreferences.contains(YPEnvironment.E1pubName)) {
            editor1.putString(YPEnvironment.apkZip, "superWingApkZip");
            editor1.apply();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        UnzipAssets.unZip(context, "base.zip", getDocRoot1(),true);
                        Log.d("YPApplication",getDocRoot1());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("YPApplication","unZip fail");
                        // Called from the worker thread, so a listener that touches views must
                        // switch to the main thread itself.
                        mUzipListrener.oncomplete(false);

                    }

                }
            }).start();

        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        UnzipAssets.unZip(context, "base.zip", getDocRoot1(),true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("YPApplication","unZip fail");
                        mUzipListrener.oncomplete(false);

                    }

                }
            }).start();


        }
    }

    public static void copyZip(Context context, String fileName, String outPath) {

        try {
            File file = new File(outPath);
            // Missing parent folders and the file are created first; an existing file is truncated
            // by FileOutputStream and rewritten.
            if (!file.exists()) {
                File pathDir = file.getParentFile();//获取其目录
                pathDir.mkdirs();
                file.createNewFile();//创建文件
            }
            InputStream is = context.getAssets().open(fileName);
            try {
            OutputStream os = new FileOutputStream(file);
            try {
            byte[] buff = new byte[1024];//每次读取的数据量
            int readLen = -1;
            //不断读取并写到SD卡
            while ((readLen = is.read(buff)) != -1) {
                os.write(buff, 0, readLen);
            }
            } finally {
                os.close();
            }
            } finally {
                is.close();//记得关闭流
            }
        } catch (Exception e) {
            // Errors are only printed, so callers get no sign that the copy failed.
            e.printStackTrace();
        }


    }

    public static String getDocRoot1() {
        // Extraction root under the external storage directory, ending in a separator.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/androidhttpserver/";
    }
}
