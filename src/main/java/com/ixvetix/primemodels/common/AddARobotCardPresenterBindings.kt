/*
 * Supplies, through a Dagger map keyed by contract class, a composable provider that resolves the
 * AddARobotCardProviding presenter for the current composition. The provider reads the view model
 * store owner, the screen component and the app instance id from composition locals, and builds a
 * ScreenVmFactory from them. It then asks the owner's store for a view model under a composite
 * key, and the factory creates one only when none exists yet.
 */
package com.ixvetix.primemodels.common

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.savedstate.SavedStateRegistryOwner
import com.ixvetix.primemodels.common.scope.ScreenVmFactory
import com.ixvetix.primemodels.common.scope.localAppInstanceId
import com.ixvetix.primemodels.common.scope.localScreenComponent
import com.ixvetix.primeui.common.PresenterProvider
import com.ixvetix.primeui.modules.common.components.addarobotcard.contracts.AddARobotCardProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
internal object AddARobotCardPresenterBindings {

    /**
     * Contributes one entry to a map of PresenterProvider keyed by contract class, so a lookup
     * with AddARobotCardProviding::class finds this provider.
     */
    @Provides
    @IntoMap
    @ClassKey(AddARobotCardProviding::class)
    fun bind(): PresenterProvider<*> {
        return object : PresenterProvider<AddARobotCardProviding> {
            @Composable
            override fun provide(key: String): AddARobotCardViewModel {
                val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                    "magicViewModel() must be called where a ViewModelStoreOwner exists"
                }
                // The owner must also hold saved state because it is handed to ScreenVmFactory;
                // any other owner fails composition with an error.
                val savedStateRegistryOwner = viewModelStoreOwner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")
                val screenComponent = localScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")
                // Arguments exist only when the owner is a navigation back stack entry; any other
                // owner yields null.
                val arguments: Bundle? = (viewModelStoreOwner as? NavBackStackEntry)?.arguments
                val appInstanceId = localAppInstanceId.current
                // The factory is rebuilt only when the component, owner or arguments change, not
                // on every recomposition.
                val factory = remember(screenComponent, viewModelStoreOwner, arguments) {
                    ScreenVmFactory(savedStateRegistryOwner, arguments, screenComponent)
                }
                // Keyed per screen component and app instance so each scope gets its own view model
                return viewModel<AddARobotCardViewModel>(
                    viewModelStoreOwner = viewModelStoreOwner,
                    key = key + AddARobotCardViewModel::class.java.name +
                        System.identityHashCode(screenComponent) + appInstanceId,
                    factory = factory,
                )
            }
        }
    }
}
