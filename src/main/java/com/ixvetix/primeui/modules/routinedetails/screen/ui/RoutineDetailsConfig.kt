package com.ixvetix.primeui.modules.routinedetails.screen.ui

import androidx.compose.ui.unit.dp

/**
 * Sizes of the routine details screen's pickers.
 */
internal object Config {
    val emojiPickerSize = 96.dp
    val backgroundColorSize = 40.dp
    val emojiDialogHeight = 320.dp
    val emojiGridItemSize = 52.dp
}

/**
 * The emojis offered for a routine, in the order the picker shows them.
 */
internal object RoutineDetailsEmojis {
    val all: List<String> = listOf(
        "\uD83E\uDDF9", "\uD83E\uDDFD", "\uD83E\uDDFA", "\uD83C\uDF7D", "\uD83D\uDECB",
        "\uD83D\uDECF", "\uD83D\uDEC1", "\uD83C\uDF73", "\uD83D\uDC36", "\uD83D\uDC31",
        "\uD83D\uDC76", "\uD83C\uDFE0", "\uD83C\uDF19", "\u2600\uFE0F", "\u2728",
        "\uD83C\uDF89", "\uD83D\uDCBC", "\uD83D\uDEAA", "\uD83E\uDEB4", "\u2764\uFE0F",
    )
}
