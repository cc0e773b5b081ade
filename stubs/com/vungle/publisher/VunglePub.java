// Stand-in for the ad-network SDK class com.vungle.publisher.VunglePub
package com.vungle.publisher;

public class VunglePub {}
