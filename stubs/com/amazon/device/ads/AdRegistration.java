// Stand-in for the ad-network SDK class com.amazon.device.ads.AdRegistration
package com.amazon.device.ads;

public class AdRegistration {}
