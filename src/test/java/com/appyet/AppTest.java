/*
 * Base class for the Robolectric tests: subclasses reach the running application through app, and
 * the repository is closed after every test so the next test's application opens its own.
 */
package com.appyet;

import com.appyet.context.ApplicationContext;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs a test in the app as Android starts it, and closes its database afterwards. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The cast holds only while the application class under test is ApplicationContext or a
     * subclass such as TestApplication, and fails otherwise.
     */
    protected final ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();

    /** What an image view asks the image library to show: its controller's requests, as the library writes them. */
    protected static String requested(SimpleDraweeView view) {
        // Tests match substrings of this text, such as "uri=<link>,", so its layout is part of
        // what they check.
        return view.getController().toString();
    }

    @After
    public void closeRepository() {
        app.repository.close();
    }
}
