/*
 * Opens a translated copy of the activity's page on click, then returns result code 1 and closes
 * the activity. Any exception is reported and a generic error toast is shown, with the activity
 * left open.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.appyet.activity.TranslateActivity;
import com.movies.series.news.app3.R;

import app.media.util.ErrorReporter;

import java.net.URLEncoder;

/**
 * Listener for translate button click events
 */
public class TranslateClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public TranslateClickListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The page URL is UTF-8 encoded so its own characters such as & and = stay inside the
            // u parameter instead of splitting the outer sl, tl and u query.
            String url = "http://translate.google.com/translate?sl=auto&tl=" + TranslateActivity.getLanguage(activity) + "&u=" + URLEncoder.encode(TranslateActivity.getUrl(activity), "UTF-8");
            TranslateActivity.getContextHelper(activity).openUrl(url);

            activity.setResult(1);
            activity.finish();
        } catch (Exception e) {
            ErrorReporter.report(e);

			Toast.makeText(TranslateActivity.getContextHelper(activity), R.string.standard_error_message, Toast.LENGTH_LONG).show();
        }
    }
}
