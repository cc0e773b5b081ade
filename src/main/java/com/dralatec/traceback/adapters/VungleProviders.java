/*
 * Three NetworkAdapter implementations each tie one SDK entry class to a name, endpoint settings,
 * an ad handler and a version string. Each string they return is produced at call time by the
 * class's private static decode method from static key data, then interned. Each class keeps its
 * own pair of static counters, advanced modulo 128 as its methods run, and their parity picks
 * among branches in several methods. The classes share no state with one another;
 * LegacyVungleProvider keys on the VungleApiClient in com.vungle.warren, while
 * VungleWarrenProvider keys on the one in com.vungle.warren.network.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;
import com.vungle.publisher.VunglePub;
import com.vungle.warren.VungleApiClient;

/**
 * Network adapters for the Vungle SDK, one for each SDK entry class.
 */
public final class VungleProviders {
    /**
     * Adapter keyed on {@link VunglePub}.
     */
    public static final class VunglePubProvider implements NetworkAdapter {
        /**
         * Counters shared by this class's methods, each brought back into 0..127 by the modulo 128
         * after every update.
         */
        private static int counterB = 1;
        /**
         * useBytes selects the byte path in decode; when it is false, a false useChars selects the
         * int-code path, and otherwise the char path runs.
         */
        private static boolean useBytes = true;
        private static int cursor;
        private static boolean useChars = true;
        /**
         * Subtracted from each looked-up table character in decode's byte and code paths.
         */
        private static int offset = 77;
        /**
         * Lookup table for decode; each encoded unit, with the shift added or subtracted, picks
         * one entry.
         */
        private static char[] charTable = {};

        @Override
        public final String getSdkName() {
            int i = cursor + 85;
            counterB = i % 128;
            if (i % 2 == 0) {}
            // The encoded argument is non-null, so this goes through decode's byte path with shift
            // 127.
            return decode(null, 127, null, "").intern();
        }

        @Override
        public final Class getSdkClass() {
            int i = cursor + 95;
            counterB = i % 128;
            int parity = i % 2;
            Class<VunglePub> sdkClass = VunglePub.class;
            int j = cursor + 99;
            counterB = j % 128;
            int parity2 = j % 2;
            return sdkClass;
        }

