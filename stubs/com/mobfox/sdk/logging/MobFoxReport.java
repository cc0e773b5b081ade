// Stand-in for the ad-network SDK class com.mobfox.sdk.logging.MobFoxReport
package com.mobfox.sdk.logging;

public class MobFoxReport {}
