package com.ixvetix.home.routinebuilder

import androidx.compose.runtime.Composable
import com.ixvetix.data.maps.datamodels.mission.TimeEstimateAreasInfo
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.spacedetails.uiType
import com.ixvetix.home.util.hoursHrMinutesMinText
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapCleanZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primemodels.dataproviders.furnitureName

data class RegionUiState(
    val name: StringResource,
    val modeText: StringResource,
    val originalPosition: Int,
    val composeUniqId: String,
    val hasGear: Boolean,
    val estimatedMinutes: Int?,
    val type: RegionUiType
) {
    /**
     * A null estimate is passed through, so the text helper must handle a missing value.
     */
    val estimatedTimeText: StringResource get() = hoursHrMinutesMinText(estimatedMinutes)

    /**
     * Blank parts are dropped so no stray separator remains, e.g. "Vac" with a blank time gives
     * "Vac", not "Vac: ".
     */
    val statusText: String
        /**
         * Composable because resolving a StringResource with text() needs composition.
         */
        @Composable get() = listOf(
            modeText.text(),
            estimatedTimeText.text(),
        )
            .filter { it.isNotBlank() }
            .joinToString(": ")

    companion object {
        // Preview data only: every call picks new random values, and unmatched types get an empty
        // name.
        fun mock(id: Int, type: RegionUiType): RegionUiState = RegionUiState(
            name = StringResource.Value(
                when (type) {
                    is RegionUiType.Room -> listOf("Kitchen", "Office", "Bathroom").random()
                    is RegionUiType.Furniture -> listOf("Couch", "Table", "Chair", "Bed", "Sofa").random()
                    is RegionUiType.Zone -> listOf("Hallway", "Garage", "Patio").random()
                    else -> ""
                }
            ),
            modeText = StringResource.Value(listOf("Vac", "Mop", "Vac & Mop").random()),
            originalPosition = id,
            composeUniqId = id.toString(),
            hasGear = true,
            estimatedMinutes = (1..60).random(),
            type = type,
        )

        // The key starts with originalPosition, so the same region shown at two positions still
        // gets distinct keys.
        fun fromRegion(
            region: RoutineRoomModel,
            originalPosition: Int,
            regionIdToParams: (RegionUiType) -> CommandParams?,
            regionIdToEstimates: Map<RegionUiType, TimeEstimateAreasInfo>
        ) = RegionUiState(
            name = region.name ?: StringResource.Value(""),
            modeText = getModeFromParameters(regionIdToParams.params(region.data)),
            originalPosition = originalPosition,
            composeUniqId = "$originalPosition ${region.id} ${region.name} ${region.data.type}",
            hasGear = regionIdToParams.params(region.data) != null,
            estimatedMinutes = regionIdToEstimates[region]?.estimatedMinutes,
            type = region.data.uiType,
        )

        // Resolves the Region to its uiType before looking up params.
        private fun ((RegionUiType) -> CommandParams?).params(region: Region): CommandParams? =
            this(region.uiType)

        fun fromFurniture(
            info: P2MapFurnitureInfo,
            originalPosition: Int,
            regionIdToParams: (RegionUiType) -> CommandParams?,
            regionIdToEstimates: Map<RegionUiType, TimeEstimateAreasInfo>
        ): RegionUiState {
            // Looked up once and reused. Mode text and hasGear come from the same result, so the
            // gear shows only when params exist.
            val params = regionIdToParams(RegionUiType.Furniture(info.id))
            return RegionUiState(
                name = info.furnitureName(),
                modeText = getModeFromParameters(params),
                originalPosition = originalPosition,
                composeUniqId = "$originalPosition ${info.id} ${info.type}",
                hasGear = params != null,
                estimatedMinutes = regionIdToEstimates[info]?.estimatedMinutes,
                type = RegionUiType.Furniture(info.id),
            )
        }

        fun fromZone(
            info: P2MapCleanZoneInfo,
            originalPosition: Int,
            regionIdToParams: (RegionUiType) -> CommandParams?,
            regionIdToEstimates: Map<RegionUiType, TimeEstimateAreasInfo>
        ): RegionUiState {
            val params = regionIdToParams(RegionUiType.Zone(info.id))
            return RegionUiState(
                name = StringResource.Value(info.name),
                modeText = getModeFromParameters(params),
                originalPosition = originalPosition,
                composeUniqId = "$originalPosition ${info.id}",
                hasGear = params != null,
                estimatedMinutes = regionIdToEstimates[info]?.estimatedMinutes,
                type = RegionUiType.Zone(info.id),
            )
        }
    }
}
