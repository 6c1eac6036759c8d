/*
 * Reuses the browser screen and swaps only its download listener, which the parent's onCreate
 * picks up through this override.
 */
package com.appyet.activity;

import android.webkit.DownloadListener;

import app.listeners.WhatsNewDownloadListener;

/**
 * Shows the what's-new page of the Intent's "URL".
 */
public class WhatsNewActivity extends WebBrowserActivity {

    @Override
    protected DownloadListener createDownloadListener() {
        return new WhatsNewDownloadListener(this);
    }
}
