/*
 * Reports each asset status arrival to logAwait under the key "assetStatus", along with the shared
 * await set and provider.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.midjob.MidJobUiState

import java.util.HashSet

private class AwaitLogAssetStatus(
    val await: HashSet<String>,
    val provider: MidjobDataProvider,
) {
    suspend fun invoke(state: MidJobUiState) {
        logAwait(await, provider, "assetStatus")
    }
}
