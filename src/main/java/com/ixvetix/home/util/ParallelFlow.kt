// combineInternal is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixvetix.home.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Merges the given flows into one flow whose lists hold each flow's most recent value.
 */
internal class ParallelFlow(private val flowArray: Array<Flow<Any?>>) : Flow<List<Any?>> {
  override suspend fun collect(collector: FlowCollector<List<Any?>>) {
    // arrayFactory sizes the results array to flowArray, and asList wraps that array as a list
    // without copying it.
    collector.combineInternal(
        flowArray,
        arrayFactory = { arrayOfNulls(flowArray.size) },
        transform = { emit(it.asList()) }
    )
  }
}
