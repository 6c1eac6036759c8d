/*
 * Tests TranslateActivity and VideoPlayerActivity. The language chosen on the spinner is saved and
 * restored, and translating opens WebBrowserActivity on a translate link that wraps the page URL.
 * With no URL, translating toasts an error and the screen stays open. A video error before
 * playback starts hands the link to another app and closes the player, while an error during
 * playback only toasts.
 */
package com.appyet.activity;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Spinner;
import android.widget.VideoView;

import com.appyet.AppTest;
import com.movies.series.news.app3.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TranslateAndVideoTest extends AppTest {

    private TranslateActivity translate(String url) {
        return Robolectric.buildActivity(TranslateActivity.class,
                new Intent(app, TranslateActivity.class).putExtra("URL", url)).setup().get();
    }

    @Test
    public void aChosenLanguageIsStoredAndTranslatesThePage() {
        TranslateActivity activity = translate("https://news.example.com/a?b=1");
        ((Spinner) activity.findViewById(R.id.language)).setSelection(2);
        // Lets the spinner's selection listener run, which stores the choice.
        ShadowLooper.idleMainLooper();
        // Stored as the position's text, "2", not as a language code.
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app).getString("SETTINGS_TRANSLATE_LANGUAGEV3", null));

        // A second start reads the stored choice back into the spinner.
        activity = translate("https://news.example.com/a?b=1");
        assertEquals(2, ((Spinner) activity.findViewById(R.id.language)).getSelectedItemPosition());
        activity.findViewById(R.id.translate).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // Position 2 gives tl=fr, and the page URL is form-encoded into u, so ':' becomes %3A, '/'
        // becomes %2F, '?' becomes %3F and '=' becomes %3D.
        assertEquals("http://translate.google.com/translate?sl=auto&tl=fr&u=https%3A%2F%2Fnews.example.com%2Fa%3Fb%3D1",
                browser.getStringExtra("URL"));
        // The screen returns result code 1 and closes after starting the browser.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTranslateFailureShowsTheErrorToast() {
        // With no URL, the translate button fails, shows the standard error toast and leaves the
        // screen open.
        TranslateActivity activity = translate(null);
        activity.findViewById(R.id.translate).performClick();
        assertEquals(app.getString(R.string.standard_error_message), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * Set by play() for the test that follows.
     */
    private VideoPlayerActivity video;
    private ShadowVideoView player;

    private void play(String url) {
        video = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("URL", url)).setup().get();
        // Assumes the player's VideoView is the first child of the content view.
        player = shadowOf((VideoView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void aVideoThatCannotOpenGoesToAnotherApp() {
        // The mp4 mapping is added so that the hand-off intent can be given its video/mp4 type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        play("https://media.example.com/clip.mp4");
        // An error before the video is prepared is handled (true): the open-error toast shows, the
        // link goes to ACTION_VIEW with its type, and the player finishes.
        assertTrue(player.getOnErrorListener().onError(null, 1, 0));
        assertEquals(app.getString(R.string.error_media_open), ShadowToast.getTextOfLatestToast());
        Intent view = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://media.example.com/clip.mp4", view.getDataString());
        assertEquals("video/mp4", view.getType());
        assertTrue(video.isFinishing());
    }

    @Test
    public void anErrorDuringPlaybackOnlyToasts() {
        play("https://media.example.com/clip.mp4");
        // The prepared listener is called directly, which starts playback.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // Once playing, an error returns false, shows only the playback-error toast, and the
        // player stays open.
        assertFalse(player.getOnErrorListener().onError(null, 1, 0));
        assertEquals(app.getString(R.string.error_media_playback), ShadowToast.getTextOfLatestToast());
        assertFalse(video.isFinishing());
    }
}
