// Stand-in for the ad-network SDK class com.lifestreet.android.lsmsdk.SlotController
package com.lifestreet.android.lsmsdk;

public class SlotController {}
