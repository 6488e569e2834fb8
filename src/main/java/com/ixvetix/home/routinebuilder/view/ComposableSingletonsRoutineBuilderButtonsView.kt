/*
 * Holds one shared composable lambda that fills the available space, pads it down from the top by
 * the xl5 spacing and stacks a RoutineBuilderButtonsView over empty state with a
 * RoutineBuilderButtonsViewStub.
 */
package com.ixvetix.home.routinebuilder.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.ixvetix.home.routinebuilder.RoutineBuilderUiState
import com.ixvetix.irobotui.elements.atoms.Sizes

/**
 * As a val in an object, the lambda is built once, when the object is first used, and every caller
 * shares that instance.
 */
object `ComposableSingletons$RoutineBuilderButtonsViewKt` {
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$-278084174`: @Composable () -> Unit = {
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(top = Sizes.Spacing.xl5),
            contentAlignment = Alignment.TopStart,
        ) {
            // The remembered selection and starting flags start as an empty list and false and
            // survive recomposition, while canStart and scheduleSupported always return true.
            RoutineBuilderButtonsView(
                state = RoutineBuilderUiState.EMPTY,
                selected = remember { mutableStateOf(emptyList()) },
                isStarting = remember { mutableStateOf(false) },
                canStart = { true },
                scheduleSupported = { true },
                onStartClick = {},
                onScheduleClick = {},
            )
            // Box draws its children in order at the same TopStart corner, so the stub overlaps
            // the real view and is drawn on top of it.
            RoutineBuilderButtonsViewStub()
        }
    }
}
