/*
 * Wraps the automations content in a composable taking an AnimatedContentScope and a
 * NavBackStackEntry, and places that content inside a ScreenScope block.
 */
package com.ixvetix.home.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.ixvetix.primemodels.common.scope.ScreenScope
import kotlin.reflect.KClass

class AutomationsScreen(
    private val clz: KClass<*>
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // The entry and class are handed to a new AutomationsContent, which is invoked
        // immediately. No instance is kept between compositions.
        ScreenScope {
            AutomationsContent(navBackStackEntry, clz)()
        }
    }
}
