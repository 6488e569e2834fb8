/*
 * Renders MatterPrepareSetupContent with the TurnOn Bluetooth permission dialog type and no-op
 * handlers, so the preview exercises the TurnOn case.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.runtime.Composable
import com.ixvetix.primeui.modules.matterflow.screen.contracts.BlePermissionDialogType

val matterPrepareSetupViewPreview = @Composable {
    MatterPrepareSetupContent(
        dialogType = BlePermissionDialogType.TurnOn,
        onBackPressed = {},
        onGoToSettings = {},
        onEnableBluetooth = {},
        onContinue = {},
    )
}
