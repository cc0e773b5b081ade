// Stand-in for the ad-network SDK class com.millennialmedia.MMSDK
package com.millennialmedia;

public class MMSDK {}
