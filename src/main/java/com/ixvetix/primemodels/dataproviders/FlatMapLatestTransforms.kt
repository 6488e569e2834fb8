package com.ixvetix.primemodels.dataproviders

import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapData
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * A thin wrapper over emitAll. It suspends until the inner flow completes or is cancelled, so a
 * flatMapLatest-style caller can cancel it when a new value arrives.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline suspend fun <T> FlowCollector<T>.emitInnerFlow(flow: Flow<T>) =
    emitAll(flow)

// Each new metadata value only restarts the persistent map fetch; the value itself is not used.
@Suppress("NOTHING_TO_INLINE", "UNUSED_PARAMETER")
internal inline suspend fun FlowCollector<Result<MidJobMapData>>.emitPersistentMapDataFor(
    metadata: P2MapMetadata,
    provider: MidjobDataProvider,
) = emitAll(provider.fetchPersistentMapData())
