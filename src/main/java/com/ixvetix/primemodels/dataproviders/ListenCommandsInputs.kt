/*
 * Packs the individual routine settings values into a single CommandInputs object.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.routinebuilder.CleaningProfile
import com.ixvetix.home.routinebuilder.InitData
import com.ixvetix.home.routinebuilder.RegionUiState
import com.ixvetix.irobotdata.maps.domainmodels.geometry.SpotGeometry

//region combiner into CommandInputs; profile and mode are not kept
class ListenCommandsInputs {
    /**
     * Arguments are passed by position, so their order must match the CommandInputs constructor.
     * Swapping intent and assetId, or favorites and regions, would compile only if the types
     * happened to line up.
     */
    internal suspend operator fun invoke(
        intent: InitData,
        assetId: String,
        area: SpotGeometry,
        favorites: List<RoutineCommand>,
        regions: List<RegionUiState>,
        profile: CleaningProfile,
        mode: MissionPreferenceValue.CleaningMode,
        isListenEnabled: Boolean,
    ): RoutineSettingsProvider.CommandInputs =
        RoutineSettingsProvider.CommandInputs(
            intent,
            assetId,
            area,
            favorites,
            regions,
            isListenEnabled
        )
}
//endregion
