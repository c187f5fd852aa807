/*
 * Tests the LeTV register screen, which is always reached by opening the LeTV login screen and
 * replaying the intent its register link starts. The e-mail tests run against the SSO registration
 * server: one registers a new address and then tries it again, and another points the static
 * registration URL at a port with no listener. The form test checks each refusal the e-mail form
 * makes through the latest toast. It then switches to the phone tab, whose button starts an SMS
 * intent. The captcha helper finds the e-mail fragment's bitmap loader and types the code that the
 * server's outbox holds for the loader's current captcha id.
 */
package com.melvatro.outdoor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TabHost;

import com.letv.component.login.LoginContants;
import com.letv.component.login.activity.LetvRegisterActivity;
import com.letv.component.login.activity.RegisterEmailFragment;
import com.letv.component.login.utils.LoginBitmapLoader;
import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** J20d: the register screen that the LeTV login screen's register link opens, with its phone and e-mail tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest {

    @Test
    public void emailTabRegistersAnAccountWithTheSsoServer() throws Exception {
        Activity register = openRegisterScreen();
        ViewPager pager = (ViewPager) register.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(register.findViewById(R.id.register_send_msg_now).isShown());
        showTab(register, 1);
        assertEquals(1, pager.getCurrentItem());
        TestSupport.screenshot(register, "register_email_tab");

        // The nanosecond suffix gives every run a new address, so the first submit cannot collide
        // with an address registered by an earlier run.
        String email = "new" + System.nanoTime() + "@example.com";
        fill(register, email, "fresh123");
        // The first captcha is awaited with no id to skip. Its id is kept so that after the
        // refresh the helper waits for a different captcha.
        String shown = captcha(register, null);
        ((EditText) register.findViewById(R.id.yazhengmatxt)).setText("x");
        register.findViewById(R.id.regist_btnLogin_email).performClick();
        final String wrong = register.getString(R.string.code_mobile_error);
        TestSupport.idleUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()), 10000);
        register.findViewById(R.id.refresh).performClick(); // the wrong try used the captcha up
        captcha(register, shown);
        register.findViewById(R.id.regist_btnLogin_email).performClick();
        TestSupport.idleUntil(new TestSupport.Condition() {
            public boolean holds() { return ShadowAlertDialog.getLatestAlertDialog() != null; }
        }, 10000);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(register.getString(R.string.regist_success), Shadows.shadowOf(done).getMessage().toString());
        // Pressing the dialog's positive button closes the screen. The main looper is idled so the
        // finish has run before isFinishing is checked.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(register.isFinishing());

        // the SSO server now holds the address
        Activity again = openRegisterScreen();
        // The second pass fills in the same address and submits without any captcha code. It
        // expects the email_exist toast, which proves the address was stored by the first pass.
        showTab(again, 1);
        fill(again, email, "fresh123");
        again.findViewById(R.id.regist_btnLogin_email).performClick();
        final String taken = again.getString(R.string.email_exist);
        TestSupport.idleUntil(new TestSupport.Condition() {
            public boolean holds() { return taken.equals(ShadowToast.getTextOfLatestToast()); }
        }, 10000);
    }

    @Test
    public void emailRegisterThatCannotReachTheServerSaysSo() {
        String url = LoginContants.USER_REG_URL;
        LoginContants.USER_REG_URL = "https://sso.vendor.example:1/sdk/reg"; // nothing listens there
        // USER_REG_URL is a static field that every later test in the same process reads, so the
        // finally block always puts the old value back, even when the wait fails.
        try {
            Activity register = openRegisterScreen();
            showTab(register, 1);
            fill(register, "a@example.com", "fresh123");
            register.findViewById(R.id.regist_btnLogin_email).performClick();
            final String failed = register.getString(R.string.regist_fail);
            TestSupport.idleUntil(new TestSupport.Condition() {
                public boolean holds() { return failed.equals(ShadowToast.getTextOfLatestToast()); }
            }, 10000);
        } finally {
            LoginContants.USER_REG_URL = url;
        }
    }

    @Test
    public void emailFormRefusesWhatItChecksAndThePhoneTabOpensAnSms() {
        Activity register = openRegisterScreen();
        showTab(register, 1);
        // One click unchecks the agreement box so the first refusal is about the protocol. The
        // second click checks it again before the field checks run.
        register.findViewById(R.id.regist_agreeCheckBtn2).performClick();
        refused(register, "a@example.com", "fresh123", R.string.agree_letv_protol);
        register.findViewById(R.id.regist_agreeCheckBtn2).performClick();
        refused(register, "", "fresh123", R.string.input_email);
        refused(register, "not-an-address", "fresh123", R.string.input_right_email);
        refused(register, "a@example.com", "", R.string.input_pwd);
        // The last two checks cover the password field: an empty password draws input_pwd, and the
        // five-character "12345" draws pwd_alert.
        refused(register, "a@example.com", "12345", R.string.pwd_alert);

        showTab(register, 0);
        register.findViewById(R.id.register_send_msg_now).performClick();
        Intent sms = Shadows.shadowOf(register).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS intent's data must be "smsto:" followed by the register_phonenum string
        // resource.
        assertEquals("smsto:" + register.getString(R.string.register_phonenum), sms.getDataString());
    }

    private static Activity openRegisterScreen() {
        // Element 1 of the pair openLoginScreen returns is the LeTV login screen; element 0 is the
        // union screen beneath it.
        Activity login = LetvLoginTest.openLoginScreen()[1];
        login.findViewById(R.id.letv_account_registe_btn).performClick();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        // Robolectric only records the intent that the register link started, so the test builds
        // LetvRegisterActivity from that intent and runs it through setup.
        return Robolectric.buildActivity(LetvRegisterActivity.class, next).setup().get();
    }

    private static void showTab(Activity register, int tab) {
        ((TabHost) register.findViewById(R.id.tab_host)).setCurrentTab(tab);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager's scroll
    }

    private static void fill(Activity register, String email, String password) {
        ((EditText) register.findViewById(R.id.regist_mail_edit)).setText(email);
        ((EditText) register.findViewById(R.id.regist_mail_password_edit)).setText(password);
    }

    /** Waits for a captcha other than the one given, types its code (from the server's outbox) and returns its id. */
    private static String captcha(Activity register, String shown) throws Exception {
        LoginBitmapLoader found = null;
        // The loader comes from the private mBitmapLoader field, read by reflection. If the
        // fragment manager holds several RegisterEmailFragment instances, the last one wins.
        for (Fragment f : ((FragmentActivity) register).getSupportFragmentManager().getFragments()) {
            if (f instanceof RegisterEmailFragment) found = ReflectionHelpers.getField(f, "mBitmapLoader");
        }
        final LoginBitmapLoader loader = found;
        // The wait ends once the loader holds a captcha id that differs from shown. When shown is
        // null, any id counts.
        TestSupport.idleUntil(() -> loader.getCaptchaId() != null && !loader.getCaptchaId().equals(shown), 10000);
        // The regex keeps only the word characters of the JSON data field. For example, a body of
        // {"code":0,"data":"ab12"} becomes ab12. A body with no match comes back unchanged.
        String code = TestSupport.http("http://127.0.0.1:8090/dev/outbox?to=" + loader.getCaptchaId(), null)
                .replaceAll(".*\"data\":\"(\\w+)\".*", "$1");
        ((EditText) register.findViewById(R.id.yazhengmatxt)).setText(code);
        return loader.getCaptchaId();
    }

    private static void refused(Activity register, String email, String password, int toast) {
        fill(register, email, password);
        register.findViewById(R.id.regist_btnLogin_email).performClick();
        // The toast is read right after the click with no idling, so every case passed here must
        // be refused synchronously, before any request goes out.
        assertEquals(register.getString(toast), ShadowToast.getTextOfLatestToast());
    }
}
