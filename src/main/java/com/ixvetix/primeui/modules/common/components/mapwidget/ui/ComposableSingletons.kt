package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import androidx.compose.runtime.Composable

/**
 * The lambda is built once, when this object is first accessed.
 */
object ComposableSingletons {
    // Shared composable lambda showing a MapWidgetView with its default arguments.
    internal val mapWidgetViewLambda: @Composable () -> Unit = { MapWidgetView() }
}
