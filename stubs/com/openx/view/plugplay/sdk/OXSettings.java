// Stand-in for the ad-network SDK class com.openx.view.plugplay.sdk.OXSettings
package com.openx.view.plugplay.sdk;

public class OXSettings {}
