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

public final class ChromeClientDelegate extends WebChromeClient implements Gettable, JsBridge.JsCallbackListener {

    private static char[] encodedChars;
    private static long decodeKey;

    private WebChromeClient fallbackClient;
    private WebChromeClient primaryClient;

    static {
        try {
            char[] cs = new char[1051];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 1051);
            encodedChars = cs;
            decodeKey = 6427577506124977870L;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public ChromeClientDelegate(WebChromeClient fallbackClient, WebChromeClient client) {
        this.fallbackClient = fallbackClient;
        this.primaryClient = client;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        try {
            primaryClient.onProgressChanged(webView, i);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(38, 24, '\u8e65').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onProgressChanged(webView, i);
        } else {
            super.onProgressChanged(webView, i);
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        try {
            primaryClient.onReceivedTitle(webView, str);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(36, 62, '\0').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onReceivedTitle(webView, str);
        } else {
            super.onReceivedTitle(webView, str);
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
    public final void onReceivedTouchIconUrl(WebView webView, String str, boolean z) {
        try {
            primaryClient.onReceivedTouchIconUrl(webView, str, z);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(43, 133, '\u77d7').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onReceivedTouchIconUrl(webView, str, z);
        } else {
            super.onReceivedTouchIconUrl(webView, str, z);
        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        try {
            primaryClient.onShowCustomView(view, customViewCallback);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(37, 176, '\0').intern(), t);
        }

        if (fallbackClient == null) {
            super.onShowCustomView(view, customViewCallback);
        } else {
            fallbackClient.onShowCustomView(view, customViewCallback);
        }
    }

    @Deprecated
    @Override
    public final void onShowCustomView(View view, int i, CustomViewCallback customViewCallback) {
        try {
            primaryClient.onShowCustomView(view, i, customViewCallback);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(37, 176, '\0').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onShowCustomView(view, i, customViewCallback);
        } else {
            super.onShowCustomView(view, i, customViewCallback);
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
    public final boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        try {
            primaryClient.onCreateWindow(webView, z, z2, message);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(35, 250, '\0').intern(), t);
        }

        return fallbackClient == null ? super.onCreateWindow(webView, z, z2, message) :
                fallbackClient.onCreateWindow(webView, z, z2, message);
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
    public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        try {
            primaryClient.onJsAlert(webView, str, str2, jsResult);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(30, 354, '\uda97').intern(), t);
        }

        return fallbackClient != null ? fallbackClient.onJsAlert(webView, str, str2, jsResult) :
                super.onJsAlert(webView, str, str2, jsResult);
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        try {
            primaryClient.onJsConfirm(webView, str, str2, jsResult);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(32, 384, '\0').intern(), t);
        }

        return fallbackClient == null ? super.onJsConfirm(webView, str, str2, jsResult) :
                fallbackClient.onJsConfirm(webView, str, str2, jsResult);
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        try {
            primaryClient.onJsPrompt(webView, str, str2, str3, jsPromptResult);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(31, 416, '\0').intern(), t);
        }

        return fallbackClient != null ? fallbackClient.onJsPrompt(webView, str, str2, str3, jsPromptResult) :
                super.onJsPrompt(webView, str, str2, str3, jsPromptResult);
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webView, String str, String str2, JsResult jsResult) {
        try {
            primaryClient.onJsBeforeUnload(webView, str, str2, jsResult);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(37, 447, '\ub502').intern(), t);
        }

        return fallbackClient != null ? fallbackClient.onJsBeforeUnload(webView, str, str2, jsResult) :
                super.onJsBeforeUnload(webView, str, str2, jsResult);
    }

    @Deprecated
    @Override
    public final void onExceededDatabaseQuota(String str, String str2, long j, long j2, long j3, WebStorage.QuotaUpdater quotaUpdater) {
        try {
            primaryClient.onExceededDatabaseQuota(str, str2, j, j2, j3, quotaUpdater);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(44, 484, '\0').intern(), t);
        }

        if (fallbackClient == null) {
            super.onExceededDatabaseQuota(str, str2, j, j2, j3, quotaUpdater);
        } else {
            fallbackClient.onExceededDatabaseQuota(str, str2, j, j2, j3, quotaUpdater);
        }
    }

    @Deprecated
    @Override
    public final void onReachedMaxAppCacheSize(long j, long j2, WebStorage.QuotaUpdater quotaUpdater) {
        try {
            primaryClient.onReachedMaxAppCacheSize(j, j2, quotaUpdater);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(45, 528, '\ud07f').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onReachedMaxAppCacheSize(j, j2, quotaUpdater);
        } else {
            super.onReachedMaxAppCacheSize(j, j2, quotaUpdater);
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        try {
            primaryClient.onGeolocationPermissionsShowPrompt(str, callback);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(55, 573, '\u883d').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onGeolocationPermissionsShowPrompt(str, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(str, callback);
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
            primaryClient.onJsTimeout();
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(32, 771, '\0').intern(), t);
        }

        return fallbackClient != null ? fallbackClient.onJsTimeout() :
                super.onJsTimeout();
    }

    @Deprecated
    @Override
    public final void onConsoleMessage(String str, int i, String str2) {
        try {
            primaryClient.onConsoleMessage(str, i, str2);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(37, 803, '\0').intern(), t);
        }

        if (fallbackClient != null) {
            fallbackClient.onConsoleMessage(str, i, str2);
        } else {
            super.onConsoleMessage(str, i, str2);
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        try {
            primaryClient.onConsoleMessage(consoleMessage);
        } catch (Throwable t) {
            TraceLogger.logDebug(decode(24, 0, '\0').intern(), decode(37, 803, '\0').intern(), t);
        }

        return fallbackClient != null ? fallbackClient.onConsoleMessage(consoleMessage) :
                super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        try {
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
        int hashCode = methodName.hashCode();
        if (hashCode != 1395849045) {
            if (hashCode == 1442029578 && methodName.equals(decode(25, 1006, '\u31f3').intern())) {
                return fallbackClient;
            }
        } else if (methodName.equals(decode(20, 1031, '\0').intern())) {
            return primaryClient;
        }
        return null;
    }

    // Decodes a string of the given length from the embedded character table.
    private static String decode(int length, int offset, char mask) {
        char[] cs = new char[length];
        for (int i = 0; i < length; i++) {
            cs[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ mask);
        }
        return new String(cs);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
