/*
 * Renders a navigation entry inside a ScreenScope by decoding its route as StoreDestination and
 * invoking the result as a ScreenDestination.
 */
package com.ixvetix.home.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ixvetix.home.navigation.destination.ScreenDestination
import com.ixvetix.home.navigation.destination.StoreDestination
import com.ixvetix.primemodels.common.scope.ScreenScope
import kotlin.reflect.KClass

class StoreScreen(private val clz: KClass<*>) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ScreenScope {
            // The route is always decoded as a StoreDestination here
            val dest = entry.toRoute(StoreDestination::class) as ScreenDestination
            // dest() is the destination's invoke operator, so the StoreDestination decoded from
            // the entry's arguments draws its own screen content.
            dest()
        }
    }
}
