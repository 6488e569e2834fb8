@file:JvmName("OnboardingRepositoryKt")

package com.ixvetix.home.datarepository

/**
 * Same file name that OnboardingRepositoryImpl opens for its flags.
 */
private const val PREFS_NAME = "onboarding_prefs"
