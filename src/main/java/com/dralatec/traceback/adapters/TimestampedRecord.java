/*
 * Wraps a JsonSource and treats its current JSONObject as the record. Records are ordered by a
 * long timestamp field and then by an int field, while equality and hashing use the source's data.
 * Accessors read and write a name field in the JSON, and setStatus passes the object and the given
 * int to JsonHelper.truncateStrings. All JSON keys come from decodeString, which permutes the
 * encoded chars with BitPermuter using the static salt and then mixes each later char with the
 * first four. getJson and setStatus are synchronized on the instance, and every instance shares
 * the static counters mod and lastMod.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimestampedRecord implements Comparable<Object> {

    // Shared control-flow state; some parities deliberately raise an exception.
    private static int mod;
    /**
     * Starts at 1 while mod starts at 0; each update keeps it in the range 0 to 127.
     */
    private static int lastMod = 1;

    /**
     * Seed for BitPermuter.permute and for the mixing step in decodeString; if it changes, every
     * key decodes to different text.
     */
    private static long salt = -1637217787390100736L;
    /**
     * Set only in the constructor; each JSON access calls source.getObject() again instead of
     * keeping the result.
     */
    private JsonSource source;

    /**
     * Orders records by the first key read as a long, then by the second key read as an int; a
     * missing key reads as 0. For example, timestamps 5 and 5 with ints 2 and 3 give -1, and equal
     * pairs give 0. other must be a TimestampedRecord, or the cast throws ClassCastException.
     */
    @Override
    public final int compareTo(Object other) {
        int i = lastMod + 75;
        mod = i % 128;
        TimestampedRecord that = (TimestampedRecord) other;
        long myTs;
        long thatTs;
        myTs = getJson().optLong(decodeString("").intern());
        thatTs = that.getJson().optLong(decodeString("").intern());
        if (myTs < thatTs) {
            int i3 = mod + 49;
            lastMod = i3 % 128;
            if (i3 % 2 != 0) {
                return -1;
            }
            int length = ((Object[]) null).length;
            return -1;
        }
        if (myTs == thatTs) {
            myTs = getJson().optInt(decodeString("").intern());
            thatTs = that.getJson().optInt(decodeString("").intern());
            if (myTs < thatTs) {
                int i3 = mod + 57;
                lastMod = i3 % 128;
                return -1;
            }
            if (myTs == thatTs) {
                return 0;
            }
        }
        // Reached when this record's timestamp is larger, or when the timestamps tie and this
        // record's int is larger.
        return 1;
    }

    /**
     * No null check; a null source fails at the first JSON access.
     */
    public TimestampedRecord(JsonSource source) {
        this.source = source;
    }

    /**
     * Returns whatever source.getObject() returns; locking on this instance serializes it with
     * setStatus.
     */
    public final synchronized JSONObject getJson() {
        int i = lastMod + 53;
        mod = i % 128;
        JSONObject json;
        if (i % 2 != 0) {
            json = source.getObject();
            ((TimestampedRecord) null).superHashCode();
        } else {
            json = source.getObject();
        }
        return json;
    }

    /**
     * Does nothing when the source has no object; otherwise getObject is called again to get the
     * object that is truncated.
     */
    public final synchronized void setStatus(int newStatus) {
        int i1 = lastMod + 41;
        mod = i1 % 128;
        JSONObject json = source.getObject();
        if (json != null) {
            int i4 = mod + 67;
            lastMod = i4 % 128;
            if (i4 % 2 != 0) {
                JsonHelper.truncateStrings(source.getObject(), newStatus);
            } else {
                JsonHelper.truncateStrings(source.getObject(), newStatus);
                ((TimestampedRecord) null).superHashCode();
            }
        }
        int i4 = mod + 107;
        lastMod = i4 % 128;
    }

    public final JsonSource getSource() {
        int i = lastMod + 1;
        mod = i % 128;
        JsonSource result;
        if (i % 2 == 0) {
            result = this.source;
        } else {
            result = this.source;
            ((TimestampedRecord) null).superHashCode();
        }
        return result;
    }

    /**
     * Uses optString without a fallback, so a missing name comes back as an empty string; findName
     * returns null in that case instead.
     */
    public final String getName() {
        int i = lastMod + 71;
        mod = i % 128;
        String nameFieldData;
        if (i % 2 != 0) {
            nameFieldData = getJson().optString(decodeString("").intern());
            ((TimestampedRecord) null).superHashCode();
        } else {
            nameFieldData = getJson().optString(decodeString("").intern());
        }
        int i3 = mod + 13;
        lastMod = i3 % 128;
        if (i3 % 2 != 0) {
            return nameFieldData;
        }
        int i4 = 77 / 0;
        return nameFieldData;
    }

    public final String findName() {
        int i = lastMod + 71;
        mod = i % 128;
        String nameFieldData = getJson().optString(decodeString("").intern(), null);
        int i2 = mod + 39;
        lastMod = i2 % 128;
        if (i2 % 2 != 0) {
            return nameFieldData;
        }
        int length = ((Object[]) null).length;
        return nameFieldData;
    }

    /**
     * Under JSONObject.put, a null name removes the key. A JSONException from put is swallowed,
     * and the counter update after it is skipped.
     */
    public final void setName(String name) {
        int i = lastMod + 37;
        mod = i % 128;
        try {
            if (i % 2 == 0) {
                getJson().put(decodeString("").intern(), name);
            } else {
                getJson().put(decodeString("").intern(), name);
                int length = ((Object[]) null).length;
            }
        } catch (JSONException e) {
            return;
        }
        int i2 = mod + 89;
        lastMod = i2 % 128;
    }

    /**
     * Serializes the JSON object as it is at call time.
     */
    @Override
    public final String toString() {
        int i = mod + 51;
        lastMod = i % 128;
        String result = getJson().toString();
        int i2 = mod + 99;
        lastMod = i2 % 128;
        return result;
    }

    /**
     * Equality depends on source.getData(), not on the timestamp and int fields that compareTo
     * reads.
     */
    @Override
    public final boolean equals(Object o) {
        int i = lastMod + 29;
        mod = i % 128;
        if (this == o) {
            return true;
        }
        if (o != null) {
            int i2 = lastMod + 125;
            mod = i2 % 128;
            if (i2 % 2 != 0) {
                boolean sameClass = getClass() == o.getClass();
                int i4 = 99 / 0;
                if (sameClass) {
                    TimestampedRecord that = (TimestampedRecord) o;
                    return source.getData().equals(that.source.getData());
                }
            } else if (getClass() == o.getClass()) {
                TimestampedRecord that = (TimestampedRecord) o;
                return source.getData().equals(that.source.getData());
            }
        }
        int i2 = mod + 113;
        lastMod = i2 % 128;
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
            return false;
        }
        return false;
    }

    /**
     * Returns 0 when getJson() is null; otherwise it hashes source.getData(), the same value
     * equals compares, so equal records get the same hash.
     */
    @Override
    public final int hashCode() {
        int i = lastMod + 119;
        mod = i % 128;
        if (i % 2 == 0) {
            if (getJson() == null) {
                int i3 = mod + 35;
                lastMod = i3 % 128;
                return 0;
            }
        } else {
            JSONObject json = getJson();
            ((TimestampedRecord) null).superHashCode();
            if (json == null) {
                int i3 = mod + 35;
                lastMod = i3 % 128;
                return 0;
            }
        }
        int i4 = mod + 29;
        lastMod = i4 % 128;
        return source.getData().hashCode();
    }

    // Decodes an obfuscated string; the first four chars of the permuted buffer are the seed.
    private static String decodeString(String encodedString) {
        char[] charA = encodedString != null ? encodedString.toCharArray() : null;
        charA = BitPermuter.permute(salt, charA);
        int i = 4;
        // Positions 0 to 3 stay as they are and act as the seed. In the odd branch, each char from
        // index 4 on is XORed with seed char i % 4 and with (i - 4) * salt; for example, index 5
        // uses seed char 1 and the factor 1 * salt.
        while (i < charA.length) {
            int i1 = mod + 125;
            lastMod = i1 % 128;
            if (i1 % 2 == 0) {
                charA[i] = (char) (int) ((charA[i] ^ charA[i << 3]) * ((i % 4) * salt));
                i += 22;
                continue;
            }
            charA[i] = (char) (int) (charA[i] ^ charA[i % 4] ^ (i - 4) * salt);
            i++;
        }
        // Drops the four seed chars, so the permuted buffer must hold at least four chars.
        String result = new String(charA, 4, charA.length - 4);
        int i1 = lastMod + 33;
        mod = i1 % 128;
        return result;
    }

    /**
     * Returns the identity-based Object hash, separate from the hashCode override above.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
