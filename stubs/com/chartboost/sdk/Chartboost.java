// Stand-in for the ad-network SDK class com.chartboost.sdk.Chartboost
package com.chartboost.sdk;

public class Chartboost {}
