/*
 * Renders MatterConnectingView with a no-op close handler, for previewing.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.runtime.Composable

val matterConnectingViewPreview = @Composable {
    MatterConnectingView(
        onClosePressed = {}
    )
}
