// Stand-in for the ad-network SDK class com.google.android.gms.ads.MobileAds
package com.google.android.gms.ads;

public class MobileAds {}
