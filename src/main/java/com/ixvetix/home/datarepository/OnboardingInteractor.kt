package com.ixvetix.home.datarepository

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.ixvetix.home.data.SettingsRecommendationType

import javax.inject.Inject

class OnboardingInteractor @Inject constructor(
    private val onboardingRepository: OnboardingRepository,
) : OnboardingRepository by onboardingRepository {

    /**
     * Holds one state per recommendation type for each asset, created on first use and kept for
     * this object's lifetime, so every caller for the same asset and type shares one MutableState.
     */
    private val settingsByAssetId: MutableMap<String, Map<SettingsRecommendationType, MutableState<Boolean>>> = mutableMapOf()

    /**
     * Flags are per asset, so the same recommendation type is stored separately for each asset.
     */
    private fun SettingsRecommendationType.onboardingFlagType(assetId: String) = when (this) {
        SettingsRecommendationType.Combo -> OnboardingFlagType.ComboSettingsRecommendation(assetId)
        SettingsRecommendationType.Mop -> OnboardingFlagType.MopSettingsRecommendation(assetId)
    }

    /**
     * Stored flags are read only the first time an asset is seen. Later writes made straight
     * through setOnboardingViewed do not update these states.
     */
    private fun settingsRecommendations(assetId: String) = settingsByAssetId.getOrPut(assetId) {
        SettingsRecommendationType.entries.associateWith { mutableStateOf(isOnboardingViewed(it.onboardingFlagType(assetId))) }
    }

    /**
     * The non-null assertion always holds, because every entry of SettingsRecommendationType gets
     * a state.
     */
    fun settingsRecommendationsViewedState(type: SettingsRecommendationType, assetId: String): MutableState<Boolean> = settingsRecommendations(assetId)[type]!!

    fun markSettingsRecommendationViewed(value: Boolean, type: SettingsRecommendationType, assetId: String) {
        // Persisted first. If the states for this asset are not loaded yet, the lookup below reads
        // storage that already holds the new value, so either way the state matches storage.
        setOnboardingViewed(type.onboardingFlagType(assetId), value)
        settingsRecommendationsViewedState(type, assetId).value = value
    }

    /**
     * Keyed by user, so each user answers the survey once.
     */
    fun fetchMessMakersSurveyStatus(userId: String): Boolean {
        return onboardingRepository.isOnboardingViewed(OnboardingFlagType.MessMakersSurvey(userId))
    }

    /**
     * Marks the mess makers' survey as viewed.
     */
    fun markMessMakersSurveyAsViewed(userId: String) {
        onboardingRepository.setOnboardingViewed(OnboardingFlagType.MessMakersSurvey(userId), true)
    }

    /**
     * Marks the new features education as viewed for the given [appVersion].
     */
    fun markNewFeaturesEducationAsViewed(appVersion: String) {
        // Keyed by app version, so each version gets its own flag.
        onboardingRepository.setOnboardingViewed(OnboardingFlagType.NewFeatures(appVersion), true)
    }
    
    /**
     * The new features education flow ID is always "new_features_education".
     * This is a static identifier, not dynamic based on app version.
     */
    private fun getNewFeaturesEducationFlowId(): String = "new_features_education"

    /**
     * Fetches the status of the new features education flow.
     * Currently always returns null.
     */
    fun fetchNewFeaturesEducationStatus(appVersion: String): Nothing? {
        return null
    }
}
