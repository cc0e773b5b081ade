// Stand-in for the ad-network SDK class com.cloudtech.ads.core.CTService
package com.cloudtech.ads.core;

public class CTService {}
