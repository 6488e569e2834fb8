/*
 * Presents the history details content as a composable of an AnimatedContentScope and a
 * NavBackStackEntry, and composes that content inside a ScreenScope block.
 */
package com.ixvetix.home.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.ixvetix.primemodels.common.scope.ScreenScope
import kotlin.reflect.KClass

class HistoryDetailsScreen(
    private val clz: KClass<*>
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Each composition creates a HistoryDetailsContent from the current entry and invokes it
        // right away, so there is no shared state.
        ScreenScope {
            HistoryDetailsContent(navBackStackEntry, clz)()
        }
    }
}
