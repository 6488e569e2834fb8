package com.ixvetix.home.aggregateModel

import kotlin.Result

import kotlinx.coroutines.flow.Flow

/**
 * An interface that expresses an ability for specialized data provider to retrieve data about applicable takeovers
 */
interface TakeoverProviding {

    /**
     * @return a flow of possible takeover errors
     */
    fun fetchErrors(): Flow<Result<Set<Int>>>
}
