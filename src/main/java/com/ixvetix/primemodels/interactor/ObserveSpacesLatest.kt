package com.ixvetix.primemodels.interactor

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * Follows the asset ids, refreshing the active map versions of every asset
 * whenever the set of assets changes, and emits the spaces built from them.
 */
internal fun <T> observeSpacesLatest(
    interactor: SpacesInteractor,
    spacesForAssets: suspend FlowCollector<T>.(List<String>) -> Unit,
): suspend FlowCollector<T>.(Long) -> Unit = { _ ->
    interactor.assetStateModel
        .assetsIds
        .filter { (_, assetIds) ->
            assetIds.isNotEmpty()
        }
        .map { (_, assetIds) ->
            assetIds
        }
        .distinctUntilChangedBy { assetIds ->
            assetIds.sorted()
        }
        .onEach { assetIds ->
            interactor.log("observeSpaces: detected assets change $assetIds")
            // Runs before transformLatest, so versions refresh before spacesForAssets starts for
            // these ids. Empty sets and reordered ids never reach here. A new set cancels the
            // running block.
            interactor.mapsStateModel.run {
                assetIds.forEach { assetId ->
                    refreshActiveVersions(assetId)
                }
            }
        }
        .transformLatest(spacesForAssets)
        .let { flow ->
            emitAll(flow)
        }
}
