/*
 * Holds one title lambda for the mop pad alert dialog, built once by composableLambdaInstance and
 * kept as a field so each use gets the same instance.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.elements.text.StyledText

internal object `ComposableSingletons$MopPadAlertDialogKt` {
    // Dialog title
    internal val `lambda$1903881839`: @Composable () -> Unit =
        composableLambdaInstance(
            1903881839,
            false,
            @Composable {
                // Fills the dialog's width instead of shrinking to the text. Its color is read
                // from the local color scheme each time it composes, so it follows the current
                // theme.
                StyledText(
                    text = stringResource(R.string.mop_pad_alert_title),
                    color = localColorScheme.current.contentPrimary,
                    style = StyledTypography.labelL,
                    modifier = Modifier.fillMaxWidth(),
                )
            },
        ) as @Composable () -> Unit
}
