/*
 * Forwards only the Int third component of each received Triple downstream, discarding the first
 * two values.
 */
package com.ixvetix.primemodels.dataproviders

import kotlin.Triple

import kotlinx.coroutines.flow.FlowCollector

internal class ThirdMappingCollector(private val downstream: FlowCollector<Int>) :
        FlowCollector<Triple<Any?, Any?, Int>> {
    override suspend fun emit(value: Triple<Any?, Any?, Int>) {
        downstream.emit(value.third)
    }
}
