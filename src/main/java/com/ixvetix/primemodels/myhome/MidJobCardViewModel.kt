/*
 * Holds the state of one MidJobCard component. Each instance exposes a StateFlow seeded with a
 * title carrying its identity hash, and logs the parameters handed to initOnce. Instances come
 * from the nested assisted Factory, which supplies the SavedStateHandle.
 */
package com.ixvetix.primemodels.myhome

import androidx.lifecycle.SavedStateHandle
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primeui.modules.myhome.components.midjobcard.contracts.MidJobCardParams
import com.ixvetix.primeui.modules.myhome.components.midjobcard.contracts.MidJobCardProviding
import com.ixvetix.primeui.modules.myhome.components.midjobcard.contracts.MidJobCardUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the MidJobCard component.
 *
 * Implements [MidJobCardProviding] and exposes its UI state through [state].
 */
class MidJobCardViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    ) : ScreenViewModel(), MidJobCardProviding {

    /**
     * Identity hash of this instance, used in the title and logs to tell instances apart; it is
     * not guaranteed unique.
     */
    private val id = System.identityHashCode(this@MidJobCardViewModel)

    // UI-visible state, starting from a simple initial model.
    override val state: StateFlow<MidJobCardUiState> =
        MutableStateFlow(
            MidJobCardUiState(
                title = "MidJobCard, id=$id"
            )
        )

    /**
     * Params are not stored; they are only logged from a coroutine, so null shows as "null".
     */
    override fun initOnce(params: MidJobCardParams?) {
        // Runs on viewModelScope.
        viewModelScope.launch {
            log("Init MidJobCardViewModel($id) with params $params")
        }
    }

    @AssistedFactory
    interface Factory : AssistedVmFactory<MidJobCardViewModel>
}

/**
 * Logs at debug level under this tag, and does nothing when primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("MidJobCardViewModel", msg)
