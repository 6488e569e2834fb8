/*
 * Shows the mission history summary UI by decoding the back stack entry's arguments into a
 * MissionHistorySummaryDestination and calling it as a ScreenDestination.
 */
package com.ixvetix.home.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ixvetix.home.navigation.destination.MissionHistorySummaryDestination
import com.ixvetix.home.navigation.destination.ScreenDestination
import kotlin.reflect.KClass

class MissionHistorySummaryContent(
    private val entry: NavBackStackEntry,
    private val clz: KClass<*>,
) : @Composable () -> Unit {
    /**
     * toRoute runs on each invocation. The cast throws at runtime unless the decoded summary
     * destination is a ScreenDestination.
     */
    @Composable
    override fun invoke() {
        (entry.toRoute<MissionHistorySummaryDestination>() as ScreenDestination).invoke()
    }
}
