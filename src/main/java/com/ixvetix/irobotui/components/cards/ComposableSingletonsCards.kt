/*
 * Stores pairs of composable lambdas that build sample cards. In each pair, a ColumnScope lambda
 * renders one SimpleCard with fixed labels and icons, and a no-argument lambda wraps that lambda
 * in CardData and hands it to CardItem. The wrapper reads the content lambda through the object's
 * property only when the wrapper runs. The samples differ in icon, iconSize, subText and endIcon.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.R

object ComposableSingletonsCards {
    // Start of state lambdas
    internal val lambda509766038: @Composable ColumnScope.() -> Unit = {
        SimpleCard(
            icon = R.drawable.ic_support_online,
            label = "Card 1",
            subText = "Sub text"
        )
    }

    /**
     * Card 1 is the only pair that passes CardData positionally rather than by the cardData name;
     * CardData is given only content.
     */
    internal val lambda360384488: @Composable () -> Unit = {
        CardItem(
            CardData(content = lambda509766038)
        )
    }

    internal val lambda1618581237: @Composable ColumnScope.() -> Unit = {
        SimpleCard(
            icon = R.drawable.ic_support_online,
            label = "Card 2"
        )
    }


    internal val lambda748430711: @Composable () -> Unit = {
        CardItem(
            cardData = CardData(
                content = lambda1618581237
            )
        )
    }

    /**
     * Card 2 again with endIcon = null; the other Card 2 lambdas leave it at SimpleCard's
     * default.
     */
    internal val lambda779783919: @Composable ColumnScope.() -> Unit = {
        SimpleCard(
            icon = R.drawable.ic_support_online,
            label = "Card 2",
            endIcon = null
        )
    }

    internal val lambda1678090861: @Composable () -> Unit = {
        CardItem(
            cardData = CardData(
                content = lambda779783919
            )
        )
    }

    /**
     * Has the same arguments as lambda1618581237 but is kept as a separate value with its own
     * wrapper, lambda845150770.
     */
    internal val lambda1958492300: @Composable ColumnScope.() -> Unit = {
        SimpleCard(
            icon = R.drawable.ic_support_online,
            label = "Card 2"
        )
    }

    internal val lambda845150770: @Composable () -> Unit = {
        CardItem(
            cardData = CardData(
                content = lambda1958492300
            )
        )
    }

    /**
     * Cards 3 and 4 use the add-button icon and set iconSize to 40.dp, which Cards 1 and 2 leave
     * at SimpleCard's default.
     */
    internal val lambda1659705418: @Composable ColumnScope.() -> Unit = {
        SimpleCard(
            icon = R.drawable.ic_add_button,
            iconSize = 40.dp,
            label = "Card 3",
            subText = "Sub text"
        )
    }

    internal val lambda1278766200: @Composable () -> Unit = {
        CardItem(
            cardData = CardData(
                content = lambda1659705418
            )
        )
    }

    /**
     * Matches lambda1659705418 except for endIcon = null, the same change lambda779783919 makes
     * for Card 2.
     */
    internal val lambda1462825942: @Composable ColumnScope.() -> Unit = {
        SimpleCard(
            icon = R.drawable.ic_add_button,
            iconSize = 40.dp,
            label = "Card 3",
            subText = "Sub text",
            endIcon = null
        )
    }

    internal val lambda449236692: @Composable () -> Unit = {
        CardItem(
            cardData = CardData(
                content = lambda1462825942,
            )
        )
    }

    /**
     * Like Card 2, Card 4 passes no subText, so SimpleCard's default applies.
     */
    internal val lambda1150206327: @Composable ColumnScope.() -> Unit = {
        SimpleCard(
            icon = R.drawable.ic_add_button,
            iconSize = 40.dp,
            label = "Card 4"
        )
    }

    internal val lambda206289351: @Composable () -> Unit = {
        CardItem(
            cardData = CardData(
                content = lambda1150206327
            )
        )
    }
    // End of state lambdas
}
