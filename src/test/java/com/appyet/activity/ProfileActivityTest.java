package com.appyet.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.appyet.AppTest;
import com.movies.series.news.app3.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.model.ProfileItem;
import app.profile.ProfileItemAdapter;
import f.f.c.f.MemoryDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProfileActivityTest extends AppTest {

    private ProfileActivity start(String userId) {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).putExtra("UserId", userId)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private int cameraIcon(String userId) {
        return shadowOf(ProfileActivity.getCoverView(start(userId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theCoverShowsTheUsersImageCroppedOrTheCameraIcon() throws Exception {
        File cover = new File(app.getCacheDir(), "cover.png");
        Files.copy(app.getAssets().open("html/pixel.png"), cover.toPath());
        MemoryDatabase.put("users/ann", Map.of("coverUri", cover.toURI().toString(), "name", "Ann"));
        ImageView view = ProfileActivity.getCoverView(start("ann"));
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
        assertEquals(1, view.getDrawable().getIntrinsicWidth());

        MemoryDatabase.put("users/bob", Map.of("name", "Bob"));
        assertEquals(R.drawable.ic_photo_camera_white_24dp, cameraIcon("bob"));
        assertEquals(R.drawable.ic_photo_camera_white_24dp, cameraIcon("nobody"));

        ProfileItemAdapter adapter = new ProfileItemAdapter(app, 0, new ArrayList<>(List.of(
                new ProfileItem(ProfileItem.Type.Item_Avatar, "Ann", cover.toURI().toString()))));
        ImageView avatar = adapter.getView(0, null, new ListView(app)).findViewById(R.id.avatar);
        assertEquals(1, avatar.getDrawable().getIntrinsicWidth());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void theRowsBindAndRefreshReadsTheRecordAgain() {
        MemoryDatabase.put("users/cy", Map.of("name", "Cy", "email", "cy@example.com"));
        ProfileActivity activity = start("cy");
        ListView list = activity.findViewById(R.id.list);
        assertEquals(6, list.getCount());
        assertEquals("Cy", ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText().toString());
        assertEquals("cy@example.com", ((TextView) list.getChildAt(3).findViewById(R.id.value)).getText().toString());
        assertNotEquals(list.getChildAt(4).getClass(), list.getChildAt(1).getClass());

        MemoryDatabase.put("users/cy", Map.of("name", "Cyrus"));
        list.getChildAt(5).findViewById(R.id.btn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Cyrus", ((TextView) list.getChildAt(2).findViewById(R.id.value)).getText().toString());
    }
}
