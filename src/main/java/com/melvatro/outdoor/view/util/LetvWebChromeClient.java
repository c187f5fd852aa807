package com.melvatro.outdoor.view.util;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the app's web pages. Having one set lets the WebView show the pages'
 * JavaScript alert and confirm dialogs.
 */
public class LetvWebChromeClient extends WebChromeClient {
}
