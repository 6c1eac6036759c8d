/*
 * Queues a system download of the activity's URL when its download button is clicked. On API 9 and
 * above, a call with the external-storage write permission is made first; if it returns false, a
 * second call with request code 123 is made and the click ends without queuing anything. Otherwise
 * the download folder is created, and a DownloadManager request is built with destination, title
 * and network rules from the context helper. The request is enqueued, a toast names the file, and
 * the activity closes.
 */
package app.listeners;

import android.Manifest;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.appyet.activity.WebActionActivity;
import com.movies.series.news.app3.R;

/**
 * Listener for the download button of
 * {@link com.appyet.activity.WebActionActivity}
 */
public class WebActionDownloadListener implements View.OnClickListener {
    public final WebActionActivity activity;

    public WebActionDownloadListener(WebActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!f.f.c.f.c.d_2.a(activity, permissions)) {
                f.f.c.f.c.d_2.a(activity, null, 123, permissions);
                return;
            }
        }

        WebActionActivity.getContextHelper(activity).fileHelper.createDownloadFolder();

        DownloadManager mManager = (DownloadManager) activity.getSystemService(
                Context.DOWNLOAD_SERVICE);
        Request request = new Request(Uri.parse(WebActionActivity.getUrl(activity)));
        // The file name comes from the URL alone, and the same name is used for the destination
        // URI, the notification title and the toast.
        String fileName = WebActionActivity.getContextHelper(activity).fileHelper.getFileName(WebActionActivity.getUrl(activity));
        Uri uri = WebActionActivity.getContextHelper(activity).fileHelper.getDownloadUri(fileName);
        request.setDestinationUri(uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // With the Wi-Fi-only preference set, only NETWORK_WIFI is allowed. Otherwise both bit
        // flags are OR-ed so either mobile data or Wi-Fi may carry the download. Roaming is
        // refused in both cases.
        if (WebActionActivity.getContextHelper(activity).preferences.isDownloadOnWifiOnly()) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        } else {
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        }
        request.setAllowedOverRoaming(false);
        request.setTitle(fileName);
        request.setDescription(WebActionActivity.getUrl(activity));
        mManager.enqueue(request);
        Toast.makeText(WebActionActivity.getContextHelper(activity),
                activity.getString(R.string.downloading) + ": " + fileName, Toast.LENGTH_LONG).show();

        // The activity is closed only after a request is enqueued; the permission early return
        // leaves it open so the click can be repeated.
        activity.finish();
    }
}
