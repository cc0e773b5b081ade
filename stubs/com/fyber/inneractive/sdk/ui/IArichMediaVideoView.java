// Stand-in for the ad-network SDK class com.fyber.inneractive.sdk.ui.IArichMediaVideoView
package com.fyber.inneractive.sdk.ui;

public class IArichMediaVideoView {
    public static class BaseVideoViewListener {}
}
