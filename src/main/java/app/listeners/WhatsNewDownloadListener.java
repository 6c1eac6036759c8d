/*
 * Queues downloads started from the What's New screen's web view through the system
 * DownloadManager. On API 9 and above, a call with the external-storage write permission is made
 * first; if it returns false, a second call with request code 123 is made and the method returns.
 * Otherwise the download folder is created and the file name is guessed from URL and MIME type. A
 * request with destination, notification title, network limits and MIME type is enqueued, and a
 * toast shows the file name.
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

import com.appyet.activity.WhatsNewActivity;
import com.movies.series.news.app3.R;

/**
 * Download listener for {@link WhatsNewActivity}
 */
public class WhatsNewDownloadListener implements DownloadListener {
    public final WhatsNewActivity activity;

    public WhatsNewDownloadListener(WhatsNewActivity activity) {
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

        WhatsNewActivity.getContextHelper(activity).fileHelper.createDownloadFolder();

        DownloadManager mManager = (DownloadManager) WhatsNewActivity.getContextHelper(activity).getSystemService(
                Context.DOWNLOAD_SERVICE);
        Request request = new Request(Uri.parse(url));

        // The guessed name serves as the destination file, the request title and the toast text,
        // so all three always match.
        String fileName = WhatsNewActivity.getContextHelper(activity).fileHelper.guessFileName(null, url, mimetype);
        Uri uri = WhatsNewActivity.getContextHelper(activity).fileHelper.getDownloadUri(fileName);
        request.setDestinationUri(uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // The Wi-Fi-only preference allows only NETWORK_WIFI; otherwise mobile or Wi-Fi may be
        // used. setAllowedOverRoaming(false) then blocks roaming networks in both cases.
        if (WhatsNewActivity.getContextHelper(activity).preferences.isDownloadOnWifiOnly()) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        } else {
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        }
        request.setAllowedOverRoaming(false);
        request.setTitle(fileName);
        request.setDescription(url);
        // The web view's MIME type is set on the request and overrides the type the server
        // declares.
        request.setMimeType(mimetype);
        mManager.enqueue(request);
        // The activity stays open after queuing, unlike the button-driven download listener.
        Toast.makeText(WhatsNewActivity.getContextHelper(activity),
                activity.getString(R.string.downloading) + ": " + fileName, Toast.LENGTH_LONG).show();
    }
}
