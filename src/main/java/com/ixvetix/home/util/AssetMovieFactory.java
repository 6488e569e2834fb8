/*
 * Maps a device SKU and an AssetMovieLocation to the raw resource id of the movie to play. A
 * static initializer fills a two-level map once, when the class loads, and every listed SkuType
 * points at one shared location-to-resource map. A SKU string goes through SkuUtils.getSkuType to
 * getMovieResourceForSkuType. That method falls back to the Unknown entry for unmapped SKU types
 * and returns 0 for unmapped locations.
 */
package com.ixvetix.home.util;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.SkuType;
import com.ixvetix.core.SkuUtils;
import com.ixvetix.home.R;

import java.util.HashMap;
import java.util.Map;

public class AssetMovieFactory {
    private static String TAG = "AssetMovieFactory";

    /**
     * The outer key is the SKU type and the inner map is keyed by movie location. It is filled
     * only during class initialization and is read by the lookup methods.
     */
    private static Map<SkuType, Map<AssetMovieLocation, Integer>> mAssetMovieResourceMap;

    static {
        if (AssetMovieFactory.mAssetMovieResourceMap == null) {
            AssetMovieFactory.mAssetMovieResourceMap = new HashMap();
            AssetMovieFactory.initAssetResourceMap();
        }
    }

    private static void initAssetResourceMap() {
        Map<AssetMovieLocation, Integer> defaultResourceMap = initDefaultResourceMap();

        // All entries share the same HashMap instance, so a change made through any SKU key shows
        // up for every SKU. A SKU that needs different movies must get its own map.
        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.Unknown, defaultResourceMap);
        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.China, defaultResourceMap);
        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.Japan, defaultResourceMap);

        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.ElPaso, defaultResourceMap);
        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.Laredo, defaultResourceMap);

        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.Series900, defaultResourceMap);
        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.Ningbo, defaultResourceMap);

        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.Aero, defaultResourceMap);
        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.Lewis, defaultResourceMap);
        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.Sapphire, defaultResourceMap);
        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.SanMarino, defaultResourceMap);

        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.Soho, defaultResourceMap);

        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.Trident, defaultResourceMap);

        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.Placeholder, defaultResourceMap);

        AssetMovieFactory.mAssetMovieResourceMap.put(SkuType.Eva, defaultResourceMap);
    }

    private static Map<AssetMovieLocation, Integer> initDefaultResourceMap() {

        Map<AssetMovieLocation, Integer> resourceMap = new HashMap();

        // Only these three locations resolve; any other AssetMovieLocation yields 0 from the
        // lookup.
        resourceMap.put(AssetMovieLocation.PMap_First_Cleaning, R.raw.persistent_map_first_cleaning);
        resourceMap.put(AssetMovieLocation.PMap_Getting_Ready, R.raw.persistent_map_getting_ready);
        resourceMap.put(AssetMovieLocation.SWUpdate_OTA, R.raw.roomba_ota);
        return resourceMap;
    }

    public static int getMovieResourceForSku(AssetMovieLocation location, String sku) {
        return AssetMovieFactory.getMovieResourceForSkuType(location, SkuUtils.getSkuType(sku));
    }

    public static int getMovieResourceForSkuType(AssetMovieLocation location, SkuType skuType) {
        int resId = 0;

        // A null skuType also lands here, because no null key is stored; it is swapped for Unknown
        // and then resolves through the default map.
        if (mAssetMovieResourceMap.containsKey(skuType) == false) {
            skuType = SkuType.Unknown;
            Log.w(TAG, "getMovieResourceForSkuType called with unknown skuType, using default.");
        }

        Map<AssetMovieLocation, Integer> resourceMap = mAssetMovieResourceMap.get(skuType);
        if (resourceMap != null && resourceMap.containsKey(location)) {
            // The Integer is unboxed here. The containsKey check guarantees a non-null value,
            // since no null is ever stored.
            resId = resourceMap.get(location);
        } else {
            Log.e(TAG, "getMovieResourceForSkuType called with unknown location, returning invalid resId.");
        }
        // Android never assigns 0 as a resource id, so callers must treat 0 as "no movie".
        return resId;
    }
}
