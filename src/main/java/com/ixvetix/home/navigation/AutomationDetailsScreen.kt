/*
 * Adapts the automation details content to a composable that takes an AnimatedContentScope and a
 * NavBackStackEntry, and runs that content inside a ScreenScope block.
 */
package com.ixvetix.home.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.ixvetix.primemodels.common.scope.ScreenScope
import kotlin.reflect.KClass

class AutomationDetailsScreen(
    private val clz: KClass<*>
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // A new AutomationDetailsContent is built from the entry on each composition and invoked
        // at once, so nothing carries over between calls.
        ScreenScope {
            AutomationDetailsContent(navBackStackEntry, clz)()
        }
    }
}
