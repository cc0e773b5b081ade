/*
 * Evaluates to an empty wrapper flagged as a break, which ForQuery and SequenceQuery read to stop
 * iterating, and renders itself through a private decoder that slices, unmasks, rotates, reverses
 * and shifts chars taken from charTable. The static tick and tock counters are shared by every
 * method and are always reduced modulo 128, so they stay between 0 and 127.
 */
package com.dralatec.traceback.adapters;

/**
 * A query that ends the loop around it.
 */
public final class BreakQuery extends Query {
    private static int tick = 1;
    private static int tock;
    private static char[] charTable = {};

    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler runner) {
        // The wrapped value is null because only the break flag carries meaning; ForQuery turns
        // this flag into leaving its loop, and SequenceQuery hands it upward unchanged.
        ObjectWrapper wrapper = new ObjectWrapper(null);
        wrapper.markBreak();
        // This counter update has no effect on the wrapper being returned.
        int t = tock + 33;
        tick = t % 128;
        return wrapper;
    }

    @Override
    public final String toString() {
        int t = tock + 117;
        tick = t % 128;
        // Interning means equal renderings share a single String instance.
        String sb = decode(false, new int[]{}, "").intern();
        int t2 = tock + 93;
        tick = t2 % 128;
        return sb;
    }

    /**
     * Decodes a string constant from {@link #charTable}, using the bytes of the mask,
     * an optional rotation, an optional reversal and an optional shift.
     */
    private static String decode(boolean reverse, int[] params, String mask) {
        try {
            // The mask's bytes act as one bit per output char, so the mask must hold at least
            // length chars or the unmasking loop reads past its end.
            byte[] bytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
            int i = 0;
            // The params array gives offset, length, shift and rotation in that order, and offset
            // plus length must lie within charTable for the copy below.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = charTable;
            char[] source = new char[length];
            System.arraycopy(table, offset, source, 0, length);
            char[] decoded;
            if (bytes != null) {
                int t = tick + 97;
                tock = t % 128;
                decoded = new char[length];
                int index = 0;
                char previous = '\0';
                while (index < length) {
                    if (bytes[index] == 1) {
                        // Each output char is twice its source char, plus the mask bit, minus the
                        // previous output char, so every char depends on the one before it: source
                        // 50, bit 1 and previous 40 give 100 + 1 - 40 = 61, which then becomes the
                        // previous char for the next position.
                        decoded[index] = (char) ((source[index] << 1) + 1 - previous);
                    } else {
                        decoded[index] = (char) ((source[index] << 1) - previous);
                    }
                    previous = decoded[index];
                    index++;
                    int t2 = tick + 111;
                    tock = t2 % 128;
                }
            } else {
                decoded = source;
            }
            if (rotation > 0) {
                int t = tick + 59;
                tock = t % 128;
                char[] copy;
                int count;
                if (t % 2 != 0) {
                    copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    System.arraycopy(copy, 1, decoded, length / rotation, rotation);
                    count = length << rotation;
                } else {
                    // This path rotates left by rotation: for abcde with rotation 2, count is 3,
                    // ab moves to the end and cde to the front, giving cdeab.
                    copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    count = length - rotation;
                    System.arraycopy(copy, 0, decoded, count, rotation);
                }
                System.arraycopy(copy, rotation, decoded, 0, count);
            }
            char[] result;
            if (reverse) {
                int t = tick + 35;
                tock = t % 128;
                result = new char[length];
                for (int index = 0; index < length; index++) {
                    int t2 = tick + 75;
                    tock = t2 % 128;
                    // Reversal reads from the end, so index 0 takes the last char.
                    result[index] = decoded[length - index - 1];
                }
            } else {
                result = decoded;
            }
            if (shift > 0) {
                for (; i < length; i++) {
                    // Each char is lowered by the shift value, so with a shift of 3 the char d
                    // becomes a.
                    result[i] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Checked exceptions, such as the one getBytes declares for an unknown charset, are
            // rethrown unchanged without being declared here.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so the original exception propagates as it is,
        // and the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
