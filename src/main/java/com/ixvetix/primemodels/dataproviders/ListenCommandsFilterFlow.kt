/*
 * Wraps an InitData flow and passes every value except InitData.None downstream, in the original
 * order.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.routinebuilder.InitData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

//region filter flow that drops InitData.None
class ListenCommandsFilterFlow(private val upstream: Flow<InitData>) : Flow<InitData> {
    override suspend fun collect(collector: FlowCollector<InitData>) {
        // Each collection starts a fresh upstream collection, since the wrapper keeps no state.
        upstream.collect {
            if (it !is InitData.None) {
                collector.emit(it)
            }
        }
    }
}
//endregion
