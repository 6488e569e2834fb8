/*
 * Renders a navigation entry by decoding its route into the class passed at construction, then
 * invoking that destination inside a ScreenScope.
 */
package com.ixvetix.home.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ixvetix.home.navigation.destination.ScreenDestination
import com.ixvetix.primemodels.common.scope.ScreenScope
import kotlin.reflect.KClass

class DestinationScreen(private val clz: KClass<*>) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ScreenScope {
            // clz must name a ScreenDestination route type, or this cast throws during
            // composition.
            val dest = entry.toRoute(clz) as ScreenDestination
            dest()
        }
    }
}
