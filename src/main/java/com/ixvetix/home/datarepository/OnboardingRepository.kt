/*
 * Contract for reading and writing a viewed boolean for each OnboardingFlagType.
 */
package com.ixvetix.home.datarepository

interface OnboardingRepository {
    fun isOnboardingViewed(flag: OnboardingFlagType): Boolean
    fun setOnboardingViewed(flag: OnboardingFlagType, value: Boolean)
}

private const val PREFS_NAME = "onboarding_prefs"
