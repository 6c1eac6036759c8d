/*
 * Handles a language pick from a selection list. The picked position indexes
 * translation_language_values to set the activity's target language, and the position is saved to
 * default shared preferences under SETTINGS_TRANSLATE_LANGUAGEV3.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.appyet.activity.TranslateActivity;
import com.movies.series.news.app3.R;

public class TranslateLanguageListener implements AdapterView.OnItemSelectedListener {
    public final TranslateActivity activity;

    public TranslateLanguageListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        Resources res = activity.getResources();
        String[] values = res.getStringArray(R.array.translation_language_values);
        // The list entries must be in the same order as translation_language_values; for example,
        // position 2 selects values[2], and a position past the array's end would throw.
        TranslateActivity.setLanguage(activity, values[position]);

        // Update language
        Context context = TranslateActivity.getContextHelper(activity).preferences.context;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The index is stored as a string, not the language value itself; for example, position 2
        // is saved as "2".
        editor.putString("SETTINGS_TRANSLATE_LANGUAGEV3", String.valueOf(position));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        }
        editor.commit();
    }

    /**
     * When nothing is selected, the current language and the saved setting stay as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }
}
