/*
 * Acts as the content lambda for a navigation destination: given the animation scope and back
 * stack entry, it decodes the entry into a MapReviewDestination and invokes it as a
 * ScreenDestination inside ScreenScope's block.
 */
package com.ixvetix.home.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ixvetix.home.navigation.destination.MapReviewDestination
import com.ixvetix.home.navigation.destination.ScreenDestination
import com.ixvetix.primemodels.common.scope.ScreenScope
import kotlin.reflect.KClass

class MapReviewScreen(
  private val clz: KClass<*>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

  @Composable
  override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    ScreenScope {
      // The decoded route must implement ScreenDestination, or the cast throws ClassCastException
      // before anything is drawn.
      val type = entry.toRoute(MapReviewDestination::class) as ScreenDestination
      type()
    }
  }
}
