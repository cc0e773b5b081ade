// Stand-in for the ad-network SDK class com.ironsource.mediationsdk.IronSource
package com.ironsource.mediationsdk;

public class IronSource {}
