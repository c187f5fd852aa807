/*
 * Tests the account login screen against the SSO server over HTTP. openLoginScreen goes from the
 * union login screen to the login screen by the intent the union screen starts. tryLogin types the
 * credentials and waits for a toast. register creates an e-mail account, reading the captcha
 * answer from the server's outbox. A successful login shows as the union screen finishing with the
 * account in its result intent.
 */
package com.melvatro.outdoor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.letv.component.login.activity.LetvLoginActivity;
import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.util.SharedPreferencesUtils;
import com.melvatro.outdoor.view.impl.UnionLoginActivity_;
import com.melvatro.outdoort.thirdlibraries.utils.oath.account.GetHttpResultCallback;
import com.melvatro.outdoort.thirdlibraries.utils.oath.account.HttpLSLoginUrlResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;


/** J20b: the LeTV account login screen, opened from the union login screen's other-account button. */
@RunWith(RobolectricTestRunner.class)
public class LetvLoginTest {

    @Test
    public void rightPasswordLogsInStoresTheAccountAndLogsIntoTheCommunity() {
        // The account comes from TestSupport.logIn; the checks then read the same uid back from
        // the account manager, stored preferences and the community user id.
        OathAccount account = TestSupport.logIn();
        assertEquals("10001", account.getUid());
        assertNotNull(account.getAccessToken());
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("10001", MelvaTroAccountManager.getManager().getOathAccount(ctx).getUid());
        assertTrue(SharedPreferencesUtils.getOathAccounts(ctx).containsKey("10001"));
        assertEquals("10001", MelvaTroAccountManager.getManager().getCommunityUserID(ctx));
    }

    @Test
    public void afterRepeatedWrongPasswordsTheCaptchaMustBeSent() throws Exception {
        // nanoTime makes the address new on each run.
        String name = "captcha" + System.nanoTime() + "@example.com";
        // a fresh account, so its failed tries touch no one else's
        register(name, "right123");
        Activity[] screens = openLoginScreen();
        final Activity union = screens[0], login = screens[1];
        for (int i = 0; i < 3; i++) {
            // Three wrong passwords each get the wrong-password toast, and the captcha row stays
            // hidden after them.
            tryLogin(login, name, "wrong123", R.string.account_pwd_error);
        }
        View captchaRow = login.findViewById(R.id.includ_vf);
        assertFalse(captchaRow.isShown());
        // The fourth try is refused as too many attempts even with the right password, and it
        // brings up the captcha row and image.
        tryLogin(login, name, "right123", R.string.login_tomuch);
        assertTrue(captchaRow.isShown());
        assertNotNull(((ImageView) login.findViewById(R.id.vc_image)).getDrawable());
        // an empty code is refused on the device; a wrong one by the server, and it uses the captcha up
        tryLogin(login, name, "right123", R.string.vfcode_is_not_null);
        ((EditText) login.findViewById(R.id.yazhengmatxt)).setText("x");
        tryLogin(login, name, "right123", R.string.login_errorcode_1027);
        // mCookid identifies the current captcha; keeping the old value lets the wait below see
        // when the refresh has replaced it.
        final String used = ReflectionHelpers.getField(login, "mCookid");
        // The wait ends only once mCookid changes, so the outbox is asked about the new captcha
        // and not the spent one.
        login.findViewById(R.id.refresh).performClick();
        TestSupport.idleUntil(new TestSupport.Condition() {
            public boolean holds() { return !used.equals(ReflectionHelpers.getField(login, "mCookid")); }
        }, 10000);
        // the server's outbox stands in for reading the new image
        String answer = TestSupport.http("http://127.0.0.1:8090/dev/outbox?to=" + ReflectionHelpers.getField(login, "mCookid"), null)
                .replaceAll(".*\"data\":\"(\\w+)\".*", "$1");
        ((EditText) login.findViewById(R.id.yazhengmatxt)).setText(answer);
        // With the answer taken from the outbox JSON's data field, this login must finish both
        // screens.
        login.findViewById(R.id.letv_login_btn).performClick();
        TestSupport.idleUntil(new TestSupport.Condition() {
            public boolean holds() { return union.isFinishing(); }
        }, 15000);
        assertTrue(login.isFinishing());
        // The logged-in account comes back to the union screen as the serializable oathAccount
        // extra of its result intent.
        OathAccount account = (OathAccount) Shadows.shadowOf(union).getResultIntent().getSerializableExtra("oathAccount");
        // The nickname must begin with the seven letters the address began with; substring throws
        // if it is shorter.
        assertEquals("captcha", account.getNickName().substring(0, 7));
    }

