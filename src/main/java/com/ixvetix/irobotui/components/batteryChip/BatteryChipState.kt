/*
 * Turns a battery level and charging flag into one of five chip states, then picks each state's
 * background, text and icon colors from the color scheme supplied through composition. The color
 * getters are composable, so they can only be read during composition.
 */
package com.ixvetix.irobotui.components.batteryChip

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.localColorScheme

enum class BatteryChipState {
    Good,
    Charging,
    Charged,
    Caution,
    Empty;

    companion object {
        fun create(level: Int, isCharging: Boolean): BatteryChipState {
            return when {
                // Checks run in order: charging at exactly 100 gives Charged and other charging
                // levels give Charging. When not charging, 5 gives Empty, 20 gives Caution and 21
                // gives Good.
                level == 100 && isCharging -> Charged
                isCharging -> Charging
                level <= 5 -> Empty
                level <= 20 -> Caution
                else -> Good
            }

        }
    }

    @get:Composable
    val backgroundColor: Color
        get() = when (this) {
            Caution -> localColorScheme.current.statusChipCautionBg
            Empty -> localColorScheme.current.statusChipEmptyBg
            else -> localColorScheme.current.statusChipDefaultBg
        }

    @get:Composable
    val textColor: Color
        get() = when (this) {
            Caution -> localColorScheme.current.statusChipCautionText
            Empty -> localColorScheme.current.statusChipEmptyText
            else -> localColorScheme.current.statusChipDefaultText
        }

    @get:Composable
    val iconColor: Color
        get() = when (this) {
            Caution -> localColorScheme.current.statusChipCautionIconTint
            Empty -> localColorScheme.current.statusChipEmptyIconTint
            // Good is the only state with its own icon tint; Charging and Charged fall through to
            // the defaults here and in the other two colors.
            Good -> localColorScheme.current.statusChipGoodIconTint
            else -> localColorScheme.current.statusChipDefaultIconTint
        }
}
