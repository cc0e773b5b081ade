/*
 * Entry activity that sets up both ad networks. It registers itself with FB, attaches the banner,
 * starts Unity Ads, and logs any deep-link URI from the launch intent or a later one. A native ad
 * is requested from fun1, a View click handler, or from nativeFunc when the key is
 * OnLevelComplete.
 */
package com.ixdelor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FB.setActivity(this);
        FB.loadBanner(this);

        Unity.init(this);

        deeplink(getIntent().getData());
    }

    private void deeplink(Uri data) {
        if (data != null) {
            Application.d("data= " + data.toString());
        }
    }

    public native void nativeinit();


    public boolean accept(String s) {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        deeplink(intent.getData());
    }

    private void nativeFunc(String key) {

        // Any other key is ignored.
        if ("OnLevelComplete".equals(key)) {
          FB.loadNativeAd();

        }
    }

    public void fun1(View view) {
        FB.loadNativeAd();

    }


}
