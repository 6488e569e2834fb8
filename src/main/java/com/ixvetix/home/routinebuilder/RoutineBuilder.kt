/*
 * Declares the contract for a routine-builder presenter, which is initialised through ParamInit
 * with nullable RoutineBuilderParams. The UI reads state from the StateFlow properties and from
 * two Compose MutableState values. Its actions go through the click and change handlers. The
 * start, schedule, save and asset-name calls suspend, so callers must invoke them from a
 * coroutine.
 */
package com.ixvetix.home.routinebuilder

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.automations.ScheduleSelection
import com.ixvetix.home.routinebuilder.cleaningpreferences.ProfileCustomState
import com.ixvetix.home.routinebuilder.cleaningpreferences.RegionData
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveRoutineComponentParams
import kotlinx.coroutines.flow.StateFlow

/**
 * This interface encapsulates methods that worked on build a routine automation.
 *
 * TODO Do not expose flow for the whole routine state. Expose methods instead.
 */
interface RoutineBuilder : ParamInit<RoutineBuilderParams?> {
  fun applyInitData(value: InitData)

  fun onCleaningModeChanged(cleaningMode: MissionPreferenceValue.CleaningMode?)

  fun onGearClick(region: RegionUiState)

  fun hotWaterClick(checked: Boolean?)

  /**
   * Returns only a Boolean for the start attempt, built from the regions passed in.
   */
  suspend fun startNowClick(selected: List<RegionUiState>): Boolean

  /**
   * The callback may be null. The outcome comes back as a ScheduleCheckResult rather than a
   * Boolean, so callers branch on that type.
   */
  suspend fun scheduleClick(
    selected: List<RegionUiState>,
    onScheduleClick: ((RoutineCommand) -> Unit)?,
  ): ScheduleCheckResult

  /** Calling for routine save. */
  suspend fun saveEditRoutineClick(): Boolean

  suspend fun getAssetName(): String

  fun onCleaningProfileChanged(profile: CleaningProfile?)

  fun markSpotCleanOpened(context: Context)

  fun setRegions(regions: List<RegionUiState>)

  fun setRegionCleaningPreferences(regionData: RegionData)

  val uiState: StateFlow<RoutineBuilderUiState>
  val selectedCleaningMode: StateFlow<MissionPreferenceValue.CleaningMode?>
  val preferencesFlow: StateFlow<MissionPreference.Selector?>
  val isScheduleSupported: StateFlow<Boolean?>
  val capabilityDSpot: Boolean
  val saveRoutineComponentParams: StateFlow<SaveRoutineComponentParams?>
  /**
   * Unlike the flows above, these are writable Compose MutableState values that composables can
   * both read and set.
   */
  val cleaningPreferencesParams: MutableState<RegionData?>
  val isFirstOpenSpotClean: MutableState<Boolean>
  val isCustomModeCleaning: StateFlow<ProfileCustomState?>

  /**
   * Wraps the outcome in a Result whose value may be null, so callers handle a failure and a
   * missing command separately.
   */
  suspend fun saveSchedule(
    scheduleSelection: ScheduleSelection,
    regions: List<RegionUiState>,
  ): Result<RoutineCommand?>

  /** Should be called when we need to check if the spot clean opened before. */
  fun checkIfSpotCleanWasOpened(context: Context)
}
