/*
 * Shows a full-screen loading state: a box filled with the inverted surface color centers a column
 * holding a progress spinner above a message. Colors are read from the current color scheme, and
 * the preview renders the view with its default message inside the preview theme.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource

/**
 * Callers can pass any StringResource as the message; without one it shows the shared loading
 * string.
 */
@Composable
fun MatterLoadingView(message: StringResource = StringResource.Id(R.string.loading)) {
    // Filling the whole size lets the background cover the screen and centers the column in it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = localColorScheme.current.surfaceInvert),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Circular progress indicator
            CircularProgressIndicator(
                modifier = Modifier
                    .size(Sizes.Spacing.xxxl),
                color = localColorScheme.current.contentPrimary
            )
            // The top padding spaces the text below the spinner, and both use the same content
            // color.
            StyledText(
                resourceText = message,
                style = StyledTypography.titleS,
                color = localColorScheme.current.contentPrimary,
                modifier = Modifier.padding(top = Sizes.Spacing.l)
            )
        }
    }
}

@Preview
@Composable
private fun MatterLoadingPreview() {
    // Renders the view inside the preview theme, which supplies the color scheme it reads.
    OasisPreviewTheme {
        MatterLoadingView()
    }
}
