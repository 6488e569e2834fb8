package com.ixvetix.home.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.ixvetix.core.AssetCapabilityUtils;
import com.ixvetix.core.PMIAssetInfo;
import com.ixvetix.core.RobotProvisionedState;
import com.ixvetix.home.R;

/**
 * ImageFactory class for generating robot icons with badges
 */
public class ImageFactory {
    /* Maximum badge icon size */
    private static int ROBOT_ICON_MAX_SIZE = 50;
    /* Denominator used for badge scaling (size = intrinsic width / denominator) */
    private static int ROBOT_LARGE_ICON_DENOMINATOR = 4;

    /**
     * Create default locked cloud icon. Use if RobotProvisionedState not known or undefined
     */
    public static Drawable getOwnedRobotDrawable(Context context, Drawable robotIcon) {
        // Always uses the cloud-and-robot badge, the same one the three-argument overload picks
        // for CloudAndRobot and for any unlisted state.
        Drawable lockedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_locked_cloud_robot);
        return getRobotIconWithBadge(context, robotIcon, lockedDrawable);
    }

    /**
     * Create owned robot icon with cloud/locked badge.
     *
     * @param context Context
     * @param robotIcon Main robot drawable
     * @param provisioned Provisioned state. Used to adjust badge.
     *
     * @return Owned robot drawable
     */
    public static Drawable getOwnedRobotDrawable(Context context, Drawable robotIcon,
                                                 RobotProvisionedState provisioned) {
        Drawable badgeDrawable;
        // A null provisioned state throws NullPointerException here, since a switch on an enum
        // reads its ordinal.
        switch(provisioned) {
            case CloudAndRobot:
                badgeDrawable = ContextCompat.getDrawable(context, R.drawable.ic_locked_cloud_robot);
                break;
            case Cloud:
                badgeDrawable = ContextCompat.getDrawable(context, R.drawable.ic_locked_cloud);
                break;
            case Robot:
                badgeDrawable = ContextCompat.getDrawable(context, R.drawable.ic_locked_robot);
                break;
            default:
                badgeDrawable = ContextCompat.getDrawable(context, R.drawable.ic_locked_cloud_robot);
                break;
        }

        // getDrawable can return null; this retries with the cloud-and-robot badge from the
        // two-argument overload.
        if (badgeDrawable == null) {
            // Fall back to default
            return getOwnedRobotDrawable(context, robotIcon);
        }
        return getRobotIconWithBadge(context, robotIcon, badgeDrawable);
    }

    public static Drawable getRobotIconWithBadge(Context context, Drawable robotIcon,
                                                 Drawable badgeIcon) {
        // Later layers draw on top, so the badge must stay at index 1, after the robot.
        LayerDrawable layer = new LayerDrawable(new Drawable[]{robotIcon, badgeIcon});
        // Scale icon drawable based on intrinsic width.
        int imageSize = Math.min(ROBOT_ICON_MAX_SIZE, robotIcon.getIntrinsicWidth() / ROBOT_LARGE_ICON_DENOMINATOR);
        // Only layer 1, the badge, is positioned and sized. Its side is a quarter of the robot's
        // intrinsic width, capped at 50: a 120-wide icon gives 30, and a 400-wide icon gives 50.
        // These setters need API 23 or later.
        layer.setLayerGravity(1, Gravity.TOP | Gravity.RIGHT);
        layer.setLayerSize(1, imageSize, imageSize);

        return layer;
    }

    private static boolean assetCanOnlyMop(PMIAssetInfo assetInfo) {
        return AssetCapabilityUtils.canPMIAssetMop(assetInfo)
                && !AssetCapabilityUtils.canPMIAssetVacuum(assetInfo);
    }
}
