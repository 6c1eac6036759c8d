/*
 * On update, each widget id with a saved row is redrawn, and ids without one are skipped.
 * updateAppWidget looks up the saved module and writes its name. It then walks the metadata for
 * the module with the same Guid and the media entry at the saved position among that module's
 * entries, and pushes the views to the widget.
 */
package com.appyet.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.appyet.context.ApplicationContext;
import com.appyet.data.Module;
import com.appyet.data.Widget;
import com.appyet.metadata.MetadataModule;
import com.appyet.metadata.MetadataModuleMedia;
import com.movies.series.news.app3.R;

/**
 * A home-screen widget showing a module's name and the title of one of its media items.
 */
public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
        ApplicationContext appContext = (ApplicationContext) context.getApplicationContext();
        for (int widgetId : widgetIds) {
            Widget widget = appContext.repository.getWidget(widgetId);
            if (widget != null) {
                updateAppWidget(context, manager, widgetId, widget.getPosition().intValue());
            }
        }
    }

    public static void updateAppWidget(Context context, AppWidgetManager manager, int widgetId, int position) {
        ApplicationContext appContext = (ApplicationContext) context.getApplicationContext();
        // Reads the widget row again and needs both it and its module to exist; a missing one
        // throws NullPointerException.
        Module module = appContext.moduleManager.getModule(appContext.repository.getWidget(widgetId).getModuleId());
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        views.setTextViewText(R.id.widget_module, module.getName());

        // The title of the module's media item at position, in metadata order.
        for (MetadataModule metadataModule : appContext.metadata.MetadataModules) {
            if (metadataModule.Guid.equals(module.getGuid())) {
                int index = 0;
                for (MetadataModuleMedia media : appContext.metadata.MetadataModuleMedias) {
                    // index counts only this module's entries, since && skips index++ when
                    // ModuleId differs. With position 2 and entries A, B, C, D: A and B raise
                    // index to 1 and 2, then C matches 2 and sets its title. A position past the
                    // last entry leaves the layout's default title.
                    if (media.ModuleId == metadataModule.Id && index++ == position) {
                        views.setTextViewText(R.id.widget_title, media.Title);
                    }
                }
            }
        }
        // Replaces the widget's whole view set with these RemoteViews.
        manager.updateAppWidget(widgetId, views);
    }
}
