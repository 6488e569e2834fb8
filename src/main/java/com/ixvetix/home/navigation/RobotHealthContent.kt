/*
 * Turns one back stack entry into a no-argument composable that rebuilds a RobotHealthDestination
 * from the entry's arguments and runs it.
 */
package com.ixvetix.home.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ixvetix.home.navigation.destination.RobotHealthDestination
import com.ixvetix.home.navigation.destination.ScreenDestination
import kotlin.reflect.KClass

class RobotHealthContent(
  private val entry: NavBackStackEntry,
  private val clz: KClass<*>,
) : @Composable () -> Unit {

  /**
   * The decoded route must be a ScreenDestination, or the cast throws ClassCastException.
   */
  @Composable
  override fun invoke() {
    (entry.toRoute(RobotHealthDestination::class) as ScreenDestination)()
  }
}
