package com.melvatro.outdoor;

import static org.junit.Assert.assertEquals;

import com.melvatro.outdoor.model.beans.account.OathAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginSmokeTest {
    @Test
    public void logsIn() {
        OathAccount account = TestSupport.logIn();
        assertEquals("10001", account.getUid());
    }
}
