/*
 * Contract for the setup-preparation screen: it exposes an optional Bluetooth permission dialog
 * type as state, plus continue, enable-Bluetooth and go-to-settings actions.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

import androidx.compose.runtime.Composable
import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface MatterPrepareSetupProviding : ParamInit<MatterPrepareSetupParams> {
    val dialogType: StateFlow<BlePermissionDialogType?>

    fun onContinue()
    fun onEnableBluetooth()
    fun onGoToSettings()

    @Composable
    fun Render()
}
