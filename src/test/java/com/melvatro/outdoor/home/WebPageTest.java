/*
 * Starts the web page activity with no URL and checks which address its WebView loads and when the
 * navigation bar's share button shows. Page-finished events are fired by hand on the WebViewClient
 * taken from Robolectric's WebView shadow.
 */
package com.melvatro.outdoor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.actionbar.UICustomNavigationBar;
import com.melvatro.outdoor.view.impl.WebViewActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WebViewActivity_: the page it loads and when it offers sharing. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void noUrlLoadsNotFoundPage_shareButtonFollowsTheFinishedPage() {
        Activity page = Robolectric.buildActivity(WebViewActivity_.class).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The loaded URL ends with the display width as its resolution parameter, so the expected
        // string is built from the same width.
        int width = page.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals("http://127.0.0.1:8090/page/not_found?resolution=" + width, shadowOf(web).getLastLoadedUrl());
        View share = ((UICustomNavigationBar) page.findViewById(R.id.web_view_navigation)).getRightButton();
        assertFalse(share.isShown());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A product-detail URL shows the share button and a news URL hides it again, so visibility
        // follows each finished page.
        client.onPageFinished(web, "http://127.0.0.1:8090/page/Product/Detail?id=3&resolution=" + width);
        assertTrue(share.isShown());
        client.onPageFinished(web, "http://127.0.0.1:8090/page/news?id=2&resolution=" + width);
        assertFalse(share.isShown());
    }
}
