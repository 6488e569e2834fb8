/*
 * Writes one log line naming the asset when live map collection begins.
 */
package com.ixvetix.primemodels.dataproviders

internal class FetchLiveMapStartLogger(private val provider: MidjobDataProvider, private val assetId: String) {
    suspend operator fun invoke() {
        provider.log("Live map collection started for $assetId")
    }
}
