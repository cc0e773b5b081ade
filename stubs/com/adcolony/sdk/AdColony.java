// Stand-in for the ad-network SDK class com.adcolony.sdk.AdColony
package com.adcolony.sdk;

public class AdColony {}
