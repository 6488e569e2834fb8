/*
 * Holds three fixed composable lambdas that call RotateMapControlContent with the same padding and
 * no-op callbacks, differing only in the two boolean arguments and the angle of 0, 45 or 90.
 */
package com.ixvetix.home.screens.mapEdit.mapActions

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.ixvetix.irobotui.elements.atoms.Sizes

/**
 * Both flags false, angle 0f.
 */
internal val rotateMapControlUnrotated: @Composable () -> Unit = {
    RotateMapControlContent(
        Modifier.padding(Sizes.Spacing.M),
        false,
        false,
        {},
        {},
        0f,
        {}
    )
}

/**
 * Only the first flag is true, angle 45f.
 */
internal val rotateMapControlRotated45: @Composable () -> Unit = {
    RotateMapControlContent(
        Modifier.padding(Sizes.Spacing.M),
        true,
        false,
        {},
        {},
        45f,
        {}
    )
}

/**
 * The only variant that sets the second flag, with angle 90f.
 */
internal val rotateMapControlRotated90: @Composable () -> Unit = {
    RotateMapControlContent(
        Modifier.padding(Sizes.Spacing.M),
        true,
        true,
        {},
        {},
        90f,
        {}
    )
}
