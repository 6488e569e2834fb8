package com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui

import androidx.compose.runtime.Composable

/**
 * Holds the preview content as one shared lambda instance.
 */
internal object ComposableSingletonsMidMissionControlsView {
    // Content shown by the preview theme.
    val preview: @Composable () -> Unit = {
        MidMissionControlsView()
    }
}
