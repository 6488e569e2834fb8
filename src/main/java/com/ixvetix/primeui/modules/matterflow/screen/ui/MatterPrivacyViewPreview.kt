/*
 * Renders MatterPrivacyView with sharing allowed and the button enabled, and all three callbacks
 * as no-ops.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.runtime.Composable

val matterPrivacyViewPreview = @Composable {
    MatterPrivacyView(
        isSharingAllowed = true,
        onCheckedChanged = {},
        isButtonEnabled = true,
        onButtonPressed = {},
        onBackPressed = {}
    )
}
