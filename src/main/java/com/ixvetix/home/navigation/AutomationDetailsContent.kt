/*
 * Turns a back stack entry into the automation details UI by decoding the entry's arguments into
 * an AutomationDetailsDestination and invoking it as a ScreenDestination.
 */
package com.ixvetix.home.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ixvetix.home.navigation.destination.AutomationDetailsDestination
import com.ixvetix.home.navigation.destination.ScreenDestination
import kotlin.reflect.KClass

class AutomationDetailsContent(
    private val entry: NavBackStackEntry,
    private val clz: KClass<*>,
) : @Composable () -> Unit {
    /**
     * The route is decoded again each time this runs. The cast throws if the decoded type is not a
     * ScreenDestination.
     */
    @Composable
    override fun invoke() {
        (entry.toRoute<AutomationDetailsDestination>() as ScreenDestination).invoke()
    }
}
