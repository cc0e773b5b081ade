// Stand-in for the ad-network SDK class com.applovin.sdk.AppLovinSdk
package com.applovin.sdk;

public class AppLovinSdk {}
