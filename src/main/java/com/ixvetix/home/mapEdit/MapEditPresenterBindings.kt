/*
 * Adds a provider to a Dagger map under the MapEditProviding class key. Its composable provide
 * call returns a MapEditViewModel. It takes the owner and screen component from composition
 * locals, and the navigation arguments when the owner is a back stack entry. It builds a
 * ScreenVmFactory from these and asks the Compose viewModel helper for the instance.
 */
package com.ixvetix.home.mapEdit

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
 * Provides the MapEdit presenter factory to Dagger.
 */
@Module
object MapEditPresenterBindings {
    @Provides
    @IntoMap
    @ClassKey(MapEditProviding::class)
    fun bind() = object : PresenterProvider<MapEditProviding> {
        @Composable
        override fun provide(key: String): MapEditViewModel {
            // Throws IllegalStateException when composition provides no ViewModelStoreOwner.
            val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                "magicViewModel() must be called where a ViewModelStoreOwner exists"
            }
            // The owner must also be a SavedStateRegistryOwner, because the factory needs it for
            // saved state.
            val savedStateOwner = checkNotNull(owner as? SavedStateRegistryOwner) {
                "Owner must implement SavedStateRegistryOwner"
            }
            val screenComponent = checkNotNull(localScreenComponent.current) {
                "magicViewModel() must be called within a ScreenScope"
            }
            // Null when the owner is not a NavBackStackEntry, so the factory then gets no
            // arguments.
            val arguments = (owner as? NavBackStackEntry)?.arguments
            // Because this id and the component's identity hash are in the key, the same caller
            // key under another app instance or component gets a separate ViewModel.
            val appInstanceId = localAppInstanceId.current
            // The factory is reused across recompositions until the component, owner or arguments
            // change.
            val factory = remember(screenComponent, owner, arguments) {
                ScreenVmFactory(savedStateOwner, arguments, screenComponent)
            }
            // The key is scoped to the screen component and app instance
            return viewModel<MapEditViewModel>(
                viewModelStoreOwner = owner,
                key = key + MapEditViewModel::class.java.name + System.identityHashCode(screenComponent) + appInstanceId,
                factory = factory,
                extras = if (owner is HasDefaultViewModelProviderFactory) {
                    // Extras come from the owner when it offers defaults, and are empty otherwise.
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            )
        }
    }
}
