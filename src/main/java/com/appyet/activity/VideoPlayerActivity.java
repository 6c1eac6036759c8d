/*
 * Plays the Intent's "URL" in a full-screen VideoView built in code. videoAvailable turns true
 * only once the player is prepared, just before playback starts. Errors go to a listener that is
 * given this activity, and the static accessors expose the flag, the url and the application to
 * outside code.
 */
package com.appyet.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.appyet.context.ApplicationContext;

import app.listeners.VideoErrorListener;

/**
 * Plays the video of the Intent's "URL".
 */
public class VideoPlayerActivity extends Activity {
    private String videoUrl;
    private boolean videoAvailable;

    public static boolean isVideoAvailable(VideoPlayerActivity a) {
        return a.videoAvailable;
    }

    public static String getVideoUrl(VideoPlayerActivity a) {
        return a.videoUrl;
    }

    public static ApplicationContext getContextHelper(VideoPlayerActivity a) {
        return (ApplicationContext) a.getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUrl = getIntent().getStringExtra("URL");
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setOnErrorListener(new VideoErrorListener(this));
        // Both listeners are set before the URI so the prepared and error callbacks are in place
        // when loading begins.
        videoView.setOnPreparedListener(mp -> {
            videoAvailable = true;
            videoView.start();
        });
        // Uri.parse throws on a null string, so the "URL" extra must be present.
        videoView.setVideoURI(Uri.parse(videoUrl));
    }
}
