/*
 * Shows a profile: the list adapter starts empty, and load asks the in-memory database for the
 * record at "users/" plus the Intent's "UserId". Two success listeners run on the same result: one
 * is given this activity for the cover, the other rebuilds six rows. onItemClick calls load again
 * for whatever item it gets, so the list is rebuilt from a fresh read.
 */
package com.appyet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.appyet.entity.firebase.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.tasks.Task;
import com.movies.series.news.app3.R;

import app.listeners.ProfileCoverListener;
import app.model.ProfileItem;
import app.profile.ProfileItemAdapter;

import java.util.ArrayList;

import f.f.c.f.MemoryDatabase;
import f.f.c.f.g_2;

/**
 * Shows a user's cover image and profile rows, read from the user's database record.
 */
public class ProfileActivity extends Activity implements ProfileItemAdapter.ClickListener {
    private SimpleDraweeView cover;
    private ProfileItemAdapter adapter;

    /**
     * Static accessor that lets code outside the class reach the private cover view.
     */
    public static SimpleDraweeView getCoverView(ProfileActivity a) {
        return a.cover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        cover = findViewById(R.id.cover);
        adapter = new ProfileItemAdapter(this, 0, new ArrayList<ProfileItem>());
        // The adapter reports row clicks to this activity through onItemClick.
        adapter.listener = this;
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        load();
    }

    private void load() {
        // A missing UserId extra is concatenated as the text null, giving the path users/null.
        Task<g_2> task = MemoryDatabase.get("users/" + getIntent().getStringExtra("UserId"));
        task.addOnSuccessListener(new ProfileCoverListener(this));
        task.addOnSuccessListener(snapshot -> {
            // A missing record gives a null user, so the name and email rows show null values
            // instead of failing.
            User user = snapshot.a(User.class);
            String name = user == null ? null : user.getName();
            // Clearing first keeps a refresh from appending a second set of rows.
            adapter.clear();
            adapter.add(new ProfileItem(ProfileItem.Type.Item_Avatar, name, null));
            adapter.add(new ProfileItem(ProfileItem.Type.Section, getString(R.string.profile), null));
            adapter.add(new ProfileItem(ProfileItem.Type.Item, getString(R.string.name), name));
            adapter.add(new ProfileItem(ProfileItem.Type.Item, getString(R.string.email), user == null ? null : user.getEmail()));
            adapter.add(new ProfileItem(ProfileItem.Type.Divider, null, null));
            adapter.add(new ProfileItem(ProfileItem.Type.Item_Button, getString(R.string.refresh), null));
        });
    }

    /** Refresh reads the record again. */
    @Override
    public void onItemClick(ProfileItem item) {
        load();
    }
}
