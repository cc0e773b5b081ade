// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.NativeAdBase.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {

    public interface NativeLoadAdConfig {
    }
}
