/*
 * Runs the asset-selection step of a map-creation flow and keeps its progress in one UI state
 * flow. initOnce stores the params and refreshes the assets. It then combines the params with the
 * asset list to fill the asset list and selector flag, and may auto-pick one asset.
 * onAssetSelected moves the phase from SelectingAsset through CheckingLimit to either
 * ShowingLimitDialog or RunningFlow, using a map-limit check that runs in a cancellable job. The
 * dialog methods either go back to selection or open the map list edit screen, and the
 * mapping-start and evac calls are passed straight to their interactors.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.routinebuilder.state
import com.ixvetix.home.screens.enums.StartState
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.common.statusresolver.MapCreationReadiness
import com.ixvetix.primemodels.common.statusresolver.trainingReadiness
import com.ixvetix.primemodels.dataproviders.CanEvacInteractor
import com.ixvetix.primemodels.dataproviders.CanEvacProviding
import com.ixvetix.primemodels.dataproviders.StartTrainingInteractor
import com.ixvetix.primemodels.interactor.MapLimitInteractor
import com.ixvetix.primemodels.interactor.MapLimitStatus
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateAMapFlowParams
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateAMapFlowProviding
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateAMapFlowUiState
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateMapPhase
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.MapLimitDialogUi
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.StartTrainingProviding
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenParams
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class CreateAMapFlowViewModel @AssistedInject constructor(
    private val repositoryDispatcher: CoroutineDispatcher,
    private val navigation: NavigationActions,
    private val startTrainingInteractor: StartTrainingInteractor,
    private val canEvacInteractor: CanEvacInteractor,
    @Assisted private val handle: SavedStateHandle,
    private val assetsStateModel: AssetStateModel,
    private val mapLimitInteractor: MapLimitInteractor,
) : ScreenViewModel(),
    CreateAMapFlowProviding,
    StartTrainingProviding,
    CanEvacProviding {


    /**
     * Starts in loading so the screen shows a spinner until the first asset list is combined with
     * params.
     */
    private val _uiState = MutableStateFlow(CreateAMapFlowUiState(isLoading = true))
    override val state: StateFlow<CreateAMapFlowUiState> = _uiState

    /**
     * Holds the running limit check so a new selection or a cleared one can cancel it before
     * starting its own.
     */
    private var checkJob: Job? = null
    /**
     * Stays null until initOnce sets it, and the combine below waits for a non-null value, so
     * nothing is computed before params arrive.
     */
    private val paramsState = MutableStateFlow<CreateAMapFlowParams?>(null)
    /**
     * Used only inside log lines, to tell apart several instances of this view model.
     */
    private val id = System.identityHashCode(this)
    override fun initOnce(params: CreateAMapFlowParams?) {
        viewModelScope.launch {
            log("Init CreateAMapFlowViewModel($id) with params $params")
            paramsState.value = params
        }

        viewModelScope.launch {
            assetsStateModel.refresh()
        }
        // Set again on each init, so a repeated call shows loading until the combine emits again.
        _uiState.update { it.copy(isLoading = true) }

        // Captured from the call argument, not from paramsState, so the list filter below always
        // uses the assetId given to this call.
        val paramsAssetId = params?.assetId

        viewModelScope.launch {
            // Emits only when there are non-null params and an asset snapshot whose count is above
            // zero, so with no assets the state stays loading.
            paramsState.filterNotNull().combine(
                assetsStateModel.assets
                    .filter { (count, _) -> count > 0 }
                    .filterNotNull()
            ) { params, (_, list) ->
                log("Computing CreateAMapFlowUiState with params=$params and paramsAssetId=$paramsAssetId")
                // Example: assets A and B with paramsAssetId B give a list of only B, while a null
                // paramsAssetId keeps both; null names or SKUs become empty strings.
                val uiList = list.filter { a ->
                    // paramsAssetId가 있으면 해당 assetId만 남기기
                    if (paramsAssetId != null) a.id() == paramsAssetId else true
                }.map { AssetUiState(id = it.id(), name = it.name() ?: "", sku = it.sku() ?: "") }
                // Stays null unless exactly one asset can be chosen without the selector.
                var singleAsset: AssetUiState? = null
                // True means no asset was chosen here, which turns the selector on; e.g. an
                // assetId missing from the list, or no assetId with two assets.
                var isEmpty = true
                // 1) assetId 지정은 paramsAssetId와 동일하게 처리
                params.assetId?.let {
                    singleAsset =
                        uiList.firstOrNull { a -> a.id == params.assetId }
                    if (singleAsset != null) {
                        isEmpty = false
                    } else {
                        // fallback: 값이 없거나 이상하면 selector 표시
                        log("Warning: assetId ${params.assetId} not found in list, fallback to selector")
                    }
                } ?: run {
                    // 2) single asset이면 selector skip
                    if (uiList.size == 1) {
                        singleAsset = uiList.first()
                        isEmpty = false
                    } else {
                        isEmpty = true
                    }
                }
                Triple(uiList, isEmpty, singleAsset)
            }.collect { (uiList, isEmpty, singleAsset) ->
                if (!hasLoadedAssetsOnce) {
                    hasLoadedAssetsOnce = true
                }

                _uiState.update {
                    // The selector is shown only while the phase is SelectingAsset and no single
                    // asset was found, so emissions in later phases hide it.
                    it.copy(isLoading = false, assets = uiList, showSelector = (it.phase == CreateMapPhase.SelectingAsset && isEmpty))
                }

                // paramsAssetId로 들어온 경우 등: "리스트가 1개일 때 자동 선택" 1회만 수행
                if (!autoSelectedOnce && singleAsset != null) {
                    // Read after the update above, so it includes the newest asset list.
                    val s = _uiState.value
                    // Any pending, selected or dialog state means a choice is already in progress,
                    // and auto-selecting would override it.
                    val alreadyHasChoice = s.pendingAsset != null || s.selectedAsset != null || s.mapLimitDialog != null
                    if (s.phase == CreateMapPhase.SelectingAsset && !alreadyHasChoice) {
                        // Set before the call so later emissions cannot auto-select again; nothing
                        // shown resets it, so this happens at most once per instance.
                        autoSelectedOnce = true
                        log("Auto-select asset=${singleAsset.id} (reason: single asset or params.assetId)")
                        onAssetSelected(singleAsset)
                    } else {
                        log("Skip auto-select: phase=${s.phase} alreadyHasChoice=$alreadyHasChoice")
                    }
                }
            }
        }
    }
    @AssistedFactory
    interface Factory : AssistedVmFactory<CreateAMapFlowViewModel>

    override val mappingStartFlow: Flow<StartState>
        get() = startTrainingInteractor.mappingStartFlow

    override fun startMapping(assetId: String) {
        startTrainingInteractor.startMapping(assetId)
    }

    override fun resetMapping() {
        startTrainingInteractor.resetMapping()
    }

    override fun observeCanEvac(assetId: String): StateFlow<Boolean?> = canEvacInteractor.observeCanEvac(assetId)

    /**
     * Turns the asset's status into a StateFlow that starts at Unknown. Statuses whose getOrNull
     * or trainingReadiness is null are dropped, so the value keeps the last readiness. The
     * upstream work runs on repositoryDispatcher.
     */
    override fun observeCanStartMapping(assetId: String): StateFlow<MapCreationReadiness> = (this as ViewModel).state(
        assetsStateModel.assetStatusV2Flow(assetId)
            .filterNotNull()
            .map { v2 -> v2.getOrNull()?.trainingReadiness() }
            .filterNotNull()
            .flowOn(repositoryDispatcher),
        MapCreationReadiness.Unknown
    )

    /**
     * Marked volatile because the collector and callers read and write them; autoSelectedOnce
     * gates the one-time auto-selection.
     */
    @Volatile private var autoSelectedOnce = false
    /**
     * Set true on the first emission collected in initOnce.
     */
    @Volatile private var hasLoadedAssetsOnce = false

    /**
     * Looks the asset up in the current snapshot only, without waiting for a refresh, and returns
     * 0 when the asset or its mapMax is missing.
     */
    private fun assetMapMax(assetId: String): Int {
        val snapshot = assetsStateModel.assets.value
        val assetList = snapshot.second
        val foundAsset = assetList.firstOrNull { it.id() == assetId }
        val assetName = foundAsset?.name()
        val assetSku = foundAsset?.sku()
        val assetClass = foundAsset?.javaClass?.name
        val assetMaxMap = foundAsset?.mapMax()?.toString()
        log("assetId=$assetId name=$assetName sku:$assetSku, (assetMapLimit) mapMax=${assetMaxMap} assetClass=${assetClass}")
        return foundAsset?.mapMax() ?: 0
    }


    override fun onAssetSelected(asset: AssetUiState?) {
        // A null asset cancels any running check and returns to plain selection with every choice
        // cleared.
        if (asset == null) {
            checkJob?.cancel()
            _uiState.update {
                it.copy(
                    selectedAsset = null,
                    pendingAsset = null,
                    phase = CreateMapPhase.SelectingAsset,
                    mapLimitDialog = null,
                )
            }
            return
        }

        // 중복 실행 방지 - 이전 작업 취소 후 진행
        checkJob?.cancel()

        // The asset is held as pending, not selected, until the limit check decides which way the
        // flow goes.
        _uiState.update {
            it.copy(
                selectedAsset = null,
                pendingAsset = asset,
                phase = CreateMapPhase.CheckingLimit,
                mapLimitDialog = null,
            )
        }
        val assetId = asset.id
        // 2단계: 제한 초과 시 dialog, 아니면 바로 status loop

        checkJob = viewModelScope.launch {
            // Read inside the job, so it uses the asset snapshot as it is when the check starts.
            val mapMax = assetMapMax(assetId)
            val result = mapLimitInteractor.getMapLimitStatus(
                assetId = assetId,
                mapMax = mapMax
            )
            // A failed check is logged and replaced by a status built from zero and mapMax, so the
            // flow goes on with that status instead of stopping.
            val status = result.getOrElse {
                logError("Map limit check failed asset=${assetId} mapMax=${mapMax} err=${it}")
                MapLimitStatus(0, mapMax)
            }
            _uiState.update { cur ->
                if (cur.pendingAsset?.id != assetId) return@update cur
                // When the limit is reached, the asset stays pending and a dialog with the limit
                // and the count of maps to delete is shown.
                if (status.isReached) {
                    cur.copy(
                        phase = CreateMapPhase.ShowingLimitDialog,
                        mapLimitDialog = MapLimitDialogUi(
                            assetId = assetId,
                            assetName = StringResource.Value(asset.name),
                            limit = status.limit,
                            mapsToDelete = status.mapsToDelete
                        ),
                    )
                } else {
                    // Under the limit, the pending asset becomes the selected one and the flow
                    // starts running.
                    cur.copy(
                        phase = CreateMapPhase.RunningFlow,
                        selectedAsset = cur.pendingAsset,
                        pendingAsset = null,
                    )
                }
            }
        }
    }

    /**
     * Cancelling the dialog clears every choice and returns to asset selection.
     */
    override fun dismissMapLimitDialog() {
        _uiState.update {
            it.copy(
                selectedAsset = null,
                pendingAsset = null,
                phase = CreateMapPhase.SelectingAsset,
                mapLimitDialog = null,
            )
        }
    }

    override fun confirmMapLimitDialog() {
        // Returns without doing anything when no dialog is open, so a repeated confirm has no
        // effect.
        val assetId = state.value.mapLimitDialog?.assetId ?: return
        val dialog = _uiState.value.mapLimitDialog ?: return
        // The dialog is closed and the phase reset before leaving, so coming back shows selection
        // again; the pending asset is not cleared here.
        _uiState.update {
            it.copy(
                phase = CreateMapPhase.SelectingAsset,
                mapLimitDialog = null,
            )
        }
        // Opens the map list editor for the same asset, passing the limit from the dialog.
        navigation.mapListEditScreen(
            MapListEditScreenParams(
                assetId = assetId,
                mapLimit = dialog.limit
            )
        )
    }

    override fun goToSpaceDetails(assetId: String, map: MapStatus.SpaceDetailsReady) {
        navigation.spaceDetails(assetId, map, false)
    }
}

private fun log(m: String) = logCreateAMapFlow(m)

/**
 * Logging goes through a nullable logger, so when it is null nothing is written.
 */
internal fun logCreateAMapFlow(m: String) = primelogger?.d("CreateAMapFlowViewModel", m)
internal fun logError(m: String) = primelogger?.e("CreateAMapFlowViewModel", m)
