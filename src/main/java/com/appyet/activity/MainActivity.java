/*
 * Builds the main screen: it picks a module from the Intent's "ModuleId" or the first stored one,
 * records it in the shared module context, and on a fresh start adds a media grid fragment for it.
 * The hide, show and restore methods take a Scrollable they ignore and all go through moveToolbar.
 * toolbarHidden mirrors the last requested state, which isToolbarShown and isToolbarHidden report.
 */
package com.appyet.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.appyet.context.ApplicationContext;
import com.appyet.data.Module;
import com.appyet.view.observablescrollview.Scrollable;
import com.movies.series.news.app3.R;

import app.media.grid.MediaGridFragment;

/**
 * Shows the media grid of one module under a toolbar that scrolling hides and shows.
 */
public class MainActivity extends AppCompatActivity implements MediaGridFragment.MediaListener {
    private Toolbar toolbar;
    private boolean toolbarHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The module the Intent names, else the first one.
        ApplicationContext appContext = (ApplicationContext) getApplication();
        // A missing extra gives id 0; getModule then returns null unless a row has id 0, and the
        // fallback takes the first module, which throws if the table is empty.
        Module module = appContext.moduleManager.getModule(getIntent().getLongExtra("ModuleId", 0));
        if (module == null) {
            module = appContext.repository.getModules().get(0);
        }
        appContext.moduleContext.module = module;
        // Only on a fresh start; after recreation the fragment manager restores the old fragment,
        // and adding again would stack a second grid.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putLong("ModuleId", module.getModuleId());
            MediaGridFragment fragment = new MediaGridFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    public boolean isToolbarShown() {
        return !toolbarHidden;
    }

    public boolean isToolbarHidden() {
        return toolbarHidden;
    }

    public void hideToolbar(Scrollable scrollable) {
        moveToolbar(true, true);
    }

    public void showToolbar(Scrollable scrollable) {
        moveToolbar(false, true);
    }

    public void restoreToolbar(Scrollable scrollable, boolean animated) {
        moveToolbar(false, animated);
    }

    private void moveToolbar(boolean hide, boolean animated) {
        // The flag changes at once, before any animation ends, so the getters report the target
        // state.
        toolbarHidden = hide;
        // Moves the toolbar up by its bottom edge: e.g. a bottom of 168 px gives -168, which puts
        // it fully above the top; 0 brings it back.
        float translationY = hide ? -toolbar.getBottom() : 0;
        // Stops any running slide first so an older animation still in progress cannot override
        // the new position.
        toolbar.animate().cancel();
        if (animated) {
            toolbar.animate().translationY(translationY);
        } else {
            toolbar.setTranslationY(translationY);
        }
    }
}
