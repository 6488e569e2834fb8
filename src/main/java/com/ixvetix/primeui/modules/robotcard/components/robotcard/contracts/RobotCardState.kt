/*
 * Maps each robot card status to the background, icon and text colors of its chip, all taken from
 * the current LocalColorScheme. The getters are @Composable because they read a CompositionLocal,
 * so they can be called only during composition.
 */
package com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.LocalColorScheme

enum class RobotCardState {
    Ready,
    NoMopAttached,
    ConditionalError,
    Error;

    val backgroundColor: Color
        @Composable get() = when (this) {
            // Ready and NoMopAttached get the same styling in all three getters.
            Ready, NoMopAttached -> LocalColorScheme.current.statusChipDefaultBg
            Error -> LocalColorScheme.current.statusChipEmptyBg
            ConditionalError -> LocalColorScheme.current.surfaceL1
        }

    val iconColor: Color
        @Composable get() = when (this) {
            Ready, NoMopAttached -> LocalColorScheme.current.contentBrandAccent
            Error -> LocalColorScheme.current.contentDanger
            // ConditionalError shares the danger icon color with Error, but its background and
            // caution text color are its own.
            ConditionalError -> LocalColorScheme.current.contentDanger
        }

    val textColor: Color
        @Composable get() = when (this) {
            Ready, NoMopAttached -> LocalColorScheme.current.statusChipDefaultText
            Error -> LocalColorScheme.current.statusChipEmptyText
            ConditionalError -> LocalColorScheme.current.statusChipCautionText
        }
}
