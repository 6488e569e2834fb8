/*
 * Holds one region's display name, UI type identifier, command parameters and the set of cleaning
 * modes it supports.
 */
package com.ixvetix.home.routinebuilder.cleaningpreferences

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.irobotui.util.StringResource

data class RegionData(
    val regionName: StringResource,
    val regionId: RegionUiType,
    val params: CommandParams,
    val supportedCleaningModes: Set<MissionPreferenceValue.CleaningMode>
) {
    companion object {
        /**
         * Builds a placeholder room with a fixed name and id, default CommandParams and no
         * supported modes, so any check for a supported mode against it fails.
         */
        fun mock() = RegionData(
            regionName = StringResource.Value("Room"),
            regionId = RegionUiType.Room("id"),
            params = CommandParams(),
            supportedCleaningModes = emptySet()
        )
    }
}
