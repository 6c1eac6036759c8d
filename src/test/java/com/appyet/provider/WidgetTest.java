/*
 * Tests WidgetConfigureActivity for a widget created through Robolectric's AppWidgetManager
 * shadow. Choosing a module saves it for the widget id, returns RESULT_OK with that id, closes the
 * screen, and renders the module and its first item's title on the widget. A choice that fails
 * toasts and leaves the result as RESULT_CANCELED.
 */
package com.appyet.provider;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.appyet.AppTest;
import com.appyet.activity.WidgetConfigureActivity;
import com.movies.series.news.app3.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WidgetTest extends AppTest {
    private ShadowAppWidgetManager widgets;
    private int widgetId;

    private WidgetConfigureActivity configure() {
        // configure() sets widgets and widgetId, which text() later reads, so it must run first.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creates a widget with WidgetProvider and the widget layout, and passes its id to the
        // configure screen.
        widgetId = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        return Robolectric.buildActivity(WidgetConfigureActivity.class, new Intent(app, WidgetConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
    }

    private ListView list(Activity activity) {
        // Assumes the module list is the first child of the content view.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private String text(int id) {
        // Reads a text view from the widget's rendered layout.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(id)).getText().toString();
    }

    @Test
    public void choosingAModuleSavesAndShowsTheWidget() {
        WidgetConfigureActivity activity = configure();
        // The result stays cancelled until a module is chosen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        ListView list = list(activity);
        // Position 1 is the second module, Series.
        list.performItemClick(list.getChildAt(1), 1, 1);

        // The saved widget row links widgetId to the chosen module's id.
        assertEquals(app.repository.getModules().get(1).getModuleId(), app.repository.getWidget(widgetId).getModuleId());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(activity.isFinishing());
        assertEquals("Series", text(R.id.widget_module));
        // The widget shows this module's first item title.
        assertEquals("The Lighthouse, episode 1", text(R.id.widget_title));
    }

    @Test
    public void aFailingChoiceToastsAndKeepsTheListOpen() {
        WidgetConfigureActivity activity = configure();
        // There is no module at position 9 and the clicked view is null, so the choice fails.
        list(activity).performItemClick(null, 9, 9);
        assertEquals(app.getString(R.string.standard_error_message), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
