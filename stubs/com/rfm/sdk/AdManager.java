// Stand-in for the ad-network SDK class com.rfm.sdk.AdManager
package com.rfm.sdk;

public class AdManager {}
