/*
 * Supplies the composable lookup that returns a MatterFlowViewModel for a screen, registered in a
 * Dagger map under the MatterFlowProviding class. Inside provide, it reads the current
 * ViewModelStoreOwner, screen component and app instance id from composition locals. It then
 * remembers a ScreenVmFactory and asks the lifecycle viewModel helper for an instance stored under
 * a composite key. Calling provide without a ViewModelStoreOwner, with an owner that is not a
 * SavedStateRegistryOwner, or outside a screen scope fails at once with an error.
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
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object MatterFlowPresenterBindings {
    @Provides
    @IntoMap
    @ClassKey(MatterFlowProviding::class)
    fun bind(): PresenterProvider<*> {
        return object : PresenterProvider<MatterFlowProviding> {
            @Composable
            override fun provide(key: String): MatterFlowViewModel {
                val hostOwner = LocalViewModelStoreOwner.current
                    ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
                val savedOwner = hostOwner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")
                val screenComponent = localScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")
                val args = (hostOwner as? NavBackStackEntry)?.arguments
                val appInstanceId = localAppInstanceId.current
                // Keyed on component, owner and args, so a new factory is built only when one of
                // them changes, and other recompositions reuse the same factory.
                val factory = remember(screenComponent, hostOwner, args) {
                    ScreenVmFactory(savedOwner, args, screenComponent)
                }
                // Including the component's identity hash and the app instance id gives each
                // screen component its own instance in the shared store. For example, key "a" with
                // identity hash 123 joins "a", the class name, "123" and the id.
                val instanceKey =
                    "$key${MatterFlowViewModel::class.java.name}${System.identityHashCode(screenComponent)}$appInstanceId"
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
