/*
 * Reports each live map result to logAwait under the key "liveMap", passing along the shared await
 * set and provider.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap

import java.util.HashSet

private class AwaitLogLiveMap(
    val await: HashSet<String>,
    val provider: MidjobDataProvider,
) {
    suspend fun invoke(value: Result<P2LiveMap?>) {
        logAwait(await, provider, "liveMap")
    }
}
