/*
 * Drives the data layer into its failure paths and compares the toast the app would show with its
 * string resources. code() fetches a raw envelope through the app's own Volley client and reads
 * the envelope's code. message() passes an error through ErrorMessageFactory with a default
 * ErrorDispose and reads the latest toast. The tests cover sign checking, server refusals by code
 * or ret, a missing network and paging past the end. A page past the end must come back as an
 * empty list, not an error.
 */
package com.melvatro.outdoor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.event.OathAccount.OathAccessEvent;
import com.melvatro.outdoor.model.usecases.impl.CityUseCase;
import com.melvatro.outdoor.model.usecases.impl.NewsUseCase;
import com.melvatro.outdoor.model.usecases.impl.OathAccountUsecase;
import com.melvatro.outdoor.model.usecases.impl.OrderCommentUseCaseImpl;
import com.melvatro.outdoor.model.usecases.impl.OrderUseCaseImpl;
import com.melvatro.outdoor.model.usecases.impl.ProductUseCaseImpl;
import com.melvatro.outdoor.model.usecases.impl.SearchUseCase;
import com.melvatro.outdoor.model.util.RequestUtils;
import com.melvatro.outdoor.model.util.volley.VolleyRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/** What the data layer does with a refused sign, a non-zero code/ret, no network and a page past the end. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    @Test
    public void changedOrMissingSignIsRefusedAsAnAuthenticationError() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pageIndex", "0"));
        params.add(new BasicNameValuePair("pageSize", "20"));
        // buildRequestParams adds the sign, so this URL is accepted and its envelope code is 0.
        String signed = RequestUtils.getRequestUrl(R.string.news_list) + "?" + RequestUtils.buildRequestParams(params);
        assertEquals(0, code(signed));
        // a parameter changed after signing, and a request without its sign
        for (String url : new String[]{signed.replace("pageSize=20", "pageSize=21"), signed.substring(0, signed.indexOf("&sign="))}) {
            int code = code(url);
            assertEquals(401, code);
            // createRequestErrorException maps 401 to the authentication error text.
            assertEquals(text(R.string.connection_auth_error), message(ErrorMessageFactory.createRequestErrorException(code)));
        }
    }

    @Test
    public void nonZeroCodeOrRetShowsItsMessage() throws Exception {
        OathAccountUsecase accounts = new OathAccountUsecase();
        OathAccessEvent access = Calls.signIn("powder@example.com", "powder88");
        // ret: the nickname of another (blocked, so unchanging) user, a wrong SMS code, a uid that does not exist
        assertEquals(text(R.string.ill_user_name_repeat), message(Calls.error(accounts.changeUserName("封禁用户", access.getToken()))));
        assertEquals(text(R.string.ill_code_error), message(Calls.error(accounts.bindingPhone("13511112222", "000000", access.getToken()))));
        assertEquals(text(R.string.ill_user_error), message(Calls.error(accounts.loadUserInfo("99999", access.getToken()))));
        // code: cancelling what is not collected; refunding an order that is already being refunded
        assertEquals(text(R.string.connection_request_error), message(Calls.error(new ProductUseCaseImpl().cancelProductCollection("10002", 108, 2))));
        assertEquals(text(R.string.connection_request_error), message(Calls.error(new OrderUseCaseImpl().applyForRefund("10001", "D20151115006", 1))));
    }

    @Test
    public void withoutNetworkCallsFailAsNoConnection() {
        // With no active network the app reports no connection before any request leaves.
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Each of the three calls must fail with the same no-connection text.
        for (Observable<?> call : new Observable<?>[]{new CityUseCase().loadCityItems(), new OrderUseCaseImpl().listOrderItems("10001", 0, 20),
                new ProductUseCaseImpl().listProductCollections("10001", 0, 20)})
            assertEquals(text(R.string.connection_unaviliable), message(Calls.error(call)));
    }

    @Test
    public void pagesPastTheEndAreEmptyLists() {
        // Page 99 is past the end of the news, and an empty list is expected rather than an error.
        assertTrue(Calls.one(new NewsUseCase().query(99)).isEmpty());
        assertTrue(Calls.one(new SearchUseCase().query("没有这个雪场", 0)).isEmpty());
        assertTrue(Calls.one(new ProductUseCaseImpl().loadSnowPacks(1, 0, 0, 9, 20)).isEmpty());
        // The third seeded user has no orders, so even the first page is empty.
        assertTrue(Calls.one(new OrderUseCaseImpl().listOrderItems("10003", 0, 20)).isEmpty());
        assertTrue(Calls.one(new OrderCommentUseCaseImpl().listOrderComments(0, "1", "101", 99, 20)).isEmpty());
    }

    private static String text(int id) {
        // Expected texts come from the app's resources, so the tests follow any wording change.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The toast the presenters show for an error (ErrorMessageFactory with the default ErrorDispose). */
    private static String message(Throwable error) {
        // disposeErrorMessage shows the toast as a side effect, which the next line reads.
        ErrorMessageFactory.disposeErrorMessage(error, new ErrorDispose());
        return ShadowToast.getTextOfLatestToast();
    }

    /** The envelope's code, fetched by the app's Volley client. */
    private static int code(String url) {
        // The one-element array lets the anonymous listener hand the response out.
        final JSONObject[] answer = {null};
        VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) { answer[0] = response; }
        }, new Response.ErrorListener() {
            // A transport error fails the test, so a refusal has to come back as a code inside a
            // JSON body.
            public void onErrorResponse(VolleyError error) { throw new AssertionError(error); }
        });
        TestSupport.idleUntil(() -> answer[0] != null, 20000);
        // A body without a code field gives -1, which matches none of the expected values.
        return answer[0].optInt("code", -1);
    }
}
