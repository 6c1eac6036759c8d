/*
 * Completes widget setup when a module is picked from the list. The picked module is saved as a
 * Widget tied to the activity's appWidgetId at position 0. The activity result is then set to
 * RESULT_OK with that id, the widget is drawn once through WidgetProvider, and the activity
 * closes. Any exception is reported and an error toast is shown, leaving the activity open.
 */
package app.listeners;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.appyet.activity.WidgetConfigureActivity;
import com.appyet.data.Module;
import com.appyet.data.Widget;
import com.appyet.provider.WidgetProvider;
import com.movies.series.news.app3.R;

import app.media.util.ErrorReporter;

public class WidgetConfigureItemListener implements AdapterView.OnItemClickListener {
    public final WidgetConfigureActivity activity;

    public WidgetConfigureItemListener(WidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            Module module = WidgetConfigureActivity.getAdapter(activity).getItem(position);

            Widget widget = new Widget();
            // appWidgetId is widened to long for the stored Widget record.
            widget.setWidgetId((long) activity.appWidgetId);
            widget.setModuleId(module.getModuleId());
            widget.setPosition(0L);
            // The widget row is saved before the update call below, so the provider can find which
            // module this widget shows.
            WidgetConfigureActivity.getContextHelper(activity).repository.saveWidget(widget);

            Intent resultValue = new Intent();
            resultValue.putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    activity.appWidgetId);
            // The host needs RESULT_OK with EXTRA_APPWIDGET_ID; without it, the configuration
            // counts as cancelled and the widget is not kept.
            activity.setResult(Activity.RESULT_OK, resultValue);

            // get the appwidget manager so we can interface with it
            AppWidgetManager manager = AppWidgetManager.getInstance(WidgetConfigureActivity.getContextHelper(activity));

            // update the app widget just created
            WidgetProvider.updateAppWidget(WidgetConfigureActivity.getContextHelper(activity),
                    manager, activity.appWidgetId, 0);
            activity.finish();
        } catch (Exception e) {
            ErrorReporter.report(e);
            Toast.makeText(WidgetConfigureActivity.getContextHelper(activity), R.string.standard_error_message, Toast.LENGTH_LONG).show();
        }
    }
}
