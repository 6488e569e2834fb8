/*
 * Keeps one composable lambda, built once when the object is first used and then reused by every
 * caller, that draws a sample favorites card.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.ColorCatalog

object `ComposableSingletons$FavoritesShelfKt` {
    internal val `lambda$-340197663`: @Composable () -> Unit = composableLambdaInstance(
        -340197663,
        false,
        @Composable {
            // Fixed sample values: clicking does nothing, and both clean colors are black whatever
            // the theme.
            FavoritesCardItem(
                title = "Clean Everywhere",
                onCardItemClick = {},
                frontColor = ColorCatalog.brand80,
                backColor = ColorCatalog.brand800,
                clean1Color = Color.Black,
                clean2Color = Color.Black
            )
        }
    ) as @Composable () -> Unit
}
