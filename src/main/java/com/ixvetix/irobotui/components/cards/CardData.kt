/*
 * Bundles a card's style, optional tap and swipe-to-delete callbacks, modifier and column-scoped
 * content into one immutable value.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.Composable

data class CardData(
    val cardStyle: CardStyle = CardStyle.primaryRoundStyle,
    val tapAction: (() -> Unit)? = null,
    val swipeDirections: Set<SwipeToDismissBoxValue> = setOf(SwipeToDismissBoxValue.EndToStart),
    val swipeToDeleteAction: (() -> Unit)? = null,
    val modifier: Modifier = Modifier,
    val content: @Composable (ColumnScope.() -> Unit),
)
