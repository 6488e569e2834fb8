/*
 * Holds five composable lambdas, exposed as static fields, that render Status at full width with
 * medium padding using fixed sample text. They vary the inputs: a short status with and without an
 * override headline, a long status line, a long headline, and both values null.
 */
package com.ixvetix.home.screens.productDetails

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes

internal object ComposableSingletonsStatus {
    /**
     * Sets both inputs, a short status and an override headline.
     */
    @JvmField
    internal val statusTankEmptyLambda: @Composable () -> Unit = {
        Status(
            productStatus = "Docked",
            overrideHeadline = "Need Attention: Tank Empty",
            modifier = Modifier.fillMaxWidth().padding(Sizes.Spacing.M),
        )
    }

    @JvmField
    internal val statusOptimusChargingLambda: @Composable () -> Unit = {
        Status(
            productStatus = "Optimus Charging",
            modifier = Modifier.fillMaxWidth().padding(Sizes.Spacing.M),
        )
    }

    /**
     * A long status string with no override headline.
     */
    @JvmField
    internal val statusLongTrailerLambda: @Composable () -> Unit = {
        Status(
            productStatus = "Optimus Prime and his long trailer are charging at dock",
            modifier = Modifier.fillMaxWidth().padding(Sizes.Spacing.M),
        )
    }

    /**
     * A short status paired with a long override headline.
     */
    @JvmField
    internal val statusVacuumingLambda: @Composable () -> Unit = {
        Status(
            productStatus = "Docked",
            overrideHeadline = "Vacuuming and mopping Living Room 1, and the line goes on",
            modifier = Modifier.fillMaxWidth().padding(Sizes.Spacing.M),
        )
    }

    /**
     * Both texts are null, so there is no status and no override.
     */
    @JvmField
    internal val statusNoArgsLambda: @Composable () -> Unit = {
        Status(
            productStatus = null,
            overrideHeadline = null,
            modifier = Modifier.fillMaxWidth().padding(Sizes.Spacing.M),
        )
    }
}
