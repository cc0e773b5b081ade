// Stand-in for the ad-network SDK class com.flurry.android.FlurryAgent
package com.flurry.android;

public class FlurryAgent {}
