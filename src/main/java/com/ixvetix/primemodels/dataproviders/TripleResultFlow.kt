/*
 * Turns a flow of nullable, Result-wrapped mission status triples into a flow of plain triples.
 * Collection runs the source through NotNullResultCollector, which drops failures and null
 * successes. For example, success(t), failure, success(null) yields only t.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.mission.ResolvedDetailedMissionStatus
import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus

import kotlin.Result
import kotlin.Triple

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TripleResultFlow(
    private val source: Flow<Result<Triple<ResolvedMissionStatus, ResolvedDetailedMissionStatus, Int>?>>
) : Flow<Triple<ResolvedMissionStatus, ResolvedDetailedMissionStatus, Int>> {
    override suspend fun collect(collector: FlowCollector<Triple<ResolvedMissionStatus, ResolvedDetailedMissionStatus, Int>>) {
        source.collect(NotNullResultCollector(collector))
    }
}
