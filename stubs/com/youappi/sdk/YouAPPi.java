// Stand-in for the ad-network SDK class com.youappi.sdk.YouAPPi
package com.youappi.sdk;

public class YouAPPi {}
