/*
 * Holds the currently selected asset's view data, name and SKU type as read-only state flows that
 * a screen can observe. Each fetch cancels the previous collection job, clears all four flows, and
 * starts collecting the asset model's view flow for the new id in the screen scope. Every non-null
 * emission updates the view data, name and SKU type together. The SKU type comes from a
 * replaceable top-level getter.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.util.observeCached
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle

import javax.inject.Inject

import kotlin.Result

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn

class AssetDataProvider @Inject constructor(
    private val assetStateModel: AssetStateModel,
    private val scopeHolder: ScreenScopeHolder
) {
    /**
     * Collection job of the latest fetch; it is cancelled and replaced on every fetch that is not
     * skipped.
     */
    @Volatile
    private var job: Job? = null
    /**
     * Identity hash tags log lines so separate instances can be told apart.
     */
    private val id = System.identityHashCode(this)

    init {
        log("Created AssetDataProvider instance $id, assetStateModel = ${System.identityHashCode(assetStateModel)}")
    }

    private val _viewData = MutableStateFlow<AssetViewData?>(null)
    val viewData: StateFlow<AssetViewData?> = _viewData

    private val _assetName = MutableStateFlow<String?>(null)
    val assetName: StateFlow<String?> = _assetName

    private val _assetSkuType = MutableStateFlow<SkuType?>(null)
    /**
     * Warning: this is only valid after the asset view data is fetched for the given asset id
     */
    val assetSkuType: StateFlow<SkuType?> = _assetSkuType

    private val _assetIdState = MutableStateFlow<String?>(null)
    val assetIdState: StateFlow<String?> = _assetIdState

    fun robotStatusV2Flow(assetId: String): Flow<Result<RobotStatusV2>?> =
        assetStateModel.assetStatusV2Flow(assetId)

    @Synchronized
    fun fetch(
        assetId: String?,
        forceRefresh: Boolean = false
    ) {
        // Null, empty or whitespace ids all become null here; for example "  " gives null.
        val blankAssetId = assetId?.takeIf { it.isNotBlank() }
        if (blankAssetId == null) {
            log("*** AssetDataProvider: fetch called with null or blank assetId, instance=$id, trace: ${Error().stackTraceToString()}")
        }
        // Skips the fetch while the same id is still being collected, unless a refresh is forced.
        if (job?.isActive == true && blankAssetId == _assetIdState.value && !forceRefresh) {
            return
        }
        if (forceRefresh) {
            log("FlowLifecycle: Forcing refresh of asset data for asset $blankAssetId, instance=$id")
            // StateFlow ignores equal values, so clearing first makes re-setting the same id below
            // emit again.
            _assetIdState.value = null
        }
        // The old collection is cancelled before the state is cleared, so its values do not mix
        // with the new asset's.
        job?.cancel()
        _assetIdState.value = blankAssetId
        _viewData.value = null
        _assetName.value = null
        _assetSkuType.value = null
        log("Fetching asset data for asset $blankAssetId, instance=$id")
        // A null id leaves all flows cleared with no collection running.
        if (blankAssetId == null) {
            return
        }
        job = assetStateModel.assetViewFlow(blankAssetId)
            .filterNotNull()
            .logLifecycle("AssetDataProvider.fetchViewDataForAsset($blankAssetId), instance=$id")
            .flowOn(scopeHolder.io())
            .observeCached(
                scopeHolder.screenScope(),
                "asset_$blankAssetId"
            ) {
                // Name and SKU type come from the same emission, so they stay in step with
                // viewData.
                _viewData.value = it
                _assetName.value = it.name()
                _assetSkuType.value = it.skuType
                log("Fetched asset data for asset $blankAssetId: skuType: ${assetSkuType.value}, name: ${assetName.value} ")
            }
    }

    private fun log(msg: String) {
        primelogger?.d("AssetDataProvider-$id", msg)
    }
}

/**
 * Until this is reassigned, every asset reports SkuType.Unknown.
 */
var skuTypeGetter: (AssetViewData) -> SkuType = { SkuType.Unknown }

/**
 * Calls the current getter on each access, so reassigning it affects later reads.
 */
internal val AssetViewData.skuType
    get() = skuTypeGetter(this)
