// Stand-in for the ad-network SDK class com.inmobi.ads.InMobiInterstitial
package com.inmobi.ads;

public class InMobiInterstitial {
    public static class InterstitialAdListener2 {}
}
