package com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

/**
 * Takes OnboardingSelectorParams (an assetId); the view reads state and reports vacuum, mop or
 * back taps.
 */
interface OnboardingSelectorProviding : ParamInit<OnboardingSelectorParams?> {
    /**
     * State flow that emits the current UI state.
     * The view observes this to display appropriate content.
     */
    val state: StateFlow<OnboardingSelectorUiState>

    fun onSelectVacuum()

    fun onSelectMop()

    fun onBack()
}
