/*
 * Full-screen activity that renders FB.nativeAd into the layout named level_ad_layout. It fills
 * views found by tag with the advertiser name, body text and call-to-action, then registers them
 * for clicks. onCreate closes the screen at once when no ad is present, and close lets a view
 * finish it.
 */
package com.ixdelor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows the native ad that FB.loadNativeAd has already loaded; this activity never loads an ad itself.
 */
public class LevelAdAct extends Activity {
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window calls come before setContentView in inflateAd, which the no-title request
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        nativeAd = FB.nativeAd;
        // A screen started without a loaded ad finishes at once.
        if(nativeAd==null){
            finish();
            return;
        }
        inflateAd(nativeAd);
    }

    /**
     * Clears any earlier registration on this ad before the views are registered again at the end.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Create native UI using the ad metadata.
        nativeAd.unregisterView();

        // The layout is looked up by name at run time, so its id is 0 if the resource is missing.
        NativeAdLayout adView = (NativeAdLayout) View.inflate(this, getLayoutId("level_ad_layout"), null);

        // Add the AdChoices icon
        setContentView(adView);
        LinearLayout adChoicesContainer = adView.findViewWithTag("native_ad_choices");


        // The AdChoices view is placed first in the tagged container, replacing whatever it held.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        ImageView iv_icon = adView.findViewWithTag("native_ad_icon");
        TextView tv_title = adView.findViewWithTag("native_ad_title");
        TextView tv_describe = adView.findViewWithTag("native_ad_describe");
        TextView tv_action = adView.findViewWithTag("native_ad_action");
        MediaView mvImage = adView.findViewWithTag("native_ad_media");
        TextView sponsored_label =
                adView.findViewWithTag("native_ad_sponsored");
        TextView social_context =
                adView.findViewWithTag("native_ad_soscial");

        tv_title.setText(nativeAd.getAdvertiserName());//标题

        tv_describe.setText(nativeAd.getAdBodyText());//描述

        tv_action.setText(nativeAd.getAdCallToAction());//action

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(tv_action);
        clickableViews.add(tv_title); // 标题
        clickableViews.add(tv_describe); // 描述
        clickableViews.add(iv_icon); // icon

        // nextInt(100) yields 0 to 99, so 22 of the 100 values add the media view: about a 22%
        // chance it is clickable.
        if(new Random().nextInt(100)<22){
            clickableViews.add(mvImage); // 媒体文件
        }
        nativeAd.registerViewForInteraction(adView, mvImage, iv_icon, clickableViews);
    }


    /**
     * getIdentifier returns 0 when no layout of that name exists in this package.
     */
    public int getLayoutId(String id) {
        return getResources().getIdentifier(id, "layout", getPackageName());

    }

    public void close(View view) {
        finish();
    }
}
