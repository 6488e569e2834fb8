/*
 * Emits true only for an explicit true; both null and false become false, unlike the not-false
 * counterpart.
 */
package com.ixvetix.home.spacedetails

import kotlinx.coroutines.flow.FlowCollector

class IsWorkingOnCurrentMapTrueCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as Boolean?) == true)
    }
}
