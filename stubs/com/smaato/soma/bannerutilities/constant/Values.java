// Stand-in for the ad-network SDK class com.smaato.soma.bannerutilities.constant.Values
package com.smaato.soma.bannerutilities.constant;

public class Values {}
