/*
 * Tracks whether the device has an active network. On construction the receiver registers itself
 * for one broadcast action and then updates a synchronized flag whenever that broadcast arrives.
 * For each matching broadcast it reads a boolean extra: if the extra is false and the connectivity
 * service reports a connected active network, the flag becomes true and a copy of the listener set
 * is notified; otherwise the flag becomes false. Listener changes, snapshots and flag access all
 * lock this instance. Every log text, the action, the extra key and the service name come from the
 * decode helper.
 */
package com.dralatec.traceback.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Mask folded into every decoded char after being multiplied by that char's position; it is
     * set once from the static initializer.
     */
    private static long decodeKey;
    private static char[] encodedChars;
    private static String TAG;

    private boolean connected = false;
    private Set<ConnectivityListener> listeners = new HashSet<>();
    private Context appContext;

    static {
        // Must run before TAG is built, because decode reads the table and key that this call
        // sets.
        initEncodedStrings();
        TAG = decode(20, 187, '\u8d3e').intern();
    }

    public ConnectivityReceiver(Context context) {
        // Keeps the application context so the registration is not tied to the caller's context;
        // unregister uses this same context.
        this.appContext = context.getApplicationContext();
        TracebackLog.debugMessage(TAG,
                            decode(30, 0, '\u02c3').intern()
        );
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(decode(36, 30, '\0').intern());
        // Registration happens in the constructor, so each new instance receives broadcasts until
        // unregister is called.
        this.appContext.registerReceiver(this,
                                         intentFilter
        );
    }

    public final void unregister() {
        this.appContext.unregisterReceiver(this);
    }

    public final synchronized void addListener(ConnectivityListener connectivityListener) {
        this.listeners.add(connectivityListener);
    }

    public final synchronized void removeListener(ConnectivityListener connectivityListener) {
        this.listeners.remove(connectivityListener);
    }

    /**
     * Copies under the lock so the loops in onReceive iterate without holding it, and listeners
     * added or removed during callbacks do not disturb the iteration.
     */
    private synchronized Set<ConnectivityListener> snapshotListeners() {
        return new HashSet<>(this.listeners);
    }

    @Override
    public final void onReceive(Context context,
                                Intent intent) {
        try {
            // Other actions are ignored. The whole body sits in a try, so a failure in decoding,
            // the service lookup or a listener callback is logged rather than thrown out of the
            // receiver.
            if (intent.getAction().equals(decode(36, 30, '\0').intern())) {
                TracebackLog.debugLog(TAG,
                                decode(27, 66, '\u2b39').intern()
                );
                // A true extra skips the network query and goes straight to the disconnected
                // branch; a missing extra counts as false.
                if (!intent.getBooleanExtra(decode(14, 93, '\u6820').intern(),
                                            false
                )) {
                    if (isNetworkConnected()) {
                        // The flag is set before listeners run, so a listener that calls
                        // isConnected sees true.
                        this.setConnected(true);
                        for (ConnectivityListener connectivityListener : this.snapshotListeners()) {
                            connectivityListener.onConnectivityChanged();
                        }
                    }
                    else {
                        this.setConnected(false);
                        // Listeners are walked but not notified here
                        for (Iterator<ConnectivityListener> iterator = this.snapshotListeners().iterator(); iterator.hasNext(); ) {
                            iterator.next();
                        }
                    }
                }
                else {
                    TracebackLog.debugLog(TAG,
                                    decode(31, 107, '\u811d').intern()
                    );
                    // Listeners are walked but not notified here
                    for (Iterator<ConnectivityListener> iterator = this.snapshotListeners().iterator(); iterator.hasNext(); ) {
                        iterator.next();
                    }
                    this.setConnected(false);
                }
            }
        } catch (Exception e) {
            TraceLogger.logError(TAG,
                                 decode(18, 138, '\0').intern(),
                                 e
            );
        }
    }

    public final synchronized boolean isConnected() {
        return this.connected;
    }

    private synchronized void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Returns true only when the active NetworkInfo is non-null and reports itself connected; no
     * active network gives false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.appContext
                .getSystemService(decode(12, 175, '\0').intern());
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            TracebackLog.debugLog(TAG,
                            decode(8, 156, '\0').intern() +
                                    networkInfo.getTypeName() +
                                    decode(11, 164, '\0').intern()
            );
            return true;
        }
        return false;
    }

    // Decodes a string stored in the encoded character table
    private static String decode(int length, int offset, char key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The char is promoted to long, XORed with i times decodeKey and with key, then cast
            // back, keeping the low 16 bits. At i = 0 the product is zero, so only key changes the
            // first char.
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }

    /**
     * Called from the static initializer, so the table and key are in place before any instance
     * exists.
     */
    static void initEncodedStrings() {
        encodedChars = new char[]{};
        decodeKey = 1235474988552989150L;
    }
}
