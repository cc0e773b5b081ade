/*
 * Wraps Unity Ads: init starts the SDK with the game id and attaches one logging listener, and
 * show plays the video placement when it is ready. init stores the activity that show later passes
 * to UnityAds.show, so init must run before show.
 */
package com.ixdelor;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class Unity {
    /**
     * Set by init and passed to UnityAds.show.
     */
    private static Activity activity;

    private static IUnityAdsListener adsListener;

    public static void init(Activity act) {
        activity = act;
        // Initialisation only logs success or failure; nothing waits for it, which is why show
        // checks readiness.
        UnityAds.initialize(activity.getApplicationContext(), "YOUR_UNITY_GAME_ID", new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                Application.d(" UnityAds onInitializationComplete");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                Application.d(" UnityAds onInitializationFailed" + unityAdsInitializationError.name() + "--" + s);
            }
        });
        /**
         * 广告事件监听回调
         */
        if (adsListener != null) UnityAds.removeListener(adsListener);
        adsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
                Application.d(" UnityAds onUnityAdsReady"+s);
            }

            @Override
            public void onUnityAdsStart(String s) {
                Application.d(" UnityAds onUnityAdsStart");
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                Application.d(" UnityAds onUnityAdsFinish");
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                Application.d(" UnityAds onUnityAdsError "+unityAdsError.name() + "--" + s);
            }
        };
        UnityAds.addListener(adsListener);
    }


    public static void show() {
        // When the placement is not ready, for example before initialisation completes, show does
        // nothing and no ad appears.
        if (UnityAds.isReady("video")) {
            UnityAds.show(activity, "video");
        }
    }
}
