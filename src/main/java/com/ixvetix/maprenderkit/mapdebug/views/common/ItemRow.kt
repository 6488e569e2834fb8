/*
 * Draws one list row for the debug views. The same row serves plain entries, disabled error
 * entries and rows being dragged in a reorderable list.
 */
package com.ixvetix.maprenderkit.mapdebug.views.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.ixvetix.maprenderkit.mapdebug.views.style.FontSize

/**
 * A tappable row with a title and an optional second line. A disabled row ignores taps; a row
 * being dragged is drawn shifted by elementDisplacement pixels.
 */
@Composable
fun ItemRow(
    modifier: Modifier = Modifier,
    text: String,
    secondaryText: String? = null,
    disabled: Boolean = false,
    elementDisplacement: Float? = null,
    onClick: () -> Unit = {},
) {
    // graphicsLayer comes first, so the shift moves the whole row, its tap area and its padding
    // together. clickable comes before padding, so the padded space also takes taps.
    Column(
        modifier = modifier
            .graphicsLayer { translationY = elementDisplacement ?: 0f }
            .fillMaxWidth()
            .clickable(enabled = !disabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Text(text = text, color = MaterialTheme.colorScheme.inverseSurface, fontSize = FontSize.Medium.size)
        // The second line is added only when secondaryText is non-null. An empty string still adds
        // an empty second Text.
        secondaryText?.let {
            Text(text = it, color = MaterialTheme.colorScheme.secondary, fontSize = FontSize.Small.size)
        }
    }
}
