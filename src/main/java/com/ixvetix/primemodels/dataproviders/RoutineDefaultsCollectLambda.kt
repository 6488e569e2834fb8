/*
 * A suspending callback object that takes the combined list of per-source routine defaults
 * results.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.restservices.routines.datamodels.RoutinesDefaultsResponse

internal class RoutineDefaultsCollectLambda : suspend (List<Result<RoutinesDefaultsResponse>>) -> Unit {
  override suspend fun invoke(results: List<Result<RoutinesDefaultsResponse>>) {
  }
}
