/*
 * Holds three composable lambdas: an about view with a fixed name and large padding, a got-it
 * button label and a limit alert title, each created once and shared by callers.
 */
package com.ixvetix.home.screens.mapEdit.zones

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

object ThresholdOverviewViewSingletons {
    val rosieAbout: @Composable () -> Unit = {
        ThresholdZoneAboutView("Rosie", Modifier.padding(Sizes.Spacing.L))
    }

    /**
     * The RowScope receiver lets it fill button content slots; the label is resolved through the
     * StringResource wrapper rather than stringResource.
     */
    val gotItText: @Composable RowScope.() -> Unit = {
        Text(text = StringResource.Id(R.string.got_it).text())
    }

    /**
     * Has no receiver, so it fits a plain composable slot, and renders in the theme's labelLarge
     * style through StyledText.
     */
    val limitAlertTitle: @Composable () -> Unit = {
        StyledText(
            StringResource.Id(R.string.map_edit_threshold_limit_alert_title),
            MaterialTheme.typography.labelLarge,
        )
    }
}
