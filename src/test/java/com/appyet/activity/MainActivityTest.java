/*
 * Tests MainActivity and its MediaGridFragment: the first module's media below three header cells,
 * the image requests for thumbnails, what a tap starts, toolbar hiding and swipe-refresh while
 * dragging, the cell layout the theme picks, and what rotation and recreation keep. start() stores
 * its ActivityController in a field that fragment() and title() read, so those helpers always
 * refer to the activity started last.
 */
package com.appyet.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.appyet.AppTest;
import com.appyet.view.MultiSwipeRefreshLayout;
import com.facebook.common.util.UriUtil;
import com.movies.series.news.app3.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.media.grid.MediaGridFragment;
import app.media.util.ErrorReporter;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    /**
     * Replaced on each start(), so after a second start the helpers read the new activity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private MainActivity start(Intent launch) {
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Runs main-thread work posted during setup before any assertion looks at the grid.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private MediaGridFragment fragment() {
        // The grid fragment is the one placed in R.id.content.
        return (MediaGridFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private String title(int position) {
        // Reads a child by index, which matches the adapter position only while the grid is
        // unscrolled, as it is right after start().
        return ((TextView) fragment().gridView.getChildAt(position).findViewById(R.id.media_item_title)).getText().toString();
    }

    @Test
    public void startShowsTheFirstModulesMediaUnderTheHeaderRow() throws Exception {
        assertEquals("Movies", start().getSupportActionBar().getTitle());
        MediaGridFragment fragment = fragment();
        // Three header cells plus four media items, so grid position p shows items.get(p - 3): the
        // first item is at 3 and the last at 6.
        assertEquals(3 + 4, fragment.gridView.getCount());
        assertEquals("Night Train (trailer)", title(3));
        assertEquals("Harbour Lights (trailer)", title(6));

        // An http thumb is asked for from the cache first, then from its link; others show the pixel.
        String thumb = requested(fragment.gridView.getChildAt(3).findViewById(R.id.media_item_thumb));
        String link = "https://media.example.com/night-train.jpg";
        // indexOf gives -1 when the text is absent, hence the check cached >= 0; the trailing
        // comma stops a longer URI from matching as a prefix.
        int cached = thumb.indexOf("uri=" + app.imageUrlResolver.getUri(ErrorReporter.toCacheKey(link)) + ",");
        assertTrue(cached >= 0 && cached < thumb.indexOf("uri=" + link + ","));
        // Thumbnails are requested resized to the fragment's imageSize.
        assertTrue(thumb.contains("resizeOptions=" + fragment.imageSize + ","));
        // The item at position 5 has no http thumb, so its cell requests the pixel.
        String pixel = requested(fragment.gridView.getChildAt(5).findViewById(R.id.media_item_thumb));
        assertTrue(pixel.contains("uri=" + MediaGridFragment.pixelUri + ","));
        // The pixel is an asset that ships, under the scheme the image library reads assets by.
        assertTrue(UriUtil.isLocalAssetUri(MediaGridFragment.pixelUri));
        // The asset URI's path starts with a slash, which is dropped to form the asset name; open
        // throws if no such asset is packaged.
        app.getAssets().open(MediaGridFragment.pixelUri.getPath().substring(1)).close();
        // Exactly one view is placed in the ad container.
        assertEquals(1, fragment.adContainer.getChildCount());
    }

    @Test
    public void tappingAnItemOpensItAsTheCurrentOne() {
        MainActivity activity = start();
        MediaGridFragment fragment = fragment();
        // Position 3 is the first item, a video, so VideoPlayerActivity starts with its link in
        // the URL extra.
        fragment.gridView.performItemClick(fragment.gridView.getChildAt(3), 3, 0);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://media.example.com/night-train.mp4", video.getStringExtra("URL"));

        // Position 4 is items.get(1), which is opened with ACTION_VIEW on its link instead of the
        // player.
        fragment.gridView.performItemClick(fragment.gridView.getChildAt(4), 4, 0);
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, image.getAction());
        assertEquals("https://media.example.com/night-train-poster.jpg", image.getDataString());
        // The tapped item becomes the media store's current one.
        assertEquals(fragment.items.get(1), app.mediaStore.current);
    }

    private void drag(View view, float fromY, float toY) {
        // All events share one down time; the moves are 10 ms apart and the up comes 10 ms after
        // the last move.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int step = 1; step <= 4; step++) {
            // Four equal steps; for 200 to 40 these are 160, 120, 80 and 40.
            float y = fromY + (toY - fromY) * step / 4;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * step, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 50, toY, 0));
        // Lets the scroll and toolbar work posted by the gesture run.
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void scrollingHidesAndShowsTheToolbarAndRefreshWorksOnlyAtTheTop() {
        MainActivity activity = start();
        MediaGridFragment fragment = fragment();
        MultiSwipeRefreshLayout swipe = fragment.swipeRefresh;

        // The finger moving up 160 px scrolls the grid down from the top, which hides the toolbar,
        // and refresh is disabled because the grid can still scroll up.
        drag(fragment.gridView, 200, 40);
        assertTrue(activity.isToolbarHidden());
        assertFalse(swipe.isEnabled());
        assertTrue(swipe.canChildScrollUp());

        // Dragging back down returns to the top, where the toolbar shows again and refresh is
        // enabled again.
        drag(fragment.gridView, 40, 200);
        assertTrue(activity.isToolbarShown());
        assertTrue(swipe.isEnabled());
        assertFalse(swipe.canChildScrollUp());

        // The indicator is turned on by hand so the test can show that onRefresh turns it off
        // within one second of main-looper time.
        swipe.setRefreshing(true);
        fragment.onRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(swipe.isRefreshing());

        // Hidden by hand, then paused and resumed; the toolbar must come back.
        activity.hideToolbar(null);
        controller.pause().resume();
        assertFalse(activity.isToolbarHidden());
    }

    @Test
    public void theThemeChoosesTheCellAndTheIntentTheModule() {
        start();
        // With the default theme the adapter uses the dark cell layout.
        assertEquals(R.layout.media_grid_item2_dark, fragment().adapter.layoutResId);
        // Changed before the second start so that the new fragment reads the light theme.
        app.config.theme.PrimaryBgColor = "LIGHT";
        // The ModuleId extra picks the second module, titled Series, instead of the first one.
        long series = app.repository.getModules().get(1).getModuleId();
        assertEquals("Series", start(new Intent(app, MainActivity.class).putExtra("ModuleId", series)).getSupportActionBar().getTitle());
        assertEquals(R.layout.media_grid_item2_light, fragment().adapter.layoutResId);
    }

    @Test
    public void rotationRecomputesTheHeaderAndRecreationKeepsThePauseFlags() {
        start();
        MediaGridFragment fragment = fragment();
        // Zeroed first, so the check below proves that the configuration change recomputes the
        // height.
        fragment.headerView.getLayoutParams().height = 0;
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The expected height is the action bar height minus 8, in whatever unit
        // getActionBarHeight returns.
        assertEquals(fragment.getActionBarHeight() - 8, fragment.headerView.getLayoutParams().height);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, fragment.lastOrientation);

        // Set on the old fragment; recreate builds a new one that fragment() returns, so these
        // values pass only if they are saved and restored.
        fragment.pauseOnScroll = true;
        fragment.pauseOnFling = false;
        controller.recreate();
        assertTrue(fragment().pauseOnScroll);
        assertFalse(fragment().pauseOnFling);
    }
}
