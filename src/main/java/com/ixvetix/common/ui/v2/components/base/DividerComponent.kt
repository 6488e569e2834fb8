/*
 * Draws a full-width horizontal line, one dp tall, in the secondary background color and inset
 * 20dp on each side, with a single preview.
 */
package com.ixvetix.common.ui.v2.components.base

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.common.ui.v2.theme.IRobotColor

@Composable
fun DividerComponent() {
    val secondaryColor = IRobotColor.backgroundSecondary
    // Padding comes after fillMaxWidth and height, so the 20dp insets shrink the drawn line inside
    // the full width and the height stays 1dp.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .padding(start = 20.dp, end = 20.dp),
        color = secondaryColor
    )
}

@Preview
@Composable
private fun PreviewDividerComponent() {
    DividerComponent()
}
