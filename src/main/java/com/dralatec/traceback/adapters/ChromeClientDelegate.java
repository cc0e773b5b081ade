/*
 * Wraps a pair of WebChromeClient instances so that each WebView chrome callback goes to both of
 * them in a fixed order. Every override calls the primary client first, inside a catch-all that
 * sends any Throwable to TraceLogger.logDebug, and then calls the fallback client, or the
 * WebChromeClient default when no fallback is set. Any value returned to the WebView comes only
 * from that second call. The log texts come from decode, which reads slices of one shared static
 * character table. invoke lets a caller get either wrapped client back by name.
 */
package com.dralatec.traceback.adapters;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * The class is final and every override is final, so a subclass cannot change the
 * primary-then-fallback order described in each method.
 */
public final class ChromeClientDelegate extends WebChromeClient implements Gettable, JsBridge.JsCallbackListener {

    /**
     * Shared table filled once in the static initializer; each decode call reads a contiguous
     * slice of it, and the slices used in this class follow each other from offset 0 up to offset
     * 1051.
     */
    private static char[] encodedChars;
    /**
     * XOR key mixed into every decoded character, multiplied by the character's position within
     * its slice.
     */
    private static long decodeKey;

    /**
     * May be null; each callback checks it on every call and uses the superclass default when it
     * is absent.
     */
    private WebChromeClient fallbackClient;
    /**
     * Never null-checked before use, so a null primary throws a NullPointerException inside each
     * callback's try block, which is logged and then ignored.
     */
    private WebChromeClient primaryClient;

