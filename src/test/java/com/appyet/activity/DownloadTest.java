/*
 * Drives the download action of three screens: a button on WebActionActivity, and the WebView
 * download listener on the other two. It checks the DownloadManager request each screen enqueues,
 * the toast, and whether the screen closes. Without storage permission it checks instead that
 * permission is requested and that nothing is enqueued.
 */
package com.appyet.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.appyet.AppTest;
import com.movies.series.news.app3.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTest {
    private static final String URL = "https://files.example.com/guide.pdf";

    /** Starts the screen and lets its user start the download of URL. */
    private Activity download(Class<? extends Activity> screen) {
        // The URL extra is what each screen downloads; setup runs create, start and resume before
        // the action.
        Activity activity = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("URL", URL)).setup().get();
        if (activity instanceof WebActionActivity) {
            activity.findViewById(R.id.download).performClick();
        } else {
            // Assumes that the first child of the content view is the screen's WebView; its
            // download listener is called directly, giving a content length of 10.
            WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            shadowOf(page).getDownloadListener()
                    .onDownloadStart(URL, null, null, "application/pdf", 10);
        }
        return activity;
    }

    private ShadowDownloadManager downloads() {
        // The same service is fetched from the application each time, so requests from all screens
        // collect in one shadow across the loop.
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void eachScreenEnqueuesTheDownloadIntoTheDownloadFolder() {
        // Granted first, so that every screen takes the enqueue path instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The Wi-Fi-only setting should come out as NETWORK_WIFI on every request.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SETTINGS_DOWNLOAD_WIFI_ONLY", true).commit();
        Class<?>[] screens = {WebActionActivity.class, WebBrowserActivity.class, WhatsNewActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Activity activity = download(screens[i].asSubclass(Activity.class));
            // The count grows by one per screen, so request i is the one this screen just made.
            assertEquals(i + 1, downloads().getRequestCount());
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(i));
            assertEquals(Uri.parse(URL), request.getUri());
            assertEquals("guide.pdf", request.getTitle());
            // The file goes to the app's external Download folder under the last path segment of
            // the URL.
            assertEquals(Uri.fromFile(new File(app.getExternalFilesDir("Download"), "guide.pdf")), request.getDestination());
            assertEquals(DownloadManager.Request.NETWORK_WIFI, request.getAllowedNetworkTypes());
            assertFalse(request.getAllowedOverRoaming());
            // Only WebActionActivity leaves the MIME type unset; the browser screens pass on the
            // listener's application/pdf.
            assertEquals(i == 0 ? null : "application/pdf", request.getMimeType());
            assertEquals(app.getString(R.string.downloading) + ": guide.pdf", ShadowToast.getTextOfLatestToast());
            // Only WebActionActivity finishes after enqueuing; the other screens stay open.
            assertEquals(i == 0, activity.isFinishing());
        }
        // The folder exists after the downloads, so the enqueue path creates it when it is
        // missing.
        assertTrue(app.getExternalFilesDir("Download").isDirectory());
    }

    @Test
    public void withoutStoragePermissionItIsRequestedAndNothingIsEnqueued() {
        for (Class<? extends Activity> screen : List.of(WebActionActivity.class, WebBrowserActivity.class, WhatsNewActivity.class)) {
            Activity activity = download(screen);
            // 123 is the code the screens ask with; no grant follows, so every screen stays open
            // and the count below stays 0.
            assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
            assertFalse(activity.isFinishing());
        }
        assertEquals(0, downloads().getRequestCount());
    }
}
