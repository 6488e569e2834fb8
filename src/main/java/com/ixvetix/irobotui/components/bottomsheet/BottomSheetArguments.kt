/*
 * Groups everything needed to show a bottom sheet into one value: visibility state, sizes, colours
 * and shape, header buttons, drag and blocking flags, enter/exit transitions, and the content
 * lambda.
 */
package com.ixvetix.irobotui.components.bottomsheet

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * A plain class, not a data class, so there is no generated equals or copy. Holding isVisible as a
 * MutableState lets any holder of these arguments both read and change visibility. sheetContent is
 * drawn in a BoxScope and receives the selected SheetSize plus a MutableState<Boolean> it can
 * write.
 */
class BottomSheetArguments(
    val isVisible: MutableState<Boolean>,
    val sheetSizes: BottomSheetSizes,
    val backgroundColor: Color,
    val shape: Shape,
    val closeButton: Boolean,
    val backButton: Boolean,
    val title: String,
    val dragIndicatorPadding: Dp,
    val isBottomSheetSticky: Boolean,
    val hideBottomSheet: () -> Unit,
    val isBottomSheetBlocking: Boolean,
    val isDragIndicatorVisible: Boolean,
    val isDragGestureEnabled: Boolean,
    val animateClose: Boolean,
    val enter: EnterTransition,
    val exit: ExitTransition,
    val sheetContent: @Composable BoxScope.(selectedSheetSize: SheetSize, currentOffset: MutableState<Boolean>) -> Unit,
)
