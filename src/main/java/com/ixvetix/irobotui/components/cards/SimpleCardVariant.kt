/*
 * Defines the sealed variants of a simple card, each with a fixed height. Three variants carry a
 * subtext resource through WithSubtext.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.util.StringResource

@Immutable
sealed interface SimpleCardVariant {
    /**
     * Time and mode cards are 84.dp, button and icon cards 80.dp. This when must be exhaustive, so
     * a new subtype won't compile until it has a height.
     */
    val height: Dp
        get() =
            when (this) {
                is WithTime -> 84.dp
                is WithMode -> 84.dp
                is Button -> 80.dp
                is Icon -> 80.dp
            }

    sealed interface WithSubtext : SimpleCardVariant {
        val subtext: StringResource
    }

    data class WithMode(val data: CleaningModeData) : SimpleCardVariant

    data class WithTime(override val subtext: StringResource) : WithSubtext

    data class Button(override val subtext: StringResource) : WithSubtext

    data class Icon(override val subtext: StringResource) : WithSubtext
}
