// Stand-in for the ad-network SDK class com.mediabrix.android.service.MediaBrixService
package com.mediabrix.android.service;

public class MediaBrixService {}
