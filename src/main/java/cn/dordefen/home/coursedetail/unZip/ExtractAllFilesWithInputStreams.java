/*
 * Opens the package with the password and walks its entries in order. Each entry is written under
 * destDir through one reusable 8 KB buffer. extractZIP runs extract and posts only when it returns
 * true, so a failed package gives no event. The singleton's extractList is a synchronized list
 * shared by the threads that call it.
 */
package cn.dordefen.home.coursedetail.unZip;

import android.util.Log;

import cn.dordefen.common.YPEventBusEvent;

import de.greenrobot.event.EventBus;

import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.LocalFileHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extracts password-protected lesson packages entry by entry through zip4j's ZipInputStream.
 * Run it off the main thread. While a package is extracted its URL is in extractList; when it is
 * done the event "ExtractFileComplete" carries "filename*extractPath*type*url", plus "*position"
 * from the overload that takes one, and the caller removes the URL from extractList. A package
 * that fails is only logged and its URL removed.
 */
public class ExtractAllFilesWithInputStreams {

    private static final String TAG = "ExtractAllFiles";
    private static ExtractAllFilesWithInputStreams instance;

    /**
     * URLs of the packages being extracted now.
     */
    public List<String> extractList = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized ExtractAllFilesWithInputStreams getInstance() {
        if (instance == null) {
            instance = new ExtractAllFilesWithInputStreams();
        }
        return instance;
    }

    private ExtractAllFilesWithInputStreams() {
    }

    public void extractZIP(String password, String fileName, String zipPath, String destDir, String type, String url) {
        if (extract(password, zipPath, destDir, url)) {
            post(fileName + "*" + destDir + "*" + type + "*" + url);
        }
    }

    public void extractZIP(String password, String fileName, String zipPath, String destDir, String type, String url, int position) {
        if (extract(password, zipPath, destDir, url)) {
            post(fileName + "*" + destDir + "*" + type + "*" + url + "*" + position);
        }
    }

    private void post(String msg) {
        EventBus.getDefault().post(new YPEventBusEvent("ExtractFileComplete", msg));
    }

    /**
     * Returns true after the last entry. Any IOException, from opening, reading, the path check or
     * writing, is logged, removes url and returns false. Files written before the failure stay
     * where they are.
     */
    private boolean extract(String password, String zipPath, String destDir, String url) {
        // Skipping a URL that is already listed keeps only one copy, so a single remove clears it.
        if (!extractList.contains(url)) {
            extractList.add(url);
        }
        ZipInputStream in = null;
        try {
            File dest = new File(destDir);
            // The canonical form resolves '..' and links, so it can be compared with each entry's
            // resolved path.
            String destPath = dest.getCanonicalPath();
            in = new ZipInputStream(new FileInputStream(zipPath), password.toCharArray());
            byte[] buffer = new byte[8192];
            LocalFileHeader header;
            while ((header = in.getNextEntry()) != null) {
                File out = new File(dest, header.getFileName());
                String outPath = out.getCanonicalPath();
                // Example: with destDir /data/x, entry '../y' resolves to /data/y and aborts the
                // package. The added separator also rejects /data/xy, which shares the prefix
                // /data/x.
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("entry outside destination: " + header.getFileName());
                }
                if (header.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // The check above puts out inside destDir, so it has a parent. Entries may come
                // without their directory entries, so the parent is created here.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    // read returns -1 at the end of the current entry, not of the whole archive.
                    // getNextEntry then moves on to the next one.
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "extract failed: " + zipPath, e);
            extractList.remove(url);
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, "close failed: " + zipPath, e);
                }
            }
        }
    }
}
