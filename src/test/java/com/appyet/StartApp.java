/*
 * Resolves the launcher intent to its activity class and starts that activity through Robolectric
 * with its whole lifecycle. It then drains the main looper so that posted work runs, and prints
 * the toolbar title and the title text of every grid cell it finds.
 */
package com.appyet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.movies.series.news.app3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the launcher does and prints what its screen shows. Not a test: run it
 * with mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName follows whichever activity the manifest marks as launcher; asSubclass
        // throws ClassCastException if that class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Without this, work posted to the main thread during setup would not have run yet, and
        // the grid could still be empty when printed.
        shadowOf(activity.getMainLooper()).idle();
        // The cast assumes that the launcher activity is an AppCompatActivity with a support
        // action bar; otherwise this line throws.
        System.out.println("Toolbar: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        GridView grid = activity.findViewById(R.id.media_grid);
        // Only the cells laid out as children are visited, and cells with no media_item_title view
        // are skipped by the null check.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View title = grid.getChildAt(i).findViewById(R.id.media_item_title);
            if (title != null) {
                System.out.println("Cell: " + ((TextView) title).getText());
            }
        }
    }
}
