package com.dralatec.traceback.adapters;

import android.view.View;
import android.view.View.OnClickListener;

public final class OnClickWrapper extends ValueHolder<OnClickListener> implements OnClickListener {
    private ClickCallback callback;
    private static int seed;
    private static char[] keyTable;
    private static char xorKey;
    private static int cursor;

    static {
        keyTable = new char[0];
        xorKey = '\u0005';
        OnClickWrapper.seed = 1;
    }

    public OnClickWrapper(final OnClickListener delegate, final ClickCallback callback) {
        super(delegate);
        this.callback = callback;
    }

    @Override
    public final void onClick(final View view) {
        final int step = OnClickWrapper.cursor + 9;
        OnClickWrapper.seed = step % 128;
        try {
            this.callback.handleClick(this, view);
            if (step % 2 == 0) {
                // The even path throws on purpose; the exception is logged below.
                int trap = 83 / 0;
            }
        }
        catch (Throwable t) {
            TraceLogger.logDebug(decodeText((byte)10, "", 24).intern(), decodeText((byte)46, "", 28).intern(), t);
        }
        if (this.getValue() != null) {
            final int next = OnClickWrapper.cursor + 9;
            OnClickWrapper.seed = next % 128;
            if (next % 2 == 0) {
                this.getValue().onClick(view);
                ((OnClickWrapper) null).superHashCode();
            }
            else {
                this.getValue().onClick(view);
            }
        }
    }

    // Decodes a string whose character pairs are substituted through the key table.
    private static String decodeText(final byte shift, final String s, int length) {
        char[] source = null;
        if (s != null) {
            final int step = OnClickWrapper.cursor + 103;
            OnClickWrapper.seed = step % 128;
            source = s.toCharArray();
        }
        final char[] keyTable = OnClickWrapper.keyTable;
        final char xorKey = OnClickWrapper.xorKey;
        final char[] result = new char[length];
        if (length % 2 != 0) {
            final int step = OnClickWrapper.seed + 19;
            OnClickWrapper.cursor = step % 128;
            if (step % 2 != 0) {
                length += 78;
                result[length] = (char)(source[length] * shift);
            }
            else {
                length--;
                result[length] = (char)(source[length] - shift);
            }
        }
        if (length > 1) {
            final int step = OnClickWrapper.seed + 53;
            OnClickWrapper.cursor = step % 128;
            for (int pos = 0; pos < length; pos += 2) {
                final char first = source[pos];
                final int next = pos + 1;
                final char second = source[next];
                if (first != second) {
                    final int rowOf = CharCipher.rowOf(first, xorKey);
                    final int colOf = CharCipher.colOf(first, xorKey);
                    final int rowOf2 = CharCipher.rowOf(second, xorKey);
                    final int colOf2 = CharCipher.colOf(second, xorKey);
                    if (colOf == colOf2) {
                        final int shifted = CharCipher.mapIndex(rowOf, xorKey);
                        final int shifted2 = CharCipher.mapIndex(rowOf2, xorKey);
                        final int index = CharCipher.mapIndex(shifted, colOf, xorKey);
                        final int index2 = CharCipher.mapIndex(shifted2, colOf2, xorKey);
                        result[pos] = keyTable[index];
                        result[next] = keyTable[index2];
                    }
                    else if (rowOf == rowOf2) {
                        final int round = OnClickWrapper.seed + 111;
                        OnClickWrapper.cursor = round % 128;
                        final int shifted = CharCipher.mapIndex(colOf, xorKey);
                        final int shifted2 = CharCipher.mapIndex(colOf2, xorKey);
                        final int index = CharCipher.mapIndex(rowOf, shifted, xorKey);
                        final int index2 = CharCipher.mapIndex(rowOf2, shifted2, xorKey);
                        result[pos] = keyTable[index];
                        result[next] = keyTable[index2];
                    }
                    else {
                        final int index = CharCipher.mapIndex(rowOf, colOf2, xorKey);
                        final int index2 = CharCipher.mapIndex(rowOf2, colOf, xorKey);
                        result[pos] = keyTable[index];
                        result[next] = keyTable[index2];
                        final int round = OnClickWrapper.cursor + 69;
                        OnClickWrapper.seed = round % 128;
                    }
                }
                else {
                    result[pos] = (char)(first - shift);
                    result[next] = (char)(second - shift);
                }
            }
        }
        return new String(result);
    }

    public interface ClickCallback
    {
        void handleClick(final OnClickWrapper wrapper, final View view);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
