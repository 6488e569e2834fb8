/*
 * Declares a P2LiveMap source: a suspend call returns a flow per asset id, plus start with a
 * CoroutineScope and stop.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface LiveMapsProvider {
  suspend fun observeLiveMap(assetId: String): Flow<P2LiveMap>
  fun start(scope: CoroutineScope)
  fun stop()
}
