/*
 * Implements NetworkAdapter for the Flurry SDK, returning FlurryAgent as the SDK class and
 * building a FlurryAdapter for a given IAgent. The SDK name, both endpoint strings, the handler
 * name and the version are each decoded by decrypt on every call and interned. All methods update
 * the static counters lastIndex and callCounter, which are shared across instances.
 */
package com.dralatec.traceback.adapters;

import com.flurry.android.FlurryAgent;
import com.dralatec.traceback.IAgent;

public final class FlurryNetwork implements NetworkAdapter {

    @Override
    public String getSdkName() {
        int counter = callCounter + 33;
        lastIndex = counter % 128;
        String name = decrypt("").intern();
        counter = lastIndex + 83;
        callCounter = counter % 128;
        return name;
    }

    @Override
    public Class getSdkClass() {
        int counter = callCounter + 19;
        lastIndex = counter % 128;
        if (counter % 2 != 0) {
            ((FlurryNetwork) null).superHashCode();
        }
        counter = lastIndex + 45;
        callCounter = counter % 128;
        return FlurryAgent.class;
    }

    @Override
    public Endpoint.DecodedEndpoint getSettings() {
        // Both endpoint values go through the same single-argument decoder, so they can differ
        // only in their encoded input.
        Endpoint.DecodedEndpoint config = new Endpoint.DecodedEndpoint(decrypt("").intern(), decrypt("").intern());
        int counter = lastIndex + 75;
        callCounter = counter % 128;
        return config;
    }

    @Override
    public AdAdapter createHandler(IAgent agent) {
        AdAdapter handler = new FlurryAdapter(decrypt("").intern(), agent);
        int counter = callCounter + 59;
        lastIndex = counter % 128;
        return handler;
    }

    @Override
    public String getVersion() {
        int counter = callCounter + 1;
        lastIndex = counter % 128;
        String version = decrypt("").intern();
        counter = callCounter + 93;
        lastIndex = counter % 128;
        return version;
    }

    private static long xorKey = 2386998843599031890L;
    // Rolling counters; their parity selects the branches taken.
    private static int callCounter = 1;
    private static int lastIndex = 0;

    // Decodes an encoded string constant; the first char is the step key.
    private static String decrypt(String param1) {
        int counter = callCounter + 109;
        lastIndex = counter % 128;
        if (counter % 2 != 0) {
            ((FlurryNetwork) null).superHashCode();
        }
        char[] param = null;
        if (param1 != null) {
            counter = callCounter + 35;
            lastIndex = counter % 128;
            param = param1.toCharArray();
        }
        char firstChar = param[0];
        char[] arrayOfChar = new char[param.length - 1];
        int index = 1;
        while (index < param.length) {
            // Char i is param[i] xor (i * firstChar) xor xorKey. The int terms widen to long and
            // the result is narrowed back to char, so only the low 16 bits of xorKey take part.
            arrayOfChar[index - 1] = (char) (param[index] ^ index * firstChar ^ xorKey);
            ++index;
            counter = lastIndex + 91;
            callCounter = counter % 128;
        }
        return new String(arrayOfChar);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
