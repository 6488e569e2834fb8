/*
 * Registers a presenter provider under the CreateAMapFlowProviding class key, which builds the
 * view model from inside Compose. It needs a view model store owner that is also a saved-state
 * registry owner, plus a screen component in composition, and fails with an error otherwise. The
 * view model is created through a ScreenVmFactory and stored in the owner's store under a
 * composite key.
 */
package com.ixvetix.primemodels.common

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
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateAMapFlowProviding
import dagger.Module
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import dagger.Provides

@Module
object CreateAMapFlowPresenterBindings {
    @IntoMap
    @Provides
    @ClassKey(CreateAMapFlowProviding::class)
    fun bind(): PresenterProvider<*> = object : PresenterProvider<CreateAMapFlowProviding> {
        @Composable
        override fun provide(key: String): CreateAMapFlowViewModel {
            val owner = LocalViewModelStoreOwner.current
                ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
            val registryOwner = owner as? SavedStateRegistryOwner
                ?: error("Owner must implement SavedStateRegistryOwner")
            val screenComponent = localScreenComponent.current
                ?: error("magicViewModel() must be called within a ScreenScope")
            // Arguments are null unless the owner is a navigation back-stack entry.
            val args = (owner as? NavBackStackEntry)?.arguments
            val appInstanceId = localAppInstanceId.current
            // Remembering avoids building a new factory on every recomposition, and it is rebuilt
            // when the component, owner or arguments change.
            val factory = remember(screenComponent, owner, args) {
                ScreenVmFactory(registryOwner, args, screenComponent)
            }
            // The key is unique per screen component and app instance
            return viewModel(
                viewModelStoreOwner = owner,
                key = key + CreateAMapFlowViewModel::class.java.name +
                    System.identityHashCode(screenComponent) + appInstanceId,
                factory = factory
            )
        }
    }
}
