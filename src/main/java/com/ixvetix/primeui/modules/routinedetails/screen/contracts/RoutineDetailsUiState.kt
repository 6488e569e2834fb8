package com.ixvetix.primeui.modules.routinedetails.screen.contracts

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.ixvetix.irobotui.util.StringResource

/**
 * State of the routine details screen. A new routine starts with an empty name, the default emoji
 * and colour.
 */
data class RoutineDetailsUiState(
    val name: String = "",
    val emoji: String = DEFAULT_EMOJI,
    val color: Color = DEFAULT_COLOR,
    val nameError: StringResource? = null,
    val hasNameError: Boolean = false,
    val isSaving: Boolean = false,
) {
    /** The text under the name field: a duplicate name, an empty name or a failed save. */
    val errorMessage: StringResource? get() = nameError

    /** The name field turns red only for a name that is already taken. */
    val isError: Boolean get() = hasNameError

    val showErrorText: Boolean get() = nameError != null

    val canSave: Boolean get() = name.isNotBlank() && !hasNameError

    /** The colour as #AARRGGBB, as stored with the routine and read back by [parseColor]. */
    val colorHex: String get() = String.format("#%08X", color.toArgb())

    companion object {
        const val DEFAULT_EMOJI = "\uD83E\uDDF9"
        val DEFAULT_COLOR = Color(0xFFE3E8EF)

        fun mock() = RoutineDetailsUiState(name = "After dinner", emoji = "\uD83C\uDF7D")
    }
}

/**
 * The colour of a #RRGGBB or #AARRGGBB string, or the default colour when it can't be read.
 */
fun parseColor(hex: String): Color = hex.parseColor()?.let { Color(it.toULong()) } ?: RoutineDetailsUiState.DEFAULT_COLOR

/**
 * The Compose colour value (Color.value bits) of a #RRGGBB or #AARRGGBB string, or null when it
 * can't be read.
 */
fun String.parseColor(): Long? =
    runCatching { Color(android.graphics.Color.parseColor(this)).value.toLong() }.getOrNull()
