/*
 * Supplies ResourcesListViewModel to composables through a Dagger map entry keyed by the
 * ResourcesListProviding class. The resolution steps match the onboarding selector bindings.
 * Owner, screen component and app instance id come from composition locals, and a remembered
 * ScreenVmFactory builds the view model in the owner's store. The store key mixes the caller's
 * key, the class name, the screen component's identity hash and the app instance id. For example,
 * two calls with the same key but different screen components get separate instances.
 */
package com.ixvetix.primemodels.robotdetails

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.savedstate.SavedStateRegistryOwner

import com.ixvetix.primemodels.common.scope.localAppInstanceId
import com.ixvetix.primemodels.common.scope.localScreenComponent
import com.ixvetix.primemodels.common.scope.ScreenVmFactory
import com.ixvetix.primeui.common.PresenterProvider
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts.ResourcesListProviding

import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object ResourcesListPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(ResourcesListProviding::class)
    fun bind(): PresenterProvider<*> =
        object : PresenterProvider<ResourcesListProviding> {
            @Composable
            override fun provide(key: String): ResourcesListViewModel {
                // Fails with IllegalStateException if no ViewModelStoreOwner is provided.
                val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                    "magicViewModel() must be called where a ViewModelStoreOwner exists"
                }
                // Owners that cannot provide saved state are rejected, because the factory needs
                // one.
                val savedStateOwner = owner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")
                // Throws when there is no screen component, as happens outside a ScreenScope.
                val screenComponent = localScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")
                // Null unless the owner is a NavBackStackEntry.
                val args: Bundle? = (owner as? NavBackStackEntry)?.arguments
                val appInstanceId = localAppInstanceId.current
                // Keyed on screen component, owner and args, so the factory is reused across
                // recompositions until one of them changes.
                val factory = remember(screenComponent, owner, args) {
                    ScreenVmFactory(savedStateOwner, args, screenComponent)
                }
                // The key is unique per screen component and app instance
                return viewModel(
                    viewModelStoreOwner = owner,
                    key = key + ResourcesListViewModel::class.java.name +
                        System.identityHashCode(screenComponent) + appInstanceId,
                    factory = factory
                )
            }
        }
}
