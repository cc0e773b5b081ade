// Stand-in for the ad-network SDK class com.fyber.inneractive.sdk.external.InneractiveAdManager
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {}
