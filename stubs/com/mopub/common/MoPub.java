// Stand-in for the ad-network SDK class com.mopub.common.MoPub
package com.mopub.common;

public class MoPub {}
