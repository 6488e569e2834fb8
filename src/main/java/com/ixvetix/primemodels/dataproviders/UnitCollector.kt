/*
 * Receives Unit values and discards each one, so a flow runs only for its effects.
 */
package com.ixvetix.primemodels.dataproviders

import kotlinx.coroutines.flow.FlowCollector

private object UnitCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // discard
    }
}
