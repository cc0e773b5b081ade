// Stand-in for the ad-network SDK class com.smaato.sdk.core.SmaatoSdk
package com.smaato.sdk.core;

public class SmaatoSdk {}
