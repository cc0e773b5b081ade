// Stand-in for the ad-network SDK class com.upsight.mediation.FuseSDK
package com.upsight.mediation;

public class FuseSDK {}
