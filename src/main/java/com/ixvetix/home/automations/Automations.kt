/*
 * Declares what the automations screen's presenter offers: observable UI and spaces state,
 * one-shot calls to fetch, update, toggle and remove schedules, and per-asset flows for mapping
 * readiness, evacuation and map upload. Per-asset and per-item queries return StateFlows, many
 * with nullable values, so callers observe them rather than poll.
 */
package com.ixvetix.home.automations

import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.home.screens.enums.StartState
import com.ixvetix.primemodels.common.statusresolver.MapCreationReadiness
import com.ixvetix.primemodels.interactor.SpacesState
import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface Automations : ParamInit<Unit> {

    val uiState: StateFlow<AutomationsUiState>

    val spacesAndAssetsState: StateFlow<SpacesState>
    fun fetchData()
    fun clearError()
    /**
     * Returns nothing; the outcome reaches the caller only through onCompletion.
     */
    fun updateAutomation(
        position: Int,
        assetId: String,
        schedule: ScheduleData,
        remove: Boolean,
        onCompletion: (isSuccess: Boolean) -> Unit,
    )

    fun fetchLocationState(item: ScheduleUiState): StateFlow<ScheduleLocationUiState?>
    fun assetName(assetId: String): StateFlow<String?>
    fun toggleAutomation(state: ScheduleUiState, isEnabled: Boolean)

    // mapping
    val mappingStartFlow: SharedFlow<StartState>
    /**
     * Keyed by asset id, so each robot has its own readiness flow.
     */
    fun observeCanStartMapping(assetId: String): StateFlow<MapCreationReadiness?>
    fun startMapping(assetId: String)
    fun resetMappingError()

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun shouldShowAutomationVacuumTutorial(assetId: String): Boolean
    fun observeCanEvac(assetId: String): StateFlow<Boolean?>
    fun isAvailableSpacesEmpty(): Boolean

    /**
     * Null until the setting has been fetched.
     */
    fun observeMapUploadAllowed(assetId: String): StateFlow<Boolean?>
}
