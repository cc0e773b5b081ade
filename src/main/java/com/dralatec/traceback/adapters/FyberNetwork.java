/*
 * Implements NetworkAdapter for the Fyber SDK, returning Fyber as the SDK class and building a
 * FyberAdapter for a given IAgent. Each string is a slice of the shared charTable, selected by a
 * length and a start index and decoded with a per-call key. The static counters lastIndex and
 * callCounter are updated on every call and carry over between calls.
 */
package com.dralatec.traceback.adapters;

import com.fyber.Fyber;
import com.dralatec.traceback.IAgent;

public final class FyberNetwork implements NetworkAdapter {

    @Override
    public String getSdkName() {
        int counter = callCounter + 3;
        lastIndex = counter % 128;
        String name = decrypt(15, 0, '\u9460').intern();
        counter = callCounter + 61;
        lastIndex = counter % 128;
        return name;
    }

    @Override
    public Class getSdkClass() {
        int counter = callCounter + 49;
        lastIndex = counter % 128;
        if (counter % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        counter = lastIndex + 107;
        callCounter = counter % 128;
        if (counter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return Fyber.class;
    }

    @Override
    public Endpoint.DecodedEndpoint getSettings() {
        // The slices used across the class are adjacent: 0..14 for the name, 15..30 and 31..33 for
        // the endpoint, and 34..38 for the handler and version.
        Endpoint.DecodedEndpoint config = new Endpoint.DecodedEndpoint(decrypt(16, 15, '\ued84').intern(), decrypt(3, 31, '\ud4d4').intern());
        int counter = callCounter + 109;
        lastIndex = counter % 128;
        if (counter % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return config;
    }

    @Override
    public AdAdapter createHandler(IAgent agent) {
        AdAdapter handler = new FyberAdapter(decrypt(5, 34, '\uc095').intern(), agent);
        int counter = lastIndex + 105;
        callCounter = counter % 128;
        if (counter % 2 == 0) {
            ((FyberNetwork) null).superHashCode();
        }
        return handler;
    }

    @Override
    public String getVersion() {
        int counter = lastIndex + 87;
        callCounter = counter % 128;
        // Counter parity selects either the 5-char slice at 34, the same one createHandler uses,
        // or a 3-char slice at 23, which lies inside the run read for the first endpoint string.
        String version = counter % 2 != 0 ? decrypt(5, 34, '\uc095').intern() : decrypt(3, 23, '\uc095').intern();
        counter = lastIndex + 53;
        callCounter = counter % 128;
        return version;
    }

    private static long xorKey = -4358312431482247966L;
    private static char[] charTable = {};
    // Rolling counters; their parity selects the branches taken.
    private static int lastIndex, callCounter = 1;

    // Decodes len chars of the table starting at increase.
    private static String decrypt(final int len, final int increase, char key) {
        int counter = callCounter + 39;
        lastIndex = counter % 128;

        char[] output = new char[len];

        for (int j = 0; j < len; ++j) {
            // Char j is entry j + increase xor j * xorKey xor key, narrowed to 16 bits. For j = 0
            // the middle term is zero, so the first char is just the entry xor key.
            output[j] = (char) ((int) (charTable[j + increase] ^ j * xorKey ^ key));
            counter = lastIndex + 47;
            callCounter = counter % 128;
        }
        return new String(output);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
