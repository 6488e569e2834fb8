/*
 * Expands an asset id into the state model's status stream for that asset, emitting every status
 * into the collector.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.home.screens.util.AssetStateModel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class AssetStatusTransform(private val assetStateModel: AssetStateModel) {
    suspend fun transform(collector: FlowCollector<Any?>, assetId: Any?) {
        collector.emitAll(assetStateModel.assetStatusV2Flow(assetId as String))
    }
}
