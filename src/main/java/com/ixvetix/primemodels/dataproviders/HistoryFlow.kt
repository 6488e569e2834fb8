/*
 * Merges asset-history result flows: nothing is emitted until each source has produced a value,
 * then every new value from any source re-emits the full list of latest results.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.AssetHistoryData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class HistoryFlow(private val flowArray: Array<Flow<Result<AssetHistoryData>>>) : Flow<List<Result<AssetHistoryData>>> {
    override suspend fun collect(collector: FlowCollector<List<Result<AssetHistoryData>>>) {
        collector.combineInternal(flowArray, { arrayOfNulls(flowArray.size) }) {
            collector.emit(it.asList())
        }
    }
}
