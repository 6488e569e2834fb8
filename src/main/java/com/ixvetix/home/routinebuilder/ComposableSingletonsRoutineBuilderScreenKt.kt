/*
 * Holds one composable lambda that renders the routine-builder buttons view stub with no
 * arguments.
 */
package com.ixvetix.home.routinebuilder

import androidx.compose.runtime.Composable
import com.ixvetix.home.routinebuilder.view.RoutineBuilderButtonsViewStub

public object `ComposableSingletons$RoutineBuilderScreenKt` {
  internal val `lambda$_1821976889`: @Composable () -> Unit =
    {
      RoutineBuilderButtonsViewStub()
    }
}
