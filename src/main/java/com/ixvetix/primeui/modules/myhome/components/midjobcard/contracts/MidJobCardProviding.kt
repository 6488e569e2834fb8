/*
 * Provider contract that takes nullable MidJobCardParams through ParamInit and exposes card UI
 * state as a StateFlow.
 */
package com.ixvetix.primeui.modules.myhome.components.midjobcard.contracts

import com.ixvetix.primeui.common.ParamInit

import kotlinx.coroutines.flow.StateFlow

interface MidJobCardProviding : ParamInit<MidJobCardParams?> {
    val state: StateFlow<MidJobCardUiState>
}
