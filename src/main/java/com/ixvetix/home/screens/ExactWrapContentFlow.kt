/*
 * A cold flow that exposes only the ExactWrapContent values of an upstream SheetSize flow.
 */
package com.ixvetix.home.screens

import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ExactWrapContentFlow(private val upstream: Flow<SheetSize>) :
    Flow<SheetSize.ExactWrapContent> {
    override suspend fun collect(collector: FlowCollector<SheetSize.ExactWrapContent>) {
        // Each collect call starts its own upstream collection through the filter.
        upstream.collect(ExactWrapContentFilterCollector(collector))
    }
}
