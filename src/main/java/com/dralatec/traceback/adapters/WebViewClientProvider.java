/*
 * Supplies a WebViewClient through a single accessor.
 */
package com.dralatec.traceback.adapters;

import android.webkit.WebViewClient;

public interface WebViewClientProvider {

    WebViewClient getWebViewClient();

}
