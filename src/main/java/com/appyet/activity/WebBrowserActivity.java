/*
 * Loads the Intent's "URL" in a full-screen WebView. Subclasses change what happens on a download
 * by overriding createDownloadListener, which onCreate calls once.
 */
package com.appyet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.appyet.context.ApplicationContext;

import app.listeners.WebBrowserDownloadListener;

/**
 * Shows the page of the Intent's "URL"; downloads the page starts are enqueued.
 */
public class WebBrowserActivity extends Activity {

    public static ApplicationContext getContextHelper(WebBrowserActivity a) {
        return (ApplicationContext) a.getApplication();
    }

    protected DownloadListener createDownloadListener() {
        return new WebBrowserDownloadListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Without a client, link taps would be handed to another app instead of loading in this
        // view.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(createDownloadListener());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
