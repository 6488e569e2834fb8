/*
 * Logs through the provider that the live map flow is empty, and emits nothing.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<P2LiveMap>.logEmptyLiveMap(provider: MidjobDataProvider) {
    provider.log("Live map flow is empty!")
}
