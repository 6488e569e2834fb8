/*
 * Builds the history details UI from a back stack entry by decoding its arguments into a
 * HistoryDetailsDestination and invoking it as a ScreenDestination.
 */
package com.ixvetix.home.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ixvetix.home.navigation.destination.HistoryDetailsDestination
import com.ixvetix.home.navigation.destination.ScreenDestination
import kotlin.reflect.KClass

class HistoryDetailsContent(
    private val entry: NavBackStackEntry,
    private val clz: KClass<*>,
) : @Composable () -> Unit {
    /**
     * Decoding happens on every run of this function. The cast throws if the decoded destination
     * is not a ScreenDestination.
     */
    @Composable
    override fun invoke() {
        (entry.toRoute<HistoryDetailsDestination>() as ScreenDestination).invoke()
    }
}
