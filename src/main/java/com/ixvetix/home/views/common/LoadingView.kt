/*
 * Shows a full-size, transparent loading screen: a circular progress indicator with an optional
 * line of text beneath it, placed at a chosen height. The three previews draw it in a 300 by 300
 * box with no message, with a message, and with a message pushed lower.
 */
package com.ixvetix.home.views.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

/**
 * verticalBias must lie strictly between 0 and 1, because Compose rejects a weight of zero or
 * less. At .8 the top spacer takes 80 percent of the free height and the bottom one takes 20.
 */
@Composable
fun LoadingView(
    modifier: Modifier = Modifier,
    message: String? = null,
    verticalBias: Float = .5f
) {
    Box(modifier = modifier
        .fillMaxSize()
        .background(Color.Transparent)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The two weighted spacers split the free space so the indicator sits at verticalBias.
            Spacer(modifier = Modifier.weight(verticalBias))
            CircularProgressIndicator()
            // A null message draws nothing, so the spacers place the indicator alone.
            message?.let { BasicText(it) }
            Spacer(modifier = Modifier.weight(1 - verticalBias))
        }
    }
}

@Preview(heightDp = 300, widthDp = 300)
@Composable
fun LoadingViewPreview() {
    LoadingView()
}

@Preview(heightDp = 300, widthDp = 300)
@Composable
fun LoadingViewWithMessagePreview() {
    LoadingView(message = "Loading...")
}

@Preview(heightDp = 300, widthDp = 300)
@Composable
fun LoadingViewWithMessageShiftedPreview() {
    LoadingView(message = "Loading...", verticalBias = .8f)
}
