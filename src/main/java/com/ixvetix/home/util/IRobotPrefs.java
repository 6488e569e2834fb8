package com.ixvetix.home.util;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * The app's own settings. One file for the whole app, so the application and every screen read
 * what the others wrote.
 */
@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface IRobotPrefs {

    /**
     * True until the first launch has run its one-time set-up.
     */
    @DefaultBoolean(true)
    boolean firstTimeInstall();

    /**
     * Generated once, on the first launch.
     */
    String installationId();

    /**
     * The version code of the last launch; 0 before any was stored.
     */
    @DefaultInt(0)
    int storedVersionCode();

    @DefaultBoolean(false)
    boolean shouldShowNewFeaturePopup();

    @DefaultBoolean(false)
    boolean isCountryEU();

    @DefaultBoolean(false)
    boolean isCountryUS();

    @DefaultBoolean(false)
    boolean onboardingCompleted();

    /**
     * The onboarding version last completed; 0 when none was.
     */
    @DefaultInt(0)
    int onboardingCompletedVersion();
}
