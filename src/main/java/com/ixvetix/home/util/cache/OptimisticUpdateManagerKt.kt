package com.ixvetix.home.util.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Extension function to apply optimistic updates to flow of results.
 */
fun <T> Flow<Result<List<T>>>.applyOptimisticUpdates(
    key: (T) -> String
): Flow<Result<List<T>>> = flow {
    // The counter lives inside the flow builder, so each new collector restarts at one and gets
    // its own first emission.
    var emissionCount = 0
    collect { result ->
        emissionCount++
        val isFirst = emissionCount == 1
        // Failed results pass through unchanged; optimistic updates apply only to successful
        // lists.
        emit(result.map { dataList ->
            OptimisticUpdateManager.applyOptimisticUpdates(
                data = dataList,
                key = key,
                isCacheEmission = isFirst
            )
        })
    }
}

/**
 * Extension function to apply optimistic updates to single value flows.
 */
fun <T> Flow<Result<T>>.applyOptimisticUpdate(
    key: String
): Flow<Result<T>> = flow {
    var emissionCount = 0
    collect { result ->
        emissionCount++
        val isFirst = emissionCount == 1
        emit(result.map { data ->
            OptimisticUpdateManager.applyOptimisticUpdate(
                key = key,
                data = data,
                isCacheEmission = isFirst
            )
        })
    }
}
