// Stand-in for the ad-network SDK class com.unity3d.ads.adunit.AdUnitActivity
package com.unity3d.ads.adunit;

public class AdUnitActivity {}
