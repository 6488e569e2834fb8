/*
 * Adds to a Dagger map, under MatterPrepareSetupProviding, a composable provider that gets or
 * creates MatterPrepareSetupViewModel in the current ViewModelStoreOwner. It reads the owner, the
 * screen component, the navigation arguments and the app instance id from composition locals. It
 * uses them to build a ScreenVmFactory and to form the store key.
 */
package com.ixvetix.primemodels.matterflow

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
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPrepareSetupProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object MatterPrepareSetupPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(MatterPrepareSetupProviding::class)
    fun bind(): PresenterProvider<*> = object : PresenterProvider<MatterPrepareSetupProviding> {
        @Composable()
        override fun provide(key: String): MatterPrepareSetupViewModel {
            // The owner must exist and must also be a SavedStateRegistryOwner; if not, composition
            // fails with an error.
            val viewModelStore =
                LocalViewModelStoreOwner.current ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
            val savedStateRegistryOwner = viewModelStore as? SavedStateRegistryOwner ?: error("Owner must implement SavedStateRegistryOwner")

            val screenComponent = localScreenComponent.current?: error("magicViewModel() must be called within a ScreenScope")

            // There are arguments only when the owner is a NavBackStackEntry; otherwise this is
            // null.
            val args = (viewModelStore as? NavBackStackEntry)?.arguments

            val instanceId = localAppInstanceId.current
            // Kept across recompositions and rebuilt only when the component, owner or arguments
            // change.
            val factory = remember(screenComponent, viewModelStore, args) {
                ScreenVmFactory(savedStateRegistryOwner, args, screenComponent)
            }
            // For key "a", a component identity hash of 42 and instance id 7, the key is "a" + the
            // class name + "427". A different screen component or app instance therefore gets its
            // own view model in the same store.
            val vmKey = key + MatterPrepareSetupViewModel::class.java.name + System.identityHashCode(screenComponent) + instanceId
            val extras = (viewModelStore as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            return viewModel<MatterPrepareSetupViewModel>(
                viewModelStoreOwner = viewModelStore,
                key = vmKey,
                factory = factory,
                extras = extras
            )
        }
    }
}
