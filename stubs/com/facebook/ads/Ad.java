// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.Ad: an ad that loads and reports to a listener.
package com.facebook.ads;

public interface Ad {

    /** Collects what a load needs; its result is cast to the ad's own config type. */
    interface LoadConfigBuilder {
        LoadConfigBuilder withAdListener(AdListener listener);
    }
}
