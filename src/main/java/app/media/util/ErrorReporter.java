/*
 * Static helpers: one logs an exception with its message and stack trace, the other turns a URL
 * into a cache key.
 */
package app.media.util;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ErrorReporter {
    public static void report(Exception e) {
        // String.valueOf keeps a null message from failing; it is logged as the text null.
        Log.e("ErrorReporter", String.valueOf(e.getMessage()), e);
    }

    /** The name an image from this URL is cached under. */
    public static String toCacheKey(String url) {
        // A name-based (type 3) UUID of the UTF-8 bytes, so the same URL always gives the same
        // key; a null url throws.
        return UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
