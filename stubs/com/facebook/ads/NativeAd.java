// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.NativeAd: loads a plain sample creative made from its placement id.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends NativeAdBase {
    private final Context context;
    private final String placementId;
    private AdListener listener;
    private String advertiserName;
    private String adBodyText;
    private String adCallToAction;
    private final List<View> registeredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public Ad.LoadConfigBuilder buildLoadAdConfig() {
        return new AdLoader();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = ((AdLoader) config).listener;
        AdLoader.load(context, this, config, new Runnable() {
            @Override
            public void run() {
                advertiserName = "Sample advertiser " + placementId;
                adBodyText = "Sample native ad for placement " + placementId;
                adCallToAction = "Learn More";
            }
        });
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return adBodyText;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    /** Makes each clickable view report a click of this ad. */
    public void registerViewForInteraction(View adView, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
        // mediaView and iconView are ignored here, so nothing is drawn into them, and
        // onLoggingImpression is never called, unlike the SDK, which fills both views and reports
        // impressions.
        unregisterView();
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeAd.this);
                }
            });
            registeredViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }
}
