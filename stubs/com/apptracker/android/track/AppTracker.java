// Stand-in for the ad-network SDK class com.apptracker.android.track.AppTracker
package com.apptracker.android.track;

public class AppTracker {}
