// Stand-in for the ad-network SDK class com.upsight.mediation.al.sdk.AppLovinSdk
package com.upsight.mediation.al.sdk;

public class AppLovinSdk {}
