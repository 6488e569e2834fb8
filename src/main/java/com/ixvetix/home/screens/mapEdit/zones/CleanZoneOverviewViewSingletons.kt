/*
 * Holds one composable lambda that shows CleanZoneAboutView with a fixed name and large padding,
 * created once so callers share the same instance.
 */
package com.ixvetix.home.screens.mapEdit.zones

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes

object CleanZoneOverviewViewSingletons {
    val rosieAbout: @Composable () -> Unit = {
        CleanZoneAboutView("Rosie", Modifier.padding(Sizes.Spacing.L))
    }
}
