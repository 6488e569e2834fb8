/*
 * Holds four fixed card contents, each a composable with a ColumnScope receiver that draws one
 * SimpleCard from an icon resource and a text label.
 */
package com.ixvetix.irobotui.components.collections

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.components.cards.SimpleCard

object `ComposableSingletons$CardsCollectionKt` {

    /**
     * Only this first card uses the support icon; cards 2, 3 and 4 all share the add-button icon
     * and differ only in their label.
     */
    internal val `lambda$1098718682`: @Composable (ColumnScope.() -> Unit) =
        {
            SimpleCard(
                icon = R.drawable.ic_support_online,
                label = "Card 1",
            )
        }

    internal val `lambda$-2119695205`: @Composable (ColumnScope.() -> Unit) =
        {
            SimpleCard(
                icon = R.drawable.ic_add_button,
                label = "Card 2",
            )
        }

    internal val `lambda$-1043141796`: @Composable (ColumnScope.() -> Unit) =
        {
            SimpleCard(
                icon = R.drawable.ic_add_button,
                label = "Card 3",
            )
        }

    internal val `lambda$33411613`: @Composable (ColumnScope.() -> Unit) =
        {
            SimpleCard(
                icon = R.drawable.ic_add_button,
                label = "Card 4",
            )
        }
}
