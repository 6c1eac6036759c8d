/*
 * Builds file URIs inside the app's external Downloads folder and guesses file names with URLUtil.
 * getDownloadUri only builds the path, and createDownloadFolder makes the folder.
 */
package com.appyet.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;

/**
 * Names downloaded files and places them in the app's download folder.
 */
public class FileHelper {
    private final Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    private File getDownloadFolder() {
        // getExternalFilesDir returns null when external storage is unavailable, and mkdirs on
        // that result would then throw.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public void createDownloadFolder() {
        getDownloadFolder().mkdirs();
    }

    public Uri getDownloadUri(String fileName) {
        return Uri.fromFile(new File(getDownloadFolder(), fileName));
    }

    public String getFileName(String url) {
        // No header or type is passed, so the name comes from the URL alone.
        return URLUtil.guessFileName(url, null, null);
    }

    /**
     * Reorders the arguments into URLUtil's order of url, contentDisposition, mimeType.
     */
    public String guessFileName(String contentDisposition, String url, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }
}