    @Test
    public void passwordWithFormCharactersLogsIn() throws Exception {
        String name = "form" + System.nanoTime() + "@example.com";
        // The password is registered URL-encoded, so the server stores a+b&c=1, the raw text typed
        // below; logging in works only if the screen's request keeps +, & and = intact.
        register(name, "a%2Bb%26c%3D1");
        final Activity[] screens = openLoginScreen();
        ((EditText) screens[1].findViewById(R.id.letv_account)).setText(name);
        ((EditText) screens[1].findViewById(R.id.letv_account_password)).setText("a+b&c=1");
        screens[1].findViewById(R.id.letv_login_btn).performClick();
        // Success is judged only by the union screen finishing within 15 seconds.
        TestSupport.idleUntil(() -> screens[0].isFinishing(), 15000);
    }

    @Test
    public void emptyNameOrPasswordIsRefusedOnTheDevice() {
        Activity login = openLoginScreen()[1];
        // An empty name, then an empty password, is each refused with its own toast, and the
        // screen stays open.
        tryLogin(login, "", "snow2015", R.string.name_null);
        tryLogin(login, TestSupport.USER, "", R.string.pword_null);
        assertFalse(login.isFinishing());
    }

    @Test
    public void accountRequestThatCannotReachTheServerAnswersNull() {
        final boolean[] answered = {false};
        // Nothing listens on loopback port 1, so the request fails, and the callback must still be
        // called.
        new HttpLSLoginUrlResult(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/", new GetHttpResultCallback() {
            // The flag turns true only for a null result, so a non-null answer never ends the
            // wait.
            public void response(JSONObject result) { answered[0] = result == null; }
        }, null).execute();
        TestSupport.idleUntil(() -> answered[0], 10000);
    }

    /** Registers an e-mail account with the SSO server, answering its captcha from the server's outbox. */
    static void register(String email, String encodedPassword) throws Exception {
        // Only the response's Set-Cookie header is used; reading it sends the request, and the
        // image body is never read.
        HttpURLConnection image = (HttpURLConnection) new URL("https://sso.vendor.example/captcha/generate").openConnection();
        // The regex keeps the captchaId value and drops the rest of the cookie.
        String id = image.getHeaderField("Set-Cookie").replaceAll("captchaId=([^;]*).*", "$1");
        // The outbox is keyed by the captcha id; the regex keeps only the data field of its JSON
        // reply.
        String code = TestSupport.http("http://127.0.0.1:8090/dev/outbox?to=" + id, null).replaceAll(".*\"data\":\"(\\w+)\".*", "$1");
        // Registration counts as done only when the reply contains errorCode "0"; encodedPassword
        // goes into the form body unchanged, so callers pass it already URL-encoded.
        assertTrue(TestSupport.http("https://sso.vendor.example/sdk/reg", "email=" + email + "&password=" + encodedPassword
                + "&plat=test_p&captchaId=" + id + "&verify=" + code).contains("\"errorCode\":\"0\""));
    }

    /** The union login screen and the LeTV login screen its other-account button opens. */
    static Activity[] openLoginScreen() {
        Activity union = Robolectric.buildActivity(UnionLoginActivity_.class).setup().get();
        union.findViewById(R.id.union_login_other_account).performClick();
        Intent next = Shadows.shadowOf(union).getNextStartedActivity();
        // Index 0 is the union screen and index 1 the login screen; callers check the union screen
        // to see a login's result.
        return new Activity[] {union, Robolectric.buildActivity(LetvLoginActivity.class, next).setup().get()};
    }

    /** Types name and password, taps login and waits for the toast it expects. */
    static void tryLogin(Activity login, String name, String password, int expectedToast) {
        // Clearing toasts first stops a toast from an earlier attempt from meeting this wait.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.letv_account)).setText(name);
        ((EditText) login.findViewById(R.id.letv_account_password)).setText(password);
        login.findViewById(R.id.letv_login_btn).performClick();
        final String expected = login.getString(expectedToast);
        TestSupport.idleUntil(new TestSupport.Condition() {
            public boolean holds() { return expected.equals(ShadowToast.getTextOfLatestToast()); }
        }, 10000);
    }

    /** GET, or POST of form when given; the answer's text. */
}
