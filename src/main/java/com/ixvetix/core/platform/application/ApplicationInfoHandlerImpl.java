/*
 * Fulfils the ApplicationInfoHandler contract using the static AppUtils helpers, a BuildType fixed
 * at construction and an ActiveActivitiesCounter. The app id and the app info event come straight
 * from AppUtils, and the location access level is worked out from the fine and background location
 * permission grants. The build-type checks compare the stored BuildType, while setting the state
 * listener is handed on to the counter. getLocationAccessLevel and isReviewFeatureAvailable need
 * AppUtils.setApp to have run, since they dereference getApp() directly.
 */
package com.ixvetix.core.platform.application;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.AppInfoEvent;
import com.ixvetix.core.ApplicationInfoHandler;
import com.ixvetix.core.ApplicationStateListener;
import com.ixvetix.core.BuildType;
import com.ixvetix.core.LocationAccessLevel;
import com.ixvetix.core.platform.lifecycle.ActiveActivitiesCounter;

public class ApplicationInfoHandlerImpl extends ApplicationInfoHandler {
    private static final String LOG_TAG =
            LogUtils.generateLogTagName("ApplicationInfoHandlerImpl");

    private final ActiveActivitiesCounter mAppStatusMonitor;
    private final BuildType mAppBuildType;

    public ApplicationInfoHandlerImpl(ActiveActivitiesCounter appStatusMonitor, BuildType appBuildType) {
        this.mAppStatusMonitor = appStatusMonitor;
        this.mAppBuildType = appBuildType;
    }

    /**
     * Only PERMISSION_GRANTED counts as true; any other result is treated as not granted.
     */
    private static boolean checkSelfPermission(final Context context, final String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String appId() {
        return AppUtils.getAppId();
    }

    @Override
    public AppInfoEvent getApplicationInfo() {
        return AppUtils.getAppInfoEvent();
    }

    @Override
    public LocationAccessLevel getLocationAccessLevel() {
        LocationAccessLevel locationAccessLevel;

        // AppUtils.getApp() must be non-null here; the check below only covers a null application
        // context.
        final Context context = AppUtils.getApp().getApplicationContext();
        if (null == context) {
            Log.d(LOG_TAG, "Missing application context");
            return LocationAccessLevel.Denied;
        }

        // Background permission matters only once fine location is granted; background alone, or
        // coarse location alone, yields Denied.
        if (checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                // Hooray!! We have it all!
                locationAccessLevel = LocationAccessLevel.AllowAlways;
            } else {
                // We have location when using the app.
                locationAccessLevel = LocationAccessLevel.AllowWhileUsingApp;
            }
        } else {
            // No location, aka... DENIED!
            locationAccessLevel = LocationAccessLevel.Denied;
        }

        return locationAccessLevel;
    }

    @Override
    public boolean isBetaBuild() {
        // Each of these checks compares with a single BuildType, so at most one of the four
        // returns true for a given instance.
        return mAppBuildType == BuildType.Beta;
    }

    @Override
    public boolean isBlueAppBuild() {
        return mAppBuildType == BuildType.BlueApp;
    }

    @Override
    public boolean isDevBuild() {
        return mAppBuildType == BuildType.Debug;
    }

    @Override
    public boolean isProductionBuild() {
        return mAppBuildType == BuildType.Production;
    }

    @Override
    public boolean isReleaseBuild() {
        String buildType = "release".toLowerCase();
        return buildType.contains("release");
    }

    @Override
    public boolean isReviewFeatureAvailable() {
        String buildType = "release".toLowerCase();
        if (!buildType.contains("release")) {
            return false;
        }
        final Context context = AppUtils.getApp().getApplicationContext();
        if (null == context) {
            Log.d(LOG_TAG, "Missing application context");
            return false;
        }
        // Availability depends only on whether the com.android.vending package is installed; a
        // missing package throws NameNotFoundException and the method returns false.
        try {
            context.getPackageManager()
                    .getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(LOG_TAG, "Could not find Google Play Store. Don't allow rating.");
        }
        return false;
    }

    @Override
    public void setApplicationStateListener(ApplicationStateListener listener) {
        // Forwards to the counter passed in at construction, which then holds the listener.
        mAppStatusMonitor.setApplicationStateListener(listener);
    }
}
