/*
 * Defines the card's contract: initialisation through ParamInit with nullable params, an
 * observable state stream, and a click handler.
 */
package com.ixvetix.primeui.modules.common.components.addarobotcard.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface AddARobotCardProviding :
    ParamInit<AddARobotCardParams?> {
    
    /**
     * A StateFlow always holds a current value, so collectors get the latest state immediately.
     */
    val state: StateFlow<AddARobotCardUiState>
    
    fun addARobotClick()
}
