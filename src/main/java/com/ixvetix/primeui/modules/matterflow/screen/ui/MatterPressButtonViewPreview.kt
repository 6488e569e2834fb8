/*
 * Renders MatterPressButtonView with no-op back and close handlers, for previewing.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.runtime.Composable

val matterPressButtonViewPreview = @Composable {
    MatterPressButtonView(onBackPressed = {}, onClosePressed = {})
}
