// Stand-in for the ad-network SDK class com.heyzap.sdk.ads.HeyzapAds
package com.heyzap.sdk.ads;

public class HeyzapAds {}
