// combineInternal is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixvetix.home.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Combines several flows into one flow of lists, with entries ordered like flowArray.
 */
internal class ParallelCombineFlow(private val flowArray: Array<Flow<Any?>>) : Flow<List<Any?>> {
  override suspend fun collect(collector: FlowCollector<List<Any?>>) {
    // Emits nothing until every flow has produced a value, then one list of each flow's latest
    // value per new emission.
    collector.combineInternal(
        flowArray,
        arrayFactory = { arrayOfNulls(flowArray.size) },
        transform = { emit(it.asList()) }
    )
  }
}
