/*
 * Turns the asset status provider's mid-job state into the UI state for the mid-mission status
 * component. The exposed state maps each emission: null means nothing has arrived yet and yields
 * Loading, while any result, success or failure, ends loading and takes its title from a non-blank
 * detailed status. initOnce starts a fetch on the same provider within viewModelScope, and the
 * mapped flow is shared while it has subscribers, starting as Loading.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.irobotui.util.asValue
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider
import com.ixvetix.primeui.modules.common.components.midmissionstatus.contracts.MidMissionStatusParams
import com.ixvetix.primeui.modules.common.components.midmissionstatus.contracts.MidMissionStatusProviding
import com.ixvetix.primeui.modules.common.components.midmissionstatus.contracts.MidMissionStatusUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MidMissionStatusViewModel @AssistedInject constructor(
    private val assetStatus: AssetStatusProvider,
    @Assisted private val handle: SavedStateHandle,
) : ScreenViewModel(),
    MidMissionStatusProviding {

    /**
     * The identity hash only tags log lines so separate instances can be told apart; it is not
     * guaranteed unique.
     */
    private val id = System.identityHashCode(this)

    /**
     * The upstream stays active for 5 seconds after the last subscriber leaves, so short gaps such
     * as a configuration change do not restart it; a new collector sees Loading until the first
     * mapped value.
     */
    override val state: StateFlow<MidMissionStatusUiState> = assetStatus.midJobState
        .map { result ->
            log("MidMissionStatusViewModel($id) emitting new state with jobState $result")
            when (result) {
                // No job state has been received yet
                null -> MidMissionStatusUiState.Loading
                else -> {
                    // A failed result gives null here, so a failure still ends loading, and its
                    // title is built from null just as a blank detailed status is.
                    val jobState = result.getOrNull()
                    MidMissionStatusUiState(
                        isLoading = false,
                        title = jobState?.detailedStatus?.takeIf { it.isNotBlank() }.asValue()
                    )
                }
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), MidMissionStatusUiState.Loading)

    @AssistedFactory
    interface Factory : AssistedVmFactory<MidMissionStatusViewModel>

    override fun initOnce(params: MidMissionStatusParams?) {
        // The fetch runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            log("Init MidMissionStatusViewModel($id) with params $params")
            assetStatus.fetch()
        }
    }
}

/**
 * Logging does nothing when primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("MidMissionStatusViewModel", msg)
