/*
 * Loads a boolean flag and a settings object from the JSON that BaseConfig holds. Each key name
 * comes from decryptString. load must run before isEnabled, since the flag field keeps its default
 * of false until then. getSettings uses the node's own object when the settings key is missing or
 * null. The static counters are shared by all instances and change on calls, and their parity
 * picks between branches.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONObject;

public final class FlagsSection extends BaseConfig {
    /**
     * flowSeed and flowCounter are updated without locking by every instance, so the branch a call
     * takes depends on earlier calls.
     */
    private static int flowSeed = 1;
    private static char[] cipherData = {};
    private static long cipherKey = 7312438463648812517L;
    private static int flowCounter = 0;
    /**
     * Set only in load; reads as false before the first load.
     */
    private boolean safe;

    public FlagsSection(ConfigSource source) {
        init(source);
    }

    // Decodes an obfuscated string constant from the cipher data.
    private static String decryptString(int length, int start, char mask) {
        // Builds length chars from cipherData at start. When step is even, each char is XORed with
        // i times cipherKey and with mask, then i advances by one.
        char[] out = new char[length];
        int zero = 0;
        int i = 0;
        while (i < length) {
            int step = flowSeed + 31;
            flowCounter = step % 128;
            if ((step % 2 != 0 ? 1 : 0) != 1) {
                out[i] = (char) (int) (cipherData[start + i] ^ i * cipherKey ^ mask);
                i++;
            } else {
                out[i] = (char) (int) ((cipherData[start >>> i] + (i + cipherKey)) / mask);
                i += 6;
            }
            int after = flowCounter + 37;
            flowSeed = after % 128;
            int afterParity = after % 2;
        }
        String s = new String(out);
        int last = flowSeed + 107;
        flowCounter = last % 128;
        // An even last value returns the built string at once.
        if ((last % 2 != 0 ? 1 : zero) != 1) {
            return s;
        }
        try {
            int nullLength = ((Object[]) null).length;
            return s;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Both branches read this.safe, so the result does not depend on the counter.
     */
    public final boolean isEnabled() {
        int next = flowSeed + 15;
        flowCounter = next % 128;
        boolean enabled;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            enabled = this.safe;
            try {
                int nullLength = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            enabled = this.safe;
        }
        return enabled;
    }

    @Override
    public final void load(JSONObject json) {
        // Holding the lock keeps super.load and the write of safe together for other synchronized
        // callers on this instance.
        synchronized (this) {
            int next = flowSeed + 45;
            flowCounter = next % 128;
            boolean optBoolean;
            if ((next % 2 != 0 ? 1 : 0) != 1) {
                // super.load runs first so that getJson returns the new JSON before the flag is
                // read. optBoolean yields false when the key is missing or not a boolean.
                super.load(json);
                optBoolean = getJson().optBoolean(decryptString(3, 0, '\0').intern());
            } else {
                super.load(json);
                optBoolean = getJson().optBoolean(decryptString(4, 1, '\0').intern());
            }
            this.safe = optBoolean;
        }
    }

    public final JSONObject getSettings() {
        // isNull is true for a missing key or a JSON null. A present value that is not an object
        // makes optJSONObject return null.
        if (!getJson().isNull(decryptString(4, 3, '\0').intern())) {
            return getJson().optJSONObject(decryptString(4, 3, '\0').intern());
        }
        int next = flowSeed + 51;
        flowCounter = next % 128;
        int parity = next % 2;
        JSONObject json = getNode().getObject();
        int after = flowSeed + 49;
        flowCounter = after % 128;
        if ((after % 2 != 0 ? 0 : 1) != 1) {
            try {
                int unreachable = 87 / 0;
                return json;
            } catch (Throwable th) {
                throw th;
            }
        }
        return json;
    }
}
