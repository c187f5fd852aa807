/*
 * Drives the Me screen, the phone-binding screen, the navigation bar and DialogUtil through their
 * views under Robolectric, then checks the toasts, dialog state and text that result. openMe, text
 * and PHONE come from MeJobsTest. TestSupport logs a seeded user in, and it runs the main looper
 * until a toast appears, giving up after 15 seconds. The server-backed tests need the account to
 * be in shared preferences before openMe, because the header is drawn from the stored account. The
 * last two tests build a plain Activity and use no server.
 */
package com.melvatro.outdoor.me;

import static com.melvatro.outdoor.me.MeJobsTest.PHONE;
import static com.melvatro.outdoor.me.MeJobsTest.openMe;
import static com.melvatro.outdoor.me.MeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.widget.EditText;

import com.google.gson.Gson;
import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.common.widget.PullToRefreshScrollView;
import com.melvatro.outdoor.common.widget.actionbar.UINavigationBar;
import com.melvatro.outdoor.common.widget.utils.DialogUtil;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.util.SharedPreferencesUtils;
import com.melvatro.outdoor.view.impl.BindingPhoneActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules and error paths of the Me jobs. */
@RunWith(RobolectricTestRunner.class)
public class MeRulesTest {

    @Test
    public void refreshWithATokenTheServerNoLongerKnowsStopsTheSpinnerAndSaysWhy() {
        // The stored account carries a token the server refuses, so the header shows the stored
        // nickname while the refresh fails.
        SharedPreferencesUtils.setCurrentOathAccount(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"uid\":\"10001\",\"access_token\":\"expired\",\"nickname\":\"old\",\"avatar\":\"\"}", OathAccount.class));
        final Activity me = openMe();
        assertEquals("old", text(me, R.id.activity_me_header_name));
        final PullToRefreshScrollView pull = (PullToRefreshScrollView) me.findViewById(R.id.activity_me_scrollview);
        // Starting the refresh from code triggers the same reload a pull gesture would.
        pull.setRefreshing();
        // The server's refusal only arrives through the looper, so the test waits for its toast
        // before checking the spinner.
        TestSupport.idleUntil(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(pull.isRefreshing());
        // A failed refresh must leave the stored nickname on screen rather than clear it.
        assertEquals("old", text(me, R.id.activity_me_header_name));
    }

    @Test
    public void nicknameMustNotBeEmptyNorTakenByAnotherAccount() {
        // The returned account is kept so the header can be compared with its nickname at the end.
        OathAccount account = TestSupport.logIn();
        final Activity me = openMe();
        me.findViewById(R.id.activity_me_header_name).performClick();
        // Clicking the name opens the change-name dialog, and getLatestDialog hands back that
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = (EditText) dialog.findViewById(R.id.change_name_val);
        field.setText("");
        dialog.findViewById(R.id.change_name_dialog_confirm).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // An empty name is refused without a server call, and the dialog stays open so the user
        // can retype.
        assertTrue(dialog.isShowing());

        field.setText("封禁用户"); // the seeded blocked account's, which no test renames
        dialog.findViewById(R.id.change_name_dialog_confirm).performClick();
        // A taken nickname can only be found by the server, so this check waits for the toast
        // instead of reading it at once.
        TestSupport.idleUntil(() -> "昵称已存在".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // After the refusal the header still shows the logged-in nickname.
        assertEquals(account.getNickName(), text(me, R.id.activity_me_header_name));
    }

    @Test
    public void bindingRefusesABadPhoneABadCodeAndAWrongCode() {
        TestSupport.logIn();
        Activity me = openMe();
        me.findViewById(R.id.activity_me_binding_phone).performClick();
        // The Me screen starts binding for a result, and the binding activity is built from that
        // exact intent so its extras carry over.
        final Activity binding = Robolectric.buildActivity(BindingPhoneActivity_.class,
                shadowOf(me).getNextStartedActivityForResult().intent).setup().get();
        EditText phone = (EditText) binding.findViewById(R.id.binding_phone_number);
        EditText code = (EditText) binding.findViewById(R.id.binding_phone_code);

        // A ten-digit number is refused before any code is requested.
        phone.setText("1380013800");
        binding.findViewById(R.id.binding_phone_code_get).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        // The get-code button keeps its label, which shows that no countdown started.
        assertEquals("获取验证码", text(binding, R.id.binding_phone_code_get));
        code.setText("123456");
        binding.findViewById(R.id.binding_phone_submit).performClick();
        // Submit checks the phone before the code, so a well-formed code still yields the
        // phone-format toast.
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());

        phone.setText(PHONE);
        // A letter inside the six characters fails the local code-format check.
        code.setText("12a456");
        binding.findViewById(R.id.binding_phone_submit).performClick();
        assertEquals("验证码格式错误", ShadowToast.getTextOfLatestToast());

        code.setText("000000");
        binding.findViewById(R.id.binding_phone_submit).performClick();
        TestSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // A well-formed but wrong code goes to the server, and the screen stays open after the
        // refusal.
        assertFalse(binding.isFinishing());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void navigationBarTextSizeGivenInSpIsScaledOnce() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The size attribute is given in sp, so the bar must turn it into pixels itself.
        UINavigationBar bar = new UINavigationBar(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tv_title, "我的").addAttribute(R.attr.tx_size, "20sp").build());
        // At xxhdpi the density is 3, so with the default font scale 20 sp is 60 px; scaling twice
        // would give 180 px, far outside the 1 px tolerance.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, a.getResources().getDisplayMetrics());
        assertEquals(px, bar.getTitleView().getTextSize(), 1f);
    }

    @Test
    public void eachNewDialogClosesTheOneHeldBefore() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // One DialogUtil holds a single current dialog, which getDialog returns.
        final DialogUtil dialogs = new DialogUtil(a);
        // The loading dialog is shown first, so the first dialog read in the loop is not null.
        dialogs.showLoadingDialog();
        Runnable[] shows = {() -> dialogs.showConfirmDialog("清除缓存?"), () -> dialogs.showConfirmDialogInCenter("删除?"),
                () -> dialogs.showChangeNameDialog("雪友"), dialogs::showPhotoDialog};
        for (Runnable show : shows) {
            // The previous dialog is read before the next show runs, and it must be dismissed by
            // that show.
            Dialog before = dialogs.getDialog();
            show.run();
            assertFalse(before.isShowing());
        }
    }
}
