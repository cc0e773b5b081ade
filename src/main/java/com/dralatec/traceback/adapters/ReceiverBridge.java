package com.dralatec.traceback.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReceiverBridge {
    // Counters that drive the opaque branch checks.
    private static int flowCounter;
    private static char[] alphabet = {};
    private static int flowSeed = 1;
    private static char decodeKey = '\u0005';

    public static Object createInstance(Context context) {
        int next = flowSeed + 45;
        flowCounter = next % 128;
        int branch = next % 2 != 0 ? 30 : 62;
        Object obj;
        try {
            Method findMethod;
            Object[] args;
            if (branch != 62) {
                Class receiverClass = findReceiverClass();
                String name = decode((byte) 15, "", 98).intern();
                Object[] lookupArgs = new Object[1];
                lookupArgs[0] = context;
                findMethod = ReflectionUtil.findMethod(receiverClass, name, Arrays.asList(lookupArgs));
                args = new Object[]{context};
            } else {
                findMethod = ReflectionUtil.findMethod(findReceiverClass(),
                        decode((byte) 65, "", 11).intern(),
                        Arrays.asList(new Object[]{context}));
                args = new Object[]{context};
            }
            obj = findMethod.invoke(null, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return null;
        }
        int after = flowSeed + 21;
        flowCounter = after % 128;
        if ((after % 2 != 0 ? 48 : 49) != 48) {
            return obj;
        }
        try {
            ((ReceiverBridge) null).baseHashCode();
            return obj;
        } catch (Throwable th) {
            throw th;
        }
    }

    public static void registerReceiver(Object context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        int next = flowSeed + 67;
        flowCounter = next % 128;
        int branch = next % 2 != 0 ? 82 : 75;
        int zero = 0;
        try {
            Method findMethod;
            Object[] args;
            if (branch != 75) {
                String name = decode((byte) 111, "", 91).intern();
                Object[] lookupArgs = new Object[2];
                lookupArgs[0] = broadcastReceiver;
                lookupArgs[1] = intentFilter;
                findMethod = ReflectionUtil.findMethod(context, name, Arrays.asList(lookupArgs));
                args = new Object[2];
                args[0] = broadcastReceiver;
                args[1] = intentFilter;
            } else {
                findMethod = ReflectionUtil.findMethod(context,
                        decode((byte) 60, "", 16).intern(),
                        Arrays.asList(new Object[]{broadcastReceiver, intentFilter}));
                args = new Object[]{broadcastReceiver, intentFilter};
            }
            findMethod.invoke(context, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return;
        }
        int after = flowCounter + 75;
        flowSeed = after % 128;
        if ((after % 2 == 0 ? 1 : zero) != 1) {
            return;
        }
        try {
            ((ReceiverBridge) null).baseHashCode();
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    public static void unregisterReceiver(Object context, BroadcastReceiver broadcastReceiver) {
        int next = flowSeed + 21;
        flowCounter = next % 128;
        int parity = next % 2;
        int flag;
        try {
            String name = decode((byte) 69, "", 18).intern();
            flag = 1;
            ReflectionUtil.findMethod(context, name, Arrays.asList(new Object[]{broadcastReceiver})).invoke(context, broadcastReceiver);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return;
        }
        int after = flowCounter + 65;
        flowSeed = after % 128;
        if ((after % 2 != 0 ? 0 : flag) != 0) {
            try {
                int nullLength = ((Object[]) null).length;
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public static Class findReceiverClass() {
        Class loadClass = ReflectionUtil.loadClass(decode((byte) 55, "", 60).intern(), false);
        if (loadClass == null) {
            int next = flowSeed + 39;
            flowCounter = next % 128;
            if ((next % 2 != 0 ? 93 : 9) != 93) {
                loadClass = ReflectionUtil.loadClass(decode((byte) 125, "", 48).intern(), false);
            } else {
                loadClass = ReflectionUtil.loadClass(decode((byte) 74, "", 13).intern(), true);
            }
            int after = flowSeed + 25;
            flowCounter = after % 128;
            if (after % 2 != 0) {
            }
        }
        return loadClass;
    }

    // Decodes an obfuscated string constant pair by pair using the character table.
    private static String decode(byte offset, String str, int length) {
        char[] charArray = str != null ? str.toCharArray() : null;
        char[] table = alphabet;
        char key = decodeKey;
        char[] out = new char[length];
        if (length % 2 != 0) {
            length--;
            out[length] = (char) (charArray[length] - offset);
        }
        if (length > 1) {
            int next = flowCounter + 15;
            flowSeed = next % 128;
            int parity = next % 2;
            for (int i = 0; i < length; i += 2) {
                int step = flowSeed + 43;
                flowCounter = step % 128;
                int stepParity = step % 2;
                char first = charArray[i];
                int pair = i + 1;
                char second = charArray[pair];
                if (first == second) {
                    out[i] = (char) (first - offset);
                    out[pair] = (char) (second - offset);
                } else {
                    int row = CharCipher.rowOf(first, key);
                    int column = CharCipher.colOf(first, key);
                    int row2 = CharCipher.rowOf(second, key);
                    int column2 = CharCipher.colOf(second, key);
                    if (column == column2) {
                        int wrap = CharCipher.mapIndex(row, key);
                        int wrap2 = CharCipher.mapIndex(row2, key);
                        int shift = CharCipher.mapIndex(wrap, column, key);
                        int shift2 = CharCipher.mapIndex(wrap2, column2, key);
                        out[i] = table[shift];
                        out[pair] = table[shift2];
                    } else if (row == row2) {
                        int wrap3 = CharCipher.mapIndex(column, key);
                        int wrap4 = CharCipher.mapIndex(column2, key);
                        int shift3 = CharCipher.mapIndex(row, wrap3, key);
                        int shift4 = CharCipher.mapIndex(row2, wrap4, key);
                        out[i] = table[shift3];
                        out[pair] = table[shift4];
                    } else {
                        int shift5 = CharCipher.mapIndex(row, column2, key);
                        int shift6 = CharCipher.mapIndex(row2, column, key);
                        out[i] = table[shift5];
                        out[pair] = table[shift6];
                    }
                }
            }
        }
        return new String(out);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
