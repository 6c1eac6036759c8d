/*
 * Before the app's own start-up, points the native library folder at the cache directory, so that
 * a path is already set when start-up reads it.
 */
package com.appyet;

import com.appyet.context.ApplicationContext;

/** The app as Robolectric hosts it: the host names no native library folder, which the image library's loader reads. */
public class TestApplication extends ApplicationContext {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
    }
}
