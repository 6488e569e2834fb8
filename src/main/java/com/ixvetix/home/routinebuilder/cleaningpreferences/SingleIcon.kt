/*
 * Draws one or two icons whose tint switches between white and black with a selection flag.
 * SingleIcon applies the caller's modifier and size to its one icon, while TwoIcons puts the
 * caller's modifier on a Row holding two fixed 24 dp icons.
 */
package com.ixvetix.home.routinebuilder.cleaningpreferences

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The painter lambda is invoked during composition, so it can call composable painter loaders.
 */
@Composable
fun SingleIcon(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    size: Dp = 24.dp,
    icon: @Composable () -> Painter
) {
    Icon(
        painter = icon(),
        contentDescription = "",
        modifier = modifier.size(size),
        tint = if (isSelected) Color.White else Color.Black
    )
}

@Composable
fun TwoIcons(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    icon1: @Composable () -> Painter,
    icon2: @Composable () -> Painter
) {
    // Start arrangement and Top alignment place icon1 left of icon2 with their tops aligned.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {
        Icon(
            painter = icon1(),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = if (isSelected) Color.White else Color.Black
        )

        // Uses the same tint rule as the first icon, so both recolor together when isSelected
        // changes.
        Icon(
            painter = icon2(),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = if (isSelected) Color.White else Color.Black
        )
    }
}
