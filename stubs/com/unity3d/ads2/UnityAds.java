// Stand-in for the ad-network SDK class com.unity3d.ads2.UnityAds
package com.unity3d.ads2;

public class UnityAds {}
