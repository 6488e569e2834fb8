/*
 * Each getter pairs a key string with the default that IRobotPrefs declares, and
 * SharedPreferencesHelper turns them into a readable field. Writes go through the nested editor,
 * whose field methods chain and are committed together. Each editor method uses the same key as
 * its getter. If the two spellings differ, reads and writes would use separate entries.
 */
package com.ixvetix.home.util;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Typed access to the IRobotPrefs file. Every instance, whatever context made it, reads and
 * writes the same file, so a value put through one is seen by all.
 */
public final class IRobotPrefs_ extends SharedPreferencesHelper {

    public IRobotPrefs_(Context context) {
        // The file name is fixed, so the context only locates the app's preferences; mode 0 is
        // Context.MODE_PRIVATE.
        super(context.getSharedPreferences("IRobotPrefs", 0));
    }

    /**
     * Changes are kept until apply() writes them together.
     */
    public IRobotPrefs_.IRobotPrefsEditor_ edit() {
        // The editor wraps the same SharedPreferences that this helper reads, so applied changes
        // show up in later reads.
        return new IRobotPrefs_.IRobotPrefsEditor_(getSharedPreferences());
    }

    public BooleanPrefField firstTimeInstall() {
        // The default is true, so a fresh install reads true until a false value is stored.
        return booleanField("firstTimeInstall", true);
    }

    public StringPrefField installationId() {
        return stringField("installationId", "");
    }

    public IntPrefField storedVersionCode() {
        // An unset key reads as 0, the same default the interface declares.
        return intField("storedVersionCode", 0);
    }

    public BooleanPrefField shouldShowNewFeaturePopup() {
        return booleanField("shouldShowNewFeaturePopup", false);
    }

    public BooleanPrefField isCountryEU() {
        // isCountryEU and isCountryUS both default to false, so an unset region reads as neither;
        // nothing here stops both from being stored as true.
        return booleanField("isCountryEU", false);
    }

    public BooleanPrefField isCountryUS() {
        return booleanField("isCountryUS", false);
    }

    public BooleanPrefField onboardingCompleted() {
        return booleanField("onboardingCompleted", false);
    }

    public IntPrefField onboardingCompletedVersion() {
        return intField("onboardingCompletedVersion", 0);
    }

    /**
     * Each field method returns a field typed with this editor, so puts chain, as in
     * edit().firstTimeInstall().put(false).apply().
     */
    public static final class IRobotPrefsEditor_ extends EditorHelper<IRobotPrefs_.IRobotPrefsEditor_> {

        /**
         * The constructor is package-private, so editors come from edit() rather than from callers
         * elsewhere.
         */
        IRobotPrefsEditor_(android.content.SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField<IRobotPrefs_.IRobotPrefsEditor_> firstTimeInstall() {
            // Editor fields take no default; defaults apply only when a value is read.
            return booleanField("firstTimeInstall");
        }

        public StringPrefEditorField<IRobotPrefs_.IRobotPrefsEditor_> installationId() {
            return stringField("installationId");
        }

        public IntPrefEditorField<IRobotPrefs_.IRobotPrefsEditor_> storedVersionCode() {
            return intField("storedVersionCode");
        }

        public BooleanPrefEditorField<IRobotPrefs_.IRobotPrefsEditor_> shouldShowNewFeaturePopup() {
            return booleanField("shouldShowNewFeaturePopup");
        }

        public BooleanPrefEditorField<IRobotPrefs_.IRobotPrefsEditor_> isCountryEU() {
            return booleanField("isCountryEU");
        }

        public BooleanPrefEditorField<IRobotPrefs_.IRobotPrefsEditor_> isCountryUS() {
            return booleanField("isCountryUS");
        }

        public BooleanPrefEditorField<IRobotPrefs_.IRobotPrefsEditor_> onboardingCompleted() {
            return booleanField("onboardingCompleted");
        }

        public IntPrefEditorField<IRobotPrefs_.IRobotPrefsEditor_> onboardingCompletedVersion() {
            return intField("onboardingCompletedVersion");
        }
    }
}
