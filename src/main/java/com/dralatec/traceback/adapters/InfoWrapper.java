/*
 * Wraps a MediaPlayer info listener so that each info event goes first to an InfoCallback and
 * then, if a delegate listener is held, to that delegate, whose boolean answer is returned. Any
 * Throwable from the callback is caught and passed to TraceLogger.logDebug with two messages built
 * by decodeText before the delegate step runs. The static seed and cursor counters are shared by
 * every instance and are stepped modulo 128, so they stay within 0 to 127.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnInfoListener;

public final class InfoWrapper extends ValueHolder<OnInfoListener> implements OnInfoListener {
    /**
     * Receives every info event before the delegate; it is not null-checked, so a null handler
     * throws on each event and lands in the catch block.
     */
    private InfoCallback handler;
    private static int seed;
    private static char[] keyTable;
    private static long mask;
    private static int cursor;

    static {
        keyTable = new char[0];
        mask = 4376987539033203347L;
        InfoWrapper.seed = 1;
    }

    public InfoWrapper(final OnInfoListener delegate, final InfoCallback handler) {
        super(delegate);
        this.handler = handler;
    }

    @Override
    public final boolean onInfo(final MediaPlayer mediaPlayer, final int what, final int extra) {
        try {
            this.handler.handleInfo(this, mediaPlayer, what, extra);
        }
        catch (Throwable t) {
            // The two messages come from consecutive slices of the key table, 23 chars at offset 0
            // and then 27 chars at offset 23, and both are interned.
            TraceLogger.logDebug(decodeText(23, 0, '\u987a').intern(), decodeText(27, 23, '\0').intern(), t);
        }
        if (this.getValue() == null) {
            final int step = InfoWrapper.seed + 111;
            InfoWrapper.cursor = step % 128;
            if (step % 2 != 0) {
                int trap = ((Object[]) null).length;
            }
            // With no delegate the event is reported as not handled.
            return false;
        }
        final int step = InfoWrapper.cursor + 79;
        InfoWrapper.seed = step % 128;
        boolean handled;
        if (step % 2 == 0) {
            handled = this.getValue().onInfo(mediaPlayer, what, extra);
            ((InfoWrapper) null).superHashCode();
        }
        else {
            handled = this.getValue().onInfo(mediaPlayer, what, extra);
        }
        // Returns the delegate's answer; the boolean returned by the callback is ignored.
        return handled;
    }

    // Decodes a slice of the key table with an index-dependent XOR.
    private static String decodeText(final int length, final int offset, final char key) {
        final int step = InfoWrapper.seed + 53;
        InfoWrapper.cursor = step % 128;
        final char[] array = new char[length];
        final int next = InfoWrapper.cursor + 59;
        InfoWrapper.seed = next % 128;
        int i = 0;
        while (i < length) {
            // Each output char is keyTable[offset + i] XOR (i * mask) XOR key, cut to 16 bits by
            // the cast; for i = 0 the mask term is zero, so the char is keyTable[offset] XOR key.
            // offset + length must not exceed the table length.
            array[i] = (char)(InfoWrapper.keyTable[offset + i] ^ ((long)i) * InfoWrapper.mask ^ (long)key);
            i++;
            final int round = InfoWrapper.seed + 71;
            InfoWrapper.cursor = round % 128;
        }
        return new String(array);
    }

    public interface InfoCallback
    {
        boolean handleInfo(final InfoWrapper wrapper, final MediaPlayer mediaPlayer, final int what, final int extra);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
