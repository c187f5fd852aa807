/*
 * Runs the account calls of OathAccountUsecase against the local server as the second seeded user.
 * Calls.signIn trades the SSO ticket for the uid and token that every later call takes. Calls.one
 * subscribes, runs the looper and demands exactly one item. A result of 0 means success. The
 * nickname and phone number change from run to run, so repeated runs do not meet values stored by
 * earlier runs.
 */
package com.melvatro.outdoor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.repository.dagger.DaggerRepositoryComponent;
import com.melvatro.outdoor.model.usecases.event.OathAccount.OathAccessEvent;
import com.melvatro.outdoor.model.usecases.impl.OathAccountUsecase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** Account ticket, user info, head image, nickname and phone calls of the second seeded user. */
@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {

    /**
     * JUnit builds the class once per test method, so each test gets its own use case.
     */
    private final OathAccountUsecase accounts = new OathAccountUsecase();

    @Test
    public void ticketGivesUserInfoThatShowsTheNewNicknameAndHeadImage() throws Exception {
        OathAccessEvent access = Calls.signIn("powder@example.com", "powder88");
        assertEquals("10002", access.getUid());
        // The first read of the user info is kept to compare against after the changes, and its
        // token must match the one used.
        OathAccount before = Calls.one(accounts.loadUserInfo(access.getUid(), access.getToken()));
        assertEquals(access.getToken(), before.getAccessToken());

        // The suffix is the current millisecond clock mod 1,000,000, so for example 1700000123456
        // gives 123456.
        String nick = "粉雪" + (System.currentTimeMillis() % 1000000);
        assertEquals(0, (int) Calls.one(accounts.changeUserName(nick, access.getToken())));
        File head = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        // A few bytes are written to a cache file, which is uploaded as the head image.
        try (FileOutputStream out = new FileOutputStream(head)) { out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}); }
        assertEquals(0, (int) Calls.one(accounts.updateUserHeadImage(head.getPath(), access.getToken())));

        OathAccount after = Calls.one(accounts.loadUserInfo(access.getUid(), access.getToken()));
        assertEquals(nick, after.getNickName());
        // The avatar must change to a new upload address on the local server.
        assertNotEquals(before.getAvatar(), after.getAvatar());
        assertTrue(after.getAvatar().startsWith("http://127.0.0.1:8090/upload/"));
    }

    @Test
    public void smsCodeBindsThePhoneAndChecksItAsTheOldOne() throws Exception {
        OathAccessEvent access = Calls.signIn("powder@example.com", "powder88");
        // nextInt(90000000) plus 10000000 always has eight digits, so the number is always eleven
        // digits, for example 13910000005.
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        assertEquals(0, (int) Calls.one(accounts.getRegularCode(phone, access.getToken())));
        // The SMS code is read back through the server's outbox hook, because no real message is
        // sent.
        assertEquals(0, (int) Calls.one(accounts.bindingPhone(phone, Calls.sentCode(phone), access.getToken())));
        assertEquals(phone, Calls.one(accounts.loadUserInfo(access.getUid(), access.getToken())).getMobile());

        assertEquals(0, (int) Calls.one(accounts.getRegularCode(phone, access.getToken())));
        // regOldPhone is called on the repository taken from the Dagger component, and it must
        // accept the just-bound phone with a fresh code.
        assertEquals(0, (int) Calls.one(DaggerRepositoryComponent.create().provideOathAccountRespository()
                .regOldPhone(phone, Calls.sentCode(phone), access.getToken())));
    }
}
