/*
 * Pairs each schedule with its asset's id, name and position so that schedules can be listed per
 * asset. It also provides two sample states with preset values and a debug log helper used by this
 * package. from keeps the input order and uses the position as the index.
 */
package com.ixvetix.home.automations

import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.data.maps.datamodels.automations.ScheduleFrequency
import com.ixvetix.data.maps.datamodels.automations.ScheduleLocationType
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.common.logging.Log

data class ScheduleUiState(
  val id: String,
  val assetId: String,
  val assetName: String,
  val index: Int,
  val schedule: ScheduleData,
) {
  companion object {
    /**
     * The id joins asset id, position and schedule id, so asset "a1", position 0 and schedule "s9"
     * give "a1_0_s9"; the position keeps ids distinct even when two schedules in one list share a
     * scheduleId. A null asset name becomes empty.
     */
    fun from(schedules: List<ScheduleData>, asset: AssetViewData): List<ScheduleUiState> =
      schedules.mapIndexed { i, schedule ->
        ScheduleUiState(
          id = "${asset.id()}_${i}_${schedule.scheduleId}",
          assetId = asset.id(),
          assetName = asset.name().orEmpty(),
          index = i,
          schedule = schedule
        )
      }

    /**
     * A sample weekly, enabled, whole-home schedule; every field has a default and can be
     * overridden one at a time.
     */
    fun mockMainFloor(
      id: String = "01",
      assetId: String = "id1",
      assetName: String = "Rosie",
      index: Int = 7,
      schedule: ScheduleData = ScheduleData(
        scheduleFrequency = ScheduleFrequency.Weekly,
        isEnabled = true,
        days = arrayListOf(1, 2, 3, 4),
        hour = 9,
        minute = 30,
        locationType = ScheduleLocationType.Everywhere,
        commandDefString = "Command_Def",
        genericCommandDefString = "Command_123",
        scheduleId = "sched_01",
        assetId = "asset_01"
      )
    ): ScheduleUiState = ScheduleUiState(
      id = id,
      assetId = assetId,
      assetName = assetName,
      index = index,
      schedule = schedule
    )

    /**
     * A sample one-time, enabled, room schedule, built the same way as mockMainFloor.
     */
    fun mockBasement(
      id: String = "02",
      assetId: String = "id2",
      assetName: String = "Dusty",
      index: Int = 10,
      schedule: ScheduleData = ScheduleData(
        scheduleFrequency = ScheduleFrequency.Once,
        isEnabled = true,
        days = arrayListOf(5, 6, 7),
        hour = 15,
        minute = 45,
        locationType = ScheduleLocationType.Room,
        commandDefString = "Command_Def_2",
        genericCommandDefString = "Command_456",
        scheduleId = "sched_02",
        assetId = "asset_02"
      )
    ): ScheduleUiState = ScheduleUiState(
      id = id,
      assetId = assetId,
      assetName = assetName,
      index = index,
      schedule = schedule
    )
  }
}

/**
 * Writes debug-level messages to the global logger under the tag "ScheduleUiState", including the
 * unnamed-region reports from ScheduleLocations.Ready.
 */
internal fun log(message: String) {
  Log.getGlobalLogger().d("ScheduleUiState", message)
}
