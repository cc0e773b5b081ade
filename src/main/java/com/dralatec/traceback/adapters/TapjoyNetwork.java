/*
 * Implements NetworkAdapter for the Tapjoy SDK. It reports an SDK name and version string, builds
 * a two-part DecodedEndpoint for settings, and creates a TapjoyRequest handler for a given IAgent.
 * Each string it hands out is produced at call time by decodeString and then interned. Alongside
 * this, every method advances the two shared static counters offset and counter, always storing a
 * value reduced modulo 128.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;
import com.tapjoy.Tapjoy;

public final class TapjoyNetwork implements NetworkAdapter
{
    // REGION Context
    private static long key = -4675087706530228221L;

    /**
     * Shared step value that this class's methods rewrite in turn with counter; each write is a
     * sum reduced modulo 128, so after the first write it lies in 0..127.
     */
    private static int offset;
    private static int counter = 1;
    // ENDREGION

    @Override
    public final String getSdkName()
    {
        // Worked example: with offset 0, k is 45 and counter becomes 45; the later counter + 15
        // gives 60, which sets offset to 60.
        int k = 45 + offset;
        counter = k % 128;
        k = k % 2;
        String result = TapjoyNetwork.decodeString("").intern();
        int m = counter + 15;
        offset = m % 128;
        if ((m % 2 != 0 ? 0 : 1) != 0)
        {
            return result;
        }
        try
        {
            int len = ((Object[]) null).length;
            return result;
        }
        catch (Throwable throwable)
        {
            throw throwable;
        }
    }

    @Override
    public final Class getSdkClass()
    {
        int k = offset + 77;
        counter = k % 128;
        Class result;
        if ((k % 2 == 0 ? 22 : 38) != 22)
        {
            result = Tapjoy.class;
        }
        else
        {
            result = Tapjoy.class;
            try
            {
                int quotient = 80 / 0;
            }
            catch (Throwable throwable)
            {
                throw throwable;
            }
        }
        k = counter + 51;
        offset = k % 128;
        int parity = k % 2;
        return result;
    }

    @Override
    public final Endpoint.DecodedEndpoint getSettings()
    {
        // Both endpoint parts are decoded afresh on every call, so each call builds a new
        // DecodedEndpoint object.
        Endpoint.DecodedEndpoint result = new Endpoint.DecodedEndpoint(TapjoyNetwork.decodeString("").intern(), TapjoyNetwork.decodeString("").intern());
        int k = offset + 27;
        counter = k % 128;
        k = k % 2;
        return result;
    }

    @Override
    public final AdAdapter createHandler(IAgent agent)
    {
        // The handler receives a decoded, interned identifier together with the caller's agent,
        // which is passed through unchanged.
        AdAdapter result = new TapjoyRequest(TapjoyNetwork.decodeString("").intern(), agent);
        int k = counter + 19;
        offset = k % 128;
        k = k % 2;
        return result;
    }

    @Override
    public final String getVersion()
    {
        // The counters are read and written here the same way as in the other getters, so the
        // values they hold depend on the order of earlier calls.
        int k = offset + 31;
        counter = k % 128;
        String result;
        if ((k % 2 == 0 ? 71 : 17) != 71)
        {
            result = TapjoyNetwork.decodeString("").intern();
        }
        else
        {
            result = TapjoyNetwork.decodeString("").intern();
            try
            {
                ((TapjoyNetwork) null).callSuperHashCode();
            }
            catch (Throwable throwable)
            {
                throw throwable;
            }
        }
        k = offset + 69;
        counter = k % 128;
        k = k % 2;
        return result;
    }

    // REGION Methods
    // The first four characters of the permuted block are the seed; the rest is XORed against them.
    private static String decodeString(String cipherText)
    {
        Object source = cipherText;
        int k = 17 + counter;
        offset = k % 128;
        k = k % 2;
        if ((cipherText != null ? 11 : 68) == 11)
        {
            source = cipherText.toCharArray();
            int m = counter + 57;
            offset = m % 128;
            m = m % 2;
        }
        char[] chars = (char[]) source;
        // The result skips the first four characters, so the permuted block needs at least four;
        // the loop starts at index 4 so those seed characters are never altered.
        char[] block = BitPermuter.permute(key, chars);
        int i = 4;
        while ((i < block.length ? 47 : 77) != 77)
        {
            int step = offset + 125;
            counter = step % 128;
            if (step % 2 == 0)
            {
                block[i] = (char)((block[i] ^ block[i >>> 4]) * (i + 4 & key));
                i += 64;
                continue;
            }
            // Odd steps XOR with seed character i % 4 and with (i - 4) * key, and the char cast
            // keeps only the low 16 bits; for i = 5 that is seed character 1 with a multiplier of
            // 1.
            block[i] = (char)(block[i] ^ block[i % 4] ^ (i - 4) * key);
            i++;
        }
        // Drops the four seed characters, so a block of n characters yields a string of n - 4.
        return new String(block, 4, block.length - 4);
    }

    private int callSuperHashCode()
    {
        return super.hashCode();
    }
    // ENDREGION
}
