/*
 * Renders MatterOnboardingView with no-op setup and back handlers, for previewing.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.runtime.Composable

val matterOnboardingViewPreview = @Composable {
    MatterOnboardingView(onSetupPressed = {}, onBackPressed = {})
}
