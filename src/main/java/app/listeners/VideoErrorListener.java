/*
 * Handles media player errors for the video screen. When the activity reports the video as not
 * available, an open-error toast is shown, the video URL is handed to another app through an
 * ACTION_VIEW intent, and the player closes, returning true so the error counts as handled.
 * Otherwise a playback-error toast is shown and false is returned, so the player goes on to call
 * its completion listener.
 */
package app.listeners;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import com.appyet.activity.VideoPlayerActivity;
import com.movies.series.news.app3.R;

/**
 * Video player error listener
 */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoPlayerActivity activity;

    public VideoErrorListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        boolean isVideoAvailable = VideoPlayerActivity.isVideoAvailable(activity);
        if (!isVideoAvailable) {
            Toast.makeText(VideoPlayerActivity.getContextHelper(activity), R.string.error_media_open, Toast.LENGTH_LONG).show();

            // The type string is computed from the same video URL and sent with the data, so the
            // system can match an app that opens it.
            String contentType = a.a.b.w.h(VideoPlayerActivity.getVideoUrl(activity));
            Intent msg = new Intent(Intent.ACTION_VIEW, Uri.parse(VideoPlayerActivity.getVideoUrl(activity)));
            // setType alone would clear the data URI
            msg.setDataAndType(msg.getData(), contentType);
            activity.startActivity(msg);
            activity.finish();

            return true;
        } else {
            Toast.makeText(VideoPlayerActivity.getContextHelper(activity), R.string.error_media_playback, Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
