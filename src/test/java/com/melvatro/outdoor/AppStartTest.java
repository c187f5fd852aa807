/*
 * Robolectric tests that start the app the way the platform does and check what the home screen
 * offers. The first test checks that the Application is LetvApplication and that the home screen
 * shows the first tab button and the search bar. It also prints every visible text found by
 * collectTexts and saves a screenshot. The second test presses back twice. The first press only
 * shows the exit toast. The second leads to System.exit(0), which a temporary SecurityManager
 * turns into a catchable exception.
 */
package com.melvatro.outdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvatro.outdoor.application.LetvApplication;
import com.melvatro.outdoor.view.impl.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does: the manifest's Application, then the launcher. Also the README's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsOnHomeScreenWithTabsAndSearchBar() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LetvApplication);
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // TestSupport.idle runs the main looper 30 times, with 100 ms sleeps between runs, so
        // answers from the local server can arrive before the views are read.
        TestSupport.idle();
        List<String> texts = new ArrayList<>();
        collectTexts(home.getWindow().getDecorView(), texts);
        System.out.println("Home screen shows: " + texts);
        assertTrue(home.findViewById(R.id.main_tab_button_first).isShown());
        assertTrue(home.findViewById(R.id.main_pager_layout_search).isShown());
        TestSupport.screenshot(home, "home");
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesEveryActivity() {
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        Activity home = controller.get();
        // The first back press only warns with the app_exit toast and leaves the activity open.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // System.exit would otherwise end the test JVM. checkExit throws the status in a message
        // instead, and checkPermission is left empty so that no other operation is blocked while
        // this manager is installed.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            @Override public void checkPermission(java.security.Permission perm) { }
        });
        try {
            // The second press comes right after the first, well within two seconds, so it takes
            // the exit path and should report status 0.
            home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restoring the previous manager in finally keeps the other tests free of the exit
            // trap, even when the assertion fails.
            System.setSecurityManager(previous);
        }
        // The activity is already finishing, which shows that the activities were finished before
        // the exit call.
        assertTrue(home.isFinishing());
    }

    /**
     * Walks the view tree depth first and stops at any view that is not shown, so hidden subtrees
     * add nothing. The text of each non-empty TextView is appended in tree order; buttons and edit
     * fields count too, because they are TextViews.
     */
    static void collectTexts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
    }
}
