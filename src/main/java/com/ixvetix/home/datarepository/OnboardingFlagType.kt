/*
 * Models the onboarding flags as a sealed hierarchy, where each flag maps to a key string and a
 * Boolean default. Flags tied to an asset, a user or an app version fold that id into their key.
 */
package com.ixvetix.home.datarepository

sealed class OnboardingFlagType {

    /**
     * For example, FirstMop("a1") gives "has_seen_first_mop_education:a1". MopPadAlert and
     * PlaceOnFloor have no branch and fall to toString(), which for these data classes yields text
     * like "MopPadAlert(assetId=a1)".
     */
    val key: String
        get() = when (this) {
            is FirstCleaningRoutineAssetPreparation -> "firstCleaningRoutineAssetPreparation:$assetId"
            is MopBasics -> "MopBasics:$assetId"
            is FirstCleaningRoutineMapSelection -> "firstCleaningRoutineMapSelection"
            is Map3D -> "has_seen_3d_education"
            is FirstMop -> "has_seen_first_mop_education:$assetId"
            is ComboSettingsRecommendation -> "comboSettingsRecommendation:$assetId"
            is MopSettingsRecommendation -> "mopSettingsRecommendation:$assetId"
            is NewFeatures -> "newFeatures:$appVersion"
            is AfterFirstClean -> "AfterFirstClean:$assetId"
            is MessMakersSurvey -> "MessMakersSurvey:$userId"
            is VacuumAllRoomsShown -> "VacuumAllRoomsShown:$assetId"
            is VacuumAllRoomsHide -> "VacuumAllRoomsHide:$assetId"
            else -> toString()
        }

    /**
     * Every branch, including else, yields false, so every flag defaults to false.
     */
    val defaultValue: Boolean
        get() = when {
            this is Map3D -> false
            this is FirstMop -> false
            this is MopBasics -> false
            this is AfterFirstClean -> false
            else -> false
        }

    object Map3D : OnboardingFlagType()
    data class FirstMop(val assetId: String) : OnboardingFlagType()
    /**
     * Plain classes such as this one compare by identity, so two instances with the same assetId
     * are not equal, unlike the data classes; their keys still match.
     */
    class FirstCleaningRoutineAssetPreparation(val assetId: String) : OnboardingFlagType()
    object FirstCleaningRoutineMapSelection : OnboardingFlagType()
    class MopBasics(val assetId: String) : OnboardingFlagType()
    data class MopPadAlert(val assetId: String) : OnboardingFlagType()
    data class PlaceOnFloor(val assetId: String) : OnboardingFlagType()
    data class MopSettingsRecommendation(val assetId: String) : OnboardingFlagType()
    data class ComboSettingsRecommendation(val assetId: String) : OnboardingFlagType()
    data class NewFeatures(val appVersion: String) : OnboardingFlagType()
    class AfterFirstClean(val assetId: String) : OnboardingFlagType()

    data class MessMakersSurvey(val userId: String) : OnboardingFlagType()

    class VacuumAllRoomsShown(val assetId: String) : OnboardingFlagType()

    class VacuumAllRoomsHide(val assetId: String) : OnboardingFlagType()
}
