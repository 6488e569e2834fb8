/*
 * Drives a multi-step setup flow for Matter accessories. It checks that supported assets exist and
 * reads the privacy settings, then waits for consent and Bluetooth, lists the assets, runs BLE
 * commissioning for the chosen one and turns the commissioning payload into pairing data for
 * sharing. Every change goes through updateState, which recomputes currentDestination from the
 * other fields, so the screen shown always follows from the state and is never set directly.
 * initOnce must run first: it registers the Bluetooth-ready callback and loads the initial
 * settings. The running commissioning collection is held in mCommissioningJob and cancelled before
 * a new one starts, on completion and on reset. The received payload is kept in
 * mMatterSetupPayload until performSetupAccessory reads it.
 */
package com.ixvetix.primemodels.matterflow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.data.maps.datamodels.smartHome.MatterData
import com.ixvetix.data.maps.datamodels.smartHome.MatterSetupPayload
import com.ixvetix.home.datarepository.MatterDataRepository
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterAssetItem
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterAssetSetupState
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowDestinationState
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowError
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowParams
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowProviding
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowUiState
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterSetupStartConfiguration
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterShareDeviceInput
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The SavedStateHandle is supplied per instance through the assisted Factory below; the
 * interactors and the repository come from the dependency graph.
 */
class MatterFlowViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val matterDataRepository: MatterDataRepository,
    private val privacyInteractor: MatterPrivacyInteractor,
    private val matterBluetoothInteractor: MatterBluetoothInteractor,
    private val matterAssetAvailabilityInteractor: MatterAssetAvailabilityInteractor,
    private val matterPairingCodeInteractor: MatterPairingCodeInteractor,
) : ScreenViewModel(), MatterFlowProviding {

    /**
     * Used only as a suffix of the log tag, so output from separate instances can be told apart.
     */
    private val id = System.identityHashCode(this)
    /**
     * Private source of truth; it is written only through updateState, so currentDestination is
     * never stale.
     */
    private val mState = MutableStateFlow(MatterFlowUiState())
    /**
     * Read-only view that the UI observes.
     */
    override val state: StateFlow<MatterFlowUiState> = mState.asStateFlow()

    /**
     * Set in startConnecting and cancelled in startConnecting, resetCommissioning and the terminal
     * branches of processMatterCommissioningData.
     */
    @Volatile
    private var mCommissioningJob: Job? = null

    /**
     * Written when commissioning completes with a payload and read right after by
     * performSetupAccessory.
     */
    @Volatile
    private var mMatterSetupPayload: MatterSetupPayload? = null

    // ── lifecycle ────────────────────────────────────────────────────────

    override fun initOnce(params: MatterFlowParams?) {
        log("Init MatterFlowViewModel with params $params")
        // The callback re-enters onBluetoothReady, which checks Bluetooth again before fetching
        // assets.
        matterBluetoothInteractor.setOnBluetoothReady {
            onBluetoothReady()
        }
        // Runs asynchronously, so initOnce returns while the state is still loading.
        fetchInitialSetupData()
    }

    private fun fetchInitialSetupData() {
        viewModelScope.launch {
            // Setting isLoading makes resolveDestination return Loading until one of the branches
            // below clears it.
            updateState { copy(isLoading = true) }

            try {
                // With no supported assets the flow stops here with AccessoryNotSupported, which
                // routes to Troubleshooting, and the privacy flags are never read.
                val matterSupport = matterAssetAvailabilityInteractor.hasSupportedMatterAssets()
                log("fetchInitialSetupData: matterSupport=$matterSupport")

                if (!matterSupport) {
                    updateState {
                        copy(
                            currentError = MatterFlowError.AccessoryNotSupported,
                            isLoading = false,
                        )
                    }
                    return@launch
                }

                val isSetupFinished = privacyInteractor.isSetupFinished()
                val isSharingAllowed = privacyInteractor.isSharingAllowed()
                // Both flags must be true for the repeated config; for example, setupFinished=true
                // with sharingAllowed=false still gives FirstTimeSetup. With no setupState and no
                // pending flags, FirstTimeSetup resolves to Onboarding and the other config
                // resolves to PrepareSetup.
                val setupStartConfig = if (isSetupFinished && isSharingAllowed) {
                    MatterSetupStartConfiguration.MultipleAssetsOrRepeatedSetup
                } else {
                    MatterSetupStartConfiguration.FirstTimeSetup
                }

                log(
                    "Initial setup resolved: " +
                            "config=$setupStartConfig, setupFinished=$isSetupFinished, sharingAllowed=$isSharingAllowed"
                )

                updateState {
                    copy(
                        isLoading = false,
                        isSharingAllowed = isSharingAllowed,
                        setupStartConfig = setupStartConfig,
                        isSetupFinished = isSetupFinished,
                    )
                }
            } catch (e: Exception) {
                // Any exception from the interactors becomes a General error, which routes to
                // Troubleshooting.
                log("Failed to fetch initial setup data: ${e.message}")
                updateState {
                    copy(
                        currentError = MatterFlowError.General,
                        isLoading = false,
                    )
                }
            }
        }
    }

    // ── privacy ─────────────────────────────────────────────────────────

    override fun onSetupPressed() {
        log("User tapped Setup, config=${state.value.setupStartConfig}")
        // Sharing is read again from the interactor rather than from state. Setting
        // awaitingBluetoothReady only shows PrepareSetup; assets are fetched later, from
        // onBluetoothReady.
        if (privacyInteractor.isSharingAllowed()) {
            updateState { copy(awaitingBluetoothReady = true) }
        } else {
            // Without sharing, a first-time setup asks for consent, while a repeated setup goes
            // straight to the NoHomePermission error.
            when (state.value.setupStartConfig) {
                MatterSetupStartConfiguration.FirstTimeSetup -> {
                    updateState { copy(awaitingPrivacyConsent = true) }
                }
                else -> {
                    updateState { copy(currentError = MatterFlowError.NoHomePermission) }
                }
            }
        }
    }

    /**
     * Called by the interactor callback. The enabled check is repeated, so a callback that fires
     * while Bluetooth is still off leaves the user on PrepareSetup with
     * isBluetoothAvailable=false.
     */
    fun onBluetoothReady() {
        if (!matterBluetoothInteractor.isBluetoothEnabled()) {
            log("Bluetooth is still unavailable for Matter setup")
            updateState {
                copy(
                    awaitingBluetoothReady = true,
                    isBluetoothAvailable = false,
                )
            }
            return
        }

        log("Bluetooth became available for Matter setup")
        updateState {
            copy(
                awaitingBluetoothReady = false,
                isBluetoothAvailable = true,
            )
        }
        // Assets are fetched only on this path, once Bluetooth is confirmed on.
        fetchMatterData()
    }

    override fun onPrivacyContinue(allowed: Boolean) {
        log("User privacy consent: allowed=$allowed")
        // The choice is persisted before the state changes, so the next isSharingAllowed call in
        // onSetupPressed sees it.
        privacyInteractor.setSharingAllowed(allowed)

        // Allowing moves from Privacy to PrepareSetup to wait for Bluetooth; refusing sets
        // NoHomePermission and shows Troubleshooting.
        if (allowed) {
            updateState {
                copy(
                    isSharingAllowed = true,
                    awaitingPrivacyConsent = false,
                    awaitingBluetoothReady = true,
                )
            }
        } else {
            updateState {
                copy(
                    isSharingAllowed = false,
                    awaitingPrivacyConsent = false,
                    currentError = MatterFlowError.NoHomePermission,
                )
            }
        }
    }

    override fun onRetry() {
        log("User tapped Retry")
        // All three error fields are cleared, because any non-null currentError pins the
        // destination to Troubleshooting.
        updateState {
            copy(
                currentError = null,
                currentErrorDetail = null,
                currentErrorCode = null,
            )
        }
        // The refetch also clears setupState and the asset list, so a retry starts again from
        // Loading.
        fetchMatterData()
    }

    /**
     * Only the error fields are cleared, and the destination then falls back to the other fields.
     * For example, setupState=Error with currentError=null still resolves to Troubleshooting
     * through the setupState branch.
     */
    override fun onClose() {
        log("User tapped Close")
        updateState {
            copy(
                currentError = null,
                currentErrorDetail = null,
                currentErrorCode = null,
            )
        }
    }

    // ── data fetching ───────────────────────────────────────────────────

    private fun fetchMatterData() {
        viewModelScope.launch {
            log("fetchMatterData: starting")
            // Clears the previous asset list and setupState and drops awaitingBluetoothReady, so
            // Loading is shown rather than stale assets.
            updateState {
                copy(
                    isLoading = true,
                    matterAssets = emptyList(),
                    setupState = null,
                    awaitingBluetoothReady = false,
                )
            }

            try {
                // The result has two cases: AccessoryNotSupported becomes an error, and Ready
                // stores the items with setupState Ready, which shows ConnectedAssets.
                when (val result = matterAssetAvailabilityInteractor.fetchMatterAssetItems()) {
                    is MatterAssetAvailabilityResult.AccessoryNotSupported -> {
                        updateState {
                            copy(
                                currentError = MatterFlowError.AccessoryNotSupported,
                                isLoading = false,
                            )
                        }
                    }
                    is MatterAssetAvailabilityResult.Ready -> {
                        log("Fetched ${result.items.size} matter assets")
                        updateState {
                            copy(
                                matterAssets = result.items,
                                setupState = MatterAssetSetupState.Ready,
                                isLoading = false,
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                log("Failed to fetch matter data: ${e.message}")
                updateState {
                    copy(
                        currentError = MatterFlowError.General,
                        isLoading = false,
                    )
                }
            }
        }
    }

    // ── asset connection ────────────────────────────────────────────────

    override fun startConnecting(asset: MatterAssetItem) {
        // Checked before anything is launched. The cleared fields plus awaitingBluetoothReady
        // resolve to PrepareSetup, so the user is sent back to turn Bluetooth on.
        if (!matterBluetoothInteractor.isBluetoothEnabled()) {
            log("Bluetooth unavailable right before commissioning request")
            updateState {
                copy(
                    setupState = null,
                    currentError = null,
                    currentErrorDetail = null,
                    currentErrorCode = null,
                    isBluetoothAvailable = false,
                    awaitingBluetoothReady = true,
                )
            }
            return
        }

        log("User selected asset: id=${asset.assetId}, name=${asset.name}, status=${asset.status}")
        // currentAsset is kept so that performSetupAccessory can later use its name as the device
        // name.
        updateState {
            copy(
                currentAsset = asset,
                setupState = MatterAssetSetupState.Connecting,
                currentError = null,
                currentErrorDetail = null,
                currentErrorCode = null,
                isBluetoothAvailable = true,
            )
        }

        // Cancels any earlier collection, so only one commissioning flow writes to state at a
        // time.
        mCommissioningJob?.cancel()
        mCommissioningJob = viewModelScope.launch {
            matterDataRepository.startMatterCommissioningOverBle(asset.assetId)
                .catch { e ->
                    log("BLE commissioning flow error: ${e.message}")
                    // Upstream flow failures carry the exception message as detail but set no
                    // currentErrorCode.
                    updateState {
                        copy(
                            setupState = MatterAssetSetupState.Error,
                            currentError = MatterFlowError.FailedToConnect,
                            currentErrorDetail = e.message,
                        )
                    }
                }
                .collect { matterData ->
                    log(
                        "BLE data: state=${matterData.state}, error=${matterData.error}, " +
                                "hasPayload=${matterData.payload != null}"
                    )
                    // Each emission is handled in order, on the job's coroutine.
                    processMatterCommissioningData(matterData)
                }
        }
    }

    override fun onUnavailableAssetClicked(asset: MatterAssetItem) {
        // Tapping an unavailable asset shows the same AccessoryNotSupported error as a device with
        // no supported assets.
        log("User clicked unavailable asset: id=${asset.assetId}, name=${asset.name}")
        updateState {
            copy(currentError = MatterFlowError.AccessoryNotSupported)
        }
    }

    private fun performSetupAccessory() {
        val payload = mMatterSetupPayload
        // Built once for both failure paths below. It formats the low bytes of the completed state
        // and DefaultError as four hex digits.
        val failureCodeInfo = formatMatterFailureCode(
            MatterData.ProvisioningState.MatterCommissioningCompleted,
            MatterData.ProvisioningStateErrorCode.DefaultError,
        )

        if (payload == null) {
            log("No Matter setup payload available for accessory setup")
            updateState {
                copy(
                    setupState = MatterAssetSetupState.Error,
                    currentError = MatterFlowError.FailedToConnect,
                    currentErrorDetail = "Missing setup payload",
                    currentErrorCode = failureCodeInfo,
                )
            }
            return
        }

        // Falls back to an empty name when no asset was selected.
        val accessoryName = state.value.currentAsset?.name.orEmpty()
        log("Setup Matter Accessory: $accessoryName")

        // Marked finished before encoding, so setup counts as finished even if the payload turns
        // out invalid; together with sharing allowed, the next initial load picks the
        // repeated-setup config.
        privacyInteractor.setSetupFinished(true)

        try {
            // The masks keep the low 12 bits of the discriminator and the low 27 bits of the
            // passcode, the field widths Matter defines. For example, a discriminator of 0x1F00
            // becomes 0xF00. Only InvalidPayloadException is caught here; other exceptions from
            // the encoder propagate.
            val shareDeviceInput = MatterShareDeviceInput(
                payloadDiscriminator = (payload.discriminator.toLong() and 0xFFFL),
                payloadPasscode = (payload.passcode.toLong() and 0x7FFFFFFL),
                payloadVendorId = payload.vendorId,
                payloadProductId = payload.productId,
                deviceName = accessoryName,
                manualPairingCode = MatterPayloadEncoder.generateManualPairingCode(payload),
                qrCodePayload = MatterPayloadEncoder.generateQrCodePayload(payload),
            )
            // Done resolves to PairingCode. The state is updated before the pairing data is handed
            // to the interactor.
            updateState {
                copy(
                    setupState = MatterAssetSetupState.Done,
                    shareInput = shareDeviceInput,
                )
            }
            matterPairingCodeInteractor.setPairingData(shareDeviceInput)
        } catch (e: MatterPayloadEncoder.InvalidPayloadException) {
            log("Invalid Matter payload: ${e.message}")
            updateState {
                copy(
                    setupState = MatterAssetSetupState.Error,
                    currentError = MatterFlowError.FailedToConnect,
                    currentErrorDetail = e.message,
                    currentErrorCode = failureCodeInfo,
                )
            }
        }
    }

    override fun resetCommissioning() {
        log("Commissioning reset")
        // Cancellation is cooperative: when this runs from inside the job's own collect, the
        // remaining non-suspending code in that block, including the caller's updateState, still
        // runs.
        mCommissioningJob?.cancel()
        // The repository is reset as well, so a later startConnecting begins from a fresh
        // commissioning session.
        matterDataRepository.resetMatterCommissioning()
        updateState {
            copy(setupState = null)
        }
    }

    override fun onPairingCodeDone() {
        log("User completed pairing code screen")
        // Pairing data is cleared before returning to the asset list.
        matterPairingCodeInteractor.clear()
        updateState {
            copy(
                shareInput = null,
                setupState = MatterAssetSetupState.Ready,
            )
        }
        // setupState Ready is set first, but fetchMatterData clears it and sets it again only once
        // the new list arrives.
        fetchMatterData()
    }

    // ── commissioning pipeline ──────────────────────────────────────────

    internal fun processMatterCommissioningData(data: MatterData) {
        val errorCode = data.error
        val state = data.state

        // Uninitialized, Success and DefaultError are treated as no error, and the outcome depends
        // only on the provisioning state.
        when (errorCode) {
            MatterData.ProvisioningStateErrorCode.Uninitialized,
            MatterData.ProvisioningStateErrorCode.Success,
            MatterData.ProvisioningStateErrorCode.DefaultError -> {
                when (state) {
                    MatterData.ProvisioningState.WaitingForSecurityAck -> {
                        log("Commissioning: waiting for security ack")
                        updateState {
                            copy(setupState = MatterAssetSetupState.SecurityAck)
                        }
                    }

                    MatterData.ProvisioningState.MatterCommissioningCompleted -> {
                        log("Commissioning completed, payload present=${data.payload != null}")
                        // Completion is terminal, so collection stops and the repository is reset
                        // before the payload is used.
                        mCommissioningJob?.cancel()
                        matterDataRepository.resetMatterCommissioning()

                        if (data.payload != null) {
                            mMatterSetupPayload = data.payload
                            // SetupAccessory (Setup screen) is set and then immediately replaced
                            // by Done or Error in the synchronous call below. A StateFlow
                            // collector may never observe the intermediate value.
                            updateState {
                                copy(setupState = MatterAssetSetupState.SetupAccessory)
                            }
                            performSetupAccessory()
                        } else {
                            log("Matter Commissioning: no payload received")
                            updateState {
                                copy(
                                    setupState = MatterAssetSetupState.Error,
                                    currentError = MatterFlowError.FailedToConnect,
                                    currentErrorCode = formatMatterFailureCode(
                                        MatterData.ProvisioningState.MatterCommissioningCompleted,
                                        MatterData.ProvisioningStateErrorCode.DefaultError,
                                    ),
                                )
                            }
                        }
                    }

                    // No device was discovered. This is a failure with its own code built from
                    // NoRobotsFound and DefaultError.
                    MatterData.ProvisioningState.NoRobotsFound -> {
                        mCommissioningJob?.cancel()
                        matterDataRepository.resetMatterCommissioning()
                        log("Matter asset not discovered")
                        updateState {
                            copy(
                                setupState = MatterAssetSetupState.Error,
                                currentError = MatterFlowError.FailedToConnect,
                                currentErrorCode = formatMatterFailureCode(
                                    MatterData.ProvisioningState.NoRobotsFound,
                                    MatterData.ProvisioningStateErrorCode.DefaultError,
                                ),
                            )
                        }
                    }

                    else -> { /* intermediate states, no UI change */ }
                }
            }

            // Bluetooth I/O errors are not shown as a failure: commissioning is reset and the user
            // goes back to PrepareSetup to wait for Bluetooth.
            MatterData.ProvisioningStateErrorCode.BleStartDiscoveryError,
            MatterData.ProvisioningStateErrorCode.BleReadError,
            MatterData.ProvisioningStateErrorCode.BleWriteError -> {
                log("Matter Commissioning bluetooth error: $errorCode")
                resetCommissioning()
                updateState {
                    copy(
                        setupState = null,
                        currentError = null,
                        currentErrorDetail = null,
                        isBluetoothAvailable = false,
                        awaitingBluetoothReady = true,
                    )
                }
            }

            else -> {
                // Any other error code fails the attempt. The detail carries the raw values, and
                // the code uses the same low-byte format, so state 3 with error 18 gives "0312".
                log("Matter Commissioning error: $errorCode")
                resetCommissioning()
                updateState {
                    copy(
                        setupState = MatterAssetSetupState.Error,
                        currentError = MatterFlowError.FailedToConnect,
                        currentErrorDetail = "state=${state.value}, error=${errorCode.value}",
                        currentErrorCode = formatMatterFailureCode(state, errorCode),
                    )
                }
            }
        }
    }

    // ── state helpers ────────────────────────────────────────────────────

    private fun updateState(transform: MatterFlowUiState.() -> MatterFlowUiState) {
        // update retries the transform if another writer changed the value in between, so
        // transforms can run more than once and should not have side effects. The destination is
        // recomputed from the transformed value on every write.
        mState.update { current ->
            val updated = current.transform()
            updated.copy(currentDestination = resolveDestination(updated))
        }
    }

    // ── formatting ──────────────────────────────────────────────────────

    private fun formatMatterFailureCode(
        state: MatterData.ProvisioningState,
        errorCode: MatterData.ProvisioningStateErrorCode,
    ): String {
        // Locale.US keeps the hex digits ASCII, and the 0xFF masks keep each part to two digits;
        // state 300 and error 5 become "2C05".
        return String.format(
            Locale.US,
            "%02X%02X",
            state.value and 0xFF,
            errorCode.value and 0xFF,
        )
    }

    // ── destination resolution ────────────────────────────────────────────

    private fun resolveDestination(state: MatterFlowUiState): MatterFlowDestinationState =
        when {
            // Precedence is an error first, then loading, then setupState. A state with
            // isLoading=true and a currentError therefore shows Troubleshooting.
            state.currentError != null -> MatterFlowDestinationState.Troubleshooting

            state.isLoading -> MatterFlowDestinationState.Loading

            else -> when (state.setupState) {
                // With no setup in progress, pending consent wins over pending Bluetooth, and both
                // win over the start config.
                null -> when {
                    state.awaitingPrivacyConsent -> MatterFlowDestinationState.Privacy

                    state.awaitingBluetoothReady -> MatterFlowDestinationState.PrepareSetup

                    state.setupStartConfig == MatterSetupStartConfiguration.FirstTimeSetup ->
                        MatterFlowDestinationState.Onboarding

                    state.setupStartConfig == MatterSetupStartConfiguration.MultipleAssetsOrRepeatedSetup ->
                        MatterFlowDestinationState.PrepareSetup

                    else -> MatterFlowDestinationState.Loading
                }
                MatterAssetSetupState.Ready -> MatterFlowDestinationState.ConnectedAssets
                MatterAssetSetupState.Connecting -> MatterFlowDestinationState.Connecting
                MatterAssetSetupState.SecurityAck -> MatterFlowDestinationState.PressButton
                MatterAssetSetupState.SetupAccessory -> MatterFlowDestinationState.Setup
                MatterAssetSetupState.Done -> MatterFlowDestinationState.PairingCode
                MatterAssetSetupState.Error -> MatterFlowDestinationState.Troubleshooting
            }
        }.also { destination ->
            log(
                "Resolved destination: $destination, error=${state.currentError}, " +
                        "loading=${state.isLoading}, setupState=${state.setupState}, " +
                        "awaitingPrivacy=${state.awaitingPrivacyConsent}, " +
                        "awaitingBluetooth=${state.awaitingBluetoothReady}, " +
                        "config=${state.setupStartConfig}"
            )
        }

    /**
     * The safe call means nothing is logged when primelogger is null. The tag carries the instance
     * id.
     */
    internal fun log(msg: String) = primelogger?.d("MatterFlowViewModel-$id", msg)

    /**
     * Lets the screen scope create instances with their SavedStateHandle supplied at creation
     * time.
     */
    @AssistedFactory
    interface Factory : AssistedVmFactory<MatterFlowViewModel>
}
