/*
 * Wraps a MediaPlayer seek-complete listener so that each event goes first to a SeekCallback and
 * then to the held delegate when it is not null. A Throwable from the callback is caught and
 * passed to TraceLogger.logDebug with two messages that decodeText builds from consecutive slices
 * of the key table. decodeText XORs each table char with its index times the static mask and with
 * a per-call key. The static seed and cursor counters are shared by every instance, are stepped
 * modulo 128, and their parity picks between branches.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnSeekCompleteListener;

public final class SeekCompleteWrapper extends ValueHolder<OnSeekCompleteListener> implements OnSeekCompleteListener {
    /**
     * Not null-checked; a null callback throws on each event, which the catch block logs.
     */
    private SeekCallback callback;
    private static int seed;
    private static char[] keyTable;
    private static long mask;
    private static int cursor;

    static {
        keyTable = new char[0];
        mask = -9020266960118525343L;
        SeekCompleteWrapper.seed = 1;
    }

    public SeekCompleteWrapper(final OnSeekCompleteListener delegate, final SeekCallback callback) {
        super(delegate);
        this.callback = callback;
    }

    @Override
    public final void onSeekComplete(final MediaPlayer mediaPlayer) {
        try {
            this.callback.handleSeekComplete(this, mediaPlayer);
            // Runs only when the callback returns normally.
            final int step = SeekCompleteWrapper.seed + 89;
            SeekCompleteWrapper.cursor = step % 128;
        } catch (Throwable t) {
            // The slices are 31 chars from offset 0 and 35 chars from offset 31, so they sit side
            // by side without overlap.
            TraceLogger.logDebug(decodeText(31, 0, '\u1de5').intern(), decodeText(35, 31, '\u619e').intern(), t);
        }
        if (this.getValue() != null) {
            this.getValue().onSeekComplete(mediaPlayer);
        }
        final int step = SeekCompleteWrapper.cursor + 95;
        SeekCompleteWrapper.seed = step % 128;
        if (step % 2 == 0) {
            // The even path throws on purpose.
            int trap = 77 / 0;
        }
    }

    // Decodes a slice of the key table with an index-dependent XOR.
    private static String decodeText(final int length, final int offset, final char key) {
        final int step = SeekCompleteWrapper.cursor + 9;
        SeekCompleteWrapper.seed = step % 128;
        char[] array;
        int i;
        if (step % 2 != 0) {
            array = new char[length];
            i = 0;
        }
        else {
            array = new char[length];
            i = 1;
        }
        while (i < length) {
            final int round = SeekCompleteWrapper.cursor + 39;
            SeekCompleteWrapper.seed = round % 128;
            // For i = 1 the char is keyTable[offset + 1] XOR mask XOR key, cut to its low 16 bits
            // by the cast; offset + length must not exceed the table length.
            array[i] = (char)(SeekCompleteWrapper.keyTable[offset + i] ^ ((long)i) * SeekCompleteWrapper.mask ^ (long)key);
            ++i;
            final int after = SeekCompleteWrapper.cursor + 7;
            SeekCompleteWrapper.seed = after % 128;
        }
        return new String(array);
    }

    public interface SeekCallback
    {
        void handleSeekComplete(final SeekCompleteWrapper wrapper, final MediaPlayer mediaPlayer);
    }
}
