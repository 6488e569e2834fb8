/*
 * Drives the card that offers to create a new map for one asset. initOnce supplies the asset id,
 * and two flows react to it: a UI state built from map-upload permission and the asset view, and a
 * map creation readiness built from the asset status. Both flows ignore a null id and a repeated
 * id, and on a new id they drop the old asset's upstream and switch to the new one. Nothing is
 * built until an id arrives, and the UI state starts as LOADING.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.analytics.ElementLoadEvent
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.routinebuilder.state
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.common.statusresolver.MapCreationReadiness
import com.ixvetix.primemodels.common.statusresolver.trainingReadiness
import com.ixvetix.primemodels.dataproviders.MapUploadAllowedInteractor
import com.ixvetix.primeui.modules.common.components.mapcreateanewcard.contracts.MapCreateANewCardParams
import com.ixvetix.primeui.modules.common.components.mapcreateanewcard.contracts.MapCreateANewCardProviding
import com.ixvetix.primeui.modules.common.components.mapcreateanewcard.contracts.MapCreateANewCardUiState
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * When primelogger is null, the safe call skips logging and nothing is written.
 */
private fun log(msg: String) = primelogger?.d("MapCreateANewCardViewModel", msg)

@Suppress("TooManyFunctions")
class MapCreateANewCardViewModel @AssistedInject constructor(
    private val navigation: NavigationActions,
    internal val repositoryDispatcher: CoroutineDispatcher,
    internal val mapUploadAllowedInteractor: MapUploadAllowedInteractor,
    internal val assetStateModel: AssetStateModel,
    internal val analytics: ScreenAnalytics,
    @Assisted private val handle: SavedStateHandle,
) : ScreenViewModel(), MapCreateANewCardProviding {

    // This is the one source of the asset id for both derived flows. Both filter out null, so they
    // stay idle until initOnce sets a non-null id.
    private val assetIdFlow = MutableStateFlow<String?>(null)
    // This tags log lines with the instance. An identity hash can repeat across instances, so it
    // is not a unique id.
    private val id = System.identityHashCode(this)

    /**
     * Map creation readiness derived from the latest robot status of the current asset;
     * null until a status is available or when the status lookup failed.
     */
    override val canStartMission: StateFlow<MapCreationReadiness?> =
        assetIdFlow.filterNotNull()
            .distinctUntilChanged()
            .transformLatest { assetId ->
                emitAll(
                    assetStateModel.assetStatusV2Flow(assetId).filterNotNull()
                )
            }
            .map { result ->
                result.getOrNull()?.trainingReadiness()
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // For each new asset id, combine waits until both the upload-allowed flow and a non-null asset
    // view have emitted once. After that it emits again whenever either one changes. flowOn moves
    // this upstream work, including the combine lambda, onto repositoryDispatcher.
    override val state: StateFlow<MapCreateANewCardUiState> =
        state(
            assetIdFlow.filterNotNull()
                .distinctUntilChanged()
                .transformLatest { assetId ->
                    emitAll(
                        combine(
                            mapUploadAllowedInteractor.getMapUploadAllowedFlow(
                                assetId = assetId,
                                dispatcher = repositoryDispatcher,
                            ),
                            assetStateModel.assetViewFlow(assetId)
                                .filterNotNull(),
                        ) { mapUploadAllowed, assetData ->
                            log(
                                "Combining to MapCreateANewCardUiState with assetId=${assetData.id()}, " +
                                    "assetName=${assetData.name()}, mapUploadAllowed=$mapUploadAllowed"
                            )
                            // This runs inside the combine lambda, so the load event fires on
                            // every combined emission, not only the first one.
                            analytics.emit(ElementLoadEvent(AnalyticsProfileHandler.ScreenElement.CARD))
                            // A missing asset name becomes an empty string, so the UI never gets
                            // null.
                            MapCreateANewCardUiState(
                                assetId = assetData.id(),
                                assetName = assetData.name() ?: "",
                                mapUploadAllowed = mapUploadAllowed,
                            )
                        }
                    )
                }
                .flowOn(repositoryDispatcher),
            MapCreateANewCardUiState.LOADING,
        )

    // Each call overwrites the id. A null params or a null assetId is dropped by the filters, so
    // the flows keep following the last non-null asset.
    override fun initOnce(params: MapCreateANewCardParams?) {
        viewModelScope.launch {
            log("Init MapCreateANewCardViewModel($id) with params $params")
            // The assignment runs in a launched coroutine, so a call made right after initOnce may
            // still see the old id.
            assetIdFlow.value = params?.assetId
        }
    }

    override fun onCreateMapNotAllowedClicked() {
        // This reads the id current at click time. Before initOnce has set one, it is null and the
        // click only logs.
        assetIdFlow.value?.let { assetId ->
            navigation.robotDetails(
                RobotDetailsParams(
                    assetId = assetId,
                )
            )
            // Returning here keeps the null-id log below for the case where no id is set.
            return
        }
        log("onCreateMapNotAllowedClicked called with null assetId")
    }

    // Dagger generates this factory. It passes in the SavedStateHandle marked @Assisted, and
    // Dagger injects every other constructor argument.
    @AssistedFactory
    interface Factory : AssistedVmFactory<MapCreateANewCardViewModel>
}
