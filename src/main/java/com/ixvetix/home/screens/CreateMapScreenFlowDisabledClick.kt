package com.ixvetix.home.screens

import com.ixvetix.common.logging.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos

import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.primemodels.common.statusresolver.MapCreationReadiness

/**
 * Clicking the create map when its disabled. Hides both education steps, waits for the next frame,
 * then checks whether mapping can start.
 */
internal suspend fun disabledCreateMapClick(
    showFirstStep: MutableState<Boolean>,
    showSecondStep: MutableState<Boolean>,
    canStartMappingState: State<MapCreationReadiness>,
    disabledFunctionalityFlow: DisabledFunctionalityFlow,
    asset: AssetUiState,
    clearBottomSheetSavedState: () -> Unit
) {
    log("disabled create map click")
    showFirstStep.value = false
    showSecondStep.value = false
    // Waits one frame so both hide writes take effect before readiness is checked; without it, the
    // check could run while a step is still shown.
    withFrameNanos { }

    checkCanStartMapping(
        canStartMappingState,
        disabledFunctionalityFlow,
        asset,
        clearBottomSheetSavedState
    )
}

// Logs under the tag of the screen this piece was split from.
private fun log(message: String) = Log.globalLogger.d("CreateMapScreen", message)
