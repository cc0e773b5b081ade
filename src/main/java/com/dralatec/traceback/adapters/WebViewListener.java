/*
 * Callbacks for a WebView page's lifecycle: load start, readiness, named events with a boolean
 * result, and errors carrying the request URL and a description.
 */
package com.dralatec.traceback.adapters;

import android.webkit.WebView;

public interface WebViewListener {


    void onPageStarted(WebView view, String url);


    void onPageReady(WebView view);


    void onPageEvent(WebView view, String type, boolean result);


    void onPageError(WebView view, String requestUrl, String description);
}
