// Stand-in for the ad-network SDK class com.hyprmx.android.sdk.placement.PlacementType
package com.hyprmx.android.sdk.placement;

public class PlacementType {}
