/*
 * Adapts the support content into a composable taking an AnimatedContentScope and a
 * NavBackStackEntry, and composes that content within a ScreenScope block.
 */
package com.ixvetix.home.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.ixvetix.primemodels.common.scope.ScreenScope
import kotlin.reflect.KClass

class SupportScreen(
    private val clz: KClass<*>
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // A fresh SupportContent is built from the entry on each composition and invoked straight
        // away, so no state is kept.
        ScreenScope {
            SupportContent(navBackStackEntry, clz)()
        }
    }
}
