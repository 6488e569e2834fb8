/*
 * Shows a loading state as either the Material circular spinner or a spinning image, each
 * optionally followed by a message in the bodyLarge style. LoadingAnimationView picks the branch
 * from LoadingMode. The icon branch goes through CustomRotatingIcon to RotateAnimation, which runs
 * an Animatable angle inside a LaunchedEffect keyed on isPlaying. RotateAnimation hands each angle
 * to RotatingIcon, which only draws it. Two previews render both modes.
 */
package com.ixvetix.irobotui.elements.templates

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.icons.Icons

@Composable
fun LoadingAnimationView(
    modifier: Modifier = Modifier,
    message: String? = null,
    painter: Painter = Icons.Splash.splash,
    mode: LoadingMode = LoadingMode.ActivityIndicator
) {
    // This holds true and is only read below, so Icon mode always passes isPlaying = true and the
    // image keeps spinning.
    val image = remember { mutableStateOf(true) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (mode) {
            LoadingMode.ActivityIndicator -> Activity(message)
            LoadingMode.Icon -> CustomRotatingIcon(isAnimating = image.value, painter = painter, message = message)
        }
    }
}

@Composable
private fun Activity(message: String?) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            Modifier.padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()

            // A null message renders no Text, leaving just the spinner and its 20 dp top padding.
            message?.let {
                Text(
                    text = message,
                    modifier = Modifier.padding(20.dp),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

@Composable
private fun CustomRotatingIcon(
    isAnimating: Boolean,
    painter: Painter = Icons.Splash.splash,
    message: String?
) {
    Column(
        Modifier.padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RotateAnimation(painter = painter, isPlaying = isAnimating)
        // Same rule as the spinner branch: the text appears only for a non-null message.
        message?.let {
            Text(
                text = message,
                modifier = Modifier.padding(20.dp),
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }

}

@Composable
fun RotateAnimation(
    modifier: Modifier = Modifier,
    painter: Painter = Icons.Splash.splash,
    isPlaying: Boolean = false
) {
    // This mirrors the Animatable through the per-frame blocks below. The stop branch reads it to
    // learn whether the icon has ever turned and from which angle to continue.
    val currentRotation = remember { mutableStateOf(0f) }
    // The initial value is read once when first remembered, so it always starts at 0.
    val rotation = remember { Animatable(currentRotation.value) }

    LaunchedEffect(isPlaying) {
        if (isPlaying) {
            // This runs from the current angle to that angle plus 360 every 3000 ms at a constant
            // speed. Restart jumps back to the start angle, which looks seamless because 360
            // degrees is a full turn: starting at 120, it goes 120→480, then restarts at 120. The
            // call never finishes by itself. It is cancelled when isPlaying changes, leaving the
            // angle where it stopped.
            rotation.animateTo(
                targetValue = currentRotation.value + 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(3000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                )
            ) { currentRotation.value = value }
        } else {
            // This only runs if the icon has turned before, so a never-played icon stays at 0. For
            // example, stopping at 200 degrees eases on to 250 over 1250 ms, slowing down at the
            // end.
            if (currentRotation.value > 0f) {
                rotation.animateTo(
                    targetValue = currentRotation.value + 50f,
                    tween(
                        easing = LinearOutSlowInEasing,
                        durationMillis = 1250
                    )
                ) { currentRotation.value = value }
            }
        }
    }
    // Reading rotation.value here makes this recompose on every animation frame.
    RotatingIcon(
        modifier = modifier.padding(0.dp),
        painter = painter,
        rotationDegrees = rotation.value
    )
}

@Composable
fun RotatingIcon(
    modifier: Modifier = Modifier,
    painter: Painter = Icons.Splash.splash,
    rotationDegrees: Float = 0f
) {
    Box(
        modifier = modifier.padding(0.dp)
    ) {
        // The rotation comes before the square aspect and circular clip, so the image is cut to a
        // circle around its centre at a fixed 48 dp.
        Image(
            painter = painter,
            contentDescription = "splash rotation",
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.Center)
                .rotate(rotationDegrees)
                .aspectRatio(1f)
                .clip(shape = CircleShape)
        )
    }
}

@Preview(name = "Three dots Loading Animation")
@Composable
fun PreviewLoadingAnimationStandard() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // No mode is given, so this preview shows the ActivityIndicator spinner.
        LoadingAnimationView(
            message = "Loading your experience"
        )
    }
}

@Preview(
    name = "Custom Rotating Icon"
)
@Composable
fun PreviewLoadingAnimationRotatingIcon() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LoadingAnimationView(
            message = "Loading your experience"
        )
        // This sets Icon mode, so the preview shows the image spinning below the spinner version.
        LoadingAnimationView(
            message = "Loading your experience",
            mode = LoadingMode.Icon
        )
    }
}
