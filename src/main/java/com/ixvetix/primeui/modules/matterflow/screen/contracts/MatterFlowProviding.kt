/*
 * Defines the contract a Matter flow provider implements. The provider publishes the screen state
 * as a StateFlow, and user and flow events reach it as plain method calls.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface MatterFlowProviding : ParamInit<MatterFlowParams?> {
    /**
     * Observers read the current MatterFlowUiState here and collect each later update.
     */
    val state: StateFlow<MatterFlowUiState>

    fun onClose()
    fun onPrivacyContinue(allowed: Boolean)
    fun onUnavailableAssetClicked(asset: MatterAssetItem)
    fun onSetupPressed()
    fun onPairingCodeDone()
    fun onRetry()
    fun startConnecting(asset: MatterAssetItem)
    fun resetCommissioning()
}
