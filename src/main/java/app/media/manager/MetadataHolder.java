/*
 * Holds a reference to the application object, set once at construction and never changed.
 */
package app.media.manager;

import com.appyet.context.ApplicationContext;

public class MetadataHolder {
    public final ApplicationContext appContext;

    public MetadataHolder(ApplicationContext appContext) {
        this.appContext = appContext;
    }
}
