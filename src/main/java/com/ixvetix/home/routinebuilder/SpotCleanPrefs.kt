package com.ixvetix.home.routinebuilder

import android.content.Context

/**
 * Local preference for tracking whether Spot Clean has been opened.
 * Stored in SharedPreferences [spot_clean_prefs].
 */
object SpotCleanPrefs {
    private const val PREF_NAME = "spot_clean_prefs"
    /**
     * Holds true once Spot Clean has been opened; a missing value reads as false.
     */
    private const val KEY_FIRST_OPEN = "is_first_open"

    /** True if Spot Clean has been marked as opened. */
    fun wasSpotCleanOpened(context: Context): Boolean =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_FIRST_OPEN, false)

    /** Marks that Spot Clean has been opened. */
    fun markSpotCleanAsOpened(context: Context) {
        // apply() writes to disk asynchronously, but reads from the same preferences see the new
        // value at once.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_FIRST_OPEN, true)
            .apply()
    }
}
