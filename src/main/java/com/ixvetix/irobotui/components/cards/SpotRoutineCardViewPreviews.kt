/*
 * Renders SpotRoutineCardView titled "Spot clean" with an empty click handler.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.runtime.Composable

internal val spotRoutineCardPreview: @Composable () -> Unit = {
    SpotRoutineCardView(
        title = "Spot clean",
        onClick = {}
    )
}
