/*
 * Holds a composable lambda that renders RobotLocationView with no arguments.
 */
package com.ixvetix.primeui.modules.robotdetails.components.robotlocation.ui

import androidx.compose.runtime.Composable

internal val lambda: @Composable () -> Unit = {
    RobotLocationView()
}
