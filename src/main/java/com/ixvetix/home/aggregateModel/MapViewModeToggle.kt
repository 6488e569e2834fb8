/*
 * Flips the saved 2D/3D setting for a history map and mirrors the new value into the legend
 * configuration. A null current value does nothing. Switching from 2D to 3D shows the 3D education
 * view, but only while the Map3D onboarding flag is unset, and then sets that flag.
 */
package com.ixvetix.home.aggregateModel

import com.ixvetix.home.data.MapLegendConfiguration
import com.ixvetix.home.datarepository.MapLocalSetting
import com.ixvetix.home.datarepository.OnboardingFlagType

internal suspend fun MissionHistoryDetailsAggregateModel.applyMapViewModeToggle(is3DMapViewEnabled: Boolean?, mapId: String) {
    is3DMapViewEnabled?.let {
        val new3DSetting = !it
        mapLocalSettingsRepository.setMapSettingEnabled(MapLocalSetting.MissionMap3D(mapId), new3DSetting)
        log("Switched between 2D/3D (History), 3D is enabled: $new3DSetting (mapId=$mapId)")

        // A true value (3D on, now switching to 2D) needs no onboarding step.
        when (it) {
            true -> Unit
            false -> {
                if (!onboardingRepository.isOnboardingViewed(OnboardingFlagType.Map3D)) {
                    show3dEducationView.value = true
                    onboardingRepository.setOnboardingViewed(OnboardingFlagType.Map3D, true)
                    log("3D education popup shown for the first time.")
                }
            }
        }

        _mapLegendConfiguration.value = _mapLegendConfiguration.value.copy(
            is3DMapViewEnabled = new3DSetting,
        )
    }
}
