/*
 * Turns an asset's view stream into a shared true, false or unknown flag for whether it can
 * evacuate. The stream is read on the repository dispatcher and cached in the screen scope.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.mission.DockCapability
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

class CanEvacInteractor @Inject constructor(
    private val assetStateModel: AssetStateModel,
    private val repositoryDispatcher: CoroutineDispatcher,
    private val scopeHolder: ScreenScopeHolder,
) : CanEvacProviding {
    /**
     * Each call builds a new StateFlow in the current screen scope. It starts at null, and keeps
     * upstream running for 5 seconds after the last collector leaves.
     */
    override fun observeCanEvac(assetId: String): StateFlow<Boolean?> {
        val scope = scopeHolder.screenScope()
        // A capability value of 0 maps to false, and any other value, such as 1, maps to true.
        return assetStateModel.assetViewFlow(assetId)
            // Missing view data stays unknown (null) instead of counting as capable
            .map { it?.let { data -> data.getDockCapability(DockCapability.Evacuation) != 0 } }
            .onStart { log("Observing can evac for asset $assetId") }
            .onCompletion { log("Observing can evac for asset $assetId completed: $it") }
            .onEach { log("Can evac for asset $assetId: $it") }
            .flowOn(repositoryDispatcher)
            .stateIn(scope, SharingStarted.WhileSubscribed(5000), null)
    }
}

/**
 * Nothing is logged while primelogger is null.
 */
private fun log(message: String) = primelogger?.d("CanEvacInteractor", message)
