package com.ixvetix.primeui.modules.matterflow.screen.contracts

/**
 * Immutable snapshot, changed with copy. Defaults give the starting state: loading, Loading
 * destination, no assets, no error, and a null isSharingAllowed that differs from false.
 */
data class MatterFlowUiState(
    val isLoading: Boolean = true,
    val matterAssets: List<MatterAssetItem> = emptyList(),
    val isSharingAllowed: Boolean? = null,
    val setupState: MatterAssetSetupState? = null,
    val currentError: MatterFlowError? = null,
    val currentErrorDetail: String? = null,
    val currentErrorCode: String? = null,
    val setupStartConfig: MatterSetupStartConfiguration? = null,
    val isBluetoothAvailable: Boolean = false,
    val currentAsset: MatterAssetItem? = null,
    val isSetupFinished: Boolean = false,
    val currentDestination: MatterFlowDestinationState = MatterFlowDestinationState.Loading,
    val awaitingPrivacyConsent: Boolean = false,
    val awaitingBluetoothReady: Boolean = false,
    val shareInput: MatterShareDeviceInput? = null
) {
    companion object {
        /**
         * Fixed state with loading off, Onboarding shown and FirstTimeSetup; other fields keep
         * defaults.
         */
        fun mock() = MatterFlowUiState(
            isLoading = false,
            setupStartConfig = MatterSetupStartConfiguration.FirstTimeSetup,
            currentDestination = MatterFlowDestinationState.Onboarding
        )
    }
}
