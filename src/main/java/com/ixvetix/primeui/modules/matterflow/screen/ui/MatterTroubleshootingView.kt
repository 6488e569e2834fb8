/*
 * Renders a full-screen Matter troubleshooting page with a close button in a top nav bar, a
 * scrollable body and an optional retry button below it. The body holds an optional error
 * illustration, a title, and either a single paragraph or a bulleted list of descriptions. The
 * composable keeps no state of its own. Callers choose the content and react through the retry and
 * close callbacks. A preview at the end renders the full layout with three bullet points.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.bottomsheet.ButtonSheet
import com.ixvetix.irobotui.components.navigation.PageNav
import com.ixvetix.irobotui.components.navigation.CloseIcon
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * When buttonText is null no button is drawn, so onRetryPressed can never fire; onClosePressed is
 * always reachable through the nav bar.
 */
@Composable
internal fun MatterTroubleshootingView(
    title: StringResource,
    descriptions: List<StringResource>,
    showImage: Boolean,
    buttonText: StringResource?,
    onRetryPressed: () -> Unit,
    onClosePressed: () -> Unit,
) {
    val colorScheme = LocalColorScheme.current

    // statusBarsPadding keeps the nav bar below the system status bar, while the surfaceInvert
    // background still fills the whole screen behind it.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(colorScheme.surfaceInvert)
                .statusBarsPadding(),
    ) {
        // The nav bar is given StringResource.None as its title; its trailing slot holds the close
        // icon, which calls onClosePressed.
        PageNav(
            title = StringResource.None,
            modifier = Modifier.padding(horizontal = Sizes.Spacing.L, vertical = Sizes.Spacing.L),
            trailingButton = {
                CloseIcon(onClick = onClosePressed, modifier = Modifier)
            },
        )
        // weight(1f) gives this scrolling column all the height left between the nav bar and the
        // button sheet. Long description lists scroll here while the retry button stays in place
        // at the bottom.
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
        ) {
            if (showImage) {
                // The image has a fixed height of 200dp and ContentScale.Fit, so the whole
                // drawable is scaled to fit inside that box. A null contentDescription leaves it
                // without a spoken label.
                Image(
                    painter = painterResource(R.drawable.smart_home_matter_error),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(200.dp),
                    contentScale = ContentScale.Fit,
                )
            }
            Column(modifier = Modifier.padding(horizontal = Sizes.Spacing.L, vertical = Sizes.Spacing.M)) {
                StyledText(
                    text = title,
                    style = StyledTypography.titleM,
                    color = colorScheme.contentPrimary,
                )
                Spacer(modifier = Modifier.height(Sizes.Spacing.S))
                // Exactly one description is shown as a plain paragraph. Any other count goes to
                // the bullet branch, so three descriptions become three bullet rows and an empty
                // list draws nothing below the title.
                if (descriptions.size == 1) {
                    StyledText(
                        text = descriptions.first(),
                        style = StyledTypography.bodyM,
                        color = colorScheme.contentPrimary,
                    )
                } else {
                    // Each row puts a literal bullet before the description. The bottom padding
                    // spaces the rows apart.
                    descriptions.forEach { description ->
                        Row(
                            modifier = Modifier.padding(bottom = Sizes.Spacing.S),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            StyledText(
                                text = StringResource.Value("•"),
                                style = StyledTypography.bodyM,
                                modifier = Modifier.padding(end = Sizes.Spacing.S),
                                color = colorScheme.contentPrimary,
                            )
                            // weight(1f) lets the text take the rest of the row, so wrapped lines
                            // stay indented past the bullet. Top alignment keeps the bullet level
                            // with the first line of text.
                            StyledText(
                                text = description,
                                style = StyledTypography.bodyM,
                                color = colorScheme.contentPrimary,
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                }
            }
        }
        // The sheet is outside the scrolling column, so it is laid out after the weighted body and
        // never scrolls away.
        if (buttonText != null) {
            ButtonSheet(
                modifier = Modifier.padding(horizontal = Sizes.Spacing.L, vertical = Sizes.Spacing.M),
                primaryButtonLabel = buttonText.text(),
                primaryButtonAction = onRetryPressed,
            )
        }
    }
}

/**
 * Design-time preview that sets every optional part: the image, three descriptions (the bullet
 * branch) and a retry label.
 */
@Preview
@Composable
private fun MatterTroubleshootingPreview() {
    OasisPreviewTheme {
        MatterTroubleshootingView(
            title = StringResource.Value("Areas to check"),
            descriptions =
                listOf(
                    StringResource.Value("Your environment has no interference"),
                    StringResource.Value("The device has enough charge"),
                    StringResource.Value("Your device is tested and approved by Example Robotics"),
                ),
            showImage = true,
            buttonText = StringResource.Value("Retry"),
            onRetryPressed = {},
            onClosePressed = {},
        )
    }
}
