package com.ixvetix.home.spacedetails

import kotlinx.coroutines.flow.FlowCollector

class IsWorkingOnCurrentMapNotFalseCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {
    /**
     * An element that is neither Boolean nor null throws ClassCastException.
     */
    override suspend fun emit(value: T) {
        // A null value counts as working; only an explicit false does not.
        downstream.emit((value as Boolean?) != false)
    }
}
