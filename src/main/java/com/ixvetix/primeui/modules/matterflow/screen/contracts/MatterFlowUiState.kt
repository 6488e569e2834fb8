/*
 * Models the whole Matter flow screen as one immutable snapshot and maps each MatterFlowError to
 * the troubleshooting content shown for it. A default-built state starts loading on the Loading
 * destination, with no assets, no setup state and no error. The four extension functions turn the
 * state's current error into a title, a list of description lines, optional button text and an
 * image flag. Title and descriptions give each of the five errors its own case, while the button
 * and image functions group errors and fall back through else.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.util.StringResource

/**
 * Every field has a default, so a change is made by copying the snapshot with only the changed
 * fields replaced. The nullable fields stay null until the flow sets them.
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
         * Builds preview data: a state that has finished loading, is on Onboarding and uses
         * FirstTimeSetup as its start configuration. All other fields keep their defaults.
         */
        fun mock() = MatterFlowUiState(
            isLoading = false,
            setupStartConfig = MatterSetupStartConfiguration.FirstTimeSetup,
            currentDestination = MatterFlowDestinationState.Onboarding
        )
    }
}

/**
 * Chooses the header string resource. Only FailedToConnect uses the optional error code.
 */
fun MatterFlowError.troubleshootingTitle(errorCode: String? = null): StringResource = when (this) {
    // A code is put into the header only when it is neither null nor blank. For example, null or "
    // " gives the plain header, while "42" gives the Id1 header with "42" as its argument.
    MatterFlowError.FailedToConnect -> if (errorCode.isNullOrBlank()) {
        StringResource.Id(R.string.matter_troubleshooting_failed_to_connect_header)
    } else {
        StringResource.Id1(R.string.matter_troubleshooting_failed_to_connect_err_header, errorCode)
    }
    MatterFlowError.AccessoryNotSupported -> StringResource.Id(R.string.matter_troubleshooting_not_supported_header)
    MatterFlowError.UnsupportedOsVersion -> StringResource.Id(R.string.matter_troubleshooting_unsupported_os_version_header)
    MatterFlowError.NoHomePermission -> StringResource.Id(R.string.matter_troubleshooting_no_permission_header)
    MatterFlowError.General -> StringResource.Id(R.string.something_went_wrong_title)
}

/**
 * Returns the description lines in display order. There are two lines for FailedToConnect, three
 * for AccessoryNotSupported and one for each other error.
 */
fun MatterFlowError.troubleshootingDescriptions(): List<StringResource> = when (this) {
    MatterFlowError.FailedToConnect -> listOf(
        StringResource.Id(R.string.matter_troubleshooting_no_local_connection_description_1),
        StringResource.Id(R.string.matter_troubleshooting_no_local_connection_description_2),
    )
    MatterFlowError.AccessoryNotSupported -> listOf(
        StringResource.Id(R.string.matter_troubleshooting_not_supported_description_1),
        StringResource.Id(R.string.matter_troubleshooting_not_supported_description_2),
        StringResource.Id(R.string.matter_troubleshooting_not_supported_description_3),
    )
    MatterFlowError.UnsupportedOsVersion -> listOf(
        StringResource.Id(R.string.matter_troubleshooting_unsupported_os_version_description),
    )
    MatterFlowError.NoHomePermission -> listOf(
        StringResource.Id(R.string.matter_troubleshooting_no_permission_description),
    )
    MatterFlowError.General -> listOf(
        StringResource.Id(R.string.something_went_wrong_error),
    )
}

/**
 * FailedToConnect and General share the try-again label, and AccessoryNotSupported gets OK.
 * UnsupportedOsVersion and NoHomePermission return null, so callers must handle having no button.
 */
fun MatterFlowError.troubleshootingButtonText(): StringResource? = when (this) {
    MatterFlowError.FailedToConnect, MatterFlowError.General -> StringResource.Id(R.string.matter_try_again_button)
    MatterFlowError.AccessoryNotSupported -> StringResource.Id(R.string.ok)
    else -> null
}

/**
 * The result is true for FailedToConnect, AccessoryNotSupported and General, and false for
 * UnsupportedOsVersion and NoHomePermission.
 */
fun MatterFlowError.troubleshootingShowImage(): Boolean = when (this) {
    MatterFlowError.FailedToConnect, MatterFlowError.AccessoryNotSupported, MatterFlowError.General -> true
    else -> false
}
