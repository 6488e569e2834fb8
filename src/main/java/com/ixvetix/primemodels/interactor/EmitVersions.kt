/*
 * Turns one asset's versions result into emitted values. On success it emits every item of the
 * interactor's metadata flow wrapped in Result.success. On failure it records an analytics event
 * with the error text and emits that single failure.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.primemodels.common.analytics.AnalyticsProperties
import com.ixvetix.primemodels.common.analytics.mixpanel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal suspend fun FlowCollector<Any?>.emitVersions(
    value: Result<List<P2MapIdentifier>>,
    interactor: SpacesInteractor,
    assetId: String,
    timer: Timer
) {
    interactor.log("Received versions: $value")
    // Both branches give a flow of Result, so one emitAll covers them. The child timer carries the
    // version ids; identifiers with ids a and b give versionIds [a, b].
    val flow = value.fold(
        onSuccess = { identifiers ->
            val ids = identifiers.map { it.id }
            interactor.metadataFlow(
                versions = identifiers,
                timer = timer.forChild(Timer.Component.MetadataFlow(versionIds = ids)),
            ).map { Result.success(it) }
        },
        onFailure = { error ->
            mixpanel.event(
                event = AnalyticsProperties.EventKey.MyHome.activeMapsIdsRequestFailed,
                screen = AnalyticsProperties.ScreenName.myHome,
                assetId = assetId,
                properties = { addString("error", error.toString()) }
            )
            flowOf(
                Result.failure(error)
            )
        }
    )
    // Suspends until the chosen flow completes, so the caller cannot go on until the metadata flow
    // ends.
    emitAll(flow)
}
