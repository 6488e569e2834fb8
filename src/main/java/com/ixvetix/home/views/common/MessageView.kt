/*
 * Shows one message centred in a full-size, padded column; the preview renders it with a sample
 * error text.
 */
package com.ixvetix.home.views.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun MessageView(message: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so fillMaxSize and the 30.dp padding are applied after
    // anything it sets.
    Column(
        modifier = modifier.fillMaxSize().padding(30.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BasicText(text = message, style = MaterialTheme.typography.labelMedium)
    }
}

@Preview
@Composable
fun MapsListErrorPreview() {
    MessageView("Some issue")
}
