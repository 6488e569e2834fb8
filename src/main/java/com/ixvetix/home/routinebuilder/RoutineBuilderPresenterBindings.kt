/*
 * Dagger module that puts a PresenterProvider into a multibound map under the RoutineBuilder class
 * key. From a composable, the provider obtains a RoutineBuilderViewModel from the current
 * ViewModelStoreOwner. That owner must also be a SavedStateRegistryOwner, and a screen component
 * must be present in the composition, or the provider fails with error.
 */
package com.ixvetix.home.routinebuilder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.savedstate.SavedStateRegistryOwner
import com.ixvetix.primemodels.common.scope.ScreenVmFactory
import com.ixvetix.primemodels.common.scope.localAppInstanceId
import com.ixvetix.primemodels.common.scope.localScreenComponent
import com.ixvetix.primeui.common.PresenterProvider
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
internal object RoutineBuilderPresenterBindings {
  @Provides
  @IntoMap
  @ClassKey(RoutineBuilder::class)
  fun bind(): PresenterProvider<*> = object : PresenterProvider<RoutineBuilder> {
    @Composable
    override fun provide(key: String): RoutineBuilderViewModel {
      val owner = LocalViewModelStoreOwner.current
        ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
      val savedStateOwner = owner as? SavedStateRegistryOwner
        ?: error("Owner must implement SavedStateRegistryOwner")
      val screenComponent = localScreenComponent.current
        ?: error("magicViewModel() must be called within a ScreenScope")
      // Arguments exist only when the owner is a NavBackStackEntry; otherwise null reaches the
      // factory.
      val arguments = (owner as? NavBackStackEntry)?.arguments
      val appInstanceId = localAppInstanceId.current
      // The factory is rebuilt only when the screen component, owner or arguments change between
      // recompositions.
      val factory = remember(screenComponent, owner, arguments) {
        ScreenVmFactory(savedStateOwner, arguments, screenComponent)
      }
      // The key is unique per screen component and app instance
      val vmKey = key + RoutineBuilderViewModel::class.java.name +
        System.identityHashCode(screenComponent) + appInstanceId
      // Owners with default creation extras pass them through; others fall back to empty extras.
      val extras = if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
      } else {
        CreationExtras.Empty
      }
      return viewModel(RoutineBuilderViewModel::class, owner, vmKey, factory, extras)
    }
  }
}
