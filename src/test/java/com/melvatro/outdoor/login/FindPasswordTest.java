/*
 * Opens the find-password screen the way a user reaches it, through the union and login screens.
 * It then checks the web page the screen loads, the e-mail reset replies and the SMS option. Each
 * e-mail attempt clears toasts, types an address, taps the button and waits until the latest toast
 * equals the expected string resource. Native graphics mode lets the screenshot capture real
 * rendering.
 */
package com.melvatro.outdoor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.letv.component.login.activity.FindPasswordActivity;
import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J20e: the find-password screen that the LeTV login screen's forget link opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindPasswordTest {

    @Test
    public void opensTheWebPageAndSendsTheResetMailOrOpensAnSms() throws Exception {
        Activity find = openFindPassword();
        assertEquals("https://sso.vendor.example/user/mBackPwd",
                Shadows.shadowOf((WebView) find.findViewById(R.id.wb_state)).getLastLoadedUrl());
        TestSupport.screenshot(find, "find_password");
        // The test account's address must produce the reset-success toast.
        askForMail(find, TestSupport.USER, R.string.findPassSuccess);

        find.findViewById(R.id.msgFindPassButton).performClick();
        Intent sms = Shadows.shadowOf(find).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS intent has an empty smsto: recipient, and the screen finishes itself after
        // starting it.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(find.isFinishing());
    }

    @Test
    public void emailRetrievalRefusesEmptyWrongAndUnknownAddresses() {
        Activity find = openFindPassword();
        // Empty, malformed and unregistered addresses each get their own toast; the nanoTime
        // suffix keeps the last address unregistered.
        askForMail(find, "", R.string.input_email);
        askForMail(find, "skier-at-example", R.string.input_right_email);
        askForMail(find, "nobody" + System.nanoTime() + "@example.com", R.string.findPassFailed);
    }

    private static Activity openFindPassword() {
        Activity login = LetvLoginTest.openLoginScreen()[1];
        login.findViewById(R.id.letv_account_forgetpass_btn).performClick();
        // The screen is built from the intent the forget link started, so it gets whatever extras
        // that link passes.
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(FindPasswordActivity.class, next).setup().get();
    }

    private static void askForMail(Activity find, String email, int expectedToast) {
        // Clearing toasts first stops a toast left over from an earlier attempt from meeting this
        // wait.
        ShadowToast.reset();
        ((EditText) find.findViewById(R.id.emailAdd)).setText(email);
        find.findViewById(R.id.emailFindPassButton).performClick();
        final String expected = find.getString(expectedToast);
        // Polls for up to 10 seconds until the latest toast text equals the expected resource
        // string.
        TestSupport.idleUntil(new TestSupport.Condition() {
            public boolean holds() { return expected.equals(ShadowToast.getTextOfLatestToast()); }
        }, 10000);
    }
}
