/*
 * Groups three NetworkAdapter implementations, tied to the Unity classes AdUnitActivity, UnityAds
 * and UnityServices. Each adapter answers the same five questions: SDK name, SDK class, settings
 * endpoint, request handler and version. Each also keeps its own private static step counters,
 * which every method rewrites with sums reduced modulo 128. AdUnitNetwork and UnityServicesNetwork
 * decode strings with their own decodeString and build AdUnitRequest or UnityAdsRequest handlers.
 * UnityAdsNetwork decodes only its name, using a table-driven decodeChars, and returns null for
 * settings, handler and version.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;
import com.unity3d.ads.adunit.AdUnitActivity;
import com.unity3d.ads2.UnityAds;
import com.unity3d.services.UnityServices;

/**
 * Serves only as a container for the nested adapters and has no members of its own.
 */
public final class UnityNetworks
{
    /**
     * Adapter for AdUnitActivity that decodes its strings with a position-dependent XOR and
     * creates AdUnitRequest handlers.
     */
    public static final class AdUnitNetwork implements NetworkAdapter
    {
        // REGION Context
        private static long key = 6828935159540150874L;
        /**
         * Paired with offset: each method reads one of the two and writes the other modulo 128.
         */
        private static int counter;

        private static int offset = 1;
        // ENDREGION

        @Override
        public final String getSdkName()
        {
            // Worked example: with counter 0, k is 111 and offset becomes 111. The second step
            // then gives 0 + 11 = 11, which overwrites offset, so only the last write survives the
            // call.
            int k = counter + 111;
            offset = k % 128;
            int n = k % 2;
            String result = AdUnitNetwork.decodeString("").intern();
            int m = counter + 11;
            offset = m % 128;
            n = m % 2;
            return result;
        }

        @Override
        public final Class getSdkClass()
        {
            int k = offset + 61;
            counter = k % 128;
            int n = k % 2;
            // The reported class is the SDK's activity type rather than an entry-point object.
            Class result = AdUnitActivity.class;
            int m = counter + 9;
            offset = m % 128;
            if ((m % 2 == 0 ? 1 : 0) != 1)
                return result;
            try
            {
                ((AdUnitNetwork) null).callSuperHashCode();
                return result;
            }
            catch (Throwable throwable)
            {
                throw throwable;
            }
        }

        @Override
        public final Endpoint.DecodedEndpoint getSettings()
        {
            // Both endpoint parts come from separate decode calls, and each call creates a new
            // DecodedEndpoint.
            Endpoint.DecodedEndpoint result = new Endpoint.DecodedEndpoint(AdUnitNetwork.decodeString("").intern(), AdUnitNetwork.decodeString("").intern());
            int k = offset + 7;
            counter = k % 128;
            int n = k % 2;
            return result;
        }

