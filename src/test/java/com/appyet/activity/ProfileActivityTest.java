/*
 * Tests ProfileActivity against records put in MemoryDatabase under users/<id>. It covers the
 * cover image and its scaling, the camera icon shown when a record has no cover or does not exist,
 * the avatar row of ProfileItemAdapter, and the list rows with a refresh button that reads the
 * record again.
 */
package com.appyet.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.appyet.AppTest;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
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
import static org.junit.Assert.assertTrue;

public class ProfileActivityTest extends AppTest {

    private ProfileActivity start(String userId) {
        // The UserId extra picks which users/<id> record is read.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).putExtra("UserId", userId)).setup().get();
        // Advances one second of main-looper time so that work posted once the record is read has
        // run before the views are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private String cameraIcon(String userId) {
        return requested(ProfileActivity.getCoverView(start(userId)));
    }

    @Test
    public void theCoverShowsTheUsersImageCroppedOrTheCameraIcon() throws Exception {
        // A real PNG is copied out of the app's assets, so the cover URI names a readable image
        // file.
        File cover = new File(app.getCacheDir(), "cover.png");
        Files.copy(app.getAssets().open("html/pixel.png"), cover.toPath());
        // The map is turned into the user object through Gson by the snapshot stub, so its keys
        // must match that object's field names.
        MemoryDatabase.put("users/ann", Map.of("coverUri", cover.toURI().toString(), "name", "Ann"));
        SimpleDraweeView view = ProfileActivity.getCoverView(start("ann"));
        assertEquals(ScalingUtils.ScaleType.CENTER_CROP, view.getHierarchy().getActualImageScaleType());
        assertTrue(requested(view).contains("uri=" + cover.toURI() + ","));

        MemoryDatabase.put("users/bob", Map.of("name", "Bob"));
        // res:/ followed by the drawable id is how the image library names a resource image.
        String icon = "uri=res:/" + R.drawable.ic_photo_camera_white_24dp + ",";
        assertTrue(cameraIcon("bob").contains(icon));
        // A user with no record reads back as null, and the cover still falls back to the icon.
        assertTrue(cameraIcon("nobody").contains(icon));

        // The adapter is built directly with one avatar item, and getView is given a new ListView
        // as parent.
        ProfileItemAdapter adapter = new ProfileItemAdapter(app, 0, new ArrayList<>(List.of(
                new ProfileItem(ProfileItem.Type.Item_Avatar, "Ann", cover.toURI().toString()))));
        SimpleDraweeView avatar = adapter.getView(0, null, new ListView(app)).findViewById(R.id.avatar);
        assertTrue(requested(avatar).contains("uri=" + cover.toURI() + ","));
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
        // Rows 1 and 4 are built from different view classes, so the adapter uses more than one
        // row type.
        assertNotEquals(list.getChildAt(4).getClass(), list.getChildAt(1).getClass());

        // The record is replaced before the click, so the new name proves that the button reads
        // the record again.
        MemoryDatabase.put("users/cy", Map.of("name", "Cyrus"));
        list.getChildAt(5).findViewById(R.id.btn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Cyrus", ((TextView) list.getChildAt(2).findViewById(R.id.value)).getText().toString());
    }
}
