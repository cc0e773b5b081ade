// Stand-in for the ad-network SDK class com.inmobi.sdk.InMobiSdk
package com.inmobi.sdk;

public class InMobiSdk {}
