/*
 * Holds process-wide static state: a weak reference to the Application, set once through setApp,
 * and a cached app id. getAppId reads the id from default shared preferences, generating a
 * prefixed random UUID when none is stored, and writes it back; resetAppId replaces it.
 * getAppInfoEvent combines that id with the package version, the app or system locale, the Android
 * ID and a device nickname into one event. The version helpers read versionName from package
 * metadata and differ only in how they treat a dash suffix. setApp has to run before getAppId,
 * getSystemService and the preference reads, since those dereference the reference or the
 * Application directly.
 */
package com.ixvetix.core.platform.application;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.AppId;
import com.ixvetix.core.AppInfoEvent;
import com.ixvetix.core.platform.locale.LocaleUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.UUID;

public class AppUtils {

    /**
     * Null until getAppId or resetAppId fills it; after that getAppId returns it without reading
     * preferences.
     */
    private static String mAppId;
    /**
     * Weak, so holding it does not keep the Application alive; get() can return null once the
     * Application is collected.
     */
    private static WeakReference<Application> appReference = null;
    private static final String APP_ID_PREFS_KEY = "IROBOT_APP_ID_KEY";

    private static final String LOG_TAG = "AppUtils";

    /**
     * Returns null both before setApp has run and after the Application has been collected.
     */
    public static Application getApp() {
        if (appReference == null) {
            return null;
        }
        return appReference.get();
    }

    public static String getAppId() {
        if (mAppId != null) {
            return mAppId;
        }

        // appReference must already be set by setApp; only the referent is checked for null here.
        Application app = appReference.get();
        if (null == app) {
            return null;
        }

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(app);
        // Generate the app id if it can't be found.
        mAppId = sharedPref.getString(APP_ID_PREFS_KEY,
                "ANDROID-PRIME-" + UUID.randomUUID().toString().toUpperCase(Locale.US));
        // The logged id has the form ANDROID-PRIME- followed by an upper-cased UUID, whether it
        // was just generated or read back from preferences.
        Log.d(LOG_TAG, "App ID is: " + mAppId);

        // Writing back on every first read stores a newly generated id, so later process starts
        // read the same value; an id that was already stored is rewritten unchanged.
        persistAppId();

        return mAppId;
    }

    public static AppInfoEvent getAppInfoEvent() {
        String empty = "";
        Application app = getApp();
        if (app == null) {
            String error = "App reference is null in getAppInfoEvent()";
            LogUtils.logToCrashlytics(Log.ERROR, error);
            return null;
        }
        // getting app info
        String appLanguageTag = LocaleUtils.getLanguageTag(LocaleUtils.getLocaleFromStoredLanguageTag(app));
        // A stored tag of "auto" means follow the device, so the tag of the system configuration
        // locale is used instead.
        String language = appLanguageTag.equals("auto") ? LocaleUtils.getLanguageTag(Resources.getSystem().getConfiguration().locale) : appLanguageTag;
        // Dashes become underscores, e.g. "en-US" becomes "en_US".
        String localeName = language.replace("-", "_");
        String androidID = Settings.Secure.getString(getApp().getApplicationContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        // An empty string is used when the secure setting gives no value, so the event never gets
        // a null Android ID.
        if (androidID == null)
            androidID = "";
        String deviceBrand = Build.MANUFACTURER; // Ex Google
        String model = Build.MODEL;
        // Default nickname is manufacturer and model joined with no separator; it is replaced
        // below only when a non-empty Bluetooth adapter name can be read.
        String deviceNickname = deviceBrand + model;
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        String localBluetoothName = empty;
        boolean noExceptionWhenGettingBtName = true;
        // From Android 12 on, reading the adapter name needs BLUETOOTH_CONNECT; without that grant
        // the read is skipped instead of risking a SecurityException.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                && getApp().getApplicationContext().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            noExceptionWhenGettingBtName = false;
        }
        if (btAdapter != null && noExceptionWhenGettingBtName) {
            localBluetoothName = btAdapter.getName();
        }
        // Covers both a null name from getName and the untouched empty default.
        if (!TextUtils.isEmpty(localBluetoothName)) {
            deviceNickname = localBluetoothName;
        }

        return AppInfoEvent.create(AppId.create(getAppId()),
                getAppVersion(app),
                localeName,
                deviceNickname,
                androidID);
    }

    /**
     * Keeps the text before the first dash, e.g. "2.3.1-beta" gives "2.3.1"; with no dash, split
     * returns the whole name. Returns "" when the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        String currentVersion = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            currentVersion = info.versionName.split("-")[0];
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "No app version.");
        }
        return currentVersion;
    }

    /**
     * Returns versionName untouched, or "" when the package lookup fails.
     */
    public static String getAppVersionFull(Context context) {
        String currentVersion = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            currentVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "No app version.");
        }
        return currentVersion;
    }

    /**
     * Gives the same result as getAppVersion for every versionName; the contains check only skips
     * the split when no dash is present.
     */
    public static String getAppVersionTruncated(Context context) {
        String currentVersion = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.versionName.contains("-")) {
                currentVersion = info.versionName.split("-")[0];
            } else {
                currentVersion = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "No app version.");
        }
        return currentVersion;
    }

    public static String getLegalTrack(Context context) {
        // Falls back to "prod" when no version could be read.
        String currentVersion = AppUtils.getAppVersionTruncated(context);
        if (TextUtils.isEmpty(currentVersion)) {
            return "prod";
        } else {
            // Otherwise the track is the truncated version, e.g. "2.3.1".
            return currentVersion;
        }
    }

    /**
     * Returns null and logs an error once the Application has been collected; appReference itself
     * must already be set.
     */
    public static Object getSystemService(String name) {
        Context app = appReference.get();
        if (null == app) {
            String error = "App reference is null in getSystemService()";
            LogUtils.logToCrashlytics(Log.ERROR, error);
            return null;
        }

        return app.getSystemService(name);
    }

    public static Boolean isPrimeUI() {
        return true;
    }

    /**
     * True when the "DEVEL" preference file has no app_main_option entry or has it set to
     * "app_main_sojourn"; getApp must return a live Application.
     */
    public static Boolean isSojournAppMainEnabled() {
        SharedPreferences sharedPreferences = getApp().getSharedPreferences("DEVEL", Context.MODE_PRIVATE);
        String option = sharedPreferences.getString("app_main_option", "app_main_sojourn");
        return option.equals("app_main_sojourn");
    }

    /**
     * Only the first call takes effect; later calls are ignored even when the first Application
     * has since been collected.
     */
    public static void setApp(Application app){
        if (appReference == null) {
            appReference = new WeakReference<>(app);
        }
    }

    /**
     * apply saves in the background; when the Application is gone nothing is saved and the id
     * exists only in memory.
     */
    private static void persistAppId() {
        Application app = appReference.get();
        if (null == app) {
            return;
        }

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(app);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(APP_ID_PREFS_KEY, mAppId);
        editor.apply();
    }

    public static String resetAppId() {
        // The cached field changes at once, so every later getAppId call returns this new id
        // without reading preferences.
        mAppId = "ANDROID-PRIME-" + UUID.randomUUID().toString().toUpperCase(Locale.US);
        Log.d(LOG_TAG, "App ID reset to : " + mAppId);
        persistAppId();

        return mAppId;
    }
}
