/*
 * Walks the native-ad flow under Robolectric. The main screen's button starts LevelAdAct, which
 * fills its tagged views from the loaded native ad and closes on its Close button. With no ad
 * loaded, LevelAdAct finishes at once.
 */
package com.ixdelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelAdActTest {

    @Test
    public void buttonLoadsNativeAdAndOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the posted start-up work finish before the click.
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.show_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The click leads to an intent for LevelAdAct rather than to anything shown in place.
        assertEquals(LevelAdAct.class.getName(), started.getComponent().getClassName());

        // The screen is started with the captured intent, as the app itself would start it.
        LevelAdAct ad = Robolectric.buildActivity(LevelAdAct.class, started).setup().get();
        View root = ad.getWindow().getDecorView();
        TextView title = root.findViewWithTag("native_ad_title");
        TextView describe = root.findViewWithTag("native_ad_describe");
        TextView action = root.findViewWithTag("native_ad_action");
        assertEquals(FB.nativeAd.getAdvertiserName(), title.getText().toString());
        assertEquals(FB.nativeAd.getAdBodyText(), describe.getText().toString());
        assertEquals(FB.nativeAd.getAdCallToAction(), action.getText().toString());
        // In this test setup the advertiser name carries the placement id string.
        assertTrue(title.getText().toString().contains("YOUR_FB_NATIVE_PLACEMENT_ID"));
        assertTrue(action.hasOnClickListeners() && title.hasOnClickListeners() && describe.hasOnClickListeners());
        // The ad-choices container holds exactly one view.
        assertTrue(((android.view.ViewGroup) root.findViewWithTag("native_ad_choices")).getChildCount() == 1);

        java.util.ArrayList<View> close = new java.util.ArrayList<>();
        root.findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void finishesAtOnceWithoutALoadedAd() {
        // Clearing the static ad before the activity is built makes it finish during setup.
        FB.nativeAd = null;
        LevelAdAct ad = Robolectric.buildActivity(LevelAdAct.class).setup().get();
        assertTrue(ad.isFinishing());
    }
}
