/*
 * On start it initialises Fresco, reads the shipped metadata asset into one JSON tree and maps
 * that tree twice, into the metadata and the config. It then builds the helpers and seeds the
 * module table from the metadata when the table is empty. repository and moduleManager are the
 * same Repository object. The inner classes are small holders screens reach through the
 * application: preferences, an image file resolver, the current module, theme config and a
 * log-only tracker.
 */
package com.appyet.context;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.appyet.activity.WebBrowserActivity;
import com.appyet.data.Module;
import com.appyet.data.Repository;
import com.appyet.manager.FileHelper;
import com.appyet.metadata.Metadata;
import com.appyet.metadata.MetadataModule;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import app.media.core.MediaStore;
import app.media.manager.MetadataHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The application: loads the shipped metadata and holds the helpers every screen reaches.
 */
public class ApplicationContext extends Application {
    public Preferences preferences;
    public FileHelper fileHelper;
    public Repository repository;
    public Repository moduleManager;
    public MetadataHolder metadataHolder;
    public Metadata metadata;
    public Config config;
    public final Tracker tracker = new Tracker();
    public final MediaStore mediaStore = new MediaStore();
    public final ImageUrlResolver imageUrlResolver = new ImageUrlResolver();
    public final ModuleContext moduleContext = new ModuleContext();
    public boolean isLoading;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        // The metadata asset holds the modules, their media and the theme.
        try (Reader reader = new InputStreamReader(getAssets().open("metadata.json"), StandardCharsets.UTF_8)) {
            JsonElement json = JsonParser.parseReader(reader);
            metadata = new Gson().fromJson(json, Metadata.class);
            // Both classes read the same tree and Gson keeps only the fields each declares, so
            // Config takes the theme and Metadata takes the module and media lists.
            config = new Gson().fromJson(json, Config.class);
        } catch (IOException e) {
            // A missing or unreadable asset fails app start instead of leaving metadata null.
            throw new IllegalStateException(e);
        }
        preferences = new Preferences();
        fileHelper = new FileHelper(this);
        // One Repository serves under both names, so a module saved through one is seen through
        // the other.
        repository = moduleManager = new Repository(this);
        metadataHolder = new MetadataHolder(this);
        // Modules are made from the metadata on first start.
        if (repository.getModules().isEmpty()) {
            for (MetadataModule module : metadata.MetadataModules) {
                repository.saveModule(module);
            }
        }
    }

    public void openUrl(String url) {
        // NEW_TASK is needed because this starts an activity from the application context, not
        // from an activity.
        startActivity(new Intent(this, WebBrowserActivity.class).putExtra("URL", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public class Preferences {
        /**
         * Bound to the enclosing application.
         */
        public final Context context = ApplicationContext.this;

        public boolean isDownloadOnWifiOnly() {
            // False when the setting was never stored.
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SETTINGS_DOWNLOAD_WIFI_ONLY", false);
        }
    }

    public class ImageUrlResolver {
        /** The local file of a cached image. */
        public Uri getUri(String cacheKey) {
            // The cache key is used as the file name inside the app cache folder; only the path is
            // built, and the file need not exist.
            return Uri.fromFile(new File(getCacheDir(), cacheKey));
        }
    }

    public static class ModuleContext {
        public Module module;
    }

    public static class Config {
        public Theme theme;
    }

    public static class Theme {
        public String PrimaryBgColor;
    }

    /** Page views go to the log; no analytics service is reached. */
    public static class Tracker {
        public void trackPageView(String page) {
            Log.i("Tracker", page);
        }
    }
}
