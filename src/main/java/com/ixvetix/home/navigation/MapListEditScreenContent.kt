/*
 * Turns one back stack entry into a no-argument composable that rebuilds a
 * MapListEditScreenDestination from the entry's arguments and runs it.
 */
package com.ixvetix.home.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ixvetix.home.navigation.destination.MapListEditScreenDestination
import com.ixvetix.home.navigation.destination.ScreenDestination
import kotlin.reflect.KClass

class MapListEditScreenContent(
  private val entry: NavBackStackEntry,
  private val clz: KClass<*>,
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    // toRoute decodes the entry's arguments into the route object; the cast throws
    // ClassCastException if that object is not a ScreenDestination.
    val type = entry.toRoute(MapListEditScreenDestination::class) as ScreenDestination
    type()
  }
}
