/*
 * Builds the UI state for a robot status card from two streams for one asset: its product SKU and
 * its status. initOnce starts a single job in viewModelScope that resolves each status through the
 * interactor, pairs it with the latest SKU and writes status, style, battery and robot image into
 * the shared state flow. The card stays in loading until both streams have produced a value.
 */
package com.ixvetix.primemodels.robotdetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.ixvetix.core.AssetImageLocation
import com.ixvetix.home.robotstatus.toState
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.util.RobotImageProviding
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.interactor.RobotStatusInteractor
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.RobotStatusParams
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.RobotStatusProviding
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.RobotStatusUiState

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.ixvetix.primemodels.common.primelogger

@OptIn(ExperimentalCoroutinesApi::class)
class RobotStatusViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val statusResolver: RobotStatusInteractor,
    private val robotImageProvider: RobotImageProviding,
    private val assetModel: AssetStateModel
) : ScreenViewModel(), RobotStatusProviding {

    private var statusJob: Job? = null

    override fun initOnce(params: RobotStatusParams?) {
        // Cancelling the previous job first lets a repeated initOnce restart the pipeline with new
        // params instead of leaving two collectors writing the same state.
        statusJob?.cancel()
        statusJob = viewModelScope.launch {
            logRobotStatus("Init RobotStatusViewModel(${id}) with params $params")

            // With null params or a null assetId the job just ends, so the state stays loading.
            val assetId = params?.assetId ?: return@launch

            // Null views and views without a SKU are skipped, so no image is looked up until a
            // real SKU arrives.
            val observeSku = assetModel.assetViewFlow(assetId).mapNotNull {
                it?.sku()
            }

            // Resolve a display status for every successful status update, dropping stale ones
            val observeStatus = assetModel.assetStatusV2Flow(assetId).mapNotNull {
                // Null values and failed results, for which getOrNull returns null, are filtered
                // out and never reach the UI.
                it?.getOrNull()
            }.flatMapLatest { status ->
                logRobotStatus("observeStatus: allErrors $assetId -> ${status.errors}")

                statusResolver.createStatus(
                    assetId,
                    status,
                    "robot_card"
                )
            }

            // combine emits only once both flows have emitted, then again whenever either one
            // changes, pairing the new value with the other's latest.
            val combine = combine(
                observeSku,
                observeStatus
            ) { sku, status ->
                logRobotStatus("observeStatus: status for $assetId -> $status")

                sku to status
            }

            // collect suspends until the job is cancelled, either by a later initOnce or when
            // viewModelScope ends.
            combine.collect { (sku, status) ->
                _state.update {
                    // copy leaves any other fields of the current state as they were.
                    it.copy(
                        status = status.status,
                        style = status.type.toState(),
                        batteryStatus = status.batteryStatus,
                        robotImage = robotImageProvider.getAssetImageForSku(AssetImageLocation.ProductDetails, sku),
                        isLoading = false
                    )
                }
            }

        }

    }

    @AssistedFactory
    interface Factory : AssistedVmFactory<RobotStatusViewModel>

    /**
     * The identity hash is used only in log lines, to tell instances apart.
     */
    private val id
        get() = System.identityHashCode(this)

    val _state = MutableStateFlow(RobotStatusUiState(isLoading = true))
    override val state: StateFlow<RobotStatusUiState> = _state
}

/**
 * The safe call skips logging whenever primelogger is null.
 */
internal fun logRobotStatus(msg: String) = primelogger?.d("RobotStatusViewModel", msg)
