/*
 * Decides after startup whether to open a scripted new-features flow or the Mess Makers survey
 * intro. Each call launches a coroutine on the screen scope. It waits for the version state, then
 * gathers the flow id, update-notification decision, survey status, registration check and feature
 * flag. The scripted flow has priority, and at most one navigation happens per call.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.home.datarepository.OnboardingInteractor
import com.ixvetix.home.navigation.GigyaModel
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.util.AppUpdateNotificationHelper
import com.ixvetix.home.util.AppVersionTrackInteractor
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.messmakerssurvey.MessMakerFeatureFlagRepository
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyDestination
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.ixvetix.primemodels.common.primelogger

class NewFeaturesEducationInteractor @Inject constructor(
    private val navigation: NavigationActions,
    private val scopeHolder: ScreenScopeHolder,
    private val onboardingInteractor: OnboardingInteractor,
    private val appVersionTrackInteractor: AppVersionTrackInteractor,
    private val appUpdateNotificationHelper: AppUpdateNotificationHelper,
    private val messMakerFeatureFlagRepository: MessMakerFeatureFlagRepository,
    private val gigyaModel: GigyaModel
) {

    fun showNewFeaturesEducationIfNeeded() {
        scopeHolder.screenScope().launch {
            // Suspends until the version state first emits a non-null value; later emissions are
            // ignored.
            val state = appVersionTrackInteractor.state
                .filterNotNull()
                .first()

            val currentVersion = state.curr
            val flowId =
                onboardingInteractor.fetchNewFeaturesEducationStatus(currentVersion)
            val shouldShowImportantNotesInsteadOfWhatsNew =
                appUpdateNotificationHelper.shouldShowUpdateForCurrentUser()

            // check mess makers survey status
            // Fetch 'uid' from Gigya Model
            val uid = gigyaModel.currentUid() ?: ""
            val surveyCompleted = onboardingInteractor.fetchMessMakersSurveyStatus(uid);

            val hasRegisteredToday = appUpdateNotificationHelper.checkUserNotRegisteredToday()

            // check if 'Mess Makers' FF is enabled
            val isMessMakersFeatureEnabled =
                messMakerFeatureFlagRepository.fetchMessMakerEnabled()
                    .getOrNull()

            log("New features education flowId received: $flowId for $currentVersion")

            // The flow opens only when all of these hold: the update-notification check passes,
            // checkUserNotRegisteredToday returned true, and the flow id is neither null nor
            // blank.
            if (shouldShowImportantNotesInsteadOfWhatsNew && hasRegisteredToday && flowId != null && flowId.isNotBlank()) {
                // Marked viewed for currentVersion before navigation starts.
                onboardingInteractor.markNewFeaturesEducationAsViewed(currentVersion)
                navigation.scriptedNavigation(flowId, "")
            } else if(!hasRegisteredToday && !surveyCompleted && isMessMakersFeatureEnabled == true) {
                navigation.messMakersSurvey(MessMakersSurveyDestination.INTRO)
            }
        }
    }

    private fun log(msg: String) = logNewFeaturesEducation(msg)
}

/**
 * The safe call means nothing is logged while primelogger is null.
 */
internal fun logNewFeaturesEducation(msg: String) = primelogger?.d("NewFeaturesEducationInteractor", msg)
