// Stand-in for the ad-network SDK class com.unity3d.services.UnityServices
package com.unity3d.services;

public class UnityServices {}
