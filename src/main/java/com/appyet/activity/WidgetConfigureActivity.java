/*
 * Lists the stored modules for the widget being set up, and a tap goes to a listener that is given
 * this activity. The result starts as cancelled, and appWidgetId, read from the Intent, is public
 * so outside code can read it.
 */
package com.appyet.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.appyet.context.ApplicationContext;
import com.appyet.data.Module;

import app.listeners.WidgetConfigureItemListener;

/**
 * Lets the user choose the module a new home-screen widget shows.
 */
public class WidgetConfigureActivity extends Activity {
    public int appWidgetId;
    private ArrayAdapter<Module> adapter;

    public static ArrayAdapter<Module> getAdapter(WidgetConfigureActivity a) {
        return a.adapter;
    }

    public static ApplicationContext getContextHelper(WidgetConfigureActivity a) {
        return (ApplicationContext) a.getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving without a choice cancels the widget.
        setResult(RESULT_CANCELED);
        // With no id in the Intent this holds INVALID_APPWIDGET_ID.
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Modules are read once here; each row shows a module's name through Module.toString.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getContextHelper(this).repository.getModules());
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new WidgetConfigureItemListener(this));
        setContentView(list);
    }
}
