/*
 * Draws a scrim behind the status bar across the full width, with a gradient that is opaque at the
 * top, 80% alpha at mid-height and transparent at the bottom edge.
 */
package com.ixvetix.home

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import com.ixvetix.irobotui.elements.colors.LocalColorScheme

@Composable
fun StatusBarProtection(
    color: Color = LocalColorScheme.current.surfaceBg,
    heightProvider: () -> Float = systemBarSafeSpace()
) {
    Canvas(Modifier.fillMaxSize()) {
        val height = heightProvider()
        drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(
                    color.copy(alpha = 1f),
                    color.copy(alpha = 0.8f),
                    Color.Transparent,
                ),
                startY = 0f,
                endY = height
            ),
            size = Size(size.width, height)
        )
    }
}

@Composable
fun systemBarSafeSpace(): () -> Float {
    val statusBars = WindowInsets.statusBars
    val density = LocalDensity.current
    // Rebuilt only when the insets or density change; the inset is read inside the lambda, during
    // drawing.
    return remember(statusBars, density) {
        {
            statusBars.getTop(density) * 1.2f
        }
    }
}
