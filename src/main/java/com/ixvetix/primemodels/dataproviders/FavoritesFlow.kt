/*
 * Suppressing visibility errors lets this class call the coroutines library's internal combine
 * helper, merging favorites result flows into one that emits their latest results, indexed like
 * the sources.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.favorites.Favorite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class FavoritesFlow(private val flowArray: Array<Flow<Result<ArrayList<Favorite>>>>) : Flow<List<Result<ArrayList<Favorite>>>> {
    override suspend fun collect(collector: FlowCollector<List<Result<ArrayList<Favorite>>>>) {
        collector.combineInternal(flowArray, { arrayOfNulls(flowArray.size) }) {
            collector.emit(it.asList())
        }
    }
}
