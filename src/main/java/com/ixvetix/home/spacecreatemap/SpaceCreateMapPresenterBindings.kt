/*
 * Registers a Dagger map entry, keyed by SpaceCreateMapProviding, whose composable provider finds
 * or creates a SpaceCreateMapViewModel. It reads composition locals for the ViewModelStoreOwner,
 * screen component and app instance id. From these it builds a ScreenVmFactory with the
 * saved-state owner, navigation arguments and screen scope. It then asks Compose's viewModel() for
 * an instance under a composite key, so one owner can hold separate instances per key, scope and
 * app instance.
 */
package com.ixvetix.home.spacecreatemap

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
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import dagger.Module

@Module
object SpaceCreateMapPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(SpaceCreateMapProviding::class)
    fun bind(): PresenterProvider<*> {
        return object : PresenterProvider<SpaceCreateMapProviding> {
            @Composable
            override fun provide(key: String): SpaceCreateMapViewModel {
                // Each lookup fails at once when its local is missing, and the owner must also be
                // a SavedStateRegistryOwner for the factory to restore state.
                val owner = checkNotNull(LocalViewModelStoreOwner.current) { "magicViewModel() must be called where a ViewModelStoreOwner exists" }
                val savedStateOwner = owner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")
                val scope = localScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")
                // Extract args from NavBackStackEntry if available
                val args = (owner as? NavBackStackEntry)?.arguments
                // The app instance id is appended to the key, so the same screen under a different
                // app instance gets its own ViewModel.
                val scopeId = localAppInstanceId.current
                // The factory is rebuilt only when the scope, owner or arguments change, so
                // recomposition reuses it.
                val factory = remember(scope, owner, args) {
                    ScreenVmFactory(savedStateOwner, args, scope)
                }
                // Include the scope's identity hash so each scope gets its own ViewModel
                val viewModelKey = key + SpaceCreateMapViewModel::class.java.name +
                    System.identityHashCode(scope) + scopeId
                // Owners without default creation extras fall back to empty extras.
                val creationExtras = (owner as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                // Returns the ViewModel already stored under viewModelKey in the owner, or creates
                // one through the factory.
                return viewModel(SpaceCreateMapViewModel::class, owner, viewModelKey, factory, creationExtras)
            }
        }
    }
}
