package com.ixvetix.home.util

import com.ixvetix.home.datarepository.OnboardingInteractor
import com.ixvetix.home.navigation.GigyaModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Decides whether the signed-in user is told about an app update's news.
 */
@Singleton
class AppUpdateNotificationHelper @Inject constructor(
    private val gigyaModel: GigyaModel,
    private val appVersionTrackInteractor: AppVersionTrackInteractor,
    private val onboardingInteractor: OnboardingInteractor,
) {
    /** Update news is for a signed-in user. */
    fun shouldShowUpdateForCurrentUser(): Boolean = gigyaModel.isLoggedIn()

    /** True unless the account was created today (device time zone); true when that is unknown. */
    fun checkUserNotRegisteredToday(): Boolean {
        val created = gigyaModel.accountCreatedTimestamp() ?: return true
        val zone = ZoneId.systemDefault()
        return Instant.ofEpochMilli(created).atZone(zone).toLocalDate() != LocalDate.now(zone)
    }
}
