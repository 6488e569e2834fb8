/*
 * Unwraps Result values for downstream. Failures and successful nulls are dropped, and only
 * non-null successes are forwarded.
 */
package com.ixvetix.primemodels.dataproviders

import kotlin.Result

import kotlinx.coroutines.flow.FlowCollector

internal class NotNullResultCollector<T : Any>(private val downstream: FlowCollector<T>) :
        FlowCollector<Result<T?>> {
    override suspend fun emit(value: Result<T?>) {
        value.getOrNull()?.let { downstream.emit(it) }
    }
}
