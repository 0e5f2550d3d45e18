/*
 * File helpers for external storage. They check whether it is mounted and where it lies, name
 * files from URLs, and delete folder trees. Files are fetched either through the system
 * DownloadManager, which works in the background and saves into the public Download folder, or by
 * downFile on the calling thread. openFileWithUrl then passes a saved file to whichever app
 * handles its MIME type.
 */
package com.torririo.android.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.torririo.android.fwt.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class SDCardUtils {

    private SDCardUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean sdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isFileExit(String path) {
        return new File(path).exists();
    }

    /**
     * The file name is the URL's last path segment.
     */
    public static void begainDownload(String url) {
        begainDownload(url, convertUrlToFileName(url));
    }

    /**
     * Hands the download to the system DownloadManager, saving into the public Download folder.
     */
    public static void begainDownload(String url, String fileName) {
        // enqueue returns at once; the system service does the transfer.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) MyApplication.getAppContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Everything after the last '/' is kept, query included: a/b/c.xls?x=1 gives c.xls?x=1.
     */
    public static String convertUrlToFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Number of files and folders directly inside dir.
     */
    public static long getlist(File dir) {
        return dir.listFiles().length;
    }

    /**
     * Empties the folder, keeping the folder itself.
     */
    public static void deleteFile(File dir) {
        RecursionDeleteFile(dir, false);
    }

    /**
     * Depth first: children are deleted before their folder, since File.delete fails on a
     * non-empty folder. listFiles returns null for a plain file, so only that file itself is
     * deleted.
     */
    public static void RecursionDeleteFile(File file, boolean deleteSelf) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                RecursionDeleteFile(child, true);
            }
        }
        // deleteSelf is false only for the top call from deleteFile; every recursive call passes
        // true.
        if (deleteSelf) {
            file.delete();
        }
    }

    /**
     * Downloads url into savePath on the calling thread.
     */
    public static void downFile(String url, String savePath) {
        // try-with-resources closes both streams, including on failure.
        try (InputStream in = new URL(url).openStream();
             FileOutputStream out = new FileOutputStream(savePath)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // callers take an existing file as a finished download
            new File(savePath).delete();
        }
    }

    public static void openFileWithUrl(Context context, File file) {
        String name = file.getName();
        // Takes the text after the last dot, lower-cased, so XINGJI.XLS gives xls; a name without
        // a dot uses the whole name.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This flag is required when context is not an activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        context.startActivity(intent);
    }
}
