// Stand-in for the ad-network SDK class com.hyprmx.android.sdk.api.data.Offer
package com.hyprmx.android.sdk.api.data;

public class Offer {}
