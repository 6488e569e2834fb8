/*
 * Builds the display state for one cleanable row, which is a room, a furniture item or a clean
 * zone, from map and command data. Each of the three factories resolves the row's RegionUiType. It
 * looks up the command parameters through the supplied function and the time estimate in the
 * supplied map. From those it derives the mode label, the hasGear flag and a composite unique id.
 * The uiType mappings and the get/set operator overloads let maps keyed by RegionUiType be indexed
 * directly with a Region, RoutineRoomModel, furniture info or zone info, so every caller shares
 * one keying rule.
 */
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
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.home.sharedresources.R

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
     * The nullable estimate is passed straight to hoursHrMinutesMinText rather than being
     * defaulted here.
     */
    val estimatedTimeText: StringResource get() = hoursHrMinutesMinText(estimatedMinutes)

    /**
     * Blank labels are dropped before joining, so a row with no mode shows only its time, and a
     * row with neither shows an empty string.
     */
    val statusText: String
        /**
         * The getter must be composable because resolving each StringResource through text() needs
         * composition.
         */
        @Composable get() = listOf(
            modeText.text(),
            estimatedTimeText.text(),
        )
            .filter { it.isNotBlank() }
            .joinToString(": ")

    companion object {
        // Builds a randomized sample row. The name is picked from a small list per type and is
        // empty for any other type, and the estimate is drawn from 1 to 60 minutes.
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

        // The parameter function is called twice, once for the mode and once for hasGear, so it
        // should give the same answer both times. composeUniqId combines position, id, name and
        // region type, so two rows that share an id but sit at different positions stay distinct.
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
            type = region.data.uiType(),
        )

        // Adapts the lookup function to take a Region by converting it with the single-argument
        // uiType, so a TID region becomes Furniture keyed by the region id itself.
        private fun ((RegionUiType) -> CommandParams?).params(region: Region): CommandParams? =
            this(region.uiType())

        fun fromFurniture(
            info: P2MapFurnitureInfo,
            originalPosition: Int,
            regionIdToParams: (RegionUiType) -> CommandParams?,
            regionIdToEstimates: Map<RegionUiType, TimeEstimateAreasInfo>
        ): RegionUiState {
            // The parameters are fetched once and reused for both the mode label and hasGear.
            val params = regionIdToParams(RegionUiType.Furniture(info.id))
            return RegionUiState(
                name = furnitureName(info),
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

/**
 * Maps the region's type tag to a UI variant and keeps the id unchanged. A missing type is treated
 * as a room.
 */
fun Region.uiType(): RegionUiType =
  when (type) {
    RegionType.RID -> RegionUiType.Room(id)
    RegionType.ZID -> RegionUiType.Zone(id)
    RegionType.TID -> RegionUiType.Furniture(id)
    null -> RegionUiType.Room(id)
  }

/**
 * For furniture regions, the region id is translated through the map and falls back to the region
 * id itself. For example, id "7" with the map {"7" to "f3"} gives Furniture("f3"). Other types
 * ignore the map.
 */
fun Region.uiType(
  furnitureIdByRegionId: Map<String, String>,
): RegionUiType =
  if (type == RegionType.TID) {
    RegionUiType.Furniture(furnitureIdByRegionId[id] ?: id)
  } else {
    uiType()
  }

/**
 * These overloads key each source type by its UI variant, so m[x] and m[x] = v resolve
 * identically. The Region forms use the single-argument uiType, not the furniture-id lookup.
 */
operator fun <T> Map<RegionUiType, T>.get(region: Region): T? = get(region.uiType())

operator fun <T> MutableMap<RegionUiType, T>.set(region: Region, value: T) {
  put(region.uiType(), value)
}

operator fun <T> Map<RegionUiType, T>.get(region: RoutineRoomModel): T? =
  get(region.data.uiType())

operator fun <T> MutableMap<RegionUiType, T>.set(region: RoutineRoomModel, value: T) {
  put(region.data.uiType(), value)
}

operator fun <T> Map<RegionUiType, T>.get(fur: P2MapFurnitureInfo): T? =
  get(RegionUiType.Furniture(fur.id))

operator fun <T> MutableMap<RegionUiType, T>.set(fur: P2MapFurnitureInfo, value: T) {
  put(RegionUiType.Furniture(fur.id), value)
}

operator fun <T> Map<RegionUiType, T>.get(zone: P2MapCleanZoneInfo): T? =
  get(RegionUiType.Zone(zone.id))

operator fun <T> MutableMap<RegionUiType, T>.set(zone: P2MapCleanZoneInfo, value: T) {
  put(RegionUiType.Zone(zone.id), value)
}

/**
 * Removes the entry keyed by the region's UI variant and discards any value that was removed.
 */
fun <T> MutableMap<RegionUiType, T>.remove(region: Region) {
  remove(region.uiType())
}

internal fun getModeFromParameters(params: CommandParams?): StringResource {
  if (params == null) return StringResource.None
  // The first CleaningMode entry serves only as a reader that extracts the mode from params. An
  // unreadable mode gives None, the same as null params. Mop and Mopping share one label.
  return when (MissionPreferenceValue.CleaningMode.values()[0].read(params)) {
    null -> StringResource.None
    MissionPreferenceValue.CleaningMode.Vacuum -> StringResource.Id(R.string.cleaning_prefs_vacuum)
    MissionPreferenceValue.CleaningMode.Mop -> StringResource.Id(R.string.mop)
    MissionPreferenceValue.CleaningMode.VacuumAndMop -> StringResource.Id(R.string.vacuum_and_mop)
    MissionPreferenceValue.CleaningMode.VacThenMop -> StringResource.Id(R.string.vacuum_then_mop)
    MissionPreferenceValue.CleaningMode.Mopping -> StringResource.Id(R.string.mop)
  }
}
