/*
 * Renders a full-screen Matter onboarding page: a top navigation bar with a back button, a
 * scrollable middle area with an illustration, a header and a description, and a bottom sheet with
 * one primary button. The composable keeps no state of its own. Both user actions go back to the
 * caller through the two callbacks, so navigation and setup logic live outside it. A private
 * preview shows the page with empty callbacks.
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
import androidx.compose.ui.unit.dp

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.bottomsheet.ButtonSheet
import com.ixvetix.irobotui.components.navigation.PageNav
import com.ixvetix.irobotui.components.navigation.PageNavBackButton
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * Stateless screen: onBackPressed is wired to the nav bar back button and onSetupPressed to the
 * bottom sheet primary button.
 */
@Composable
fun MatterOnboardingView(
    onSetupPressed: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // The color scheme is read once from the composition local and reused for the background and
    // both text colors.
    val cs = localColorScheme.current
    // The outer column fills the screen and pads below the status bar so the nav bar is not drawn
    // under it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(cs.surfaceInvert)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PageNav(
            title = StringResource.Id(R.string.connected_services),
            modifier = Modifier.padding(horizontal = Sizes.Spacing.L, vertical = Sizes.Spacing.L),
            leadingButton = {
                PageNavBackButton(onBackPressed)
            }
        )
        // weight(1f) gives this column only the height left after the nav bar and button sheet, so
        // long text scrolls here while the button stays at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The illustration is decorative, so it has no content description. FillWidth scales
            // it to the full width and keeps its aspect ratio inside a fixed 300 dp band.
            Image(
                painter = painterResource(R.drawable.smart_home_matter_sharing),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp),
                contentScale = ContentScale.FillWidth
            )
            Column(
                modifier = Modifier.padding(horizontal = Sizes.Spacing.L, vertical = Sizes.Spacing.XL),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                StyledText(
                    resource = StringResource.Id(R.string.matter_onboarding_header),
                    style = StyledTypography.titleM,
                    color = cs.contentPrimary,
                )
                Spacer(modifier = Modifier.height(Sizes.Spacing.S))
                StyledText(
                    resource = StringResource.Id(R.string.matter_onboarding_description),
                    style = StyledTypography.bodyM,
                    color = cs.contentSecondary,
                )
            }
        }
        // The button label is resolved to text here, while the texts above are passed as string
        // resources.
        ButtonSheet(
            modifier = Modifier.padding(horizontal = Sizes.Spacing.L, vertical = Sizes.Spacing.M),
            primaryButtonLabel = text(StringResource.Id(R.string.lets_go)),
            primaryButtonAction = onSetupPressed
        )
    }
}

@Preview
@Composable
private fun MatterOnboardingPreview() {
    // The preview is wrapped in the preview theme because the screen reads theme colors, and it
    // passes empty lambdas for both actions.
    OasisPreviewTheme {
        MatterOnboardingView(
            {}, {}
        )
    }
}
