/*
 * Turns the robot's mid-job status into a row of control buttons and carries out the chosen
 * command. state maps assetStatus.midJobState: null gives Loading, a failed result gives Failure,
 * and a success gives one IconButtonData per reported button, enabled only when that button's
 * status is Available. A click launches handleButtonAction with the current asset id. Pause,
 * resume and end-now send commands at once; skip, send-home and end-mapping first publish a
 * confirmation dialog whose callbacks clear it and, on confirm, send the command. initOnce starts
 * the asset-status and mid-job fetches.
 */
package com.ixvetix.primemodels.common

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.data.maps.datamodels.RobotStatus.ActionStatus
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2.ButtonAction
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.home.analytics.ClickElement
import com.ixvetix.home.analytics.MidMissionControlsClickEvent
import com.ixvetix.home.analytics.MissionAction
import com.ixvetix.home.datarepository.MidJobRepository
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.irobotui.components.spaceoverviewcard.IconButtonData
import com.ixvetix.irobotui.components.spaceoverviewcard.MapIconsType
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.closeX
import com.ixvetix.irobotui.elements.icons.vectors.pause
import com.ixvetix.irobotui.elements.icons.vectors.play
import com.ixvetix.irobotui.elements.icons.vectors.skip
import com.ixvetix.irobotui.elements.icons.vectors.stop
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.asValue
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.MidjobDataProvider
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.contracts.MidMissionControlsParams
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.contracts.MidMissionControlsProviding
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.contracts.MidMissionControlsUiState
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui.MidMissionDialog
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui.NextRegionResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Debug log tagged with the class name, dropped when primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("MidMissionControlsViewModel", msg)

/**
 * View model for the mid-mission controls: icon buttons such as pause, play, skip, home and stop.
 *
 *  Exposes the following flows:
 *  **state**:
 *  Mid-mission action buttons and whether each of them is enabled.
 *
 *  **dialogState**:
 *  Confirmation dialog shown when user clicks skip or cancel
 *  - Confirming sends the command, dismissing clears the dialog
 *
 *  **PAUSE** and **RESUME**:
 *  Send the pause/resume command immediately without a dialog.
 */
