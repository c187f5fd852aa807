/*
 * Calls the pay SDK's doPay with a logged-in account's token. It waits for the password dialog,
 * checks the amount and card it shows, then types a password. It then waits for the callback and
 * checks the failure dialog. The callback fills a two-slot array that the polling waits read. A
 * second test checks that one static dismiss closes stacked progress dialogs.
 */
package com.melvatro.outdoor.lepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayApi;
import com.letv.lepaysdk.model.LeTradeInfo;
import com.letv.lepaysdk.view.CommonDialog;
import com.letv.lepaysdk.view.MProgressDialog;
import com.letv.lepaysdk.view.PassWordDialog;
import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** LePayApi.doPay as a library call: the gateway stand-in shows the user's card, then refuses to charge it (billing answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class LePayApiTest {

    @Test
    public void payAsksForThePasswordAndReportsTheRefusedPayment() {
        // The trade must carry the access token of a real logged-in account.
        String token = TestSupport.logIn().getAccessToken();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LeTradeInfo trade = new LeTradeInfo();
        trade.setLetv_user_access_token(token);
        // A time-based trade number gives each run a distinct order number.
        trade.setOut_trade_no("M" + System.currentTimeMillis());
        trade.setProduct_name("雪场门票");
        trade.setPrice("0.01");
        // Slot 0 takes the status and slot 1 the content; a non-null status is the sign that the
        // SDK has answered.
        final String[] result = new String[2];
        LePayApi.doPay(activity, trade, new LePay.ILePayCallback() {
            public void payResult(String status, String content) { result[0] = status; result[1] = content; }
        });

        // Polls for up to 20 seconds until the latest dialog is the password dialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PassWordDialog, 20000);
        Dialog password = ShadowDialog.getLatestDialog();
        assertEquals("支付金额：¥0.01", text(password, R.id.lepay_password_money));
        assertEquals("招商银行 储蓄卡(0021)", text(password, R.id.lepay_password_bank));
        ((EditText) password.findViewById(R.id.lepay_password_view)).setText("123456");

        // Nothing is clicked after the six digits are typed, so the payment must go ahead on the
        // entered text alone.
        TestSupport.idleUntil(() -> result[0] != null, 20000);
        assertEquals(Constants.CallBackConstants.CALLBACK_FAILD, result[0]);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof CommonDialog && shown.isShowing());
        assertEquals("支付失败", text(shown, R.id.lepay_common_dialog_title));
        // The failure dialog's description must be the same text the callback got as content.
        assertEquals(result[1], text(shown, R.id.lepay_common_dialog_desc));
    }

    @Test
    public void overlappingProgressDialogsAreAllClosedByOneDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two shows, with and without a message key, stack two progress dialogs before the single
        // dismiss.
        MProgressDialog.showProgressDialog(activity);
        MProgressDialog.showProgressDialog(activity, "lepay_paying");
        MProgressDialog.dismissProgressDialog();
        // getShownDialogs lists every dialog shown so far, so any progress dialog that is still
        // showing fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof MProgressDialog && d.isShowing());
    }

    /**
     * Looks the id up inside the dialog, not the activity; the cast fails if that view is not a
     * TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
