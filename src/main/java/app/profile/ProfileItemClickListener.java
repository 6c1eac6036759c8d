/*
 * Bound to one adapter and one row, it looks up the adapter's listener when clicked and hands it
 * that row.
 */
package app.profile;

import android.view.View;

import app.model.ProfileItem;

/**
 * Passes a click on a button row to the adapter's listener.
 */
public class ProfileItemClickListener implements View.OnClickListener {
    public final ProfileItemAdapter adapter;
    public final ProfileItem item;

    public ProfileItemClickListener(ProfileItemAdapter adapter, ProfileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is asked for through the adapter on every click rather than stored, so the
        // row reports to whatever the adapter returns at that moment.
        ProfileItemAdapter.getListener(adapter).onItemClick(item);
    }
}
