// Stand-in for the ad-network SDK class com.bytedance.sdk.openadsdk.TTAdSdk
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {}
