/*
 * Renders MatterTroubleshootingView with literal text values instead of resource ids, the image
 * flag set, a single description, and no-op retry and close handlers.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.runtime.Composable
import com.ixvetix.irobotui.util.StringResource

val matterTroubleshootingViewPreview = @Composable {
    MatterTroubleshootingView(
        title = StringResource.Value("Connection Failed"),
        descriptions = listOf(StringResource.Value("Could not connect to the device.")),
        showImage = true,
        buttonText = StringResource.Value("Try Again"),
        onRetryPressed = {},
        onClosePressed = {}
    )
}
