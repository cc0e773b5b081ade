/*
 * Provides one main-thread Handler and one lazily created worker HandlerThread shared across the
 * process, plus helpers that post Runnables to either. The static initializer fills sData through
 * initData before building the main handler. The worker thread's name is decoded from sData on
 * first use. runOnUiThread runs inline when already on the main thread, while the post methods
 * always queue. Once started, the worker thread is kept in the static field for later posts.
 */
package com.dralatec.traceback.adapters;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dralatec.traceback.SafeRunnable;

public final class ThreadUtils {
    private static Handler workerHandler;
    private static Handler mainHandler;
    private static char[] sData;

    static {
        // initData must run before any decryptString call, since decryptString copies its slice
        // out of sData.
        initData();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // Decodes a slice of sData: params hold offset, length, shift and rotation; bitMask supplies low bits.
    private static String decryptString(String bitMask, boolean reverse, int[] params) {
        try {
            byte[] bits = bitMask != null ? bitMask.getBytes("ISO-8859-1") : null;
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];

            char[] part = new char[length];
            System.arraycopy(sData, offset, part, 0, length);

            char[] decoded;
            if (bits != null) {
                decoded = new char[length];
                char prev = '\0';
                for (int i = 0; i < length; i++) {
                    if (bits[i] == 1) {
                        decoded[i] = (char) ((part[i] << 1) + 1 - prev);
                    } else {
                        decoded[i] = (char) ((part[i] << 1) - prev);
                    }
                    prev = decoded[i];
                }
            } else {
                decoded = part;
            }

            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int rest = length - rotation;
                System.arraycopy(copy, 0, decoded, rest, rotation);
                System.arraycopy(copy, rotation, decoded, 0, rest);
            }

            char[] result;
            if (reverse) {
                result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = decoded[length - i - 1];
                }
            } else {
                result = decoded;
            }

            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    result[i] -= params[2];
                }
            }

            return new String(result);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void runOnUiThread(Runnable runnable) {
        // Running inline keeps main-thread callers synchronous; from any other thread the runnable
        // is queued and this returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Always queues, even on the main thread, so the runnable runs only after the current message
     * finishes.
     */
    public static void postOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayedOnUiThread(SafeRunnable runnable, long delayMs) {
        mainHandler.postDelayed(runnable, delayMs);
    }

    public static void postOnWorkerThread(Runnable runnable) {
        getWorkerHandler().post(runnable);
    }

    public static void postDelayedOnWorkerThread(Runnable runnable, long delayMs) {
        getWorkerHandler().postDelayed(runnable, delayMs);
    }

    /**
     * synchronized so two first calls at once cannot start two worker threads; getLooper blocks
     * until the started thread has prepared its looper, which is why start comes first.
     */
    private static synchronized Handler getWorkerHandler() {
        if (workerHandler == null) {
            HandlerThread thread = new HandlerThread(decryptString("", false, new int[]{}).intern());
            thread.start();
            workerHandler = new Handler(thread.getLooper());
        }

        return workerHandler;
    }

    /**
     * Assigns the table that decryptString slices; the static initializer calls it before anything
     * else.
     */
    static void initData() {
        sData = new char[]{};
    }
}
