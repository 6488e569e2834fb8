/*
 * Registers the automations presenter with Dagger as a map entry keyed by the Automations
 * interface. Its provider, called from composition, checks that a view model store owner with
 * saved state and a screen component are present, then builds or reuses an AutomationsViewModel
 * through a screen-scoped factory. The view model key mixes the caller's key, the class name, the
 * screen component's identity and the app instance id.
 */
package com.ixvetix.home.automations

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
object AutomationsPresenterBindings {

    /**
     * Lookups in the multibound map by Automations::class receive this provider.
     */
    @Provides
    @IntoMap
    @ClassKey(Automations::class)
    fun bind(): PresenterProvider<*> {
        return object : PresenterProvider<Automations> {
            @Composable
            override fun provide(key: String): AutomationsViewModel {
                // Each checkNotNull throws IllegalStateException with its message when its
                // requirement is not met.
                val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                    "magicViewModel() must be called where a ViewModelStoreOwner exists"
                }
                val savedStateRegistryOwner = checkNotNull(viewModelStoreOwner as? SavedStateRegistryOwner) {
                    "Owner must implement SavedStateRegistryOwner"
                }
                val screenComponent = checkNotNull(localScreenComponent.current) {
                    "magicViewModel() must be called within a ScreenScope"
                }
                // Navigation arguments exist only when the owner is a back stack entry; otherwise
                // they are null.
                val arguments = (viewModelStoreOwner as? NavBackStackEntry)?.arguments
                val appInstanceId = localAppInstanceId.current
                // The factory is kept across recompositions and rebuilt only when the screen
                // component, owner or arguments change.
                val factory = remember(screenComponent, viewModelStoreOwner, arguments) {
                    ScreenVmFactory(savedStateRegistryOwner, arguments, screenComponent)
                }
                // The key ties the view model to the screen component and app instance
                return viewModel<AutomationsViewModel>(
                    viewModelStoreOwner = viewModelStoreOwner,
                    key = key + AutomationsViewModel::class.java.name +
                        System.identityHashCode(screenComponent) + appInstanceId,
                    factory = factory,
                    extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                        // Uses the owner's default creation extras when it offers them and Empty
                        // otherwise.
                        viewModelStoreOwner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                )
            }
        }
    }
}
