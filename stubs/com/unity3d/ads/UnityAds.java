// Stand-in for the Unity Ads SDK's com.unity3d.ads.UnityAds: initialises later on the main thread, then has every
// placement asked for ready; show plays nothing and reports start and a completed finish.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {

    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Set<String> placementsAskedFor = new LinkedHashSet<>();
    private static boolean initialized;

    private UnityAds() {
    }

    public static void initialize(Context context, final String gameId, final IUnityAdsInitializationListener listener) {
        initialized = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (gameId == null || gameId.isEmpty()) {
                    listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "empty game id");
                    return;
                }
                initialized = true;
                listener.onInitializationComplete();
                // Only placements passed to isReady before this runs get onUnityAdsReady, unlike
                // the SDK, which announces placements set up for the game.
                for (String placementId : placementsAskedFor) {
                    for (IUnityAdsListener l : new ArrayList<>(listeners)) {
                        l.onUnityAdsReady(placementId);
                    }
                }
            }
        });
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        placementsAskedFor.add(placementId);
        return initialized;
    }

    /**
     * The activity is ignored here.
     */
    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener l : new ArrayList<>(listeners)) {
            if (!initialized) {
                l.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
                continue;
            }
            l.onUnityAdsStart(placementId);
            l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
