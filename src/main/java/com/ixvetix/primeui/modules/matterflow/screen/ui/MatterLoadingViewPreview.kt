/*
 * Renders MatterLoadingView with no arguments, for previewing the loading state.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.runtime.Composable

val matterLoadingViewPreview = @Composable {
    MatterLoadingView()
}
