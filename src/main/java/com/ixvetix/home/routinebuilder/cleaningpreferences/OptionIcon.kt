/*
 * Enumerates option icons and pairs each one with a composable that takes a modifier and an
 * enabled flag. Callers pick a constant and call its content to draw it.
 */
package com.ixvetix.home.routinebuilder.cleaningpreferences

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Callers pass the enabled flag on each call, so one constant covers both the enabled and the
 * disabled look.
 */
enum class OptionIcon(
    val content: @Composable (modifier: Modifier, enabled: Boolean) -> Unit
) {
    LiquidAmountEco({ _, _ -> }),
    LiquidAmountEmpty({ _, _ -> }),
    LiquidAmountLow({ _, _ -> }),
    LiquidAmountNormal({ _, _ -> }),
    LiquidAmountHigh({ _, _ -> }),
    Mop({ _, _ -> }),
    PassesOne({ _, _ -> }),
    PassesTwo({ _, _ -> }),
    ScrubOff({ _, _ -> }),
    ScrubOn({ _, _ -> }),
    SuctionHigh({ _, _ -> }),
    SuctionLow({ _, _ -> }),
    SuctionMedium({ _, _ -> }),
    Vacuum({ _, _ -> }),
    VacuumAndMop({ _, _ -> }),
    VacuumThenMop({ _, _ -> }),
    VacuumPowerHigh({ _, _ -> }),
    VacuumPowerMax({ _, _ -> }),
    VacuumPowerLow({ _, _ -> }),
    VacuumPowerNormal({ _, _ -> }),
}
