package com.ixvetix.home.screens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that passes on only values greater than 0dp.
 */
class SpaceDetailsFilteredFlow(private val flow: Flow<Dp>) : Flow<Dp> {
    override suspend fun collect(collector: FlowCollector<Dp>) {
        // Values of 0dp or less are dropped; positive values pass through unchanged and in their
        // original order.
        flow.collect { value ->
            if (value > 0.dp)
                collector.emit(value)
        }
    }
}
