/*
 * Logging facade: each entry point reads a line number from a stack frame at a fixed depth, writes
 * through TracebackLog.errorIf and hands the event to an optional LogListener, mostly via
 * dispatch. The listener is held weakly, so a listener with no other references stops receiving
 * events. Until setListener runs, listenerRef is null; the exception this causes is swallowed, and
 * that call's remaining work is skipped. Every public method except rootCause and setListener
 * catches all Throwables.
 */
package com.dralatec.traceback.adapters;

import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class TraceLogger {

    /**
     * Replaced on each setListener call; only one listener is kept at a time.
     */
    private static WeakReference<LogListener> listenerRef;

    public static void setListener(LogListener l) {
        listenerRef = new WeakReference<>(l);
    }

    public static Throwable rootCause(Throwable t) {
        while (t.getCause() != null) t = t.getCause();
        return t;
    }

    /**
     * Same path as logError but with the listener's error flag false.
     */
    public static void logDebug(String tag, String severity, Throwable error) { logWithStack(tag, severity, error, false, false, false); }

    public static void logInfo(String tag, String severity, String msg, Throwable error) {
        try {
            // A stack shallower than this index throws, and the catch drops the whole call
            // silently.
            int line = Thread.currentThread().getStackTrace()[4].getLineNumber();
            // Passing isWarn false means nothing is written locally; only the listener sees this
            // message, without a line suffix.
            dispatch(tag, severity, msg, line, error, null, false, false, false);
        } catch (Throwable ignored) {
        }
    }

    public static void logWarning(String tag, String severity, String msg, Throwable error) {
        try {
            int line = Thread.currentThread().getStackTrace()[5].getLineNumber();
            dispatch(tag, severity, msg, line, error, null, true, false, false);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The mirrorLocal true reaches the listener as its isError flag.
     */
    public static void logError(String tag, String severity, Throwable error) { logWithStack(tag, severity, error, false, true, false); }

    public static void logWithJson(String tag, String severity, String msg, Throwable error,
                                   JSONObject details, boolean isWarn) {
        try {
            int line = Thread.currentThread().getStackTrace()[5].getLineNumber();
            dispatch(tag, severity, msg, line, error, details, isWarn, false, false);
        } catch (Throwable ignored) {
        }
    }

    public static void logWithStack(String tag, String category, Throwable throwable,
                                    boolean omitLine, boolean mirrorLocal, boolean dvlSideEffectFix) {
        // Failures while logging are ignored.
        try {
            // This number is appended to the messages below and is also passed to dispatch.
            int line = Thread.currentThread().getStackTrace()[4].getLineNumber();

            // With omitLine set, the category and the throwable go out as two separate entries;
            // otherwise a line-number entry comes first, followed by the category with the
            // throwable.
            if (omitLine) {
                // The dvlSideEffectFix flag is only forwarded to TracebackLog.errorIf and
                // dispatch; its effect is decided there.
                TracebackLog.errorIf(tag, category, dvlSideEffectFix);
                if (throwable != null) {
                    TracebackLog.errorIf(tag, unscramble(""), throwable, dvlSideEffectFix);
                }
            } else {
                String lineMsg = unscramble("") + line;
                TracebackLog.errorIf(tag, lineMsg, dvlSideEffectFix);
                TracebackLog.errorIf(tag, category, throwable, dvlSideEffectFix);
            }
            dispatch(tag, category, unscramble("") + line, line, throwable, null, false, mirrorLocal, dvlSideEffectFix);
        } catch (Throwable ignored) {
        }
    }

    public static void logMessage(String tag, String category, String fullMessage, String exceptionString) {
        try {
            int line = Thread.currentThread().getStackTrace()[4].getLineNumber();
            // TextUtils.isEmpty is true for both null and empty text, so neither is logged.
            if (TextUtils.isEmpty(fullMessage)) {
                return;
            }
            // The suffix is added before both writes, so the listener receives the line-suffixed
            // text.
            fullMessage += unscramble("") + line;
            TracebackLog.errorIf(tag, unscramble("") + fullMessage + unscramble(""), false);
            TracebackLog.errorIf(tag, category + (exceptionString != null ? unscramble("") + exceptionString : ""), false);

            LogListener l = listenerRef.get();
            if (l != null) {
                // This uses the four-argument overload: no JSON details and no error flag.
                l.log(tag, category, fullMessage, exceptionString);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void dispatch(String tag, String category, String msg, int line,
                                 Throwable error, JSONObject details,
                                 boolean isWarn, boolean isError, boolean internal) {
        try {
            String lineMsg = msg;
            // Only the warning path writes locally and appends the line. Otherwise the listener
            // receives msg unchanged.
            if (isWarn) {
                lineMsg = msg + unscramble("") + line;
                TracebackLog.errorIf(tag, category + unscramble("") + lineMsg + unscramble(""), error, internal);
            }
            LogListener l = listenerRef.get();
            if (l != null) {
                // The error may be null here. Log.getStackTraceString accepts null.
                l.log(tag, category, lineMsg, Log.getStackTraceString(error), details, isError);
            }
        } catch (Throwable ignored) {
        }
    }

    // Decodes an obfuscated literal: the first char is the key, each following char is XORed with its index times the key and the seed.
    private static String unscramble(String s) {
        char[] t = s.toCharArray();
        char k = t[0];
        char[] o = new char[t.length - 1];
        for (int i = 1; i < t.length; i++) {
            // For example, at i = 2 the char is XORed with 2·k and with the low 16 bits of
            // xorSeed; the output holds t.length − 1 chars.
            o[i - 1] = (char) (t[i] ^ i * k ^ xorSeed);
        }
        return new String(o);
    }

    /**
     * Although declared last, this field is set during class initialization, before any static
     * method can call unscramble.
     */
    private static long xorSeed = 3504358394369948443L;
}
