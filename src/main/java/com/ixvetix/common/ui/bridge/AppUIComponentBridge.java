/*
 * Gives shared UI code one process-wide ScreenNavigator that forwards each navigation request to
 * whatever implementation was registered through setScreenNavigator. The nested holder class
 * creates the single instance on the first getInstance call, and JVM class initialization makes
 * that creation happen once even across threads. Until a navigator is registered, or after null is
 * registered, every navigation call does nothing and gives the caller no signal.
 */
package com.ixvetix.common.ui.bridge;

import android.app.Activity;
import android.content.Context;

public class AppUIComponentBridge implements ScreenNavigator {
    /**
     * The registered target for all forwarded calls. It stays null until setScreenNavigator is
     * called, and each method checks it before forwarding.
     */
    private ScreenNavigator mNavigator;

    private AppUIComponentBridge() {
    }

    private static class SingletonHolder {
        private static AppUIComponentBridge INSTANCE = new AppUIComponentBridge();
    }

    /**
     * Always returns the same instance, so a navigator registered through one caller is seen by
     * every other caller.
     */
    public static AppUIComponentBridge getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Replaces any earlier navigator, and passing null turns every navigation call into a no-op.
     */
    public void setScreenNavigator(ScreenNavigator navigator) {
        mNavigator = navigator;
    }

    @Override
    public void goToCleanScreen(Context context) {
        if (mNavigator != null) {
            mNavigator.goToCleanScreen(context);
        }
    }

    @Override
    public void gotoDeveloperScreen(Activity activity) {
        if (mNavigator != null) {
            mNavigator.gotoDeveloperScreen(activity);
        }
    }

    @Override
    public void goToAddRobotScreen(Context context) {
        if (mNavigator != null) {
            mNavigator.goToAddRobotScreen(context);
        }
    }

    @Override
    public void goToAccountPrivacyScreen(Context context) {
        if (mNavigator != null) {
            mNavigator.goToAccountPrivacyScreen(context);
        }
    }

    @Override
    public void goToChooseRegionsToCleanScreen(Context context, String mapId) {
        // The map id is passed through unchanged, and no check on it happens here.
        if (mNavigator != null) {
            mNavigator.goToChooseRegionsToCleanScreen(context, mapId);
        }
    }

    @Override
    public void goToBugFixedScreen(Context context) {
        if (mNavigator != null) {
            mNavigator.goToBugFixedScreen(context);
        }
    }

    @Override
    public void goToAssetLanguageScreen(Context context, String language, String clearMapMessage, boolean isConfSettingInProgress) {
        if (mNavigator != null) {
            mNavigator.goToAssetLanguageScreen(context, language, clearMapMessage, isConfSettingInProgress);
        }
    }

    @Override
    public void goToSoftwareUpdateScreen(Context context, String selectedName, String action) {
        if (mNavigator != null) {
            mNavigator.goToSoftwareUpdateScreen(context, selectedName, action);
        }
    }

    @Override
    public void goToAboutDockScreen(Context context, String systemFeatures) {
        if (mNavigator != null) {
            mNavigator.goToAboutDockScreen(context, systemFeatures);
        }
    }
}
