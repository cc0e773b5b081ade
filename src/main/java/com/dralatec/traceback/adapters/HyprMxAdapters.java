/*
 * Groups two NetworkAdapter implementations, each tied to a class of the imported SDK.
 * PlacementTypeAdapter and OfferAdapter get their name, settings endpoint, handler tag and version
 * by passing fixed arguments to their own private string decoder. createHandler wraps the decoded
 * tag and the supplied agent in the matching AdHandlers handler. Each nested class keeps its own
 * pair of static counters, advanced modulo 128 on every call, and their parity decides which
 * branch a method takes.
 */
package com.dralatec.traceback.adapters;

import com.hyprmx.android.sdk.api.data.Offer;
import com.hyprmx.android.sdk.placement.PlacementType;
import com.dralatec.traceback.IAgent;

public final class HyprMxAdapters {

    /**
     * This decoder reads a length and character deltas from encodedBytes, or from encodedShorts
     * when encodedBytes is null.
     */
    public static final class PlacementTypeAdapter implements NetworkAdapter {
        @Override
        public final String getSdkName() {
            int i = flowCounter + 45;
            flowSeed = i % 128;
            // The parity of i picks the arguments. With flowCounter at its initial 1, i is 46,
            // which is even, so the call with short 0 and 37 runs; an odd i selects short 1 and
            // 99.
            String intern = (i % 2 != 0 ? 1 : 0) != 1 ? decode((byte) 0, -1537615841, (short) 0, 37, 1146523085).intern() : decode((byte) 0, -1537615841, (short) 1, 99, 1146523085).intern();
            int i3 = flowCounter + 27;
            flowSeed = i3 % 128;
            int i5 = i3 % 2;
            return intern;
        }

        @Override
        public final Class getSdkClass() {
            int i = flowSeed + 25;
            flowCounter = i % 128;
            if (i % 2 == 0) {
                int i2 = 3 / 0;
            }
            Class cls = PlacementType.class;
            int i4 = flowSeed + 119;
            flowCounter = i4 % 128;
            int i5 = i4 % 2;
            return cls;
        }

        @Override
        public final Endpoint.DecodedEndpoint getSettings() {
            // Both endpoint parts are decoded before the counters advance, and they become the
            // DecodedEndpoint's two constructor arguments in that order.
            Endpoint.DecodedEndpoint decodedEndpoint = new Endpoint.DecodedEndpoint(decode((byte) 0, -1537615841, (short) 0, 11, 1146523130).intern(), decode((byte) 0, -1537615891, (short) 0, -6, 1146523149).intern());
            int i = flowSeed + 61;
            flowCounter = i % 128;
            int i2 = i % 2;
            return decodedEndpoint;
        }

        @Override
        public final AdAdapter createHandler(IAgent iAgent) {
            // The handler gets the decoded tag and the caller's agent object, which is passed on
            // as is.
            AdHandlers.PlacementTypeHandler handler = new AdHandlers.PlacementTypeHandler(decode((byte) 0, -1537615836, (short) 0, -1, 1146523151).intern(), iAgent);
            int i = flowSeed + 25;
            flowCounter = i % 128;
            int i3 = i % 2;
            return handler;
        }

        @Override
        public final String getVersion() {
            int i = flowCounter + 121;
            flowSeed = i % 128;
            int i3 = i % 2;
            String intern = decode((byte) 0, -1537615836, (short) 0, -3, 1146523158).intern();
            int i4 = flowSeed + 29;
            flowCounter = i4 % 128;
            if (i4 % 2 == 0) {
                int i5 = 42 / 0;
            }
            return intern;
        }

