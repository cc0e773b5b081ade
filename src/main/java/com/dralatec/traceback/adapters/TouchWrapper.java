package com.dralatec.traceback.adapters;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

public final class TouchWrapper extends ValueHolder<OnTouchListener> implements OnTouchListener {
    private TouchCallback callback;
    private static int seed;
    private static char[] keyTable;
    private static char xorKey;
    private static int cursor;

    static {
        keyTable = new char[0];
        xorKey = '\u0005';
        TouchWrapper.seed = 1;
    }

    public TouchWrapper(final OnTouchListener delegate, final TouchCallback callback) {
        super(delegate);
        this.callback = callback;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        try {
            this.callback.handleTouch(this, view, motionEvent);
        }
        catch (Throwable t) {
            TraceLogger.logDebug(decodeText((byte) 48, "", 24).intern(), decodeText((byte) 92, "", 28).intern(), t);
        }
        if (this.getValue() != null) {
            final int step = TouchWrapper.cursor + 111;
            TouchWrapper.seed = step % 128;
            boolean handleTouch;
            if (step % 2 == 0) {
                handleTouch = this.getValue().onTouch(view, motionEvent);
                int trap = ((Object[]) null).length;
            }
            else {
                handleTouch = this.getValue().onTouch(view, motionEvent);
            }
            final int next = TouchWrapper.seed + 113;
            TouchWrapper.cursor = next % 128;
            if (next % 2 != 0) {
                int trap = ((Object[]) null).length;
            }
            return handleTouch;
        }
        return false;
    }

    // Decodes a string whose character pairs are substituted through the key table.
    private static String decodeText(final byte shift, final String s, int length) {
        char[] source = null;
        if (s != null) {
            final int step = TouchWrapper.seed + 97;
            TouchWrapper.cursor = step % 128;
            source = s.toCharArray();
        }
        final char[] keyTable = TouchWrapper.keyTable;
        final char xorKey = TouchWrapper.xorKey;
        final char[] result = new char[length];
        if (length % 2 != 0) {
            final int step = TouchWrapper.cursor + 85;
            TouchWrapper.seed = step % 128;
            length--;
            result[length] = (char)(source[length] - shift);
        }
        int pos = 1;
        if (length > 1) {
            final int step = TouchWrapper.seed + 25;
            TouchWrapper.cursor = step % 128;
            if (step % 2 == 0) {
                pos = 0;
            }
            for (; pos < length; pos += 2) {
                final char first = source[pos];
                final int next = pos + 1;
                final char second = source[next];
                if (first != second) {
                    final int rowOf = CharCipher.rowOf(first, xorKey);
                    final int colOf = CharCipher.colOf(first, xorKey);
                    final int rowOf2 = CharCipher.rowOf(second, xorKey);
                    final int colOf2 = CharCipher.colOf(second, xorKey);
                    if (colOf == colOf2) {
                        final int round = TouchWrapper.cursor + 43;
                        TouchWrapper.seed = round % 128;
                        final int mapIndex = CharCipher.mapIndex(rowOf, xorKey);
                        final int mapIndex2 = CharCipher.mapIndex(rowOf2, xorKey);
                        final int mapIndex3 = CharCipher.mapIndex(mapIndex, colOf, xorKey);
                        final int mapIndex4 = CharCipher.mapIndex(mapIndex2, colOf2, xorKey);
                        result[pos] = keyTable[mapIndex3];
                        result[next] = keyTable[mapIndex4];
                        final int after = TouchWrapper.cursor + 49;
                        TouchWrapper.seed = after % 128;
                    }
                    else if (rowOf == rowOf2) {
                        final int mapIndex5 = CharCipher.mapIndex(colOf, xorKey);
                        final int mapIndex6 = CharCipher.mapIndex(colOf2, xorKey);
                        final int mapIndex7 = CharCipher.mapIndex(rowOf, mapIndex5, xorKey);
                        final int mapIndex8 = CharCipher.mapIndex(rowOf2, mapIndex6, xorKey);
                        result[pos] = keyTable[mapIndex7];
                        result[next] = keyTable[mapIndex8];
                        final int after = TouchWrapper.cursor + 87;
                        TouchWrapper.seed = after % 128;
                    }
                    else {
                        final int mapIndex9 = CharCipher.mapIndex(rowOf, colOf2, xorKey);
                        final int mapIndex10 = CharCipher.mapIndex(rowOf2, colOf, xorKey);
                        result[pos] = keyTable[mapIndex9];
                        result[next] = keyTable[mapIndex10];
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

    public interface TouchCallback
    {
        boolean handleTouch(final TouchWrapper wrapper, final View view, final MotionEvent motionEvent);
    }
}