        @Override
        public final AdAdapter createHandler(IAgent agent)
        {
            // The decoded identifier and the caller's agent go straight into the new
            // AdUnitRequest.
            AdUnitRequest result = new AdUnitRequest(AdUnitNetwork.decodeString("").intern(), agent);
            int k = offset + 27;
            counter = k % 128;
            if ((k % 2 != 0 ? 1 : 0) != 0)
            {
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
            return result;
        }

        @Override
        public final String getVersion()
        {
            int k = 37 + offset;
            counter = k % 128;
            k = k % 2;
            // The version string is decoded and interned before the counters are updated, so its
            // value does not depend on them.
            String result = AdUnitNetwork.decodeString("").intern();
            int m = counter + 115;
            offset = m % 128;
            if ((m % 2 == 0 ? 0 : 1) == 0)
            {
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
            return result;
        }

        // REGION Methods
        // Each character is XORed with its position times the first character, and with the key.
        private static String decodeString(String cipherText)
        {
            Object source = cipherText;
            int step = counter + 83;
            offset = step % 128;
            int n = step % 2;
            if ((cipherText != null ? 18 : 94) == 18)
            {
                int m = offset + 91;
                counter = m % 128;
                n = m % 2;
                source = cipherText.toCharArray();
            }
            char[] cipherChars = (char[]) source;
            // The first character is the per-string multiplier and is not part of the output, so
            // the result is one character shorter than the input.
            char k = cipherChars[0];
            char[] clearChars = new char[cipherChars.length - 1];
            for (int i = 1; (i < cipherChars.length ? 24 : 27) != 27; i++)
            {
                // For position i the mask is i times the first character, XORed with key, and the
                // char cast keeps its low 16 bits; with a first character of 3, position 2 uses 6
                // XOR key.
                clearChars[i - 1] = (char)(cipherChars[i] ^ (i * k ^ key));
            }
            return new String(clearChars);
        }

        private int callSuperHashCode()
        {
            return super.hashCode();
        }
        // ENDREGION
    }

    /**
     * Adapter for UnityAds. Only its name is decoded, and the settings, handler and version
     * lookups return null, so callers must accept null from those three.
     */
    public static final class UnityAdsNetwork implements NetworkAdapter
    {
        // REGION Context
        private static byte[] cipherBytes = {};
        /**
         * Fallback table that decodeChars reads only when cipherBytes is null.
         */
        private static short[] cipherShorts;
        /**
         * Added to the index argument in decodeChars to form the length. Unlike the counters, no
         * method in this class reassigns it.
         */
        private static int offset = 46;
        /**
         * Base index into the cipher table, used both for the length lookup and for the starting
         * read position.
         */
        private static int seedA = 1659107420;
        /**
         * Added to xorOffset in decodeChars to form the first output character.
         */
        private static int seedB = -476053205;

        /**
         * Counter pair: each method reads one of counter and lastCounter and writes the other
         * modulo 128.
         */
        private static int counter = 1;
        private static int lastCounter;
        // ENDREGION

        @Override
        public final String getSdkName()
        {
            int k = counter + 121;
            lastCounter = k % 128;
            int n = k % 2;
            // Index -47 plus offset 46 gives -1, so the length is taken from the table; seedA plus
            // -1659107420 points that lookup at entry 0.
            String result = UnityAdsNetwork.decodeChars((byte)0, 476053304, (short)0, -47, -1659107420).intern();
            int m = counter + 119;
            lastCounter = m % 128;
            if ((m % 2 != 0 ? 14 : 65) != 65)
            {
                try
                {
                    ((UnityAdsNetwork) null).callSuperHashCode();
                    return result;
                }
                catch (Throwable throwable)
                {
                    throw throwable;
                }
            }
            return result;
        }

        @Override
        public final Class getSdkClass()
        {
            int k = lastCounter + 59;
            counter = k % 128;
            k = k % 2;
            // Unlike the other getters in this class, this one returns a fixed class and never
            // goes through decodeChars.
            Class result = UnityAds.class;
            int n = counter + 85;
            lastCounter = n % 128;
            n = n % 2;
            return result;
        }

        @Override
        public final Endpoint.DecodedEndpoint getSettings()
        {
            int k = counter + 53;
            lastCounter = k % 128;
            if ((k % 2 != 0 ? 87 : 0) != 0)
            {
                try
                {
                    int quotient = 83 / 0;
                }
                catch (Throwable throwable)
                {
                    throw throwable;
                }
            }
            // No settings endpoint is provided; callers receive null.
            return null;
        }

        @Override
        public final AdAdapter createHandler(IAgent agent)
        {
            int k = counter + 53;
            lastCounter = k % 128;
            if ((k % 2 != 0 ? 1 : 0) != 0)
            {
                try
                {
                    ((UnityAdsNetwork) null).callSuperHashCode();
                }
                catch (Throwable throwable)
                {
                    throw throwable;
                }
            }
            k = counter + 87;
            lastCounter = k % 128;
            k = k % 2;
            // No request handler is created for this network; callers receive null.
            return null;
        }

        @Override
        public final String getVersion()
        {
            int i = lastCounter + 27;
            counter = i % 128;
            if ((i % 2 == 0 ? 1 : 0) == 1)
            {
                try
                {
                    ((UnityAdsNetwork) null).callSuperHashCode();
                }
                catch (Throwable throwable)
                {
                    throw throwable;
                }
            }
            i = lastCounter + 99;
            counter = i % 128;
            i = i % 2;
            // No version string is provided; callers receive null.
            return null;
        }

        // REGION Methods
        // Builds a string from a start character and running deltas read backwards from the cipher table.
        private static String decodeChars(byte xorKey, int xorOffset, short indexOffset, int index, int length)
        {
            StringBuilder builder = new StringBuilder();
            // If the sum is -1, the real length is read from the table instead; any other sum is
            // used directly as the length.
            int len = index + offset;
            int lengthFromTable;
            if (len == -1)
            {
                int k = lastCounter + 91;
                counter = k % 128;
                int n = k % 2;
                lengthFromTable = 1;
            }
            else
            {
                lengthFromTable = 0;
            }
            if (lengthFromTable != 0)
            {
                int k = counter + 39;
                lastCounter = k % 128;
                int n = k % 2;
                if ((cipherBytes != null ? 1 : 0) != 0)
                {
                    // The length entry sits at seedA + length, with offset added. The byte cast
                    // wraps the sum into -128..127, and the short branch wraps at 16 bits.
                    len = (byte)(cipherBytes[seedA + length] + offset);
                }
                else
                {
                    len = (short)(cipherShorts[seedA + length] + offset);
                }
            }
            // A length of zero or less leaves the builder empty, and an empty string is returned.
            if (len > 0)
            {
                // With a length from the table the formula adds 1, so reading starts at base + len
                // - 1; from base 0 with len 5 it reads entries 4, 3, 2 and 1, giving four deltas
                // for five characters and stopping just above the length entry.
                int position = length + len - 2 + seedA + ((lengthFromTable != 0 ? 0 : 1) ^ 1);
                // The first character is not taken from the table; it is xorOffset plus seedB,
                // truncated to 16 bits.
                char current = (char)(xorOffset + seedB);
                builder.append(current);
                int n = 1;
                while ((n < len ? 1 : 0) == 1)
                {
                    int next;
                    short value;
                    if ((cipherBytes != null ? 1 : 0) != 0)
                    {
                        byte[] bytes = cipherBytes;
                        next = position - 1;
                        // Each table entry is shifted by indexOffset and wrapped to the table's
                        // element width before it is used as a delta.
                        value = (byte)(bytes[position] + indexOffset);
                    }
                    else
                    {
                        short[] shorts = cipherShorts;
                        next = position - 1;
                        value = (short)(shorts[position] + indexOffset);
                    }
                    // Each delta is XORed with xorKey and added to the previous character; the
                    // compound assignment wraps the sum back to a 16-bit char.
                    current += value ^ xorKey;
                    // Positions move downward, so the deltas are read in reverse table order.
                    position = next;
                    builder.append(current);
                    n++;
                    int m = lastCounter + 109;
                    counter = m % 128;
                    m = m % 2;
                }
            }
            String result = builder.toString();
            int k = lastCounter + 67;
            counter = k % 128;
            if (k % 2 == 0)
            {
                try
                {
                    ((UnityAdsNetwork) null).callSuperHashCode();
                    return result;
                }
                catch (Throwable throwable)
                {
                    throw throwable;
                }
            }
            return result;
        }

        private int callSuperHashCode()
        {
            return super.hashCode();
        }
        // ENDREGION
    }

    /**
     * Adapter for UnityServices that decodes strings two characters at a time with BlockCipher and
     * creates UnityAdsRequest handlers.
     */
    public static final class UnityServicesNetwork implements NetworkAdapter
    {
        // REGION Context
        private static char keyA = '\uae27';
        /**
         * The four keys are passed to BlockCipher.transform in the order keyC, keyB, keyA, keyD,
         * not in declaration order.
         */
        private static char keyB = '\ud51b';
        private static char keyC = '\u34cd';
        private static char keyD = '\ua466';

        /**
         * Paired with offset: each method reads one of the two and writes the other modulo 128.
         */
        private static int counter = 1;
        private static int offset;
        // ENDREGION

        @Override
        public final String getSdkName()
        {
            // Worked example: with offset 0, k is 31 and counter becomes 31; offset + 3 then gives
            // 3, which overwrites counter.
            int k = offset + 31;
            counter = k % 128;
            k = k % 2;
            String result = UnityServicesNetwork.decodeString("").intern();
            int m = offset + 3;
            counter = m % 128;
            if ((m % 2 == 0 ? 29 : 22) != 29)
            {
                return result;
            }
            try
            {
                ((UnityServicesNetwork) null).callSuperHashCode();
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
            int k = 63 + counter;
            offset = k % 128;
            k = k % 2;
            // The SDK class is fixed; the counter updates around it do not change which class is
            // returned.
            Class result = UnityServices.class;
            k = counter + 103;
            offset = k % 128;
            if ((k % 2 != 0 ? 8 : 39) != 39)
            {
                try
                {
                    ((UnityServicesNetwork) null).callSuperHashCode();
                    return result;
                }
                catch (Throwable throwable)
                {
                    throw throwable;
                }
            }
            return result;
        }

        @Override
        public final Endpoint.DecodedEndpoint getSettings()
        {
            // Each endpoint part is decoded separately, so each call creates a new
            // DecodedEndpoint.
            Endpoint.DecodedEndpoint result = new Endpoint.DecodedEndpoint(UnityServicesNetwork.decodeString("").intern(), UnityServicesNetwork.decodeString("").intern());
            int k = counter + 99;
            offset = k % 128;
            k = k % 2;
            return result;
        }

        @Override
        public final AdAdapter createHandler(IAgent agent)
        {
            // The new UnityAdsRequest gets a decoded identifier and the caller's agent, so this
            // network and the UnityAds adapter share a handler type.
            AdAdapter result = new UnityAdsRequest(UnityServicesNetwork.decodeString("").intern(), agent);
            int k = 7 + offset;
            counter = k % 128;
            if ((k % 2 == 0 ? 14 : 83) != 83)
            {
                try
                {
                    ((UnityServicesNetwork) null).callSuperHashCode();
                    return result;
                }
                catch (Throwable throwable)
                {
                    throw throwable;
                }
            }
            return result;
        }

        @Override
        public final String getVersion()
        {
            int k = offset + 63;
            counter = k % 128;
            k = k % 2;
            String result = UnityServicesNetwork.decodeString("").intern();
            k = counter + 61;
            offset = k % 128;
            k = k % 2;
            return result;
        }

        // REGION Methods
        // Decodes the text two characters at a time; the first decoded character holds the length.
        private static String decodeString(String cipherText)
        {
            Object source = cipherText;
            int k = offset + 65;
            counter = k % 128;
            k = k % 2;
            if ((cipherText != null ? 1 : 0) == 1)
            {
                int m = counter + 83;
                offset = m % 128;
                if ((m % 2 != 0 ? 0 : 36) != 36)
                {
                    source = cipherText.toCharArray();
                    try
                    {
                        int len = ((Object[]) null).length;
                    }
                    catch (Throwable throwable)
                    {
                        throw throwable;
                    }
                }
                else
                {
                    source = cipherText.toCharArray();
                }
            }
            char[] cipherChars = (char[]) source;
            // clearChars is as long as the input, but the returned string holds only the length
            // named by its first decoded character.
            char[] clearChars = new char[cipherChars.length];
            char[] block = new char[2];
            k = (counter + 19) % 128;
            offset = k % 128;
            k = k % 2;
            // Steps two characters at a time and reads i + 1, so the input length must be even.
            for (int i = 0; i < cipherChars.length; i += 2)
            {
                block[0] = cipherChars[i]; block[1] = cipherChars[i + 1];
                // The two-element block array is reused for every pair, and its contents are
                // copied into clearChars before the next pair is loaded.
                BlockCipher.transform(block, keyC, keyB, keyA, keyD);
                clearChars[i] = block[0]; clearChars[i + 1] = block[1];
                k = offset + 39;
                counter = k % 128;
                k = k % 2;
            }
            // The first decoded character is the length, so it must not exceed clearChars.length -
            // 1; six input characters whose first decodes to 4 yield decoded characters 1 through
            // 4.
            return new String(clearChars, 1, clearChars[0]);
        }

        private int callSuperHashCode()
        {
            return super.hashCode();
        }
        // ENDREGION
    }
}
