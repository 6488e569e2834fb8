/*
 * Turns a robot care category name and a SKU into the three values a screen needs to show that
 * care item: a string resource id for its name, an image id that RobotImageFactory picks for the
 * SKU, and a RobotCareType. generate is the only way to obtain an instance, since the constructor
 * is private, and the result cannot change after it returns because there are no setters.
 */
package com.ixvetix.home.model;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.AssetImageLocation;
import com.ixvetix.core.RobotCareType;
import com.ixvetix.home.R;
import com.ixvetix.home.util.RobotImageFactory;

/**
 * Provides display related data for different Robot Care items.
 */
public class PartsDisplayInfo {
    private static final String LOG_TAG = LogUtils.generateLogTagName("PartsDisplayInfo");

    private int mFriendlyName;
    private int mPartDrawableId;
    private RobotCareType mRobotCareType;

    private PartsDisplayInfo() {
    }

    /**
     * Provide all the display info.
     * @param category
     *        The category of robot care item.
     * @param sku
     *        The SKU used to pick the part image.
     * @return
     *         The parts display info for the care category provided.
     */
    public static PartsDisplayInfo generate(String category, String sku) {
        PartsDisplayInfo result = new PartsDisplayInfo();

        // Matching is exact and case-sensitive, so "Bin" or " bin" falls through to the error
        // branch; a null category does too, because each test calls equals on the literal.
        if ("bin".equals(category)) {
            result.mFriendlyName = R.string.bin;
            result.mPartDrawableId = RobotImageFactory.getAssetImageForSku(
                    AssetImageLocation.CareBin, sku);
            result.mRobotCareType = RobotCareType.Bin;
        } else if ("core".equals(category)) {
            result.mFriendlyName = R.string.core;
            result.mPartDrawableId = RobotImageFactory.getAssetImageForSku(
                    AssetImageLocation.CareCore, sku);
            result.mRobotCareType = RobotCareType.Core;
        } else if ("extractor".equals(category)) {
            result.mFriendlyName = R.string.extractor;
            result.mPartDrawableId = RobotImageFactory.getAssetImageForSku(
                    AssetImageLocation.CareExtractors, sku);
            result.mRobotCareType = RobotCareType.Debris;
        } else if ("brushes".equals(category) || "main brushes".equals(category)) {
            result.mFriendlyName = R.string.main_brush;
            result.mPartDrawableId = RobotImageFactory.getAssetImageForSku(
                    AssetImageLocation.CareExtractors, sku);
            result.mRobotCareType = RobotCareType.Debris;
        } else if ("tank".equals(category)) {
            result.mFriendlyName = R.string.tank;
            result.mPartDrawableId = RobotImageFactory.getAssetImageForSku(
                    AssetImageLocation.CareTank, sku);
            result.mRobotCareType = RobotCareType.Tank;
        } else if ("cleaningpads".equals(category)) {
            result.mFriendlyName = R.string.cleaning_pads;
            result.mPartDrawableId = RobotImageFactory.getAssetImageForSku(
                    AssetImageLocation.CareCleaningPads, sku);
            result.mRobotCareType = RobotCareType.CleaningPads;
        } else if ("homebasechargingstation".equals(category)) {
            result.mFriendlyName = R.string.home_base_charging_station;
            result.mPartDrawableId = RobotImageFactory.getAssetImageForSku(
                    AssetImageLocation.CareHomeBaseChargingStation, sku);
            result.mRobotCareType = RobotCareType.HomeBaseChargingStation;
        }  else {
            // The result is still returned, with friendly name and drawable id left at 0 and a
            // null care type, so callers of an unknown category get no usable resource.
            Log.e(LOG_TAG, "Unexpected category name: " + category +
                    ", is this data expected?");
        }

        return result;
    }

    /**
     * Returns a string resource id, not the text itself.
     */
    public int getFriendlyName() {
        return mFriendlyName;
    }

    public int getPartDrawableId() {
        return mPartDrawableId;
    }

    public RobotCareType getRobotCareType() {
        return mRobotCareType;
    }
}
