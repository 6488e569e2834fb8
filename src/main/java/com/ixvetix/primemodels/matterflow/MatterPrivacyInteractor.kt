/*
 * Stores two Matter setup flags, whether sharing is allowed and whether setup is finished, in a
 * private SharedPreferences file. Each flag is read and written through its own getter and setter
 * pair.
 */
package com.ixvetix.primemodels.matterflow

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MatterPrivacyInteractor @Inject constructor(
    @ApplicationContext private val appContext: Context
) {

    /**
     * Opened on first use rather than when the object is constructed.
     */
    private val mPrefs: SharedPreferences by lazy {
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Both flags read false until a setter has written them.
     */
    fun isSharingAllowed(): Boolean = mPrefs.getBoolean(KEY_SHARING_ALLOWED, false)

    fun isSetupFinished(): Boolean = mPrefs.getBoolean(KEY_SETUP_FINISHED, false)

    fun setSharingAllowed(allowed: Boolean) {
        // By default the core-ktx edit block applies the change asynchronously, so the write is
        // not awaited before returning.
        mPrefs.edit {
            putBoolean(KEY_SHARING_ALLOWED, allowed)
        }
    }

    fun setSetupFinished(finished: Boolean) {
        mPrefs.edit {
            putBoolean(KEY_SETUP_FINISHED, finished)
        }
    }

    companion object {
        private const val PREFS_NAME = "matter_setup_prefs"
        private const val KEY_SHARING_ALLOWED = "sharing_allowed"
        private const val KEY_SETUP_FINISHED = "setup_finished"
    }
}
