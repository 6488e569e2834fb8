/*
 * Builds a static, full-screen Compose screen with a fixed top bar holding back and close buttons,
 * and a scrolling area below with an illustration and two lines of instruction text. It keeps no
 * state. Both button taps go straight to the caller's lambdas, and a preview renders it with empty
 * callbacks.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.navigation.CloseIcon
import com.ixvetix.irobotui.components.navigation.PageNav
import com.ixvetix.irobotui.components.navigation.PageNavBackButton
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource

/**
 * The caller decides what back and close do. This function only hands the two lambdas to the nav
 * bar buttons.
 */
@Composable
fun MatterPressButtonView(
    onBackPressed: () -> Unit,
    onClosePressed: () -> Unit,
) {
    // The status bar padding comes after the background, so the surface color still fills the area
    // behind the status bar while the content starts below it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(localColorScheme.current.surfaceInvert)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The nav bar sits outside the scrolling column, so it stays fixed at the top while the
        // content below it scrolls.
        PageNav(
            title = StringResource.None,
            modifier = Modifier.padding(
                horizontal = Sizes.Spacing.l,
                vertical = Sizes.Spacing.l,
            ),
            leadingButton = {
                PageNavBackButton(onClick = onBackPressed)
            },
            trailingButton = {
                CloseIcon(onClick = onClosePressed, modifier = Modifier)
            },
            false,
        )

        // weight(1f) gives this column all the height left after the nav bar. This bounded height
        // lets verticalScroll scroll when the image and text are taller than the screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // fillMaxWidth with ContentScale.FillWidth scales the image to the screen width and
            // lets its height follow its aspect ratio. A null contentDescription marks the image
            // as decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.smart_home_matter_press_button),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )

            // Only this text block gets padding, so the image above it runs edge to edge.
            Column(
                modifier = Modifier.padding(
                    horizontal = Sizes.Spacing.l,
                    vertical = Sizes.Spacing.xl,
                ),
            ) {
                StyledText(
                    content = StringResource.Id(R.string.oob_provisioning_tap_clean_button),
                    style = StyledTypography.titleM,
                    color = localColorScheme.current.contentPrimary,
                )

                Spacer(modifier = Modifier.height(Sizes.Spacing.s))

                // The body style and secondary color set this text apart from the title above it.
                StyledText(
                    content = StringResource.Id(R.string.oob_provisioning_button_should_blink),
                    style = StyledTypography.bodyM,
                    color = localColorScheme.current.contentSecondary,
                )
            }
        }
    }
}

@Preview
@Composable
private fun MatterPressButtonPreview() {
    // The preview theme wraps the view so that the color scheme and typography it reads are
    // supplied when rendering in the IDE.
    OasisPreviewTheme {
        MatterPressButtonView(onBackPressed = {}, onClosePressed = {})
    }
}
