// Stand-in for the ad-network SDK class com.verizon.ads.VASAds
package com.verizon.ads;

public class VASAds {}
