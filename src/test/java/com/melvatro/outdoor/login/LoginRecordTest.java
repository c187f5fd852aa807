/*
 * Drives the union login screen under Robolectric in two states: with one stored login record and
 * with none. The first test logs in through TestSupport and then deletes only the current account.
 * It opens the screen, taps the first row and waits until the activity finishes. The picked
 * account must then appear both in the result intent and as the manager's current account. The
 * second test opens the screen without any earlier login, so the empty view shows in place of the
 * list.
 */
package com.melvatro.outdoor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.util.SharedPreferencesUtils;
import com.melvatro.outdoor.view.impl.UnionLoginActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** J20a: the union login screen lists the accounts that logged in before; picking one logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class LoginRecordTest {

    @Test
    public void pickingAStoredRecordLogsInWithIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        String nickName = TestSupport.logIn().getNickName();
        // Removing the current account while its record stays behind makes the screen offer the
        // list. The null check proves nothing is logged in before the screen opens.
        SharedPreferencesUtils.deleteCurrentOathAccount(ctx);
        assertNull(MelvaTroAccountManager.getManager().getOathAccount(ctx));

        final Activity union = Robolectric.buildActivity(UnionLoginActivity_.class).setup().get();
        ListView list = (ListView) union.findViewById(R.id.union_login_listview);
        assertTrue(list.isShown());
        assertFalse(union.findViewById(R.id.union_login_empty).isShown());
        assertEquals(nickName, ((TextView) list.getChildAt(0).findViewById(R.id.union_login_item_name)).getText().toString());
        // Row 0 is the row whose name was just checked against the logged-in nickname. The login
        // it starts completes asynchronously, so the test idles for up to 15 seconds until the
        // screen finishes.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestSupport.idleUntil(new TestSupport.Condition() {
            public boolean holds() { return union.isFinishing(); }
        }, 15000);
        // 261 is the same number the Me screen uses as its request code when it opens this screen.
        assertEquals(261, Shadows.shadowOf(union).getResultCode());
        OathAccount picked = (OathAccount) Shadows.shadowOf(union).getResultIntent().getSerializableExtra("oathAccount");
        assertEquals("10001", picked.getUid());
        assertEquals("10001", MelvaTroAccountManager.getManager().getOathAccount(ctx).getUid());
    }

    @Test
    public void withoutRecordsTheEmptyViewShows() {
        Activity union = Robolectric.buildActivity(UnionLoginActivity_.class).setup().get();
        assertTrue(union.findViewById(R.id.union_login_empty).isShown());
        assertFalse(union.findViewById(R.id.union_login_listview).isShown());
    }
}
