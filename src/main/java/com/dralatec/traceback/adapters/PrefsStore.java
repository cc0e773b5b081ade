/*
 * Returns a stored identifier from private SharedPreferences, but only when a one-time
 * Class.forName probe stores the expected marker. The identifier and the probe result are cached
 * in static fields. Every name and key is built at run time by unscramble, which depends on the
 * key set in the static initializer.
 */
package com.dralatec.traceback.adapters;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {

    public static String loadId(Context ctx) {
        // A null identifier is never cached, so the preferences lookup repeats on every call,
        // while the probe runs only once per process.
        if (cachedId != null) return cachedId;
        if (checkedMarker == null) {
            try { Class.forName(unscramble("")); checkedMarker = unscramble(""); }
            catch (Throwable t) { checkedMarker = unscramble(""); }
        }
        if (checkedMarker.equals(unscramble(""))) {
            SharedPreferences prefs = ctx.getSharedPreferences(unscramble(""), Context.MODE_PRIVATE);
            cachedId = prefs.getString(unscramble(""), null);
        }
        return cachedId;
    }

    private static String cachedId = null;
    private static String checkedMarker = null;

    private static long key;

    static { initKey(); }

    static void initKey() { key = 5139179695068948883L; }

    // Decodes an obfuscated literal: the first four chars of the permuted data act as a rolling key for the rest.
    private static String unscramble(String s) {
        char[] t = s != null ? s.toCharArray() : null;
        t = BitPermuter.permute(key, t);
        for (int i = 4; i < t.length; i++) {
            // The long product is cast to char, so only its low 16 bits take part in the XOR.
            t[i] = (char) (t[i] ^ t[i % 4] ^ (i - 4) * key);
        }
        return new String(t, 4, t.length - 4);
    }
}
