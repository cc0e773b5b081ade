package com.dralatec.traceback.adapters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * This abstract class tracks activity's lifecycle and notifies its listeners on these events.
 */
@SuppressWarnings("ConstantConditions")
public abstract class ActivityTracker implements ForegroundListener {

    private static ActivityTracker instance;
    protected SessionTracker handler;
    boolean changingConfigurations = false;

    private ForegroundListener delegate;

    private ActivityTracker() {}

    public static synchronized ActivityTracker getInstance() {
        if (instance != null) return instance;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            instance = new ActivityCallbackTracker();
        } else {
            instance = new ProcessPollTracker();
            TracebackLog.debugMessage(decodeString(null, 127, null, "").intern(),
                    decodeString(null, 127, null, "").intern());
        }
        return instance;
    }

    public final void setDelegate(ForegroundListener listener) {
        delegate = listener;
    }

    abstract public void init(Application application, Activity activity);

    abstract public Activity getCurrentActivity();

    private Set<LifecycleListener> listeners = new HashSet<LifecycleListener>();

    public final synchronized void addListener (LifecycleListener listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    protected final synchronized List<LifecycleListener> getListeners() { return new ArrayList<LifecycleListener>(listeners); }

    @Override public final void onForeground() {
        if (delegate != null) delegate.onForeground();
    }
    @Override public final void onBackground() {
        if (delegate != null) delegate.onBackground();
    }

    abstract public boolean isAppInForeground();

    @SuppressWarnings("ConstantConditions")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    final static class ActivityCallbackTracker extends ActivityTracker implements Application.ActivityLifecycleCallbacks {

        private static char[] encodedChars = {};
        private static long xorKey = -9137284163843569081L;

        private WeakReference<Activity> activityRef;
        private WeakReference<Application> applicationRef;
        private Map<Activity, Boolean> resumedActivities = new WeakHashMap<Activity, Boolean>();

        private ActivityCallbackTracker() { super(); }

        @Override public final void init(Application application, Activity activity) {
            synchronized (this) {
                if (applicationRef == null) {
                    applicationRef = new WeakReference<Application>(application);
                    Context context = application.getApplicationContext();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        handler = new ForegroundDetectorApi23(context, this);
                    } else {
                        handler = new ForegroundDetectorLegacy(context, this);
                    }

                    if (activity != null) {
                        activityRef = new WeakReference<Activity>(activity);
                        DeviceInfoCollector.onActivityCreated(activity);
                        synchronized (this) {
                            resumedActivities.put(activity, true);
                        }
                    }

                    application.registerActivityLifecycleCallbacks(this);
                }
            }
        }

        @Override public final Activity getCurrentActivity() {
            if (activityRef == null) return null;
            return activityRef.get();
        }

        @Override public final synchronized boolean isAppInForeground() {
            return resumedActivities.size() > 0 ? true : false;
        }

        // The Application implementation, used below, is only visible starting with API level 14.
        @Override public final void onActivityResumed(Activity activity) {
            TracebackLog.debugMessage(decodeText(30, 0, '\0').intern(), decodeText(18, 30, '\ub611').intern() + activity);

            try {
                activityRef = new WeakReference<Activity>(activity);
                DeviceInfoCollector.onActivityCreated(activity);

                for (LifecycleListener l : getListeners()) {
                    l.onActivityResumed(activity);
                }
            } catch (Exception e) {
                TraceLogger.logDebug(decodeText(30, 0, '\0').intern(), decodeText(26, 48, '\0').intern(), e);
            }

            if (handler != null) handler.refresh();
        }

        @Override public final void onActivityPaused(Activity activity) {
            TracebackLog.debugMessage(decodeText(30, 0, '\0').intern(), decodeText(17, 74, '\ufff2').intern() + activity);

            try {
                for (LifecycleListener l : getListeners()) {
                    l.onActivityPaused(activity);
                }
            } catch (Exception e) {
                TraceLogger.logDebug(decodeText(30, 0, '\0').intern(), decodeText(25, 91, '\u7772').intern(), e);
            }

            if (handler == null) {
                Context context = activity.getApplicationContext();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    handler = new ForegroundDetectorApi23(context, this);
                } else {
                    handler = new ForegroundDetectorLegacy(context, this);
                }
            }
            handler.onPause();
        }

        @Override public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            TracebackLog.debugMessage(decodeText(30, 0, '\0').intern(), decodeText(18, 116, '\u528b').intern() + activity);

            try {
                synchronized (ActivityTracker.class) {
                    if (activityRef == null) {
                        activityRef = new WeakReference<Activity>(activity);
                        DeviceInfoCollector.onActivityCreated(activity);
                        ActivityTracker.class.notifyAll();
                    }
                }

                for (LifecycleListener l : getListeners()) {
                    l.onActivityCreated(activity, savedInstanceState);
                }
            } catch (Exception e) {
                TraceLogger.logDebug(decodeText(30, 0, '\0').intern(), decodeText(26, 134, '\u59e6').intern(), e);
            }
        }

        @Override public final void onActivityStarted(Activity activity) {
            TracebackLog.debugMessage(decodeText(30, 0, '\0').intern(), decodeText(18, 160, '\u6107').intern() + activity);

            try {
                if (activityRef == null) {
                    activityRef = new WeakReference<Activity>(activity);
                    DeviceInfoCollector.onActivityCreated(activity);
                }
                boolean excluded = activity.getLocalClassName().equals(decodeText(43, 178, '\0').intern());
                synchronized (this) {
                    if (!excluded) resumedActivities.put(activity, true);
                }
                for (LifecycleListener l : getListeners()) {
                    l.onActivityStarted(activity);
                }

                if (!excluded) {
                    synchronized (this) {
                        if (resumedActivities.size() == 1 && changingConfigurations == false) {
                            dispatchAppReturnedToForeground(activity);
                            TracebackLog.debugMessage(decodeText(30, 0, '\0').intern(), decodeText(17, 221, '\0').intern());
                        } else {
                            TracebackLog.debugMessage(decodeText(30, 0, '\0').intern(), decodeText(16, 238, '\u73a2').intern());
                        }
                    }
                }
            } catch (Exception e) {
                TraceLogger.logDebug(decodeText(30, 0, '\0').intern(), decodeText(26, 254, '\u1ace').intern(), e);
            }
        }

        @Override public final void onActivityStopped(Activity activity) {
            TracebackLog.debugMessage(decodeText(30, 0, '\0').intern(), decodeText(18, 280, '\u4bd3').intern() + activity);

            try {
                for (LifecycleListener l : getListeners()) {
                    l.onActivityStopped(activity);
                }

                changingConfigurations = activity.isChangingConfigurations();
                int size = -1;

                synchronized (this) {
                    if (resumedActivities.containsKey(activity) && !activity.getLocalClassName().equals(decodeText(43, 178, '\0').intern())) {
                        resumedActivities.remove(activity);
                        size = resumedActivities.size();
                    }
                }

                if (size >= 0) {
                    if (size == 0 && changingConfigurations == false) {
                        dispatchAppSentToBackground(activity);
                        TracebackLog.debugMessage(decodeText(30, 0, '\0').intern(), decodeText(17, 298, '\0').intern());
                    } else {
                        TracebackLog.debugMessage(decodeText(30, 0, '\0').intern(), decodeText(16, 238, '\u73a2').intern());
                    }
                }
            } catch (Exception e) {
                TraceLogger.logDebug(decodeText(30, 0, '\0').intern(), decodeText(26, 315, '\0').intern(), e);
            }

            if (handler != null) handler.refresh();
        }

        @Override public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            TracebackLog.debugMessage(decodeText(30, 0, '\0').intern(), decodeText(28, 341, '\0').intern() + activity);

            try {
                for (LifecycleListener l : getListeners()) {
                    l.onActivitySaveInstanceState(activity, outState);
                }
            } catch (Exception e) {
                TraceLogger.logDebug(decodeText(30, 0, '\0').intern(), decodeText(36, 369, '\u9282').intern(), e);
            }
        }

        @Override public final void onActivityDestroyed(Activity activity) {
            TracebackLog.debugMessage(decodeText(30, 0, '\0').intern(), decodeText(20, 405, '\0').intern() + activity);

            try {
                for (LifecycleListener l : getListeners()) {
                    l.onActivityDestroyed(activity);
                }
            } catch (Exception e) {
                TraceLogger.logDebug(decodeText(30, 0, '\0').intern(), decodeText(28, 425, '\0').intern(), e);
            }
        }

        private void dispatchAppSentToBackground(Activity activity) {
            for (LifecycleListener l : getListeners()) {
                l.onAppSentToBackground(activity);
            }
        }

        private void dispatchAppReturnedToForeground(Activity activity) {
            for (LifecycleListener l : getListeners()) {
                l.onAppReturnedToForeground(activity);
            }
        }

        // Decodes a run of encodedChars by XOR with a position-dependent key and a mask.
        private static String decodeText(int length, int offset, char mask) {
            char[] output = new char[length];
            for (int i = 0; i < length; i++) {
                output[i] = (char) (encodedChars[offset + i] ^ i * xorKey ^ mask);
            }
            return new String(output);
        }
    }

    final static class ProcessPollTracker extends ActivityTracker {
        private static char gridKey = '\u0003';
        private static char[] gridChars = {};

        private Context context;

        private ProcessPollTracker() { super(); }

        @Override public final synchronized void init(Application application, Activity activity) {
            if (application != null) {
                context = application.getApplicationContext();
            } else if (activity != null) {
                context = activity.getApplicationContext();
            }
        }

        @Override public final Activity getCurrentActivity() {
            return null;
        }

        @Override public final boolean isAppInForeground() {
            ActivityManager activityManager;
            List<ActivityManager.RunningAppProcessInfo> procInfos;
            activityManager = (ActivityManager) context.getSystemService(decodeDigraphs((byte) 94, "", 8).intern());
            procInfos = activityManager.getRunningAppProcesses();
            if (procInfos == null) return false;

            String myPackageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo process : procInfos) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (process.processName.equals(myPackageName)) return true;
                }
            }

            return false;
        }

        // Decodes character pairs through a substitution grid; equal pairs and a trailing odd character are shifted.
        private static String decodeDigraphs(byte shift, String encoded, int length) {
            char[] input = encoded != null ? encoded.toCharArray() : null;
            char[] table = gridChars;
            char keyChar = gridKey;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (input[length] - shift);
            }
            if (length > 1) {
                for (int i = 0; i < length; i += 2) {
                    char first = input[i];
                    int next = i + 1;
                    char second = input[next];
                    if (first != second) {
                        int row1 = CharCipher.rowOf(first, keyChar);
                        int column1 = CharCipher.colOf(first, keyChar);
                        int row2 = CharCipher.rowOf(second, keyChar);
                        int column2 = CharCipher.colOf(second, keyChar);
                        if (column1 == column2) {
                            int shiftedRow1 = CharCipher.mapIndex(row1, keyChar);
                            int shiftedRow2 = CharCipher.mapIndex(row2, keyChar);
                            output[i] = table[CharCipher.mapIndex(shiftedRow1, column1, keyChar)];
                            output[next] = table[CharCipher.mapIndex(shiftedRow2, column2, keyChar)];
                        } else if (row1 != row2) {
                            output[i] = table[CharCipher.mapIndex(row1, column2, keyChar)];
                            output[next] = table[CharCipher.mapIndex(row2, column1, keyChar)];
                        } else {
                            int shiftedColumn1 = CharCipher.mapIndex(column1, keyChar);
                            int shiftedColumn2 = CharCipher.mapIndex(column2, keyChar);
                            output[i] = table[CharCipher.mapIndex(row1, shiftedColumn1, keyChar)];
                            output[next] = table[CharCipher.mapIndex(row2, shiftedColumn2, keyChar)];
                        }
                    } else {
                        output[i] = (char) (first - shift);
                        output[next] = (char) (second - shift);
                    }
                }
            }
            return new String(output);
        }
    }

    private static int key = 187;
    private static char[] charTable = {};

    private static boolean flagA = true, flagB = true;

    private static String decodeString(String chars, int skip, int[] buffer, String encoded) {
        try {
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            char[] charArray = chars != null ? chars.toCharArray() : null;

            char table[] = charTable;
            int k = key;

            if (flagA) {
                int length = bytes.length;
                char[] outputBuffer = new char[length];

                for (int i = 0; i < length; i++) {
                    outputBuffer[i] = (char) ((table[bytes[length - 1 - i] + skip]) - k);
                }

                return new String(outputBuffer);
            }
            if (flagB) {
                int length = charArray.length;
                char[] outputBuffer = new char[length];

                for (int i = 0; i < length; i++) {
                    outputBuffer[i] = (char) ((table[charArray[length - 1 - i] - skip]) - k);
                }

                return new String(outputBuffer);
            }
            int length = buffer.length;
            char[] outputBuffer = new char[length];

            for (int i = 0; i < length; i++) {
                outputBuffer[i] = (char) ((table[buffer[length - 1 - i] - skip]) - k);
            }

            return new String(outputBuffer);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
