/*
 * Draws a full-screen waiting screen on the inverted surface color: a top bar whose only action is
 * a close button, a looping loading animation, and a status message, stacked from the top. It
 * holds no state of its own, and the close button just calls onClosePressed, so the caller decides
 * what closing means. The animation is a classic Android view hosted through AndroidView, so it is
 * set up and started once inside the view factory.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.navigation.CloseIcon
import com.ixvetix.irobotui.components.navigation.PageNav
import com.ixvetix.irobotui.disableComposeInteropFocus
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.modules.myhome.components.midjobcard.ui.blockBringIntoView

@Composable
fun MatterConnectingView(
    onClosePressed: () -> Unit,
) {

    // statusBarsPadding keeps the top bar below the system status bar while the background still
    // paints behind it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColorScheme.current.surfaceInvert)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Passes no title, so the close button is the only thing the caller has to supply.
        PageNav(
            title = StringResource.None,
            modifier = Modifier.padding(
                horizontal = Sizes.Spacing.L,
                vertical = Sizes.Spacing.L,
            ),
            trailingButton = {
                CloseIcon(
                    onClick = onClosePressed,
                    modifier = Modifier,
                )
            },
        )

        // The factory runs when the view is first created and there is no update block, so
        // recomposition never resets or restarts the animation.
        AndroidView(
            factory = { context ->
                val animationView =
                    LottieAnimationView(context).apply {
                        disableComposeInteropFocus()
                        setAnimation("animations/connecting_loader.json")
                        // INFINITE makes the loader loop until the view leaves the screen instead
                        // of stopping after one pass.
                        repeatCount = LottieDrawable.INFINITE
                        // CENTER_CROP fills the full width by 240dp box, cropping the animation's
                        // edges rather than letterboxing it.
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        // Started here because nothing else in this file starts the animation
                        // later.
                        playAnimation()
                    }
                animationView
            },
            modifier =
                Modifier
                    .blockBringIntoView(true)
                    .fillMaxWidth()
                    .height(240.dp),
        )

        StyledText(
            text = StringResource.Id(R.string.matter_checking_for_bluetooth_connection),
            style = StyledTypography.titleS,
            textColor = LocalColorScheme.current.contentPrimary,
            modifier = Modifier.padding(
                horizontal = Sizes.Spacing.L,
                vertical = Sizes.Spacing.L,
            ),
        )
        // Takes all leftover height in the Column, so the content above stays at the top.
        Spacer(Modifier.weight(1f))
    }
}

@Preview
@Composable
private fun MatterConnectingPreview() {
    // Wraps the view in the preview theme, and gives it a close handler that does nothing, so it
    // renders in the IDE preview.
    OasisPreviewTheme {
        MatterConnectingView(
            onClosePressed = { },
        )
    }
}
