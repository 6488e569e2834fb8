/*
 * Reports each map metadata result to logAwait under the key "mapMeta", passing along the shared
 * await set and provider.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

import java.util.HashSet

private class AwaitLogMapMeta(
    val await: HashSet<String>,
    val provider: MidjobDataProvider,
) {
    suspend fun invoke(value: Result<P2MapMetadata?>) {
        logAwait(await, provider, "mapMeta")
    }
}
