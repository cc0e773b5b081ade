// Stand-in for the ad-network SDK class com.vungle.warren.VungleApiClient
package com.vungle.warren;

public class VungleApiClient {}
