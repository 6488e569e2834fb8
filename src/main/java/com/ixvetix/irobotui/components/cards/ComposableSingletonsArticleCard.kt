/*
 * Holds one stored composable lambda that renders an ArticleCard with fixed sample title and
 * label, a 160 dp height and the default routine card background drawable.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.R

object ComposableSingletonsArticleCard {
    // Start of state lambdas
    internal val lambda1210502132: @Composable (() -> Unit) = {
        ArticleCard(title = "Title", label = "Label", modifier = Modifier.height(160.dp), backgroundImage =  R.drawable.routine_card_background_default)
    }
    // End of state lambdas
}
