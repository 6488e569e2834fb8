/*
 * Holds four reusable composable lambdas, each of which draws one fixed string resource with a set
 * typography and the current scheme's primary content color. The lambdas are vals in a singleton
 * object, so each one is built once and can be passed anywhere a `@Composable () -> Unit` slot is
 * expected, such as a dialog title or a dialog text.
 */
package com.ixvetix.primemodels.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.StringResource

/**
 * Shared text content for the quick routines dialogs
 */
internal object QuickRoutinesDialogFlowUiData {
    val savedRoutinesLimitAlertTitle: @Composable () -> Unit = {
        StyledText(
            StringResource.Id(R.string.saved_routines_limit_alert_title),
            StyledTypography.labelL,
            Modifier.fillMaxWidth(),
            color = localColorScheme.current.contentPrimary
        )
    }
    val furnitureAlertTitle: @Composable () -> Unit = {
        StyledText(
            StringResource.Id(R.string.furniture_alert_title),
            StyledTypography.labelL,
            Modifier.fillMaxWidth(),
            color = localColorScheme.current.contentPrimary
        )
    }

    /**
     * The two title lambdas use labelL and fill the full width. The two message lambdas use bodyM
     * with no modifier, so they keep their natural width.
     */
    val furnitureAlertMessage: @Composable () -> Unit = {
        StyledText(
            StringResource.Id(R.string.furniture_alert_message),
            StyledTypography.bodyM,
            color = localColorScheme.current.contentPrimary
        )
    }

    val moppingNotAvailableDesc: @Composable () -> Unit = {
        StyledText(
            StringResource.Id(R.string.mopping_not_available_desc),
            StyledTypography.bodyM,
            color = localColorScheme.current.contentPrimary
        )
    }
}
