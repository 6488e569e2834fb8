package com.ixvetix.home.routinebuilder

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.sharedresources.R
import com.ixvetix.home.spacedetails.uiType
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapCleanZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo

/**
 * A region with no type is keyed as a room, so it shares a map entry with a room of the same id.
 */
fun Region.uiType(): RegionUiType =
  when (type) {
    RegionType.RID -> RegionUiType.Room(id)
    RegionType.ZID -> RegionUiType.Zone(id)
    RegionType.TID -> RegionUiType.Furniture(id)
    null -> RegionUiType.Room(id)
  }

fun Region.uiType(
  furnitureIdByRegionId: Map<String, String>,
): RegionUiType =
  if (type == RegionType.TID) {
    // Furniture regions use the mapped furniture id when one is known and fall back to the region
    // id; other types ignore the map.
    RegionUiType.Furniture(furnitureIdByRegionId[id] ?: id)
  } else {
    uiType()
  }

/**
 * These operators use the single-argument uiType, so furniture regions are keyed by region id
 * here, not by a translated furniture id.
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

fun <T> MutableMap<RegionUiType, T>.remove(region: Region) {
  remove(region.uiType())
}

internal fun getModeFromParameters(params: CommandParams?): StringResource {
  if (params == null) return StringResource.None
  // A null mode shows no label, and Mop and Mopping share the same label.
  return when (MissionPreferenceValue.CleaningMode.values()[0].read(params)) {
    null -> StringResource.None
    MissionPreferenceValue.CleaningMode.Vacuum -> StringResource.Id(R.string.cleaning_prefs_vacuum)
    MissionPreferenceValue.CleaningMode.Mop -> StringResource.Id(R.string.mop)
    MissionPreferenceValue.CleaningMode.VacuumAndMop -> StringResource.Id(R.string.vacuum_and_mop)
    MissionPreferenceValue.CleaningMode.VacThenMop -> StringResource.Id(R.string.vacuum_then_mop)
    MissionPreferenceValue.CleaningMode.Mopping -> StringResource.Id(R.string.mop)
  }
}
