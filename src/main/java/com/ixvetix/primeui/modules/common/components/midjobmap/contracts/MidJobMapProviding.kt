/*
 * Declares a map provider contract: it takes nullable MidJobMapParams through ParamInit, exposes
 * MidJobMapUiState as a StateFlow, and takes click events.
 */
package com.ixvetix.primeui.modules.common.components.midjobmap.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface MidJobMapProviding : ParamInit<MidJobMapParams?> {
    val state: StateFlow<MidJobMapUiState>
    fun click()
}
