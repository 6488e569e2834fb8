/*
 * Registers a Dagger map entry under MatterPairingCodeProviding whose provide function returns a
 * MatterPairingCodeViewModel for the calling composable. It takes the ViewModelStoreOwner,
 * saved-state owner and screen component from composition and remembers a ScreenVmFactory. It then
 * fetches or creates the view model in the owner's store under a composite key.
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
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPairingCodeProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object MatterPairingCodePresenterBindings {
    @Provides
    @IntoMap
    @ClassKey(MatterPairingCodeProviding::class)
    fun bind(): PresenterProvider<*> {
        return object : PresenterProvider<MatterPairingCodeProviding> {
            @Composable
            override fun provide(key: String): MatterPairingCodeViewModel {
                val hostOwner = LocalViewModelStoreOwner.current
                    ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
                val savedOwner = hostOwner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")
                val screenComponent = localScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")
                // Navigation arguments exist only when the owner is a back stack entry; in every
                // other case the factory receives null.
                val args = (hostOwner as? NavBackStackEntry)?.arguments
                val appInstanceId = localAppInstanceId.current
                val factory = remember(screenComponent, hostOwner, args) {
                    ScreenVmFactory(savedOwner, args, screenComponent)
                }
                // Requesting the same key on the same owner returns the existing view model. The
                // component identity hash and the app instance id make a new screen component or
                // app instance get a fresh one.
                val instanceKey =
                    "$key${MatterPairingCodeViewModel::class.java.name}${System.identityHashCode(screenComponent)}$appInstanceId"
                return viewModel(
                    viewModelStoreOwner = hostOwner,
                    key = instanceKey,
                    factory = factory,
                    extras = if (hostOwner is HasDefaultViewModelProviderFactory) {
                        hostOwner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                )
            }
        }
    }
}
