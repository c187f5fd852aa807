/*
 * Covers the QQ, Sina and WeChat buttons on the LeTV login screen. For WeChat, the test reads the
 * request the SDK recorded and then starts WXEntryActivity with an answer intent; a cancel answer
 * is tested on its own. With no Weibo app installed, QQ and Sina each start LetvQQH5LoginActivity,
 * and the test checks the URL its WebView loads. Once a package with the Sina name is installed,
 * Sina starts that app for a result, and the test answers with a token and a Weibo uid. Every
 * login that succeeds ends with the union screen finishing and carrying the account in its result
 * intent.
 */
package com.melvatro.outdoor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.letv.component.login.LoginContants;
import com.letv.component.login.activity.LetvQQH5LoginActivity;
import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J20c: the QQ, Sina and WeChat buttons of the LeTV login screen, and WeChat's answer through WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void weChatAnswerIsExchangedAndLogsIn() {
        Activity[] screens = LetvLoginTest.openLoginScreen();
        final Activity union = screens[0], login = screens[1];
        login.findViewById(R.id.wx_login).performClick();
        // The last entry in WXAPIFactory.sentRequests is the request this click just sent.
        BaseReq sent = WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent).scope);

        // The answer is delivered the way WeChat would deliver it, by starting WXEntryActivity.
        // The wait ends when the union screen finishes, and by then the entry and login screens
        // must be finishing too.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK)).setup().get();
        TestSupport.idleUntil(new TestSupport.Condition() {
            public boolean holds() { return union.isFinishing(); }
        }, 15000);
        assertTrue(entry.isFinishing());
        assertTrue(login.isFinishing());
        OathAccount account = (OathAccount) Shadows.shadowOf(union).getResultIntent().getSerializableExtra("oathAccount");
        // The WeChat account must differ from uid 10001, and its nickname must carry the expected
        // prefix.
        assertNotEquals("10001", account.getUid());
        assertTrue(account.getNickName().startsWith("微信用户"));
    }

    @Test
    public void qqAndSinaOpenTheirLoginPages() {
        Activity login = LetvLoginTest.openLoginScreen()[1];
        login.findViewById(R.id.qq_login).performClick();
        assertEquals("https://sso.vendor.example/oauth/appqq?display=mobile&plat=test_p", loadedUrl(login));
        login.findViewById(R.id.sina_login).performClick();
        assertEquals("https://sso.login.example/oauth/appsina?display=mobile&plat=test_p", loadedUrl(login));
    }

    @Test
    public void weiboAppAnswerLogsInTheAccountOfItsUid() {
        // Two different Weibo uids must map to two different accounts, and neither of them may be
        // uid 10001.
        String first = weiboLogin("5501" + System.nanoTime()).getUid(), second = weiboLogin("5502" + System.nanoTime()).getUid();
        assertNotEquals(first, second);
        assertNotEquals("10001", first);
        String uid = "5503" + System.nanoTime();
        OathAccount account = weiboLogin(uid);
        assertTrue(account.getNickName().startsWith("微博用户"));
        // A second login with the same Weibo uid must return the same account uid rather than a
        // new account.
        assertEquals(account.getUid(), weiboLogin(uid).getUid());
    }

    /** With the Weibo app installed, Sina goes through its SSO; the app answers with a token for the Weibo uid. */
    private static OathAccount weiboLogin(String weiboUid) {
        Activity[] screens = LetvLoginTest.openLoginScreen();
        final Activity union = screens[0], login = screens[1];
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = LoginContants.PACKAGE_NAME_SINA;
        // Installing a package under the Sina package name is what switches the Sina button from
        // the web page to the app's SSO.
        Shadows.shadowOf(login.getPackageManager()).installPackage(weibo);
        login.findViewById(R.id.sina_login).performClick();
        ShadowActivity.IntentForResult sso = Shadows.shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginContants.PACKAGE_NAME_SINA, sso.intent.getPackage());
        // The result is delivered to the login screen as the Weibo app's answer to the request it
        // started.
        Shadows.shadowOf(login).receiveResult(sso.intent, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "weibo-token").putExtra("uid", weiboUid));
        TestSupport.idleUntil(new TestSupport.Condition() {
            public boolean holds() { return union.isFinishing(); }
        }, 15000);
        assertTrue(login.isFinishing());
        return (OathAccount) Shadows.shadowOf(union).getResultIntent().getSerializableExtra("oathAccount");
    }

    @Test
    public void weChatCancelShowsItsMessageAndCloses() {
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    /** The intent WeChat starts WXEntryActivity with after an auth request (a fresh code each time). */
    private static Intent weChatAnswer(int errCode) {
        // The state extra carries LoginContants.TAG, and the code gets a nanosecond suffix, so
        // each answer holds a code that has not been used before.
        return new Intent().putExtra(BaseResp.EXTRA_TYPE, SendAuth.TYPE).putExtra(BaseResp.EXTRA_ERR_CODE, errCode)
                .putExtra(BaseResp.EXTRA_CODE, "code" + System.nanoTime()).putExtra(BaseResp.EXTRA_STATE, LoginContants.TAG);
    }

    /** The URL the login page that the last click opened loads. */
    private static String loadedUrl(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // The started intent must name LetvQQH5LoginActivity. Building that activity runs its
        // setup, which makes its WebView load the page.
        assertEquals(LetvQQH5LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(LetvQQH5LoginActivity.class, next).setup().get();
        return Shadows.shadowOf((WebView) page.findViewById(R.id.wb_state)).getLastLoadedUrl();
    }
}
