/*
 * Renders the automations list UI from a back stack entry by decoding its arguments into an
 * AutomationsDestination and calling that as a ScreenDestination.
 */
package com.ixvetix.home.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ixvetix.home.navigation.destination.AutomationsDestination
import com.ixvetix.home.navigation.destination.ScreenDestination
import kotlin.reflect.KClass

class AutomationsContent(
    private val entry: NavBackStackEntry,
    private val clz: KClass<*>,
) : @Composable () -> Unit {
    /**
     * toRoute decodes the entry's arguments each time this runs. The cast fails at runtime if
     * AutomationsDestination is not a ScreenDestination.
     */
    @Composable
    override fun invoke() {
        (entry.toRoute<AutomationsDestination>() as ScreenDestination).invoke()
    }
}
