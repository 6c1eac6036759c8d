/*
 * Receives download requests from the browser screen's web view and queues them with the system
 * DownloadManager. On API 9 and above, a call with the external-storage write permission comes
 * first; a false result triggers a second call with request code 123 and stops here. When that
 * passes, the download folder is created, a file name is guessed, and the request gets a
 * destination, title, network rules and MIME type before being enqueued. A toast names the file.
 */
package app.listeners;

import android.Manifest;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.appyet.activity.WebBrowserActivity;
import com.movies.series.news.app3.R;

/**
 * Download listener for {@link WebBrowserActivity}
 */
public class WebBrowserDownloadListener implements DownloadListener {
    public final WebBrowserActivity activity;

    public WebBrowserDownloadListener(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, final String mimetype,
            long contentLength) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!f.f.c.f.c.d_2.a(activity, permissions)) {
                f.f.c.f.c.d_2.a(activity, null, 123, permissions);
                return;
            }

        }

        WebBrowserActivity.getContextHelper(activity).fileHelper.createDownloadFolder();

        DownloadManager mManager = (DownloadManager) WebBrowserActivity.getContextHelper(activity).getSystemService(
                Context.DOWNLOAD_SERVICE);
        Request request = new Request(Uri.parse(url));

        // The name is guessed from the URL and the MIME type, with null given as the first
        // argument.
        String fileName = WebBrowserActivity.getContextHelper(activity).fileHelper.guessFileName(null, url, mimetype);
        Uri uri = WebBrowserActivity.getContextHelper(activity).fileHelper.getDownloadUri(fileName);
        request.setDestinationUri(uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // The Wi-Fi-only preference limits the request to NETWORK_WIFI; otherwise mobile and Wi-Fi
        // flags are OR-ed together. Roaming is refused either way.
        if (WebBrowserActivity.getContextHelper(activity).preferences.isDownloadOnWifiOnly()) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        } else {
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        }
        request.setAllowedOverRoaming(false);
        request.setTitle(fileName);
        request.setDescription(url);
        // The MIME type reported by the web view overrides the content type the server declares
        // for the download.
        request.setMimeType(mimetype);
        mManager.enqueue(request);
        // The browser activity is not finished here, so browsing carries on after the download is
        // queued.
        Toast.makeText(WebBrowserActivity.getContextHelper(activity),
                activity.getString(R.string.downloading) + ": " + fileName, Toast.LENGTH_LONG).show();
    }
}
