// Stand-in for the ad-network SDK class com.tapjoy.Tapjoy
package com.tapjoy;

public class Tapjoy {}
