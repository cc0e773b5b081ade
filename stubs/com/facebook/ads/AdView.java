// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.AdView: a banner that shows a plain sample once loaded.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {

    public interface AdViewLoadConfig {
    }

    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setMinimumHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    public Ad.LoadConfigBuilder buildLoadAdConfig() {
        return new AdLoader();
    }

    public void loadAd(AdViewLoadConfig config) {
        // Loading here only checks for a connection and then adds a local text strip, unlike the
        // SDK, which fetches a banner from the network.
        AdLoader.load(getContext(), this, config, new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.rgb(0x21, 0x96, 0xF3));
                TextView text = new TextView(getContext());
                text.setTextColor(Color.WHITE);
                text.setGravity(Gravity.CENTER);
                text.setText("Sample banner: " + placementId);
                addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        });
    }

    /** Releases the banner's sample strip. */
    public void destroy() {
        removeAllViews();
    }
}
