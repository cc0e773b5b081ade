// Part of the Facebook Audience Network stand-in: answers a load later on the main thread, as the network would.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

final class AdLoader implements Ad.LoadConfigBuilder, AdView.AdViewLoadConfig, NativeAdBase.NativeLoadAdConfig {
    AdListener listener;

    @Override
    public Ad.LoadConfigBuilder withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    /** Reports an error when there is no active network connection, else runs onLoaded and reports the ad loaded. */
    static void load(Context context, final Ad ad, Object config, final Runnable onLoaded) {
        final AdListener listener = ((AdLoader) config).listener;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        final boolean online = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!online) {
                    listener.onError(ad, new AdError("Network Error"));
                    return;
                }
                onLoaded.run();
                listener.onAdLoaded(ad);
            }
        });
    }
}
