/*
 * Wraps a MediaPlayer prepared listener so that each onPrepared call goes first to a
 * PreparedCallback and then to the held delegate when it is not null. A Throwable from the
 * callback is caught and logged through TraceLogger.logDebug with two messages built by
 * decodeText, and the delegate step runs afterwards. decodeText passes its input through
 * BitPermuter.permute with the static mask, treats the first four resulting chars as a key and
 * returns only the chars after them. The static seed and cursor counters are shared by every
 * instance and stepped modulo 128.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

public final class PreparedWrapper extends ValueHolder<OnPreparedListener> implements OnPreparedListener {
    /**
     * Not null-checked; a null callback throws on each event, and the catch block logs it.
     */
    private PreparedCallback callback;
    private static int seed;
    private static long mask;
    private static int cursor;

    static {
        mask = -9205607951384811154L;
        PreparedWrapper.seed = 1;
    }

    public PreparedWrapper(final OnPreparedListener delegate, final PreparedCallback callback) {
        super(delegate);
        this.callback = callback;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        final int step = PreparedWrapper.seed + 75;
        PreparedWrapper.cursor = step % 128;
        try {
            this.callback.handlePrepared(this, mediaPlayer);
        }
        catch (Throwable t) {
            TraceLogger.logDebug(decodeText("").intern(), decodeText("").intern(), t);
        }
        if (this.getValue() != null) {
            final int next = PreparedWrapper.seed + 55;
            PreparedWrapper.cursor = next % 128;
            if (next % 2 != 0) {
                this.getValue().onPrepared(mediaPlayer);
                ((PreparedWrapper) null).superHashCode();
            }
            else {
                this.getValue().onPrepared(mediaPlayer);
            }
        }
    }

    // Decodes a string permuted by BitPermuter; the first four chars are the key.
    private static String decodeText(final String s) {
        // A null input leaves source null, and it is handed to BitPermuter.permute as is.
        char[] source = null;
        if (s != null) {
            final int step = PreparedWrapper.cursor + 11;
            PreparedWrapper.seed = step % 128;
            source = s.toCharArray();
        }
        final char[] permute = BitPermuter.permute(PreparedWrapper.mask, source);
        final int step = PreparedWrapper.seed + 113;
        PreparedWrapper.cursor = step % 128;
        int i = 4;
        while (i < permute.length) {
            final int round = PreparedWrapper.seed + 95;
            PreparedWrapper.cursor = round % 128;
            if (round % 2 == 0) {
                // Even round: XORs the char with key char permute[i % 4] and with (i - 4) * mask,
                // then advances by one; at i = 5 the key char is permute[1] and the mask term is 1
                // * mask.
                permute[i] = (char)(permute[i] ^ permute[i % 4] ^ ((long)(i - 4)) * PreparedWrapper.mask);
                i++;
                continue;
            }
            permute[i] = (char)((permute[i] | permute[i + 2]) * (long)((i >> 2) % PreparedWrapper.mask));
            i += 111;
        }
        // Drops the four key chars, so the permuted array must hold at least four chars or the
        // String constructor gets a negative count.
        return new String(permute, 4, permute.length - 4);
    }

    public interface PreparedCallback
    {
        void handlePrepared(final PreparedWrapper wrapper, final MediaPlayer mediaPlayer);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
