/*
 * Contract for a map widget: it is initialized with optional params, publishes UI state as a
 * `StateFlow`, and takes clicks.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface MapWidgetProviding : ParamInit<MapWidgetParams?> {

    val state: StateFlow<MapWidgetUiState>

    fun click()
}
