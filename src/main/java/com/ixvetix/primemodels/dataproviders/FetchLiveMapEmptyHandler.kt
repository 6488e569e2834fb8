package com.ixvetix.primemodels.dataproviders

/**
 * Logs that the live map flow completed without a single map; emits nothing.
 */
internal class FetchLiveMapEmptyHandler(private val provider: MidjobDataProvider) {
    operator fun invoke() {
        provider.log("Live map flow is empty!")
    }
}