class MidMissionControlsViewModel @AssistedInject constructor(
    private val asset: AssetDataProvider,
    private val assetStatus: AssetStatusProvider,
    private val midJobProvider: MidjobDataProvider,
    private val midJobRepository: MidJobRepository,
    private val missionRepository: MissionRepository,
    private val mapData: MapDataProvider,
    private val analytics: ScreenAnalytics,
    @Assisted private val handle: SavedStateHandle
) : ScreenViewModel(), MidMissionControlsProviding {

    // Identity hash, used only to label log lines.
    private val id = System.identityHashCode(this)

    // Dialog state for confirmation dialogs (skip and cancel)
    private val _dialogState = MutableStateFlow<MidMissionDialog?>(null)
    // Read-only view; only the dialog-opening branches of handleButtonAction and the dialog
    // callbacks write _dialogState.
    override val dialogState: StateFlow<MidMissionDialog?> = _dialogState.asStateFlow()

    // Uses WhileSubscribed(5000), so the mapping stays active for five seconds after the last
    // collector leaves; it starts as Loading.
    override val state: StateFlow<MidMissionControlsUiState> = assetStatus.midJobState
        .map { robotStatus ->
            log("midjob state: $robotStatus")
            when (robotStatus) {
                // null means no status has arrived yet.
                null -> MidMissionControlsUiState.Loading
                else -> {
                    // A failed Result gives null here and so maps to Failure.
                    val status = robotStatus.getOrNull()
                    when (status) {
                        null -> MidMissionControlsUiState.Failure
                        else -> {
                            // Buttons and their order come directly from status.buttons; the
                            // second argument is false for every loaded state.
                            MidMissionControlsUiState(
                                type = MapIconsType.Music(
                                    icons = status.buttons.map { button ->
                                        IconButtonData(
                                            icon = getIconForButton(action = button.action),
                                            enabled = button.status == ActionStatus.Available,
                                            onClick = {
                                                viewModelScope.launch {
                                                    log("MidMissionControlsViewModel($id) button ${button.action} clicked")
                                                    // The asset id is read at click time, not when the
                                                    // state was built; a null id drops the click without
                                                    // feedback.
                                                    val assetId = asset.assetIdState.value ?: return@launch
                                                    handleButtonAction(assetId, button.action)
                                                }
                                            }
                                        )
                                    }
                                ),
                                false
                            )
                        }
                    }
                }
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MidMissionControlsUiState.Loading)

    // Pause, resume and end-now await their commands directly. Skip and cancel only publish a
    // dialog here and send the command later from its onConfirm. Analytics is sent for every
    // action except ENDNOW.
    private suspend fun handleButtonAction(
        assetId: String,
        action: RobotStatusV2.ButtonAction
    ) {
        // Metadata is read once per click and used only for analytics; a missing or failed value
        // sends a null map id.
        val mapMetadata = mapData.metadataFlow.value?.getOrNull()
        when (action) {
            // pause/resume as button, no dialog
            ButtonAction.PAUSE -> {
                log("MidMissionControlsViewModel($id) sending PAUSE command")
                // The command is awaited before analytics, so if sendMissionCommand throws, no
                // event is sent.
                midJobRepository.sendMissionCommand(assetId, CommandType.PAUSE)
                sendAnalytics(MissionAction.PAUSE, mapId = mapMetadata?.id, assetId = assetId)
            }

            ButtonAction.RESUME -> {
                log("MidMissionControlsViewModel($id) sending RESUME command")
                midJobRepository.sendMissionCommand(assetId, CommandType.RESUME)
                sendAnalytics(MissionAction.RESUME, mapId = mapMetadata?.id, assetId = assetId)
            }

            // skip button must show dialog and ask for confirmation
            ButtonAction.SKIP -> {
                log("MidMissionControlsViewModel($id) showing SKIP confirmation dialog")
                // An unknown robot name becomes an empty string in the dialog.
                val robotName = asset.assetName.value ?: ""
                // Falls back to NextRegionResult.Unknown when no next-region title is available.
                val nextRoom = midJobProvider.nextRegionTitle.value ?: NextRegionResult.Unknown
                log("MidMissionControlsViewModel($id) next room is $nextRoom")
                // Overwrites any dialog already shown; the callbacks capture this click's assetId.
                _dialogState.value = MidMissionDialog.SkipConfirmation(
                    robotName = robotName.asValue(),
                    nextRoomName = nextRoom,
                    onConfirm = {
                        viewModelScope.launch {
                            log("MidMissionControlsViewModel($id) SKIP confirmed, sending command")
                            // The dialog is cleared before the skip command is sent, so it closes
                            // while the command is still pending.
                            _dialogState.value = null
                            missionRepository.buildAndSendSkipCommand(assetId)
                        }
                    },
                    onDismiss = {
                        log("MidMissionControlsViewModel($id) SKIP dialog dismissed")
                        _dialogState.value = null
                    }
                )
                // Sent when the dialog appears, before the user confirms or dismisses it.
                sendAnalytics(MissionAction.SKIP, mapId = mapMetadata?.id, assetId = assetId)
            }

            // cancel button must show dialog and ask for confirmation
            ButtonAction.SENDHOME,
            ButtonAction.ENDMAPPING -> {
                log("MidMissionControlsViewModel($id) showing CANCEL confirmation dialog")
                val robotName = asset.assetName.value ?: ""
                // Only ENDMAPPING sets isMapping for the dialog; both actions confirm with the
                // same DOCK command.
                val isEndMapping = action == ButtonAction.ENDMAPPING
                // Same lifecycle as the skip dialog: onConfirm clears it and then sends the
                // command, and onDismiss only clears it.
                _dialogState.value = MidMissionDialog.CancelConfirmation(
                    robotName = robotName.asValue(),
                    isMapping = isEndMapping,
                    onConfirm = {
                        viewModelScope.launch {
                            log("MidMissionControlsViewModel($id) CANCEL confirmed, sending command")
                            _dialogState.value = null
                            // Send DOCK command to cancel and return home
                            midJobRepository.sendMissionCommand(assetId, CommandType.DOCK)
                        }
                    },
                    onDismiss = {
                        log("MidMissionControlsViewModel($id) CANCEL dialog dismissed")
                        _dialogState.value = null
                    }
                )
                // Reported as CANCEL for both SENDHOME and ENDMAPPING, at dialog time rather than
                // on confirm.
                sendAnalytics(MissionAction.CANCEL, mapId = mapMetadata?.id, assetId = assetId)
            }

            // If user click "End now" - order the robot to stop immediately, without dialog
            ButtonAction.ENDNOW -> {
                // No dialog and no analytics event for this action.
                log("MidMissionControlsViewModel($id) sending STOP command")
                midJobRepository.sendMissionCommand(assetId, CommandType.STOP)
            }
        }
    }

    /**
     * Get the appropriate icon for a button based on its button action
     */
    private fun getIconForButton(action: ButtonAction): ImageResource {
        // The when is used as a value, so a new ButtonAction fails to compile until it is given an
        // icon; SENDHOME and ENDMAPPING share closeX.
        val imageVector: ImageVector = when (action) {
            ButtonAction.PAUSE -> ComposeVectors.GeneralIcons.pause
            ButtonAction.RESUME -> ComposeVectors.GeneralIcons.play
            ButtonAction.SKIP -> ComposeVectors.GeneralIcons.skip
            ButtonAction.SENDHOME, ButtonAction.ENDMAPPING -> ComposeVectors.GeneralIcons.closeX
            ButtonAction.ENDNOW -> ComposeVectors.GeneralIcons.stop
        }
        return ImageResource.Vector(imageVector)
    }

    // Fetches run one after the other in a single coroutine: asset status first, then mid-job
    // data.
    override fun initOnce(params: MidMissionControlsParams?) {
        viewModelScope.launch {
            log("Init MidMissionControlsViewModel($id) with params $params")
            assetStatus.fetch()
            midJobProvider.fetch()
        }
    }

    // Every event uses the MISSION_ACTION click element; the map id is null when no metadata is
    // loaded.
    private fun sendAnalytics(missionAction: MissionAction, mapId: String?, assetId: String) {
        analytics.emit(
            MidMissionControlsClickEvent(
                clickElement = ClickElement.MISSION_ACTION,
                missionAction = missionAction,
                pmapId = mapId,
                assetId = assetId
            )
        )
    }

    @AssistedFactory
    interface Factory : AssistedVmFactory<MidMissionControlsViewModel>
}
