/*
 * Combines routine defaults result flows into one flow of their latest results, kept in array
 * order.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.restservices.routines.datamodels.RoutinesDefaultsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class RoutineDefaultsParallelFlow (val flowArray: Array<Flow<Result<RoutinesDefaultsResponse>>> ) : Flow<List<Result<RoutinesDefaultsResponse>>> {
  override suspend fun collect(collector: FlowCollector<List<Result<RoutinesDefaultsResponse>>>) {
    // Waits for every source's first result, and collection ends once all sources complete.
    combine(*flowArray) { it.asList() }.collect(collector)
  }
}
