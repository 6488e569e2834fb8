/*
 * Holds a composable lambda that renders AddARobotCardView with its default arguments.
 */
package com.ixvetix.primeui.modules.common.components.addarobotcard.ui

import androidx.compose.runtime.Composable

internal val addARobotCardPreviewContent: @Composable () -> Unit = {
    AddARobotCardView()
}
