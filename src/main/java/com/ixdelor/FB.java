/*
 * Runs the Facebook Audience Network ads: a bottom banner reloaded repeatedly, and a native ad
 * shown on its own screen. loadBanner attaches a 50dp container to the activity and hands
 * loadFBbanner to a Call poller started with 61000 on the main thread. loadNativeAd fills the
 * static nativeAd that LevelAdAct reads, opening that screen on success and falling back to
 * Unity.show on error. Every load reads the static mContext, so setActivity or loadBanner must run
 * first; until then the loaders return early and dip2px returns 0.
 */
package com.ixdelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

public class FB {
    /**
     * Replaced on each loadNativeAd call and read by LevelAdAct once that load succeeds.
     */
    public static NativeAd nativeAd;

    private static Activity mContext;

    /**
     * Poller from the latest loadBanner call, kept so the next call can stop it.
     */
    private static Call bannerCall;

    public static void loadBanner(final Activity activity) {
        mContext = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final FrameLayout frameLayout = new FrameLayout(mContext);
                // The 50dp height matches the AdSize.BANNER_HEIGHT_50 requested in loadFBbanner.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FB.dip2px(50));
                params.gravity = Gravity.BOTTOM;
                activity.addContentView(frameLayout, params);

                // The handler is bound to the main looper, so the polled loads run on the UI
                // thread, where views may be changed. A later call's poller replaces this one, and
                // polling ends once its activity is destroyed.
                if (bannerCall != null) bannerCall.stop();
                final Call call = new Call(new Handler(Looper.getMainLooper()));
                bannerCall = call;
                call.startPolling(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on every tick, so the poller stops itself instead of loading
                        // into the view of a destroyed activity.
                        if (activity.isDestroyed()) {
                            call.stop();
                            return;
                        }
                        //在主线程中执行该方法
                            loadFBbanner(frameLayout);

                    }
                }, true, 61000);
            }
        });

    }

    public static int dip2px(int dpValue) {
        if (mContext == null) return 0;
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 50dp at density 2.0 gives
        // 100.5, cast to 100.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Each call builds a new AdView. The container is cleared only once an ad has loaded, so the
     * previous banner stays on screen when a load fails; a replaced or failed AdView is destroyed.
     */
    private static void loadFBbanner(final ViewGroup view) {
        if (mContext == null) return;
        if (view == null) return;
        String PLACEMENT_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
        final AdView fbBanner = new AdView(mContext, PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        fbBanner.loadAd((AdView.AdViewLoadConfig) fbBanner.buildLoadAdConfig().withAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Application.d("fb Banner onError: " + adError.getErrorMessage());
                fbBanner.destroy();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Application.d("fb Banner onAdLoaded");
                // Only AdViews are ever added to this container, so the cast holds, and the old
                // banner is destroyed before it is removed.
                if (view.getChildCount() > 0) ((AdView) view.getChildAt(0)).destroy();
                view.removeAllViews();
                view.addView(fbBanner);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }));
    }

    /**
     * Sets the context used by dip2px and both loaders without adding a banner.
     */
    public static void setActivity(Activity act) {
        mContext = act;
    }

    public static void loadNativeAd() {

        if (mContext == null) return;
        String PLACEMENT_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";
        nativeAd = new NativeAd(mContext, PLACEMENT_ID);
        nativeAd.loadAd((NativeAdBase.NativeLoadAdConfig) nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                Application.d("NativeAd onError " + adError.getErrorMessage());
                // A failed native load shows the Unity video placement instead, but only if it is
                // ready.
                Unity.show();
            }

            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                Application.d("NativeAd onAdLoaded ");
                // Success opens LevelAdAct, which takes the ad from the static nativeAd field
                // rather than from this intent.
                Intent intent = new Intent(mContext, LevelAdAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }));

    }

}
