/*
 * Stand-in for the ad network (not rebuilt): it puts a plain placeholder banner naming the
 * placement into the container and removes it on destroy.
 */
package app.media.manager;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.media.core.AdPlacement;

/**
 * Puts a grey, centred text banner naming the placement into a container and clears that container
 * on destroy; the other lifecycle methods do nothing.
 */
public class AdManager {
    private final Activity activity;
    /**
     * Remembered by load so destroy knows what to clear; it is null until load runs, so destroy
     * before load does nothing.
     */
    private ViewGroup container;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call adds another banner, so calling it twice on the same container shows two.
     */
    public void load(ViewGroup container, AdPlacement placement) {
        this.container = container;
        TextView banner = new TextView(activity);
        banner.setText("Ad: " + placement);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        container.addView(banner);
    }

    public void destroy() {
        if (container != null) {
            // Removes every child of the container, not only the banner, so anything else added to
            // it goes too.
            container.removeAllViews();
        }
    }

    public void pause() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void handleAction() {
    }
}
