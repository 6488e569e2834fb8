package com.ixvetix.primeui.modules.myhome.components.mapcard.contracts

import com.ixvetix.primeui.common.ParamInit

import kotlinx.coroutines.flow.StateFlow

/**
 * Contract between MapCard UI and its presenter.
 *
 * This interface defines the contract that any presenter providing data for
 * the MapCard component must implement.
 *
 * Extends [ParamInit] for initialization with contract parameters.
 */
interface MapCardProviding : ParamInit<MapCardParams?> {
    /**
     * Current UI state exposed as StateFlow.
     */
    val state: StateFlow<MapCardUiState>
}
