/*
 * Treats an incoming value as an asset id and expands it into that asset's stream of error states.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.home.screens.util.AssetStateModel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull

class AssetErrorTransform(private val assetStateModel: AssetStateModel) {
    suspend fun transform(collector: FlowCollector<Any?>, value: Any?) {
        // The cast throws ClassCastException for any non-String value, including null.
        val assetId = value as String
        collector.emitAll(assetStateModel.assetErrorStateFlow(assetId).filterNotNull())
    }
}
