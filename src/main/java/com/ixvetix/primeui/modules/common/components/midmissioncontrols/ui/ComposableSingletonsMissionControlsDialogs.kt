/*
 * Supplies a reusable composable that draws the skip confirmation dialog's title: the shared
 * skip_confirmation_title string as a full-width label in the theme's primary content color.
 */
package com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography

/**
 * An object val is built once, so each caller receives the same lambda instance.
 */
internal object ComposableSingletonsMissionControlsDialogs {
    // Title of the skip confirmation dialog.
    val skipConfirmationTitle: @Composable () -> Unit = {
        StyledText(
            stringResource(R.string.skip_confirmation_title),
            StyledTypography.Label.l,
            Modifier.fillMaxWidth(),
            color = LocalColorScheme.current.contentPrimary,
        )
    }
}
