/*
 * Writes a single log line when live map collection finishes.
 */
package com.ixvetix.primemodels.dataproviders

internal class FetchLiveMapCompletedLogger(private val provider: MidjobDataProvider) {
    suspend operator fun invoke(cause: Throwable?) {
        provider.log("Live map collection completed")
    }
}
