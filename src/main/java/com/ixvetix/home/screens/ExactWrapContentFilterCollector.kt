/*
 * Narrows a stream of any SheetSize to ExactWrapContent values, forwards those to the wrapped
 * collector and drops every other size.
 */
package com.ixvetix.home.screens

import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import kotlinx.coroutines.flow.FlowCollector

internal class ExactWrapContentFilterCollector(
    private val collector: FlowCollector<SheetSize.ExactWrapContent>,
) : FlowCollector<SheetSize> {
    override suspend fun emit(value: SheetSize) {
        if (value is SheetSize.ExactWrapContent) collector.emit(value)
    }
}
