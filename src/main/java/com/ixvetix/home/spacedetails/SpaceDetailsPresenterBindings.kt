/*
 * Provides the composable entry point that creates or retrieves the SpaceDetailsAggregateViewModel
 * for the current screen. It requires a ViewModelStoreOwner that is also a SavedStateRegistryOwner
 * and a screen component in the composition, and fails fast if either is missing. It builds a
 * ScreenVmFactory from those plus the navigation arguments. The view model key includes the screen
 * component identity and the app instance id.
 */
package com.ixvetix.home.spacedetails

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

/**
 * Provides the [PresenterProvider] that produces the [SpaceDetailsAggregateViewModel].
 */
@Module
object SpaceDetailsPresenterBindings {
    /**
     * Registered into a map keyed by SpaceDetails::class, so lookups for that type get this
     * provider.
     */
    @Provides
    @IntoMap
    @ClassKey(SpaceDetails::class)
    fun bind(): PresenterProvider<*> = object : PresenterProvider<SpaceDetails> {
        @Composable
        override fun provide(key: String): SpaceDetailsAggregateViewModel {
            val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                "magicViewModel() must be called where a ViewModelStoreOwner exists"
            }
            val savedStateOwner = checkNotNull(owner as? SavedStateRegistryOwner) {
                "Owner must implement SavedStateRegistryOwner"
            }
            val screenComponent = checkNotNull(localScreenComponent.current) {
                "magicViewModel() must be called within a ScreenScope"
            }
            // Null when the owner is not a navigation back stack entry.
            val arguments = (owner as? NavBackStackEntry)?.arguments
            val appInstanceId = localAppInstanceId.current
            // The factory is rebuilt only when the screen component, owner or arguments change.
            val factory = remember(screenComponent, owner, arguments) {
                ScreenVmFactory(savedStateOwner, arguments, screenComponent)
            }
            // The key is scoped to the screen component and app instance.
            return viewModel(
                viewModelStoreOwner = owner,
                key = key + SpaceDetailsAggregateViewModel::class.java.name +
                    System.identityHashCode(screenComponent) + appInstanceId,
                factory = factory,
                extras = if (owner is HasDefaultViewModelProviderFactory) {
                    // Default creation extras come from the owner when it supplies them; otherwise
                    // the extras are empty.
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                },
            )
        }
    }
}
