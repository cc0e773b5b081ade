// Stand-in for the ad-network SDK class com.five_corp.ad.FiveAd
package com.five_corp.ad;

public class FiveAd {}
