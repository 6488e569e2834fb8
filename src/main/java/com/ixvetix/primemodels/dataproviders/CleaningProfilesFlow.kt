/*
 * Merges cleaning-profile result flows into one that emits each source's latest result, in array
 * order, once every source has emitted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.routinebuilder.CleaningProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class CleaningProfilesFlow(private val flowArray: Array<Flow<Result<List<CleaningProfile>>>>) : Flow<List<Result<List<CleaningProfile>>>> {
    override suspend fun collect(collector: FlowCollector<List<Result<List<CleaningProfile>>>>) {
        // The factory gives one slot per source flow.
        collector.combineInternal(flowArray, { arrayOfNulls(flowArray.size) }) {
            collector.emit(it.asList())
        }
    }
}
