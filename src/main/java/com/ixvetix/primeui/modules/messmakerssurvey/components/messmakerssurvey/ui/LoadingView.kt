/*
 * Shows a circular progress spinner, with optional message text beneath it, across a full-size
 * transparent area, placed vertically according to verticalBias.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun LoadingView(
    modifier: Modifier = Modifier, message: String? = null,
    verticalBias: Float = 0.5f
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The two spacers split the column's leftover height in the ratio verticalBias to 1 -
            // verticalBias, so 0.25 puts the spinner a quarter of the way down. Compose rejects
            // weights that aren't above zero, so verticalBias must stay strictly between 0 and 1.
            Spacer(Modifier.weight(verticalBias))
            CircularProgressIndicator()
            message?.let { BasicText(it) }
            Spacer(Modifier.weight(1 - verticalBias))
        }
    }
}
