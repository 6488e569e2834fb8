/*
 * Exposes the mission history summary content as a composable that takes an AnimatedContentScope
 * and a NavBackStackEntry, and runs it inside a ScreenScope block.
 */
package com.ixvetix.home.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.ixvetix.primemodels.common.scope.ScreenScope
import kotlin.reflect.KClass

class MissionHistorySummaryScreen(
    private val clz: KClass<*>
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // The content object is recreated from the entry on every composition and invoked
        // immediately inside the ScreenScope block.
        ScreenScope {
            MissionHistorySummaryContent(navBackStackEntry, clz)()
        }
    }
}