    static {
        // Any Throwable thrown here leaves the static initializer through rethrow, so class
        // loading fails and no callback can run.
        try {
            // The table length, 1051, matches the end of the last slice used: invoke reads 20
            // characters starting at offset 1031, and 1031 + 20 = 1051.
            char[] cs = new char[1051];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 1051);
            encodedChars = cs;
            decodeKey = 6427577506124977870L;
        } catch (Throwable t) {
            // rethrow never returns; writing throw in front of it only tells the compiler that
            // this path ends here.
            throw rethrow(t);
        }
    }

    /**
     * Argument order matters: the first argument becomes the fallback, whose results are returned,
     * and the second becomes the primary, which is only notified.
     */
    public ChromeClientDelegate(WebChromeClient fallbackClient, WebChromeClient client) {
        this.fallbackClient = fallbackClient;
        this.primaryClient = client;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        // The try/catch runs first so that a failing primary client never stops the fallback or
        // default call below from running.
        try {
            primaryClient.onProgressChanged(webView, newProgress);
        } catch (Throwable t) {
            // Every handler passes the same first string (24 characters at offset 0) and a second
            // string that differs per callback, so a log line names the callback in which the
            // primary failed; decoding runs only on this exception path.
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(38, 24, '\u8e65').intern(), t);
        }

        // Exceptions from the fallback client or the superclass are not caught here and reach the
        // WebView caller.
        if (fallbackClient != null) {
            fallbackClient.onProgressChanged(webView, newProgress);
        } else {
            super.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        try {
            primaryClient.onReceivedTitle(webView, title);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(36, 62, '\0').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onReceivedTitle(webView, title);
        } else {
            super.onReceivedTitle(webView, title);
        }
    }

    @Override
    public final void onReceivedIcon(WebView webView, Bitmap bitmap) {
        try {
            primaryClient.onReceivedIcon(webView, bitmap);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(35, 98, '\u9f6e').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onReceivedIcon(webView, bitmap);
        } else {
            super.onReceivedIcon(webView, bitmap);
        }
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        try {
            primaryClient.onReceivedTouchIconUrl(webView, url, precomposed);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(43, 133, '\u77d7').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onReceivedTouchIconUrl(webView, url, precomposed);
        } else {
            super.onReceivedTouchIconUrl(webView, url, precomposed);
        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        try {
            primaryClient.onShowCustomView(view, customViewCallback);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(37, 176, '\0').intern(), t);
        }

        // The test is written the other way round from onProgressChanged, but the effect is the
        // same: the fallback is used when present, the default otherwise.
        if (fallbackClient == null) {
            super.onShowCustomView(view, customViewCallback);
        } else {
            fallbackClient.onShowCustomView(view, customViewCallback);
        }
    }

    @Deprecated
    @Override
    public final void onShowCustomView(View view, int requestedOrientation, CustomViewCallback customViewCallback) {
        try {
            primaryClient.onShowCustomView(view, requestedOrientation, customViewCallback);
        } catch (Throwable t) {
            // Uses the same message slice (37 characters at offset 176) as the two-argument
            // onShowCustomView, so the log does not tell the two overloads apart.
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(37, 176, '\0').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onShowCustomView(view, requestedOrientation, customViewCallback);
        } else {
            super.onShowCustomView(view, requestedOrientation, customViewCallback);
        }
    }

    @Override
    public final void onHideCustomView() {
        try {
            primaryClient.onHideCustomView();
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(37, 213, '\0').intern(), t);
        }

        if (fallbackClient == null) {
            super.onHideCustomView();
        } else {
            fallbackClient.onHideCustomView();
        }
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        try {
            // Both clients receive the same resultMsg, and the primary's boolean result is
            // dropped.
            primaryClient.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(35, 250, '\0').intern(), t);
        }

        // The WebView sees only the fallback's answer, or the superclass default if there is no
        // fallback, whatever the primary client returned.
        return fallbackClient == null ? super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg) :
                fallbackClient.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public final void onRequestFocus(WebView webView) {
        try {
            primaryClient.onRequestFocus(webView);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(35, 285, '\uf42b').intern(), t);
        }

        if (fallbackClient == null) {
            super.onRequestFocus(webView);
        } else {
            fallbackClient.onRequestFocus(webView);
        }
    }

    @Override
    public final void onCloseWindow(WebView webView) {
        try {
            primaryClient.onCloseWindow(webView);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(34, 320, '\u4556').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onCloseWindow(webView);
        } else {
            super.onCloseWindow(webView);
        }
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        try {
            // The same JsResult object goes to both clients, and whether the primary handled the
            // dialog does not change the returned value.
            primaryClient.onJsAlert(webView, url, message, result);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(30, 354, '\uda97').intern(), t);
        }

        // For example, if the primary returns true and there is no fallback, the method still
        // returns super.onJsAlert's result.
        return fallbackClient != null ? fallbackClient.onJsAlert(webView, url, message, result) :
                super.onJsAlert(webView, url, message, result);
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        try {
            primaryClient.onJsConfirm(webView, url, message, result);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(32, 384, '\0').intern(), t);
        }

        return fallbackClient == null ? super.onJsConfirm(webView, url, message, result) :
                fallbackClient.onJsConfirm(webView, url, message, result);
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            primaryClient.onJsPrompt(webView, url, message, defaultValue, result);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(31, 416, '\0').intern(), t);
        }

        return fallbackClient != null ? fallbackClient.onJsPrompt(webView, url, message, defaultValue, result) :
                super.onJsPrompt(webView, url, message, defaultValue, result);
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult result) {
        try {
            primaryClient.onJsBeforeUnload(webView, url, message, result);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(37, 447, '\ub502').intern(), t);
        }

        return fallbackClient != null ? fallbackClient.onJsBeforeUnload(webView, url, message, result) :
                super.onJsBeforeUnload(webView, url, message, result);
    }

    @Deprecated
    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        try {
            // Both clients receive the same QuotaUpdater, so either of them can respond to it.
            primaryClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(44, 484, '\0').intern(), t);
        }

        if (fallbackClient == null) {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        } else {
            fallbackClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }
    }

    @Deprecated
    @Override
    public final void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        try {
            primaryClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(45, 528, '\ud07f').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        } else {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        try {
            primaryClient.onGeolocationPermissionsShowPrompt(origin, callback);
        } catch (Throwable t) {
            // This slice and the one for onGeolocationPermissionsHidePrompt are the longest
            // messages, 55 characters each, at offsets 573 and 628.
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(55, 573, '\u883d').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        try {
            primaryClient.onGeolocationPermissionsHidePrompt();
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(55, 628, '\0').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        try {
            // The same PermissionRequest is passed to both clients, so either of them may grant or
            // deny it.
            primaryClient.onPermissionRequest(permissionRequest);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(40, 683, '\0').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onPermissionRequest(permissionRequest);
        } else {
            super.onPermissionRequest(permissionRequest);
        }
    }

    @Override
    public final void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        try {
            primaryClient.onPermissionRequestCanceled(permissionRequest);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(48, 723, '\0').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onPermissionRequestCanceled(permissionRequest);
        } else {
            super.onPermissionRequestCanceled(permissionRequest);
        }
    }

    @Deprecated
    @Override
    public final boolean onJsTimeout() {
        try {
            // The primary's answer is discarded, and only the fallback or default decides whether
            // the script is interrupted.
            primaryClient.onJsTimeout();
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(32, 771, '\0').intern(), t);
        }

        return fallbackClient != null ? fallbackClient.onJsTimeout() :
                super.onJsTimeout();
    }

    @Deprecated
    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        try {
            primaryClient.onConsoleMessage(message, lineNumber, sourceID);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(37, 803, '\0').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onConsoleMessage(message, lineNumber, sourceID);
        } else {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        try {
            primaryClient.onConsoleMessage(consoleMessage);
        } catch (Throwable t) {
            // Logs with the same slice (offset 803) as the deprecated overload, so failures in
            // both onConsoleMessage variants produce identical messages.
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(37, 803, '\0').intern(), t);
        }

        return fallbackClient != null ? fallbackClient.onConsoleMessage(consoleMessage) :
                super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        try {
            // Called for its side effects only; the Bitmap the primary returns is thrown away.
            primaryClient.getDefaultVideoPoster();
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(42, 840, '\uffb8').intern(), t);
        }

        return fallbackClient != null ? fallbackClient.getDefaultVideoPoster() :
                super.getDefaultVideoPoster();
    }

    @Override
    public final View getVideoLoadingProgressView() {
        try {
            // Any View the primary creates here is discarded; the View shown comes from the next
            // statement.
            primaryClient.getVideoLoadingProgressView();
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(48, 882, '\0').intern(), t);
        }

        return fallbackClient == null ? super.getVideoLoadingProgressView() :
                fallbackClient.getVideoLoadingProgressView();
    }

    @Override
    public final void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        try {
            // Both clients receive the same callback, so history values may arrive from each of
            // them.
            primaryClient.getVisitedHistory(valueCallback);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(38, 930, '\u8909').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.getVisitedHistory(valueCallback);
        } else {
            super.getVisitedHistory(valueCallback);
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        try {
            // Both clients receive the same filePathCallback, but only the second call's boolean
            // is returned to the WebView.
            primaryClient.onShowFileChooser(view, filePathCallback, fileChooserParams);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(38, 968, '\0').intern(), t);
        }

        return fallbackClient != null ? fallbackClient.onShowFileChooser(view, filePathCallback, fileChooserParams) :
                super.onShowFileChooser(view, filePathCallback, fileChooserParams);
    }

    // Returns one of the wrapped clients, selected by the requested name.
    @Override
    public final Object invoke(String methodName, List<Object> args, BridgeContext context, Scope scope) {
        // Comparing the hash first avoids decoding a name unless the hash already matches; the
        // equals check then guards against a different name that happens to have the same hash.
        int hashCode = methodName.hashCode();
        if (hashCode != 1395849045) {
            // The fallback name is 25 characters at offset 1006 and the primary name is 20
            // characters at offset 1031, the last two slices in the table.
            if (hashCode == 1442029578 && methodName.equals(decode(25, 1006, '\u31f3').intern())) {
                return fallbackClient;
            }
        } else if (methodName.equals(decode(20, 1031, '\0').intern())) {
            return primaryClient;
        }
        // Any other name, including a matching hash whose text differs, yields null rather than an
        // exception.
        return null;
    }

    // Decodes a string of the given length from the embedded character table.
    private static String decode(int length, int offset, char mask) {
        // Precondition: offset + length must not be greater than 1051, or the table read throws
        // ArrayIndexOutOfBoundsException.
        char[] cs = new char[length];
        for (int i = 0; i < length; i++) {
            // The char is widened to long and XORed with i * decodeKey and then with mask, and the
            // cast keeps only the low 16 bits; at i = 0 the product is 0, so the first character
            // is just the table character XOR mask.
            cs[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ mask);
        }
        return new String(cs);
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original Throwable is thrown unchanged
     * without being wrapped, even when it is a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, which lets checked exceptions pass
        // through without a throws clause; the declared return value is never produced.
        throw (T) thrown;
    }
}
