/*
 * The screens the Matter flow can show; MatterFlowUiState holds exactly one of them as its current
 * destination.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

enum class MatterFlowDestinationState {
    Loading,
    Onboarding,
    Privacy,
    PrepareSetup,
    ConnectedAssets,
    Connecting,
    PressButton,
    Setup,
    PairingCode,
    Troubleshooting
}
