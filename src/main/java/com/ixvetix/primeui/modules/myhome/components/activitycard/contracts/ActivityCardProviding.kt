/*
 * Exposes activity card UI state as a StateFlow and takes card clicks; parameters arrive as
 * nullable ActivityCardParams.
 */
package com.ixvetix.primeui.modules.myhome.components.activitycard.contracts

import com.ixvetix.primeui.common.ParamInit

import kotlinx.coroutines.flow.StateFlow

interface ActivityCardProviding : ParamInit<ActivityCardParams?> {
    val state: StateFlow<ActivityCardUiState>
    fun onCardClick()
}
