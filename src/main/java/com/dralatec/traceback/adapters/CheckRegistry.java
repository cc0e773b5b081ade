/*
 * Builds a fixed, ordered table from names to lists of NetworkAdapter objects, and answers whether
 * the SDK behind a name can be found in the running process. The static initializer fills the
 * table once, decoding each key with decodeString after initKey has set the key table and seed,
 * and then freezes it. check and getChecks look up a name and probe its adapters through
 * isDetected. listNames exposes the keys. The two int counters are shared and rewritten by every
 * method, and they only choose between branches that do the same lookup.
 */
package com.dralatec.traceback.adapters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CheckRegistry {

    // Counters that only drive the opaque branches below.
    private static int opaqueCounter;
    private static int opaqueState;

    private static char[] xorKey;
    /**
     * Maps each name to its adapters. A null value keeps a name in listNames while check always
     * reports false for it.
     */
    private static Map<String, List<? extends NetworkAdapter>> checksByName;
    /**
     * Multiplied by the character index in decodeString and XORed into each decoded char, so the
     * same stored char decodes differently at different positions.
     */
    private static long xorSeed;

    static {
        opaqueState = 1;
        // Must run before any decodeString call, because decoding reads xorKey and xorSeed.
        initKey();
        // A LinkedHashMap keeps insertion order, so listNames returns names in the order they are
        // put here. If two decoded keys were equal, the later put would replace the earlier value.
        Map<String, List<? extends NetworkAdapter>> map = new LinkedHashMap<>();
        // Each key comes from decodeString(length, offset, mask). For example, the first call
        // reads 8 chars starting at xorKey[0], and the next reads 8 chars starting at xorKey[8].
        // The offsets chain so that slices never overlap.
        map.put(decodeString(8,0, (char)10143).intern(), Arrays.asList(new AdColonyProvider()));
        map.put(decodeString(8,8, (char)0).intern(), null);
        map.put(decodeString(5,16, (char)7181).intern(), Arrays.asList(new AdMobAdapterInfo()));
        map.put(decodeString(7,21, (char)0).intern(), Arrays.asList(new AerServProvider()));
        map.put(decodeString(9,28, (char)0).intern(), Arrays.asList(new AmazonAdapterInfo()));
        // A name may carry several adapters. check is true when any one of them is detected, and
        // getChecks returns every one that is.
        map.put(decodeString(8,37, (char)34138).intern(), Arrays.asList(new ResponseFilter.AppLovinLegacyProvider(), new ResponseFilter.AppLovinProvider()));
        map.put(decodeString(7,45, (char)8620).intern(), null);
        map.put(decodeString(8,52, (char)60981).intern(), null);
        map.put(decodeString(9,60, (char)0).intern(), Arrays.asList(new PangleNetwork()));
        map.put(decodeString(10,69, (char)22012).intern(), Arrays.asList(new ChartboostProvider()));
        map.put(decodeString(10,79, (char)0).intern(), null);
        map.put(decodeString(12,89, (char)0).intern(), null);
        map.put(decodeString(11,101, (char)0).intern(), null);
        map.put(decodeString(8,112, (char)0).intern(), Arrays.asList(new ExtraNetworkA()));
        map.put(decodeString(6,120, (char)0).intern(), Arrays.asList(new FiveAdNetwork()));
        map.put(decodeString(6,126, (char)59652).intern(), Arrays.asList(new FlurryNetwork()));
        map.put(decodeString(5,132, (char)40074).intern(), Arrays.asList(new FyberNetwork()));
        map.put(decodeString(4,137, (char)36352).intern(), Arrays.asList(new FuseSdkAdapter()));
        map.put(decodeString(6,141, (char)25687).intern(), Arrays.asList(new SessionWindow.HeyzapNetwork()));
        map.put(decodeString(6,147, (char)0).intern(), Arrays.asList(new HyprMxAdapters.OfferAdapter(), new HyprMxAdapters.PlacementTypeAdapter()));
        map.put(decodeString(6,153, (char)13269).intern(), Arrays.asList(new InMobiAdapter()));
        map.put(decodeString(11,159, (char)33120).intern(), Arrays.asList(new InneractiveAdapters.InneractiveAdapter()));
        map.put(decodeString(10,170, (char)0).intern(), Arrays.asList(new IronSourceProvider()));
        map.put(decodeString(4,180, (char)64076).intern(), null);
        map.put(decodeString(8,184, (char)36913).intern(), Arrays.asList(new AppTrackerAdapter()));
        map.put(decodeString(10,192, (char)19720).intern(), Arrays.asList(new LifestreetProvider()));
        map.put(decodeString(4,202, (char)0).intern(), Arrays.asList(new MaioProvider()));
        map.put(decodeString(6,206, (char)0).intern(), null);
        map.put(decodeString(9,212, (char)47458).intern(), Arrays.asList(new MediaBrixAdapter()));
        map.put(decodeString(10,221, (char)60653).intern(), Arrays.asList(new MillennialProvider()));
        map.put(decodeString(9,231, (char)46070).intern(), Arrays.asList(new MintegralAdapter()));
        map.put(decodeString(7,240, (char)0).intern(), null);
        map.put(decodeString(6,247, (char)0).intern(), Arrays.asList(new MobFoxAdapter()));
        map.put(decodeString(10,253, (char)0).intern(), null);
        map.put(decodeString(8,263, (char)0).intern(), null);
        map.put(decodeString(5,271, (char)0).intern(), Arrays.asList(new MoPubProvider()));
        map.put(decodeString(7,276, (char)56414).intern(), null);
        map.put(decodeString(5,283, (char)0).intern(), Arrays.asList(new ExtraNetworkB()));
        map.put(decodeString(5,288, (char)0).intern(), Arrays.asList(new OpenXAdapter()));
        map.put(decodeString(9,293, (char)46612).intern(), null);
        map.put(decodeString(9,302, (char)39546).intern(), null);
        map.put(decodeString(6,311, (char)0).intern(), null);
        map.put(decodeString(7,317, (char)39485).intern(), Arrays.asList(new RfmAdapter()));
        map.put(decodeString(6,324, (char)35573).intern(), Arrays.asList(new SmaatoProviders.ValuesProvider(), new SmaatoProviders.SmaatoProvider()));
        map.put(decodeString(8,330, (char)26406).intern(), null);
        map.put(decodeString(6,338, (char)0).intern(), Arrays.asList(new TapjoyNetwork()));
        map.put(decodeString(8,344, (char)45300).intern(), null);
        map.put(decodeString(8,352, (char)48992).intern(), Arrays.asList(new UnityNetworks.AdUnitNetwork(), new UnityNetworks.UnityServicesNetwork(), new UnityNetworks.UnityAdsNetwork()));
        map.put(decodeString(7,360, (char)45167).intern(), Arrays.asList(new VerizonProvider()));
        map.put(decodeString(6,367, (char)0).intern(), Arrays.asList(new VungleProviders.VunglePubProvider(), new VungleProviders.VungleWarrenProvider(), new VungleProviders.LegacyVungleProvider()));
        map.put(decodeString(5,373, (char)0).intern(), null);
        map.put(decodeString(6,378, (char)0).intern(), null);
        map.put(decodeString(8,384, (char)46739).intern(), Arrays.asList(new CloudTechProvider()));
        map.put(decodeString(7,392, (char)0).intern(), Arrays.asList(new YouAppiProvider()));
        map.put(decodeString(7,399, (char)39911).intern(), null);
        // Freezes the table, so the map cannot be changed after class initialization.
        checksByName = Collections.unmodifiableMap(map);
        opaqueState = (opaqueCounter + 99) % 128;
    }

    /**
     * Returns a new ArrayList copy of the keys, so callers may change it without touching the
     * table. Names mapped to null are included.
     */
    static List<String> listNames() {
        List<String> list = new ArrayList<>(checksByName.keySet());
        opaqueState = (opaqueCounter + 123) % 128;
        return list;
    }

    /**
     * Both branches do the same lookup. A name absent from the table and a name mapped to null
     * both give false, because get returns null in each case.
     */
    static boolean check(String name) {
        opaqueState = (opaqueCounter + 25) % 128;
        boolean passed;
        List<? extends NetworkAdapter> list;
        if (opaqueState % 2 == 0) {
            list = checksByName.get(name);
            try {
                Object[] objArr = (Object[]) null;
                int length = objArr.length;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            list = checksByName.get(name);
        }
        if (list == null) {
            return false;
        }
        passed = passesAll(list);
        opaqueState = (opaqueCounter + 77) % 128;
        return passed;
    }

    /**
     * Keeps only the detected adapters, in table order. The name must be present with a non-null
     * list, because the value is iterated directly without a check.
     */
    static List<NetworkAdapter> getChecks(String name) {
        List<NetworkAdapter> detected = new ArrayList<>();
        Iterator<? extends NetworkAdapter> it = checksByName.get(name).iterator();
        while (it.hasNext()) {
            NetworkAdapter networkAdapter = it.next();
            if (isDetected(networkAdapter)) {
                detected.add(networkAdapter);
                opaqueState = (opaqueCounter + 97) % 128;
            }
            // This counter update runs on every iteration, whether or not the adapter was added.
            opaqueCounter = (opaqueState + 119) % 128;
        }
        return detected;
    }

    // True as soon as one adapter of the list is detected.
    private static boolean passesAll(List<? extends NetworkAdapter> list) {
        opaqueState = (opaqueCounter + 39) % 128;
        Iterator<? extends NetworkAdapter> it;
        if (opaqueState % 2 == 0) {
            it = list.iterator();
            Object obj = null;
            try {
                int length = ((Object[]) obj).length;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            it = list.iterator();
        }
        while (it.hasNext()) {
            if (isDetected(it.next())) {
                opaqueState = (opaqueCounter + 121) % 128;
                return true;
            }
        }
        return false;
    }

    /**
     * Probes in one of two ways, chosen by SdkDetection.isActive(). Any Throwable from either
     * probe, or from isActive itself, counts as not detected.
     */
    private static boolean isDetected(NetworkAdapter networkAdapter) {
        opaqueState = (opaqueCounter + 121) % 128;
        try {
            if (SdkDetection.isActive()) {
                // The returned value is ignored. Only whether getSdkClass completes without
                // throwing decides the result.
                networkAdapter.getSdkClass();
                return true;
            }
            // Loads the class named by getSdkName by reflection. A missing class raises
            // ClassNotFoundException, and a class that fails to link or initialize raises an
            // Error. Both are caught below and give false.
            Class.forName(networkAdapter.getSdkName());
        } catch (Throwable th2) {
            return false;
        }
        opaqueState = (opaqueCounter + 87) % 128;
        return true;
    }

    // XOR-decodes a slice of the key table.
    private static String decodeString(int i, int i2, char c) {
        opaqueCounter = (opaqueState + 17) % 128;
        if (opaqueCounter % 2 == 0) {
        }
        char[] cArr = new char[i];
        int i3 = 0;
        opaqueCounter = (opaqueState + 75) % 128;
        int i4 = opaqueCounter % 2;
        while (i3 < i) {
            // Output char k is xorKey[offset + k] XOR mask, then XORed with k * xorSeed. Only the
            // low 16 bits of the long product survive the char cast. The shift by 0 leaves the
            // value unchanged. For k = 0 the seed term is 0, so the first char depends only on the
            // key and the mask.
            cArr[i3] = (char)((i3 * xorSeed) ^ ((xorKey[i2 + i3] ^ c) >> 0));
            i3++;
        }
        String str = new String(cArr);
        opaqueState = (opaqueCounter + 117) % 128;
        return str;
    }

    /**
     * Sets the key table and seed read by decodeString. It is called first in the static
     * initializer, and calling it again reassigns the same values.
     */
    static void initKey() {
        xorKey = new char[]{};
        xorSeed = -2002600344632445657L;
    }

}
