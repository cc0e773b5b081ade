/*
 * Reads a label, an address and a secret string from a JSON object under keys rebuilt by
 * decodeText. For a null object the constructor skips every read and the three fields stay null.
 * decodeText copies a slice of the static alphabet and transforms it in a fixed order: optional
 * delta decoding driven by the bytes of str, left rotation, optional reversal and subtraction of
 * an offset. The getters return the fields and step static counters shared with decodeText.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONObject;

public final class ServerInfo {

    private static int sequenceIndex = 0;
    private static int sequence = 1;
    private static char[] alphabet = new char[]{};

    private String label;
    private String address;
    private String secret;

    public ServerInfo(final JSONObject json) {
        // The condition holds only for a non-null json.
        if ((json != null ? (char) 3
                : (char) 90) != 90) {
            String key = decodeText(true, new int[]{}, "");
            key = key.intern();
            String jsonLabel = json.optString(key);
            label = jsonLabel;
            key = decodeText(true, new int[]{}, "");
            String host = json.optString(key.intern());
            address = host;
            key = decodeText(true, new int[]{}, "");
            secret = json.optString(key.intern());
        }
    }

    public final String getLabel() {
        sequenceIndex = (sequence + 11) % 128;
        int mod = (sequence + 11) % 2;
        String resolvedLabel;
        if (mod == 0) {
            resolvedLabel = label;
        } else {
            resolvedLabel = label;
            int denom = 7 / 0;
        }
        return resolvedLabel;
    }

    public final String getAddress() {
        sequenceIndex = (sequence + 93) % 128;
        int mod = (sequence + 93) % 2;
        String resolvedAddress = address;
        sequenceIndex = (sequence + 119) % 128;
        mod = (sequence + 119) % 2;
        if (mod != 0) {
            Object probe = null;
            int result = probe.hashCode();
        }
        return resolvedAddress;
    }

    public final String getSecret() {
        sequence = (sequenceIndex + 15) % 128;
        int mod = (sequenceIndex + 15) % 2;
        String resolvedSecret = secret;
        sequence = (sequenceIndex + 33) % 128;
        mod = (sequenceIndex + 33) % 2;
        return resolvedSecret;
    }

    // Rebuilds a key from the alphabet: delta-decoding, rotation, optional reversal and offset.
    private static String decodeText(final boolean first, final int[] active, final String str) {
        try {
            // When str is null, bytes is null and the delta step below is skipped, leaving the
            // copied slice as it is.
            byte[] bytes = str != null ? str.getBytes("") : null;
            // active must hold at least four ints: start offset in the alphabet, slice length,
            // subtracted offset and rotation count, and offset plus length must fit inside
            // alphabet.
            int offset = active[0];
            int length = active[1];
            int group = active[2];
            int shift = active[3];
            char[] chunk = alphabet;
            char[] source = new char[length];
            System.arraycopy(chunk, offset, source, 0, length);
            char[] decoded;
            if (bytes != null) {
                decoded = new char[length];
                char prev = 0;
                for (int index = 0; index < length; ++index) {
                    int step = sequenceIndex + 41;
                    sequence = step % 128;
                    int mod = step % 2;
                    // Each output char is twice its source char, plus one where the matching byte
                    // is 1, minus the previous output char; source 5, byte 1 and previous 3 give
                    // 10 + 1 - 3 = 8. bytes needs at least length entries.
                    if (bytes[index] == 1) {
                        decoded[index] = (char) ((source[index] << 1) + 1 - prev);
                    } else {
                        decoded[index] = (char) ((source[index] << 1) - prev);
                    }
                    prev = decoded[index];
                }
            } else {
                decoded = source;
            }
            if ((shift > 0 ? '+'
                    : 'W') == '+') {
                char[] temp = new char[length];
                System.arraycopy(decoded, 0, temp, 0, length);
                // Rotates left by shift, moving the first shift chars to the end.
                int remainder = length - shift;
                System.arraycopy(temp, 0, decoded, remainder, shift);
                System.arraycopy(temp, shift, decoded, 0, remainder);
            }
            if (first) {
                char[] ordered = new char[length];
                int step = sequenceIndex + 87;
                sequence = step % 128;
                int mod = step % 2;
                int pos = 0;
                while (pos < length) {
                    step = sequence + 125;
                    sequenceIndex = step % 128;
                    mod = step % 2;
                    // Reverses the order, so position pos takes the char at length - pos - 1.
                    ordered[pos] = decoded[length - pos - 1];
                    ++pos;
                }
                decoded = ordered;
            }
            if ((group > 0 ? 'a'
                    : 'P') == 'a') {
                int index = 0;
                while (index < length) {
                    int step = sequence + 93;
                    sequenceIndex = step % 128;
                    int mod = step % 2;
                    // Subtracts active[2] from every char, so 100 with an offset of 3 becomes 97.
                    decoded[index] = (char) (decoded[index] - active[2]);
                    ++index;
                }
            }
            return new String(decoded);
        } catch (Throwable thrown) {
            // Any failure, including the checked exception getBytes can throw for an unknown
            // charset name, propagates without a throws clause.
            throw ServerInfo.<RuntimeException>rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves as is, and the
        // declared return type lets callers write it after throw.
        throw (T) thrown;
    }
}
