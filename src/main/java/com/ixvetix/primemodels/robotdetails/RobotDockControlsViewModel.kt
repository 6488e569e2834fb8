/*
 * Builds the dock control buttons for one robot and sends the matching dock command when a
 * button's action runs. initOnce stores the asset id and starts observeStatus. observeStatus
 * collects the robot status from AssetStateModel and, for each successfully decoded status,
 * replaces dockControlButtons in the exposed state through updateDockControls. Each button action
 * calls prepareAndLaunchDocCommand, which builds a RoutineCommand for the stored asset id and
 * passes it through startDockCommand to MissionRepository.startMission. Both paths read assetId,
 * so initOnce must run first: with a null asset id nothing is observed and no command is sent.
 */
package com.ixvetix.primemodels.robotdetails

import com.ixvetix.primemodels.common.primelogger
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.data.maps.datamodels.RobotStatus.ActionStatus
import com.ixvetix.data.maps.datamodels.RobotStatus.DockControlType
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.mission.RoutineCommandBuilder
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.aggregateModel.DockControlButtonDescriptor
import com.ixvetix.home.aggregateModel.DockControlMissionType
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primeui.common.DebugScreenLogger
import com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.contracts.RobotDockControlsParams
import com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.contracts.RobotDockControlsProviding
import com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.contracts.RobotDockControlsUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private fun log(msg: String) = primelogger?.d("RobotDockControlsViewModel", msg)

class RobotDockControlsViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val assetState: AssetStateModel,
    private val missionRepository: MissionRepository
) : ScreenViewModel(), RobotDockControlsProviding {
    // Identity hash that only tells instances apart in the init log line.
    private val id = System.identityHashCode(this)
    var assetId: String? = null
    // Starts from a default RobotDockControlsUiState; the code here only ever replaces
    // dockControlButtons.
    val _state = MutableStateFlow(RobotDockControlsUiState())
    override val state: StateFlow<RobotDockControlsUiState> = _state

    @AssistedFactory
    interface Factory : AssistedVmFactory<RobotDockControlsViewModel>
    // Returns the launched Job so initOnce can cancel an earlier observation. Null or failed
    // status results are dropped by mapNotNull, so the last button list stays in place until a
    // good status arrives.
    private fun observeStatus() = viewModelScope.launch {
        assetId?.let { id ->
            assetState.assetStatusV2Flow(id)
                .mapNotNull { it?.getOrNull() }
                .collect { robotStatus ->
                    _state.update {
                        it.copy(dockControlButtons = updateDockControls(robotStatus))
                    }
                }
        }
    }

    private var statusJob: Job? = null

    // assetId is overwritten right away, before the coroutine runs. Inside the coroutine any
    // running status collector is cancelled before a new one starts, so the collector started last
    // replaces earlier ones.
    override fun initOnce(params: RobotDockControlsParams?) {
        assetId = params?.assetId
        viewModelScope.launch {
            log("Init RobotDockControlsViewModel($id) with params $params")
            statusJob?.cancel()
            statusJob = observeStatus()
        }
    }

    // Maps each reported dock control to one button, in the order the status lists them. A button
    // is enabled only when its control's status is ActionStatus.Available, and its action captures
    // the CommandType for that control. A null dockControls list gives an empty list. Example:
    // [EMPTY_BIN Available, PAD_DRY not Available] gives an enabled EmptyBin button that sends
    // EVAC and a disabled PadDry button that sends DRYPAD.
    fun updateDockControls(robotStatusV2: RobotStatusV2): List<DockControlButtonDescriptor> {
        DebugScreenLogger.log("Updating dock controls for status: $robotStatusV2")
        val enabledControls = robotStatusV2.dockControls?.mapNotNull { dockControl ->
            when (dockControl.control) {
                DockControlType.PAD_WASH -> {
                    DockControlButtonDescriptor(
                        id = DockControlMissionType.PadWash,
                        action = {
                            prepareAndLaunchDocCommand(CommandType.WASHPAD)
                        },
                        isEnabled = (dockControl.status == ActionStatus.Available)
                    )
                }

                DockControlType.REFILL_TANK -> {
                    DockControlButtonDescriptor(
                        id = DockControlMissionType.RefillTank,
                        action = {
                            prepareAndLaunchDocCommand(CommandType.FLREFILL)
                        },
                        isEnabled = (dockControl.status == ActionStatus.Available)
                    )
                }

                DockControlType.EMPTY_BIN -> {
                    DockControlButtonDescriptor(
                        id = DockControlMissionType.EmptyBin,
                        action = {
                            prepareAndLaunchDocCommand(CommandType.EVAC)
                        },
                        isEnabled = (dockControl.status == ActionStatus.Available)
                    )
                }

                DockControlType.PAD_DRY -> {
                    DockControlButtonDescriptor(
                        id = DockControlMissionType.PadDry,
                        action = {
                            prepareAndLaunchDocCommand(CommandType.DRYPAD)
                        },
                        isEnabled = (dockControl.status == ActionStatus.Available)
                    )
                }

                DockControlType.STOP_PAD_DRY -> {
                    DockControlButtonDescriptor(
                        id = DockControlMissionType.StopPadDry,
                        action = {
                            prepareAndLaunchDocCommand(CommandType.STOPPADDRY)
                        },
                        isEnabled = (dockControl.status == ActionStatus.Available)
                    )
                }
            }
        } ?: emptyList()

        val disabledControls = emptyList<DockControlButtonDescriptor>() /* no disabled controls are listed */
        return enabledControls + disabledControls
    }

    // Runs in viewModelScope, so it is cancelled with the view model, and its outcome is only
    // logged. assetId is read when the action runs, not when the button was built. When assetId is
    // null the block yields null, and onSuccess logs that null without sending anything.
    private fun prepareAndLaunchDocCommand(command: CommandType) {
        viewModelScope.launch {
            DebugScreenLogger.log("Preparing and launching dock command: $command for $assetId")
            // A failed Result returned by startDockCommand is rethrown, so onFailure sees it as
            // well as exceptions thrown while building or sending the command.
            runCatching {
                assetId?.let { assetId ->
                    val routineCommand = RoutineCommandBuilder(
                        dockCommand = command,
                        assetId = assetId
                    ).build()
                    startDockCommand(routineCommand).getOrThrow()
                }
            }.onSuccess {
                DebugScreenLogger.log("Command executed successfully: $it")
            }.onFailure {
                DebugScreenLogger.log("Failed to execute command: ${it.message}")
            }
        }
    }

    // Logs the repository's Result and returns it unchanged; the caller decides whether a failure
    // throws.
    suspend fun startDockCommand(command: RoutineCommand): Result<Unit> {
        DebugScreenLogger.log("Starting dock command: $command")
        return missionRepository.startMission(command).also {
            DebugScreenLogger.log("Dock command result: $it")
        }
    }
}
