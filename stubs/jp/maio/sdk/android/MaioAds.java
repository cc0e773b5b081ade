// Stand-in for the ad-network SDK class jp.maio.sdk.android.MaioAds
package jp.maio.sdk.android;

public class MaioAds {}
