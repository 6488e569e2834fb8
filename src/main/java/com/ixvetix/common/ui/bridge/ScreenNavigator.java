/*
 * Declares the screen-opening operations that AppUIComponentBridge forwards. Each one takes the
 * Context or Activity to start from, plus screen-specific arguments such as a map id, a language
 * code or update details.
 */
package com.ixvetix.common.ui.bridge;

import android.app.Activity;
import android.content.Context;

public interface ScreenNavigator {
    void goToCleanScreen(Context context);

    void gotoDeveloperScreen(Activity activity);

    void goToAddRobotScreen(Context context);

    void goToAccountPrivacyScreen(Context context);

    void goToChooseRegionsToCleanScreen(Context context, String mapId);

    void goToBugFixedScreen(Context context);

    /**
     * The bridge passes its own language argument into selectedCode.
     */
    void goToAssetLanguageScreen(Context context, String selectedCode, String clearMapMessage, boolean isConfSettingInProgress);

    void goToSoftwareUpdateScreen(Context context, String selectedName, String action);

    void goToAboutDockScreen(Context context, String systemFeatures);
}
