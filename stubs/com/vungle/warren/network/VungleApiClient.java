// Stand-in for the ad-network SDK class com.vungle.warren.network.VungleApiClient
package com.vungle.warren.network;

public class VungleApiClient {}
