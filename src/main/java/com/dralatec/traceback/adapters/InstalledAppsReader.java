/*
 * Queries the PackageManager about installed applications through the application context. Loading
 * the full application list runs on ThreadUtils' shared worker thread and hands the result back
 * through runOnUiThread. filterInstalledPackages builds on that path to keep only the requested
 * package names. The remaining lookups run synchronously on the caller's thread and map a missing
 * package or a failure to 0, null or -1. Log labels come from the two private string helpers at
 * the bottom, which read the static decodeKey and sData fields.
 */
package com.dralatec.traceback.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dralatec.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

public final class InstalledAppsReader {
    public interface ApplicationsCallback {
        void onApplicationsLoaded(List<ApplicationInfo> apps);
    }

    public interface PackagesCallback {
        void onPackagesFound(List<String> packages);
    }

    /**
     * Holding the application context keeps this reader from pinning an activity in memory.
     */
    Context context;

    public InstalledAppsReader(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Results follow the order of the installed-application list, not the requested list, and
     * requested names that are not installed are dropped; the callback runs on the main thread and
     * gets an empty list when loading failed.
     */
    public void filterInstalledPackages(final List<String> packages, final PackagesCallback callback) {
        final ApplicationsCallback onApps = new ApplicationsCallback() {
            @Override
            public void onApplicationsLoaded(List<ApplicationInfo> apps) {
                List<String> matched = new ArrayList<>();
                for (ApplicationInfo app : apps) {
                    // List.contains scans the requested list for each app, so cost grows with
                    // installed apps times requested names.
                    if (packages.contains(app.packageName)) {
                        matched.add(app.packageName);
                    }
                }
                callback.onPackagesFound(matched);
            }
        };
        loadInstalledApps(onApps);
    }

    public void loadInstalledApps(final ApplicationsCallback callback) {
        ThreadUtils.postOnWorkerThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                // Starts empty so a failed query still delivers an empty list instead of skipping
                // the callback.
                List<ApplicationInfo> apps = new ArrayList<>();
                try {
                    PackageManager pm = context.getPackageManager();
                    apps = pm.getInstalledApplications(0);
                } catch (Exception e) {
                    TracebackLog.errorNoTrace(decodeLabel("").intern(),
                            decodeLabel("").intern() + e.getLocalizedMessage());
                }

                final List<ApplicationInfo> loaded = apps;
                // The worker thread never calls the callback itself; since this runs off the main
                // thread, runOnUiThread posts the result to the main handler.
                ThreadUtils.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        callback.onApplicationsLoaded(loaded);
                    }
                });
            }
        });
    }

    /**
     * Returns 0 for a missing package or any other Throwable, so 0 cannot be told apart from not
     * installed.
     */
    public long getFirstInstallTime(String packageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            return pi.firstInstallTime;
        } catch (Throwable ignored) { return 0L; }
    }

    /**
     * Same failure rule as getFirstInstallTime: 0 on any Throwable.
     */
    public long getLastUpdateTime(String packageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            return pi.lastUpdateTime;
        } catch (Throwable ignored) { return 0L; }
    }

    public boolean isPackageInstalled(String packageName) {
        return getAppInfo(packageName) != null;
    }

    /**
     * NameNotFoundException is the normal not-installed case and is not logged, while other
     * exceptions are logged; both paths return null.
     */
    private ApplicationInfo getAppInfo(String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // expected when not present
        } catch (Exception e) {
            TracebackLog.errorNoTrace(decryptString(true, new int[]{}, "").intern(),
                    decryptString(false, new int[]{}, "").intern() + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Returns -1 when the looked-up package is absent, otherwise the uid from its ApplicationInfo.
     */
    public int getAppUid() {
        ApplicationInfo info = getAppInfo(decryptString(true, new int[]{}, null).intern());
        return info == null ? -1 : info.uid;
    }

    private static long decodeKey = -5930189283104307768L;
    private static char[] sData = new char[0];

    /**
     * The cast to T is erased and unchecked at runtime, so any Throwable, checked ones included,
     * is rethrown without a throws clause; the RuntimeException return type only lets callers
     * write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    // Decodes a string: the first char is the key, the rest is XOR-masked with it and decodeKey.
    private static String decodeLabel(String value) {
        char[] data = value != null ? value.toCharArray() : null;
        char key = data[0];
        char[] result = new char[data.length - 1];
        // Each char at position i is XORed with i times the key and with decodeKey, and the cast
        // keeps the low 16 bits of that long; e.g. at i=2 with key 3 the position mask is 6.
        for (int i = 1; i < data.length; i++) {
            result[i - 1] = (char) (data[i] ^ (i * key) ^ decodeKey);
        }
        return new String(result);
    }

    // Decodes a slice of sData: params hold offset, length, shift and rotation; bitMask supplies low bits.
    private static String decryptString(boolean reverse, int[] params, String bitMask) {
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
                // With a mask, each output char is twice the stored char, plus one where the mask
                // byte is 1, minus the previous output char; e.g. stored 50, mask 1 and previous
                // 40 give 100+1-40 = 61.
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

            // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int rest = length - rotation;
                System.arraycopy(copy, 0, decoded, rest, rotation);
                System.arraycopy(copy, rotation, decoded, 0, rest);
            }

            char[] result;
            // Reversal happens after rotation, so cdeab from the example above becomes baedc.
            if (reverse) {
                result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = decoded[length - i - 1];
                }
            } else {
                result = decoded;
            }

            // Char arithmetic wraps, so a char smaller than shift ends up near the top of the char
            // range.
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
}
