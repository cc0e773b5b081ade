// Stand-in for the ad-network SDK class com.aerserv.sdk.utils.UrlBuilder
package com.aerserv.sdk.utils;

public class UrlBuilder {}
