package com.ixvetix.core.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvetix.core.RegistryService;

import org.apache.commons.validator.routines.UrlValidator;

public class PlatformUtils {

    private static final String LOG_TAG = "PlatformUtils";

    private static final long bytesToMegabyte = 1024L * 1024L;
    /**
     * Method to get the available memory left, in megabytes.
     *
     * @param context the application context
     */
    public static long getAvailableMemory(Context context) {

        Runtime rt = Runtime.getRuntime();

        // Used and max are each rounded down to whole MB before subtracting. With max 256 MB and
        // used 100 MB, free is 156.
        long used = (rt.totalMemory() - rt.freeMemory()) / bytesToMegabyte;
        long max = rt.maxMemory() / bytesToMegabyte;
        return max - used;

    }

    /**
     * Method to get percentage of remaining memory.
     *
     * @param context the application context
     */
    public static int getRemainingMemoryPercentage(Context context) {

        Runtime rt = Runtime.getRuntime();

        long max = rt.maxMemory() / bytesToMegabyte;
        long free = getAvailableMemory(context);

        // Integer division truncates: 156 * 100 / 256 = 60.
        long percentage = (free * 100) / max;

        return (int) percentage;
    }

    /**
     * Method to check if asset data is missing.
     */
    public static boolean isAssetDataMissing() {
        return !RegistryService.getInstance().getApplicationUIService().getServiceData().areAssetsReady();
    }

    /**
     * Module to check whether the string has some value and not null
     *
     * @param stringToBeChecked string whose validation needs to be done
     */
    public static boolean isValidString(String stringToBeChecked) {
        // Both null and "" give false; whitespace-only strings give true.
        return !TextUtils.isEmpty(stringToBeChecked);
    }

    /**
     * Module to check whether the url string is valid
     *
     * @param url url string whose validation needs to be done
     */
    public static boolean isValidUrl(String url) {
        // Only http and https URLs pass; other schemes such as ftp are rejected.
        String[] schemes = {"http", "https"};
        UrlValidator urlValidator = new UrlValidator(schemes);

        return urlValidator.isValid(url);
    }

    /**
     * Method to start Activity by any given implicit action
     *
     * @param activity     current activity
     * @param actionString action format string, where "%s" is replaced by the app package name
     */
    public static void startActivityByAction(Activity activity, String actionString) {
        Intent intent = new Intent();
        // The "%s" in actionString is replaced by the package name, and setPackage keeps
        // resolution inside this app.
        intent.setAction(String.format(actionString, activity.getPackageName()));
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
    }
}
