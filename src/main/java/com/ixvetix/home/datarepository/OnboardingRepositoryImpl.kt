/*
 * Stores onboarding viewed flags as booleans in two SharedPreferences files: the Map3D flag goes
 * to the map settings file and every other flag to the onboarding file under its key.
 */
package com.ixvetix.home.datarepository

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class OnboardingRepositoryImpl(
    context: Context,
) : OnboardingRepository {

    private val mapSharedPreferences: SharedPreferences = context.getSharedPreferences(
        "map_local_settings_prefs",
        Context.MODE_PRIVATE
    )

    private val persistenceHandler = context.getSharedPreferences("onboarding_prefs", Context.MODE_PRIVATE)

    /**
     * An unset flag returns its own defaultValue, but an unset Map3D returns false.
     */
    override fun isOnboardingViewed(flag: OnboardingFlagType): Boolean {
        return when (flag) {
            OnboardingFlagType.Map3D -> hasSeen3DEducation()
            else -> persistenceHandler.getBoolean(flag.key, flag.defaultValue)
        }
    }

    /**
     * Writes use the same routing as reads, so a Map3D write is read back from the map settings
     * file.
     */
    override fun setOnboardingViewed(flag: OnboardingFlagType, value: Boolean) {
        when (flag) {
            OnboardingFlagType.Map3D -> setSeen3DEducation(value)
            else -> persistenceHandler.edit { putBoolean(flag.key, value) }
        }
    }

    private fun hasSeen3DEducation(): Boolean {
        return mapSharedPreferences.getBoolean("has_seen_3d_education", false)
    }
    private fun setSeen3DEducation(value: Boolean) {
        mapSharedPreferences.edit { putBoolean("has_seen_3d_education", value) }
    }
}