        @Override
        public final Endpoint.DecodedEndpoint getSettings() {
            // Builds a new endpoint from two decoded strings on every call; the counter update
            // after it does not alter the returned object.
            Endpoint.DecodedEndpoint config = new Endpoint.DecodedEndpoint(decode(null, 127, null, "").intern(),
                    decode(null, 127, null, "").intern());
            int i = counterB + 53;
            cursor = i % 128;
            if ((i % 2 != 0 ? 69 : 59) != 59) {
                try {
                    int quotient = 98 / 0;
                    return config;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return config;
        }

        @Override
        public final AdAdapter createHandler(IAgent agent) {
            // Returns a PublisherHandler bound to the given agent and a decoded name; nothing is
            // cached, so each call builds a new handler.
            AdHandlers.PublisherHandler handler = new AdHandlers.PublisherHandler(decode(null, 127, null, "").intern(),
                    agent);
            int i = counterB + 105;
            cursor = i % 128;
            if ((i % 2 != 0 ? 25 : 38) != 25) {
                return handler;
            }
            try {
                int quotient = 77 / 0;
                return handler;
            } catch (Throwable e) {
                throw e;
            }
        }

        @Override
        public final String getVersion() {
            int i = cursor + 59;
            counterB = i % 128;
            // The shift depends on the parity of cursor plus 59: odd sums give 127 and even ones
            // give 28; e.g. cursor 0 gives 59, which is odd, so shift 127, as in the other
            // methods.
            String s = decode(null, (i % 2 == 0 ? 27 : 52) != 27 ? 127 : 28, null, "").intern();
            int j = cursor + 57;
            counterB = j % 128;
            if ((j % 2 == 0 ? 1 : 0) != 0) {
                try {
                    ((VunglePubProvider) null).baseHashCode();
                    return s;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return s;
        }

        /**
         * Decodes an obfuscated string through the character table.
         */
        private static String decode(String text, int shift, int[] codes, String encoded) {
            // Any Throwable, including checked exceptions from getBytes, leaves through
            // sneakyThrow unchanged, so callers need no throws clause.
            try {
                Object bytesSource = encoded;
                Object charsSource = text;
                // The byte array exists only when encoded is non-null; the byte path below reads
                // its length, so a null encoded with useBytes set ends in a NullPointerException.
                if ((encoded != null ? 54 : 36) == 54) {
                    bytesSource = encoded.getBytes("");
                    int i = cursor + 39;
                    counterB = i % 128;
                    int parity = i % 2;
                }
                byte[] bytes = (byte[]) bytesSource;
                int index = 0;
                if (text != null) {
                    int i = counterB + 19;
                    cursor = i % 128;
                    if ((i % 2 != 0 ? 77 : 33) != 33) {
                        charsSource = text.toCharArray();
                        try {
                            int quotient = 12 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    } else {
                        charsSource = text.toCharArray();
                    }
                }
                char[] chars = (char[]) charsSource;
                char[] table = charTable;
                int delta = offset;
                // The byte path walks the bytes from last to first, so with three bytes result[0]
                // reads bytes[2] and result[2] reads bytes[0]; each char is table[byte + shift]
                // minus offset.
                if (useBytes) {
                    int length = bytes.length;
                    char[] result = new char[length];
                    int pos = 0;
                    while ((pos < length ? 0 : 1) == 0) {
                        result[pos] = (char) (table[bytes[length - 1 - pos] + shift] - delta);
                        pos++;
                        int i = counterB + 7;
                        cursor = i % 128;
                        int parity = i % 2;
                    }
                    return new String(result);
                }
                // Reached only when useBytes is false; the test holds exactly when useChars is
                // false, and then int codes are read in reverse with the shift subtracted rather
                // than added.
                if ((useChars ? 9 : 15) != 9) {
                    int length = codes.length;
                    char[] result = new char[length];
                    for (; index < length; index++) {
                        result[index] = (char) (table[codes[length - 1 - index] - shift] - delta);
                    }
                    return new String(result);
                }
                int i = cursor + 59;
                counterB = i % 128;
                int parity = i % 2;
                // The char path reverses text's characters the same way, subtracting the shift and
                // the offset in the branch taken when counterB plus 111 is even.
                int length = chars.length;
                char[] result = new char[length];
                while (index < length) {
                    int j = counterB + 111;
                    cursor = j % 128;
                    if ((j % 2 != 0 ? 84 : 36) != 36) {
                        result[index] = (char) (table[chars[(length << 1) % index] - shift] + delta);
                        index += 115;
                        continue;
                    }
                    result[index] = (char) (table[chars[length - 1 - index] - shift] - delta);
                    index++;
                }
                return new String(result);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site, so the unchecked cast lets the
            // original throwable out as-is; the RuntimeException return type lets callers write
            // throw sneakyThrow(t) to end a path.
            throw (T) thrown;
        }

        private int baseHashCode() {
            // Object's hashCode, since Object is the direct superclass here.
            return super.hashCode();
        }
    }

    /**
     * Adapter keyed on {@link com.vungle.warren.network.VungleApiClient}.
     */
    public static final class VungleWarrenProvider implements NetworkAdapter {
        @Override
        public final String getSdkName() {
            // The parity of cursor plus 3 picks the arguments: an odd sum gives mask 34 and
            // lengthBase -36, which makes decode read the length from the key table, and an even
            // sum gives mask 81 and lengthBase 93, a fixed length of 128. With cursor 0 the sum is
            // 3, so the table path is taken.
            int i = cursor + 3;
            counterB = i % 128;
            int mask;
            int lengthBase;
            if ((i % 2 == 0 ? 11 : 70) != 11) {
                mask = 34;
                lengthBase = -36;
            } else {
                mask = 81;
                lengthBase = 93;
            }
            return decode((byte) mask, 1079865535, (short) 0, lengthBase, 975059183).intern();
        }

        @Override
        public final Class getSdkClass() {
            int i = counterB + 75;
            cursor = i % 128;
            int parity = i % 2;
            // This class is in com.vungle.warren.network and is distinct from the imported
            // VungleApiClient that LegacyVungleProvider returns.
            Class<com.vungle.warren.network.VungleApiClient> sdkClass = com.vungle.warren.network.VungleApiClient.class;
            int j = counterB + 97;
            cursor = j % 128;
            if ((j % 2 != 0 ? 0 : 1) != 1) {
                try {
                    ((VungleWarrenProvider) null).baseHashCode();
                    return sdkClass;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return sdkClass;
        }

        @Override
        public final Endpoint.DecodedEndpoint getSettings() {
            // Both endpoint strings use lengthBase -36, so decode takes their lengths from the key
            // table at the given index.
            Endpoint.DecodedEndpoint config = new Endpoint.DecodedEndpoint(decode((byte) 11, 1079865535, (short) 0, -36, 975059224).intern(),
                    decode((byte) 1, 1079865485, (short) 0, -36, 975059244).intern());
            int i = cursor + 19;
            counterB = i % 128;
            int parity = i % 2;
            return config;
        }

        @Override
        public final AdAdapter createHandler(IAgent agent) {
            // The handler name comes from the table-length path; a new NetworkClientHandler is
            // built on each call.
            AdHandlers.NetworkClientHandler handler = new AdHandlers.NetworkClientHandler(decode((byte) 100, 1079865554, (short) 0, -36, 975059247).intern(), agent);
            int i = counterB + 97;
            cursor = i % 128;
            int parity = i % 2;
            return handler;
        }

        @Override
        public final String getVersion() {
            int i = cursor + 93;
            counterB = i % 128;
            // An odd sum of cursor plus 93 uses mask 45, shift 0 and a table-read length; an even
            // sum uses mask 50, shift 1 and lengthBase 12, a fixed length of 47.
            return ((i % 2 == 0 ? 1 : 0) != 1 ? decode((byte) 45, 1079865554, (short) 0, -36, 975059256)
                    : decode((byte) 50, 1079865554, (short) 1, 12, 975059256)).intern();
        }

        private static int counterB = 1;
        private static int cursor;
        /**
         * keyA is added to the index argument to find table positions, keyB is added to base to
         * form the first character, and offset adjusts both the given and the table-read lengths.
         */
        private static int keyA = -975059183;
        private static int keyB = -1079865436;
        private static byte[] byteKeys = {};
        private static short[] shortKeys;
        private static int offset = 35;

        /**
         * Decodes an obfuscated string from the byte keys, or the short keys when no byte keys are set.
         */
        private static String decode(byte mask, int base, short shift, int lengthBase, int index) {
            // Builds the string one char at a time: first the length, then a starting character,
            // then a running sum over key entries.
            StringBuilder builder = new StringBuilder();
            int length = lengthBase + offset;
            int extra = 0;
            int pos = 1;
            int fromTable;
            // lengthBase plus offset equal to -1 tells decode to read the length from the table;
            // e.g. -36 + 35 = -1, while 12 + 35 = 47 is used directly.
            if (length == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                int i = counterB + 89;
                cursor = i % 128;
                int parity = i % 2;
                byte[] bytes = byteKeys;
                if (bytes != null) {
                    // The table entry plus offset is narrowed to byte, or to short, so a stored
                    // length wraps within that type's range.
                    length = (byte) (bytes[keyA + index] + offset);
                } else {
                    length = (short) (shortKeys[keyA + index] + offset);
                }
            }
            // When length is zero or negative, nothing is appended and the result has no
            // characters.
            if ((length > 0 ? 0 : 1) == 0) {
                int i = cursor + 77;
                counterB = i % 128;
                int start;
                if ((i % 2 == 0 ? 1 : 0) != 1) {
                    // For an odd sum the start is index + length - 2 + keyA, plus one more when
                    // the length came from the table.
                    start = index + length - 2 + keyA;
                    if (fromTable != 0) {
                        extra = 1;
                    }
                } else {
                    start = (index % length >> 3) / keyA;
                    if ((fromTable != 0 ? 21 : 51) == 21) {
                        extra = 1;
                    }
                }
                int keyIndex = start + extra;
                // The first character is base + keyB narrowed to char; each later one adds a
                // key-derived delta to the previous character, so any change carries forward to
                // the end.
                char current = (char) (base + keyB);
                builder.append(current);
                for (; pos < length; pos++) {
                    int nextIndex;
                    int j;
                    if (byteKeys != null) {
                        int k = cursor + 17;
                        counterB = k % 128;
                        int parity = k % 2;
                        byte[] bytes = byteKeys;
                        nextIndex = keyIndex - 1;
                        // The key entry plus shift is narrowed to byte before the XOR with mask,
                        // and += then narrows the sum to char; the key index steps down by one, so
                        // keys are read backwards.
                        current += (byte) (bytes[keyIndex] + shift) ^ mask;
                        j = cursor + 67;
                    } else {
                        short[] shorts = shortKeys;
                        nextIndex = keyIndex - 1;
                        current += (short) (shorts[keyIndex] + shift) ^ mask;
                        j = cursor + 69;
                    }
                    counterB = j % 128;
                    int parity = j % 2;
                    keyIndex = nextIndex;
                    builder.append(current);
                }
            }
            return builder.toString();
        }

        private int baseHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Adapter keyed on {@link VungleApiClient}.
     */
    public static final class LegacyVungleProvider implements NetworkAdapter {
        @Override
        public final String getSdkName() {
            int i = cursor + 13;
            lastIndex = i % 128;
            String name;
            if ((i % 2 != 0 ? 82 : 81) != 82) {
                // Both parity branches decode the same input, so the name does not depend on the
                // counters.
                name = decode("").intern();
            } else {
                name = decode("").intern();
                try {
                    ((LegacyVungleProvider) null).baseHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
            return name;
        }

        @Override
        public final Class getSdkClass() {
            int i = cursor + 91;
            lastIndex = i % 128;
            int parity = i % 2;
            int j = lastIndex + 61;
            cursor = j % 128;
            if ((j % 2 == 0 ? 79 : 63) != 79) {
                return VungleApiClient.class;
            }
            try {
                int length = ((Object[]) null).length;
                return VungleApiClient.class;
            } catch (Throwable e) {
                throw e;
            }
        }

        @Override
        public final Endpoint.DecodedEndpoint getSettings() {
            // Builds a new endpoint from two decoded strings on each call.
            Endpoint.DecodedEndpoint config = new Endpoint.DecodedEndpoint(decode("").intern(), decode("").intern());
            int i = lastIndex + 7;
            cursor = i % 128;
            if ((i % 2 == 0 ? 80 : 81) != 80) {
                return config;
            }
            try {
                ((LegacyVungleProvider) null).baseHashCode();
                return config;
            } catch (Throwable e) {
                throw e;
            }
        }

        @Override
        public final AdAdapter createHandler(IAgent agent) {
            // Wraps the decoded name and the agent in a new AdHandlers.CharMath.
            AdHandlers.CharMath handler = new AdHandlers.CharMath(decode("").intern(), agent);
            int i = cursor + 81;
            lastIndex = i % 128;
            int parity = i % 2;
            return handler;
        }

        @Override
        public final String getVersion() {
            int i = lastIndex + 107;
            cursor = i % 128;
            String str;
            if ((i % 2 == 0 ? 59 : 13) != 13) {
                str = decode("").intern();
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                str = decode("").intern();
            }
            int j = cursor + 39;
            lastIndex = j % 128;
            if ((j % 2 != 0 ? 1 : 0) != 1) {
                return str;
            }
            try {
                int quotient = 58 / 0;
                return str;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Decodes an obfuscated string two characters at a time; the first decoded character holds the length.
         */
        private static String decode(String text) {
            Object source = text;
            if ((text != null ? 1 : 0) == 1) {
                int i = lastIndex + 71;
                cursor = i % 128;
                int parity = i % 2;
                source = text.toCharArray();
            }
            char[] charCache = (char[]) source;
            char[] charCache2 = new char[charCache.length];
            char[] chars = new char[2];
            int i = cursor + 75;
            lastIndex = i % 128;
            int parity = i % 2;
            // The input must have even length: each step reads index and index + 1, so an odd
            // length ends in ArrayIndexOutOfBoundsException.
            for (int index = 0; (index < charCache.length ? 1 : 0) == 1; index += 2) {
                int j = cursor + 75;
                lastIndex = j % 128;
                int loopParity = j % 2;
                chars[0] = charCache[index];
                int next = index + 1;
                chars[1] = charCache[next];
                // Same pair transform as in CompletionListenerWrapper, but with this class's keys
                // passed in the order keyC, keyB, keyA, keyD.
                BlockCipher.transform(chars, keyC, keyB, keyA, keyD);
                charCache2[index] = chars[0];
                charCache2[next] = chars[1];
            }

            // The first decoded character gives the count; new String throws
            // StringIndexOutOfBoundsException if the count exceeds the decoded characters after
            // it.
            char length = charCache2[0];

            return new String(charCache2, 1, length);
        }

        private int baseHashCode() {
            return super.hashCode();
        }

        /**
         * cursor starts at 1 here and lastIndex at 0, and most methods advance both modulo 128.
         */
        private static int cursor = 1;
        private static int lastIndex;
        private static char keyA = 36887;
        private static char keyB = 1273;
        private static char keyC = 60199;
        private static char keyD = 34356;
    }
}
