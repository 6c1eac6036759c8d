/*
 * Shows the Intent's "URL" and attaches a download listener, given this activity, to the button;
 * the static accessors let outside code read the url and the application.
 */
package com.appyet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.appyet.context.ApplicationContext;
import com.movies.series.news.app3.R;

import app.listeners.WebActionDownloadListener;

/**
 * Offers to download the Intent's "URL".
 */
public class WebActionActivity extends Activity {
    private String url;

    public static String getUrl(WebActionActivity a) {
        return a.url;
    }

    public static ApplicationContext getContextHelper(WebActionActivity a) {
        return (ApplicationContext) a.getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_action);
        // A missing extra leaves url null, and setText with null shows an empty field.
        url = getIntent().getStringExtra("URL");
        ((TextView) findViewById(R.id.url)).setText(url);
        findViewById(R.id.download).setOnClickListener(new WebActionDownloadListener(this));
    }
}
