/*
 * Holds one shared composable lambda that draws a plain white filled circle in a Box sized to
 * SwitchDefaults.IconSize.
 */
package com.ixvetix.irobotui.components.toggles

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color

object `ComposableSingletons$TogglesKt` {
    internal val `lambda$670687438`: @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier
                .drawBehind {
                    // The radius is half the smaller side of the draw area, so the circle always
                    // fits inside the Box even if it were not square.
                    drawCircle(
                        color = Color.White,
                        radius = this.size.minDimension / 2
                    )
                }
                .size(SwitchDefaults.IconSize)
        )
    }
}
