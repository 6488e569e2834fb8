/*
 * Defines a quick-start routines presenter: it takes one-time parameter initialisation and exposes
 * a state flow the view collects and a disabled-functionality flow it renders.
 */
package com.ixvetix.primeui.modules.common.components.quickstartroutines.contracts

import com.ixvetix.home.screens.DisabledFunctionalityFlow
import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface QuickStartRoutinesProviding : ParamInit<QuickStartRoutinesParams> {
    val state: StateFlow<QuickStartRoutinesUiState>
    val disabledFunctionalityFlow: DisabledFunctionalityFlow
}