        // Decodes an obfuscated string from the embedded byte or short table.
        private static String decode(byte b, int i, short s, int i2, int i3) {
            StringBuilder sb = new StringBuilder();
            // The output length i4 is i2 plus lengthOffset. With lengthOffset 9, an i2 of 37 gives
            // 46 characters and -6 gives 3. Only a sum of -1 makes the length come from the table
            // instead.
            int i4 = i2 + lengthOffset;
            boolean z;
            if (i4 != -1) {
                int i5 = flowSeed + 65;
                flowCounter = i5 % 128;
                z = false;
            } else {
                z = true;
            }
            if (z) {
                int i8 = flowCounter + 23;
                flowSeed = i8 % 128;
                int i9 = i8 % 2;
                // A table-read length is the entry at keyA + i3, with lengthOffset added or
                // subtracted by counter parity. Because keyA is -1146523085, an i3 of 1146523085
                // reads index 0.
                byte[] bArr = encodedBytes;
                if (bArr != null) {
                    int i10 = flowSeed + 97;
                    flowCounter = i10 % 128;
                    i4 = (byte) (i10 % 2 == 0 ? bArr[keyA + i3] - lengthOffset : bArr[keyA + i3] + lengthOffset);
                } else {
                    i4 = (short) (encodedShorts[keyA + i3] + lengthOffset);
                }
            }
            // A length of zero or less yields an empty string. Otherwise the walk starts at offset
            // i3+keyA+length-2 and moves backward one entry per character.
            if (i4 > 0) {
                int i15 = i3 + i4 - 2 + keyA;
                // When the length came from the table, its entry occupies a slot, so the walk
                // starts one index higher.
                if (z) {
                    i15 += 1;
                } else {
                    int i11 = flowCounter + 77;
                    flowSeed = i11 % 128;
                    int i12 = i11 % 2;
                }
                // The first character is i + keyB, and each later character adds a table-derived
                // delta to the running value.
                char c = (char) (i + keyB);
                sb.append(c);
                for (int i16 = 1; i16 < i4; i16++) {
                    byte[] bArr3 = encodedBytes;
                    if ((bArr3 != null ? (char) 15 : '6') == 15) {
                        int i17 = i15 - 1;
                        // The byte cast wraps entry + s into -128..127 before the XOR with b. The
                        // char addition then wraps modulo 65536.
                        c += (byte) (bArr3[i15] + s) ^ b;
                        i15 = i17;
                    } else {
                        int i18 = i15 - 1;
                        c += (short) (encodedShorts[i15] + s) ^ b;
                        int i19 = flowCounter + 99;
                        flowSeed = i19 % 128;
                        int i20 = i19 % 2;
                        i15 = i18;
                    }
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        /**
         * These counters are separate from OfferAdapter's and from FuseSdkAdapter's, so each
         * class's branch pattern evolves independently.
         */
        private static int flowCounter = 1;
        private static int flowSeed = 0;
        /**
         * lengthOffset is added to every requested length in decode.
         */
        private static int lengthOffset = 9;
        private static byte[] encodedBytes = {};
        /**
         * encodedShorts is read only when encodedBytes is null.
         */
        private static short[] encodedShorts;
        private static int keyA = -1146523085;
        private static int keyB = 1537615940;
    }

    /**
     * Every string this adapter produces comes from decodeString, which uses the argument's first
     * character as the key.
     */
    public static final class OfferAdapter implements NetworkAdapter {
        private static int flowCounter = 1;
        private static int flowSeed = 0;
        /**
         * decodeString XORs xorKey into every character on its usual path, and the char cast keeps
         * only the low 16 bits of the result.
         */
        private static long xorKey = -7620333418571866345L;

        @Override
        public final String getSdkName() {
            int i = flowSeed + 23;
            flowCounter = i % 128;
            char c = i % 2 == 0 ? (char) 12 : 7;
            String intern = decodeString("").intern();
            if (c != 7) {
                // Intentionally throws a NullPointerException.
                ((OfferAdapter) null).baseHashCode();
            }
            return intern;
        }

        @Override
        public final Class getSdkClass() {
            int i = flowSeed + 97;
            flowCounter = i % 128;
            Class cls = Offer.class;
            if (i % 2 == 0) {
                // Intentionally throws a NullPointerException.
                ((OfferAdapter) null).baseHashCode();
            }
            int i3 = flowCounter + 59;
            flowSeed = i3 % 128;
            int i4 = i3 % 2;
            return cls;
        }

        @Override
        public final Endpoint.DecodedEndpoint getSettings() {
            // Both endpoint parts are decoded before the counters advance.
            Endpoint.DecodedEndpoint decodedEndpoint = new Endpoint.DecodedEndpoint(decodeString("").intern(), decodeString("").intern());
            int i = flowSeed + 77;
            flowCounter = i % 128;
            if ((i % 2 != 1 ? '\\' : '9') != '9') {
                int i2 = 20 / 0;
            }
            return decodedEndpoint;
        }

        @Override
        public final AdAdapter createHandler(IAgent iAgent) {
            // The handler receives the decoded tag and the caller's agent.
            AdHandlers.OfferHandler handler = new AdHandlers.OfferHandler(decodeString("").intern(), iAgent);
            int i = flowSeed + 121;
            flowCounter = i % 128;
            int i2 = i % 2;
            return handler;
        }

        @Override
        public final String getVersion() {
            String intern;
            // Both branches decode the same argument, so parity only affects what follows the
            // decode.
            int i2 = flowSeed + 11;
            flowCounter = i2 % 128;
            int i3 = i2 % 2;
            if (i3 != 0) {
                intern = decodeString("").intern();
            } else {
                intern = decodeString("").intern();
                Object[] objArr = (Object[]) null;
                int length = objArr.length;
            }
            int i5 = flowCounter + 33;
            flowSeed = i5 % 128;
            int i6 = i5 % 2;
            return intern;
        }

        // Decodes an obfuscated string whose first character is the key seed.
        private static String decodeString(String str) {
            // Precondition: str must be non-null with at least one character, because charArray[0]
            // is always read as the key.
            Object raw = str;
            if (str != null) {
                raw = str.toCharArray();
                int i = flowCounter + 7;
                flowSeed = i % 128;
                int i3 = i % 2;
            }
            char[] charArray = (char[]) raw;
            char c = charArray[0];
            // The output has one character fewer than the input, because the key character is
            // dropped.
            char[] cArr = new char[charArray.length - 1];
            int i4 = 1;
            while (i4 < charArray.length) {
                int i5 = flowCounter + 55;
                flowSeed = i5 % 128;
                if ((i5 % 2 != 0 ? 'K' : '>') != '>') {
                    cArr[i4 + 0] = (char) ((charArray[i4] & (i4 * c)) % xorKey);
                    i4 += 34;
                    continue;
                }
                // On this path, output i-1 is input i XOR (i times key) XOR xorKey. For example,
                // with key 2 at position 3, the value 6 is XORed in.
                int i6 = i4 - 1;
                cArr[i6] = (char) ((charArray[i4] ^ (i4 * c)) ^ xorKey);
                i4++;
            }
            String str2 = new String(cArr);
            int i7 = flowSeed + 73;
            flowCounter = i7 % 128;
            int i8 = i7 % 2;
            return str2;
        }

        /**
         * This returns Object's identity hash, since OfferAdapter does not override hashCode.
         */
        private int baseHashCode() {
            return super.hashCode();
        }
    }
}
