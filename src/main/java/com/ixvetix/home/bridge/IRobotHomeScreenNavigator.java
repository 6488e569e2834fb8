/*
 * Turns the shared ScreenNavigator calls into Android activity launches. Each method builds an
 * Intent or an activity builder, adds asset IDs and flags, and starts the screen from the given
 * context. Some methods pick the target from a string argument: the asset version picks the
 * language list, and the update status picks the OTA or software update screen. Unknown update
 * statuses launch nothing.
 */
package com.ixvetix.home.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvetix.common.ui.bridge.ScreenNavigator;
import com.ixvetix.core.OnDemandOTAEntryType;
import com.ixvetix.core.OnDemandOTAPathType;
import com.ixvetix.core.OnDemandOTAStatus;
import com.ixvetix.core.platform.utils.PlatformUtils;
import com.ixvetix.home.AboutDockListActivity_;
import com.ixvetix.home.AccountOverviewActivity_;
import com.ixvetix.home.BugFixedActivity_;
import com.ixvetix.home.OnDemandOtaActivity_;
import com.ixvetix.home.RobotSoftwareUpdateActivity_;
import com.ixvetix.home.RoombaV1LanguageListActivity_;
import com.ixvetix.home.RoombaV2LanguageListActivity_;
import com.ixvetix.home.ui.provisioning.ProvisioningFlowActivity;
import com.ixvetix.home.util.IRUtils;

public class IRobotHomeScreenNavigator implements ScreenNavigator {

    @Override
    public void goToCleanScreen(Context context) {
        // The context is cast to Activity, so passing any other Context type throws
        // ClassCastException.
        IRUtils.showHomeScreenForCurrentAsset((Activity) context);
    }

    @Override
    public void gotoDeveloperScreen(Activity context) {
        PlatformUtils.startActivityByAction(context, "%s.DEVELOPER_DEBUG");
    }

    @Override
    public void goToAddRobotScreen(Context context) {
        Intent intent = new Intent(context, ProvisioningFlowActivity.class);
        // The "SideMenu" extra tells the provisioning flow it was opened from the side menu.
        intent.putExtra("SideMenu", true);
        context.startActivity(intent);
    }

    @Override
    public void goToAccountPrivacyScreen(Context context) {
        AccountOverviewActivity_.intent(context).fromSideMenu(true).start();
    }

    @Override
    public void goToChooseRegionsToCleanScreen(Context context, String assetId) {
        Intent intent = new Intent(context, IRUtils.getMainActivityClass());
        // With CLEAR_TOP, if the main activity is already in the task, the activities above it are
        // finished and it receives this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("IS_MISSION_LAUNCH_REQUESTED", true);
        intent.putExtra("ASSET_ID", assetId);
        context.startActivity(intent);
    }

    @Override
    public void goToBugFixedScreen(Context context) {
        Intent intent = new Intent(context, BugFixedActivity_.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so this screen becomes the
        // new root and the back stack is gone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void goToAssetLanguageScreen(Context context, String assetId, String assetVersion, boolean supportsLanguageOTA) {
        // Only the exact string "v1" picks the V1 list; null or any other version goes to the V2
        // list.
        if ("v1".equals(assetVersion)) {
            RoombaV1LanguageListActivity_.intent(context)
                    .assetId(assetId)
                    .supportsLanguageOta(supportsLanguageOTA)
                    .start();
        } else {
            RoombaV2LanguageListActivity_.intent(context)
                    .assetId(assetId)
                    .supportsLanguageOta(supportsLanguageOTA)
                    .start();
        }
    }

    @Override
    public void goToSoftwareUpdateScreen(Context context, String assetId, String updateStatus) {
        // A switch on a null String throws NullPointerException. Statuses not listed below fall
        // through the switch and nothing is launched.
        switch (updateStatus) {
            case "in-progress":
                // An update that is already running opens the OTA screen in view mode with the
                // in-progress status.
                OnDemandOtaActivity_.intent(context)
                        .assetId(assetId)
                        .otaStatus(OnDemandOTAStatus.InProgress)
                        .entryType(OnDemandOTAEntryType.ViewOnDemandOTA)
                        .pathType(OnDemandOTAPathType.Settings)
                        .start();
                break;

            case "available-and-ready":
                // Request the update directly, skipping the software update check
                OnDemandOtaActivity_.intent(context)
                        .assetId(assetId)
                        .entryType(OnDemandOTAEntryType.RequestOnDemandOTA)
                        .pathType(OnDemandOTAPathType.Settings)
                        .skipSoftwareUpdateCheck(true)
                        .start();
                break;

            case "unavailable":
            // Both the unavailable and the up-to-date status open the same software update screen,
            // keyed only by ASSET_ID.
            case "up-to-date":
                // Launch the robot software update screen
                Intent intent = new Intent(context, RobotSoftwareUpdateActivity_.class);
                intent.putExtra("ASSET_ID", assetId);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void goToAboutDockScreen(Context context, String assetId) {
        // Opens the dock information list for the given asset.
        AboutDockListActivity_.intent(context)
                .assetId(assetId)
                .start();
    }
}
