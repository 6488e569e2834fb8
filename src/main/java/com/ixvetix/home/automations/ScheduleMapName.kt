/*
 * Holds a schedule's map name, either still loading or ready with both the display name and a
 * ready-to-use map status built from the same metadata, where a null name becomes empty in both.
 */
package com.ixvetix.home.automations

import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotui.util.StringResource

sealed interface ScheduleMapName {
  val name: StringResource

  object Loading : ScheduleMapName {
    override val name: StringResource.Loading = StringResource.Loading
  }

  class Ready(
    mapMetaData: P2MapMetadata
  ) : ScheduleMapName {
    override val name = StringResource.Value(mapMetaData.name.orEmpty())
    val map: MapStatus.ReadyToUse = MapStatus.ReadyToUse(
      mapMetaData.id,
      mapMetaData.version,
      mapMetaData.name.orEmpty()
    )
  }
}
