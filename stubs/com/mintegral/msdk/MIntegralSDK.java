// Stand-in for the ad-network SDK class com.mintegral.msdk.MIntegralSDK
package com.mintegral.msdk;

public class MIntegralSDK {}
