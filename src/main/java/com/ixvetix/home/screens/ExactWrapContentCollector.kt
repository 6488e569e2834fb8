/*
 * Watches wrap-content sheet sizes and asks the bottom sheet to grow to UnderSystembar when the
 * content is taller than the available height.
 */
package com.ixvetix.home.screens

import androidx.compose.ui.unit.Dp
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetSizes
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import kotlinx.coroutines.flow.FlowCollector

private class ExactWrapContentCollector(
    private val availableHeight: Dp,
    private val sheetSizes: BottomSheetSizes,
) : FlowCollector<SheetSize.ExactWrapContent> {
    override suspend fun emit(value: SheetSize.ExactWrapContent) {
        // The comparison is strict: with 600.dp available, a 640.dp value triggers the request,
        // while 600.dp or less does nothing.
        if (value.value > availableHeight) {
            sheetSizes.requestSize(SheetSize.UnderSystembar)
        }
    }
}
