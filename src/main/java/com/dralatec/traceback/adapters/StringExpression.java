/*
 * Expression node for a text key: evaluate removes a decoded suffix from the text with
 * NetUtils.trimSuffix, looks the result up in the handler's environment, and wraps whatever the
 * lookup returns. The text is canonicalised through KeyNormalizer at construction, and equals,
 * hashCode and toString depend on that text alone. decodeChunks unpacks int pairs into chars and
 * runs each four-char block through XxteaCipher.crypt using a copy of cipherKey.
 */
package com.dralatec.traceback.adapters;

public final class StringExpression extends Expression {
    private static int flowCounter = 1;
    private static int flowState;
    private static int[] cipherKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Holds the instance returned by KeyNormalizer, so equal texts from separate constructions
     * share one String object.
     */
    private String text;

    public StringExpression(String text, Token token) {
        super(token);
        // normalize returns the first String stored for an equal key and stores new keys, so
        // repeated keys reuse one instance.
        this.text = KeyNormalizer.normalize(text);
    }

    @Override
    public final ObjectWrapper evaluate(Scope scope, AdRequestHandler handler) {
        // The lookup result is wrapped even when it is null, so this evaluate never returns null
        // itself; the suffix is decoded again on every call.
        ObjectWrapper result = new ObjectWrapper(handler.getEnvironment()
                .lookup(NetUtils.trimSuffix(text, decodeChunks(new int[]{-479716196, -2035996049, 1988690795, -1227500495}, 6).intern())));
        int next = flowState + 19;
        flowCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    @Override
    public final String toString() {
        int next = flowCounter + 111;
        flowState = next % 128;
        String s;
        if ((next % 2 != 0 ? 97 : 5) != 5) {
            s = text;
            try {
                ((StringExpression) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            s = text;
        }
        return s;
    }

    @Override
    public final boolean equals(Object o) {
        if ((this == o ? 1 : 0) != 0) {
            int next = flowState + 107;
            flowCounter = next % 128;
            if (next % 2 == 0) {}
            return true;
        }
        if (o != null) {
            int next = flowCounter + 113;
            flowState = next % 128;
            if (next % 2 != 0) {
                Class<?> ownClass = getClass();
                Class<?> otherClass = o.getClass();
                int same;
                try {
                    ((StringExpression) null).superHashCode();
                    same = ownClass != otherClass ? 0 : 1;
                } catch (Throwable e) {
                    throw e;
                }
                if (same != 1) {
                    return false;
                }
            } else if (getClass() != o.getClass()) {
                return false;
            }
            StringExpression other = (StringExpression) o;
            // Null-safe text comparison: two null texts are equal, and one null against a non-null
            // is not.
            String ownText = text;
            if (ownText != null) {
                return ownText.equals(other.text);
            }
            if (other.text == null) {
                int step = flowCounter + 23;
                flowState = step % 128;
                int parity = step % 2;
                return true;
            }
            int step = flowCounter + 5;
            flowState = step % 128;
            int parity = step % 2;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int next = flowCounter + 3;
        flowState = next % 128;
        int parity = next % 2;
        // A null text hashes to 0, consistent with equals treating two null texts as equal.
        if ((text != null ? 0 : 1) != 1) {
            int step = flowState + 17;
            flowCounter = step % 128;
            if ((step % 2 == 0 ? 1 : 0) != 1) {
                return text.hashCode();
            }
            int hashCode = text.hashCode();
            try {
                int quotient = 1 / 0;
                return hashCode;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step = flowState + 111;
        flowCounter = step % 128;
        int stepParity = step % 2;
        return 0;
    }

    // Decodes an obfuscated string packed as pairs of ints, two chars per int.
    private static String decodeChunks(int[] chunks, int length) {
        int next = flowState + 9;
        flowCounter = next % 128;
        char[] block;
        char[] decoded;
        int[] keys;
        int index;
        if ((next % 2 == 0 ? 62 : 15) != 62) {
            block = new char[4];
            decoded = new char[chunks.length << 1];
            // The key array is cloned, so any change that crypt makes to keys does not reach the
            // shared static cipherKey.
            keys = (int[]) cipherKey.clone();
            index = 0;
        } else {
            block = new char[4];
            decoded = new char[chunks.length * 0];
            keys = (int[]) cipherKey.clone();
            index = 1;
        }
        for (; (index < chunks.length ? 0 : 1) == 0; index += 2) {
            int step = flowCounter + 53;
            flowState = step % 128;
            int parity = step % 2;
            // Each int supplies two chars, its high 16 bits and then its low 16 bits, so a pair of
            // ints forms one four-char block.
            block[0] = (char) (chunks[index] >> 16);
            block[1] = (char) chunks[index];
            int nextIndex = index + 1;
            block[2] = (char) (chunks[nextIndex] >> 16);
            block[3] = (char) chunks[nextIndex];
            XxteaCipher.crypt(block, keys, false);
            // The block is written at index * 2, since every int yields two chars; e.g. index 2
            // fills decoded[4] to decoded[7].
            int offset = index << 1;
            decoded[offset] = block[0];
            decoded[offset + 1] = block[1];
            decoded[offset + 2] = block[2];
            decoded[offset + 3] = block[3];
        }
        // Only the first length chars are kept; the call in evaluate asks for 6 of the 8 chars
        // produced from four ints.
        return new String(decoded, 0, length);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
