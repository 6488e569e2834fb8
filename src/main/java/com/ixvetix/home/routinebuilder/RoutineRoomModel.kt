/*
 * Pairs a command Region with an optional display name; parameter changes go to the region while
 * the name is kept.
 */
package com.ixvetix.home.routinebuilder

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.irobotui.util.StringResource

data class RoutineRoomModel(
    val data: Region,
    val name: StringResource?
) {
    /**
     * Computed on each read, so it always matches data.id.
     */
    val id: String get() = data.id
    fun copyWithNewParams(regionId: String, regionType: RegionType?, newParams: CommandParams): RoutineRoomModel =
        copy(data = data.copyWithNewParams(regionId, regionType, newParams))

    companion object {
        /** Preview rooms: ids 1 and 3, the regions of the shelf preview's replay command. */
        fun mockRoom() = RoutineRoomModel(Region.mock(), StringResource.Value("Kitchen"))
        // Reuses the mock region with only its id changed to 3.
        fun mockFloors() = RoutineRoomModel(Region.mock().copy(id = "3"), StringResource.Value("Floors"))
    }
}
