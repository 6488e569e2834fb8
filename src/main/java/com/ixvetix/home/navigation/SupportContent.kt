/*
 * Produces the support UI from a back stack entry by decoding its arguments into a
 * SupportDestination and invoking that as a ScreenDestination.
 */
package com.ixvetix.home.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ixvetix.home.navigation.destination.ScreenDestination
import com.ixvetix.home.navigation.destination.SupportDestination
import kotlin.reflect.KClass

class SupportContent(
    private val entry: NavBackStackEntry,
    private val clz: KClass<*>,
) : @Composable () -> Unit {
    /**
     * The entry is decoded again on every run. The cast fails at runtime if SupportDestination is
     * not a ScreenDestination.
     */
    @Composable
    override fun invoke() {
        (entry.toRoute<SupportDestination>() as ScreenDestination).invoke()
    }
}
