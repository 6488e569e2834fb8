package com.ixvetix.home.navigation

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import com.ixvetix.home.navigation.destination.NavTab
import com.ixvetix.home.navigation.destination.Navigatable
import kotlin.reflect.KClass

private const val LOG_TAG = "AppCore"

/**
 * Composition Local provider for our [AppCore].
 */
val LocalAppCore: ProvidableCompositionLocal<AppCore> = staticCompositionLocalOf<AppCore> {
    // Reading LocalAppCore with no provider in scope fails at once rather than falling back to a
    // default.
    throw IllegalStateException("No AppComponents provided")
}

/**
 * All available bottom bar tabs.
 */
fun getTabToolbarDestinations(): List<NavTab> = listOf(
    NavTab.Home, NavTab.Automations, NavTab.Support, NavTab.Store
)

/**
 * Returns the index of this entry's tab in the order of Tab destinations above, or -1 if it has none.
 */
fun NavBackStackEntry.tabIndex(): Int = getTabToolbarDestinations().indexOf(destination.navTab())

/**
 * Resolve a [NavTab] from a [androidx.navigation.NavDestination] if exists.
 */
fun NavDestination.navTab(): NavTab? {
    // The first tab found anywhere in this destination's parent chain wins, so screens nested
    // under a tab resolve to that tab.
    return getTabToolbarDestinations().firstOrNull { tab ->
        hierarchy.any { it.hasRoute(tab::class) }
    }
}

/**
 * Find a tab root [androidx.navigation.NavDestination] for a [child] destination, if it exists.
 */
fun NavGraph.findRootTabFor(child: NavDestination): NavDestination? {
    // Only direct child graphs that directly hold child are matched, so deeper nesting is not
    // searched.
    return firstOrNull { it is NavGraph && it.contains(child) }
}

/**
 * Returns the [androidx.navigation.NavDestination] whose route is [kClass], searching nested graphs first,
 * or null if no matching destination can be found.
 */
fun NavGraph.findDestination(kClass: KClass<out Navigatable>): NavDestination? {
    for (destination in this) {
        (destination as? NavGraph)?.findDestination(kClass)?.let { return it }
        // This is checked after the recursion, so a match inside a nested graph takes precedence
        // over this node.
        if (destination.hasRoute(kClass)) return destination
    }
    return null
}
