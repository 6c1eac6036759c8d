package com.appyet;

import com.appyet.context.ApplicationContext;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs a test in the app as Android starts it, and closes its database afterwards. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();

    @After
    public void closeRepository() {
        app.repository.close();
    }
}
