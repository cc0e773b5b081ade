/*
 * Pins each network adapter to the SDK entry class it reports and checks that a set of
 * detection-only adapters offer no settings, handler or version. Each expected class is a class
 * literal, so these SDK classes must be on the test compile classpath. Several adapters are nested
 * classes grouped under one outer class, one per entry class.
 */
package com.dralatec.traceback.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkAdapterTest {

    @Test
    public void eachAdapterNamesItsSdkClass() {
        // Each row pairs an adapter instance with the Class it must report; some rows expect
        // classes that share a simple name but lie in different packages.
        Object[][] expected = {
                {new AdColonyProvider(), com.adcolony.sdk.AdColony.class},
                {new AdMobAdapterInfo(), com.google.android.gms.ads.MobileAds.class},
                {new UnityNetworks.AdUnitNetwork(), com.unity3d.ads.adunit.AdUnitActivity.class},
                {new UnityNetworks.UnityAdsNetwork(), com.unity3d.ads2.UnityAds.class},
                {new UnityNetworks.UnityServicesNetwork(), com.unity3d.services.UnityServices.class},
                {new HyprMxAdapters.PlacementTypeAdapter(), com.hyprmx.android.sdk.placement.PlacementType.class},
                {new HyprMxAdapters.OfferAdapter(), com.hyprmx.android.sdk.api.data.Offer.class},
                {new AerServProvider(), com.aerserv.sdk.utils.UrlBuilder.class},
                {new AmazonAdapterInfo(), com.amazon.device.ads.AdRegistration.class},
                {new AppTrackerAdapter(), com.apptracker.android.track.AppTracker.class},
                {new ChartboostProvider(), com.chartboost.sdk.Chartboost.class},
                {new CloudTechProvider(), com.cloudtech.ads.core.CTService.class},
                {new FiveAdNetwork(), com.five_corp.ad.FiveAd.class},
                {new FlurryNetwork(), com.flurry.android.FlurryAgent.class},
                {new FuseSdkAdapter(), com.upsight.mediation.FuseSDK.class},
                {new FyberNetwork(), com.fyber.Fyber.class},
                {new InMobiAdapter(), com.inmobi.sdk.InMobiSdk.class},
                {new InneractiveAdapters.InneractiveAdapter(), com.fyber.inneractive.sdk.external.InneractiveAdManager.class},
                {new IronSourceProvider(), com.ironsource.mediationsdk.IronSource.class},
                {new LifestreetProvider(), com.lifestreet.android.lsmsdk.SlotController.class},
                {new MaioProvider(), jp.maio.sdk.android.MaioAds.class},
                {new MediaBrixAdapter(), com.mediabrix.android.service.MediaBrixService.class},
                {new MillennialProvider(), com.millennialmedia.MMSDK.class},
                {new MintegralAdapter(), com.mintegral.msdk.MIntegralSDK.class},
                {new MoPubProvider(), com.mopub.common.MoPub.class},
                {new MobFoxAdapter(), com.mobfox.sdk.logging.MobFoxReport.class},
                {new SmaatoProviders.ValuesProvider(), com.smaato.soma.bannerutilities.constant.Values.class},
                {new SmaatoProviders.SmaatoProvider(), com.smaato.sdk.core.SmaatoSdk.class},
                {new OpenXAdapter(), com.openx.view.plugplay.sdk.OXSettings.class},
                {new PangleNetwork(), com.bytedance.sdk.openadsdk.TTAdSdk.class},
                {new ResponseFilter.AppLovinLegacyProvider(), com.applovin.sdk.AppLovinSdk.class},
                {new ResponseFilter.AppLovinProvider(), com.upsight.mediation.al.sdk.AppLovinSdk.class},
                {new RfmAdapter(), com.rfm.sdk.AdManager.class},
                {new SessionWindow.HeyzapNetwork(), com.heyzap.sdk.ads.HeyzapAds.class},
                {new TapjoyNetwork(), com.tapjoy.Tapjoy.class},
                {new VerizonProvider(), com.verizon.ads.VASAds.class},
                {new VungleProviders.VunglePubProvider(), com.vungle.publisher.VunglePub.class},
                {new VungleProviders.VungleWarrenProvider(), com.vungle.warren.network.VungleApiClient.class},
                {new VungleProviders.LegacyVungleProvider(), com.vungle.warren.VungleApiClient.class},
                {new YouAppiProvider(), com.youappi.sdk.YouAPPi.class},
        };
        for (Object[] row : expected) {
            // Comparing Class objects tells apart classes with equal simple names; the adapter's
            // class name labels a failing row, and the cast fails if a row holds a non-adapter.
            assertEquals(row[0].getClass().getName(), row[1], ((NetworkAdapter) row[0]).getSdkClass());
        }
    }

    @Test
    public void detectionOnlyAdaptersHaveNoSettingsHandlerOrVersion() {
        List<NetworkAdapter> detectionOnly = Arrays.asList(new UnityNetworks.UnityAdsNetwork(), new ResponseFilter.AppLovinProvider(),
                new AppTrackerAdapter(), new CloudTechProvider(), new FuseSdkAdapter(), new MediaBrixAdapter(),
                new MobFoxAdapter(), new OpenXAdapter(), new RfmAdapter(), new YouAppiProvider());
        // A real caller is passed, so a null handler comes from the adapter itself and not from a
        // null argument.
        Caller agent = new Caller();
        for (NetworkAdapter adapter : detectionOnly) {
            assertNull(adapter.getSettings());
            assertNull(adapter.createHandler(agent));
            assertNull(adapter.getVersion());
        }
    }
}
