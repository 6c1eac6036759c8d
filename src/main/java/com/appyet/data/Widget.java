/*
 * A widget's saved settings: its id, the module it shows and the media position, all boxed Longs
 * that start null. Repository sets the fields directly when reading a row.
 */
package com.appyet.data;

public class Widget {
    Long widgetId;
    Long moduleId;
    Long position;

    public void setWidgetId(Long widgetId) {
        this.widgetId = widgetId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Boxed, so a caller unboxing an unset position gets NullPointerException.
     */
    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }
}
