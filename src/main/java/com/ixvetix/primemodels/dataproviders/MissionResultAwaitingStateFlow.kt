/*
 * Picks one asset's state out of each emitted per-asset map, falling back to Idle when that asset
 * has no entry.
 */
package com.ixvetix.primemodels.dataproviders

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun missionResultAwaitingState(
    flow: Flow<Map<String, MissionResultAwaitingState>>,
    assetId: String
): Flow<MissionResultAwaitingState> = flow
    .map { it[assetId] ?: MissionResultAwaitingState.Idle }
