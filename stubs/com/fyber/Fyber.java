// Stand-in for the ad-network SDK class com.fyber.Fyber
package com.fyber;

public class Fyber {}
