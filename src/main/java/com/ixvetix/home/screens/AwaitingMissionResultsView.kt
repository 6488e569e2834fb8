/*
 * Shows a full-screen waiting view on the inverted surface colour: a top column with a close
 * control, a looping Lottie loader, a header and body text, and a full-width secondary button at
 * the bottom. The close icon and the button both call the same onDismiss, so the caller decides
 * what leaving means. The view keeps no state of its own. Everything it shows comes from resources
 * and the one callback.
 */
package com.ixvetix.home.screens

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ixvetix.home.R
import com.ixvetix.irobotui.components.navigation.CloseIcon
import com.ixvetix.irobotui.components.navigation.PageNav
import com.ixvetix.irobotui.disableComposeInteropFocus
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.StringResource

@Composable
fun AwaitingMissionResultsView(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // statusBarsPadding comes after background in the chain, so the colour fills the area behind
    // the status bar while the children start below it. Swapping the two would leave the status
    // bar area without this background.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(localColorScheme.current.surfaceInvert)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Passes StringResource.None as the title, and the close icon is the only control
            // given to the nav. That icon forwards straight to onDismiss.
            PageNav(
                title = StringResource.None,
                leadingButton = {
                    CloseIcon(onClick = onDismiss)
                },
                modifier = Modifier
                    .padding(
                        vertical = Sizes.Spacing.L,
                        horizontal = Sizes.Spacing.L,
                    ),
            )
            // The factory runs once, when the view is first created. Recomposition does not run it
            // again, and there is no update lambda, so the animation setup and the playAnimation
            // call happen a single time.
            AndroidView(
                factory = { context ->
                    LottieAnimationView(context).apply {
                        disableComposeInteropFocus()
                        // With a String argument, Lottie loads the file from the app's assets
                        // folder. A wrong path fails only at runtime.
                        setAnimation("animations/connecting_loader.json")
                        // With INFINITE the loader repeats until the view is disposed, since
                        // nothing here stops it.
                        repeatCount = LottieDrawable.INFINITE
                        // CENTER_CROP scales the animation to cover the full-width, 240dp box, and
                        // any overflow is cropped.
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        playAnimation()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp)
            )
            StyledText(
                content = StringResource.Id(R.string.space_details_loading_header),
                typography = StyledTypography.titleS,
                color = localColorScheme.current.contentPrimary,
                modifier = Modifier
                    .padding(
                        vertical = Sizes.Spacing.L,
                        horizontal = Sizes.Spacing.L,
                    ),
            )
            // The body has only horizontal padding, so the gap above it comes from the header's
            // vertical padding.
            StyledText(
                content = StringResource.Id(R.string.space_details_loading_body),
                typography = StyledTypography.bodyL,
                color = localColorScheme.current.contentSecondary,
                modifier = Modifier
                    .padding(
                        horizontal = Sizes.Spacing.L
                    ),
            )
        }
        // The weighted Spacer takes all height left in the outer column, pushing the button to the
        // bottom edge however short the top content is.
        Spacer(Modifier.weight(1f))
        // Calls the same onDismiss as the close icon, so both exits behave the same.
        StyledButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Sizes.Spacing.L),
            onClick = onDismiss,
            variant = ButtonVariant.secondaryMaxWidth,
            content = StringResource.Id(R.string.go_home),
        )
    }
}
