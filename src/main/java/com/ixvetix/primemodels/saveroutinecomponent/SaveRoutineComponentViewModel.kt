/*
 * Backs a save-routine button with visibility, enabled and saving flags published through a
 * StateFlow. initOnce must run first: it stores the params and derives the flags, and until then
 * onSaveClick only logs and returns. A click marks the state as saving and takes the command JSON
 * from the saveable state. It then records an analytics event, checks the command for furniture
 * zones and the favorite limit through quickRoutinesDialogFlow, and only if both checks pass opens
 * routine details in add-new mode.
 */
package com.ixvetix.primemodels.saveroutinecomponent

import androidx.lifecycle.SavedStateHandle

import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.analytics.AnalyticsRoutineBuilder
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dialogs.QuickRoutinesDialogFlow
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveRoutineComponentParams
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveRoutineComponentProviding
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveRoutineComponentUiState
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveableRoutineState

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import com.ixvetix.primemodels.common.primelogger

class SaveRoutineComponentViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val navActions: NavigationActions,
    private val quickRoutinesDialogFlow: QuickRoutinesDialogFlow
) : ScreenViewModel(), SaveRoutineComponentProviding {

    /**
     * Dagger generates this factory; the binding module adds it to a map keyed by this class, and
     * the factory supplies the SavedStateHandle.
     */
    @AssistedFactory
    interface Factory : AssistedVmFactory<SaveRoutineComponentViewModel>

    /**
     * Stays null until initOnce runs; updateUiState and onSaveClick return early while it is null.
     */
    private var params: SaveRoutineComponentParams? = null
    /**
     * The identity hash is used only to tell instances apart in log output.
     */
    private val id = System.identityHashCode(this)

    private val _state = MutableStateFlow(SaveRoutineComponentUiState())
    override val state: StateFlow<SaveRoutineComponentUiState> = _state

    /**
     * Each call replaces the params; a null argument leaves the previous UI state unchanged
     * because updateUiState returns early.
     */
    override fun initOnce(params: SaveRoutineComponentParams?) {
        log("Init SaveRoutineComponentViewModel($id) with params $params")
        this.params = params
        updateUiState()
    }

    private fun updateUiState() {
        val params = this.params ?: return

        // None hides the button, and Disabled keeps it visible but disabled; for example, Disabled
        // gives isVisible true and isEnabled false, while either CanSave state gives both true.
        val visible = params.saveableState !is SaveableRoutineState.None
        val enabled = params.saveableState !is SaveableRoutineState.Disabled

        _state.value = SaveRoutineComponentUiState(
            isVisible = visible,
            isEnabled = enabled,
            isSaving = false
        )
    }

    override suspend fun onSaveClick() {
        val params = this.params
        if (params == null) {
            log("onSaveClick: params is null")
            return
        }

        // Show loading
        _state.update { it.copy(isSaving = true, isEnabled = false) }

        // The finally block runs on every exit, including the early return for a null cmdJson and
        // any exception from saveNewRoutine, so isSaving is cleared every time.
        try {
            // Extract cmdJson based on state type
            val cmdJson = when (val s = params.saveableState) {
                is SaveableRoutineState.CanSaveFavorite -> s.cmdJson
                is SaveableRoutineState.CanSaveCustom -> s.cmdJson
                // Neither of these states carries a command, so they yield null and the click
                // stops after a log line.
                SaveableRoutineState.None,
                SaveableRoutineState.Disabled -> null
            }

            if (cmdJson == null) {
                log("onSaveClick: cmdJson is null, cannot save")
                return
            }

            saveNewRoutine(params.assetId, params.mapId, cmdJson)

        } finally {
            _state.update { it.copy(isSaving = false, isEnabled = true) }
        }
    }

    private fun saveNewRoutine(assetId: String, mapId: String, cmdJson: String) {
        // Check if command has furniture zones
        val hasFurnitureResult = quickRoutinesDialogFlow.checkCommandHasFurniture(cmdJson)
        
        // A failed result is taken to mean the command has furniture zones; the flag goes to
        // analytics before the check below stops the save.
        val hasFurniture = hasFurnitureResult.isFailure
        
        val saveType = AnalyticsRoutineBuilder.SaveType.FAVORITE
        
        // The event is tracked before either check, so attempts blocked by furniture zones or by
        // the limit are still recorded; the same JSON string is parsed into a RoutineCommand for
        // it.
        AnalyticsRoutineBuilder.trackSaveRoutine(
            saveType,
            hasFurniture,
            RoutineCommand.fromJson(cmdJson),
            assetId
        )

        if (hasFurnitureResult.isFailure) {
            log("Cannot save routine: contains furniture zones, ${hasFurnitureResult.exceptionOrNull()?.message}")
            return
        }

        // Check if we can add another routine
        val canAddResult = quickRoutinesDialogFlow.checkCanAddRoutine()
        if (canAddResult.isFailure) {
            log("Cannot save routine: favorite limit reached, ${canAddResult.exceptionOrNull()?.message}")
            return
        }

        // The raw command JSON, asset id and map id are handed to the details screen as the
        // add-new configuration.
        val config = RoutineDetailsConfiguration(
            mode = RoutineDetailsConfiguration.Mode.AddNew(cmdJson),
            assetId = assetId,
            mapId = mapId
        )

        log("Navigating to RoutineDetails with config: $config")
        navActions.routineDetails(config)
    }
}

/**
 * Because of the safe call, nothing is logged while primelogger is null; every message uses the
 * view model's name as its tag.
 */
internal fun log(msg: String) = primelogger?.d("SaveRoutineComponentViewModel", msg)
