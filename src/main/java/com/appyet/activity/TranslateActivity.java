/*
 * Reads the saved language position, shows the matching entry in a spinner, and hands the spinner
 * and the translate button to listeners that are given this activity. Static accessors expose the
 * private language and url, and the application, to code outside the class. Both fields are set in
 * onCreate and are null before it.
 */
package com.appyet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.appyet.context.ApplicationContext;
import com.movies.series.news.app3.R;

import app.listeners.TranslateClickListener;
import app.listeners.TranslateLanguageListener;

/**
 * Chooses a language and opens the page of the Intent's "URL" through the translation service.
 */
public class TranslateActivity extends Activity {
    private String language;
    private String url;

    public static String getLanguage(TranslateActivity a) {
        return a.language;
    }

    public static void setLanguage(TranslateActivity a, String language) {
        a.language = language;
    }

    public static String getUrl(TranslateActivity a) {
        return a.url;
    }

    public static ApplicationContext getContextHelper(TranslateActivity a) {
        return (ApplicationContext) a.getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translate);
        url = getIntent().getStringExtra("URL");

        // The setting stores the index as a string with a default of "0"; a non-number throws
        // NumberFormatException, and an index past the values array throws
        // ArrayIndexOutOfBoundsException on the next line.
        int position = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("SETTINGS_TRANSLATE_LANGUAGEV3", "0"));
        // The same index picks from the values array here and from the entries array in the
        // spinner, so both arrays must keep the same length and order.
        language = getResources().getStringArray(R.array.translation_language_values)[position];
        Spinner spinner = findViewById(R.id.language);
        spinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.translation_language_entries,
                android.R.layout.simple_spinner_dropdown_item));
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(new TranslateLanguageListener(this));
        findViewById(R.id.translate).setOnClickListener(new TranslateClickListener(this));
    }
}
