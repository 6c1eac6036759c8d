/*
 * Pushes the JVM default locale into the activity's resource configuration so later resource
 * lookups use it.
 */
package app.media.manager;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class ConfigurationHelper {
    /** Re-applies the app's locale to the activity's resources after a configuration change. */
    public static void apply(Activity activity) {
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        // The configuration object from the resources is changed in place, then passed back with
        // the current display metrics.
        config.setLocale(Locale.getDefault());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
