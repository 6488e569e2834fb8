/*
 * Picks a default clean-zone name from a localized title plus a counter; it reads string
 * resources, so it must run in composition.
 */
package com.ixvetix.home.screens.mapEdit.zones

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.models.CleanZoneModel

object CleanZonesNameGenerator {

    // Returns the first numbered zone name that no existing zone uses yet.
    @Composable
    fun forCurrentZones(zones: List<CleanZoneModel>?): String {
        if (zones != null) {
            var i = 1
            while (true) {
                val name = stringResource(R.string.clean_zones_intro_title) + " " + i
                // With zones named "T 1" and "T 3", i=2 is the first free number, giving "T 2".
                if (zones.none { it.name == name }) {
                    return name
                }
                // Stops before i overflows and falls to the fixed first-zone string, which is also
                // returned for null zones.
                if (i == Int.MAX_VALUE) {
                    break
                }
                i++
            }
        }
        return stringResource(R.string.clean_zone_1)
    }

}
