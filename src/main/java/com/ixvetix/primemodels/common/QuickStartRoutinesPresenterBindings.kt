/*
 * Supplies a Compose presenter provider for QuickStartRoutinesProviding through a Dagger map keyed
 * by that interface. In composition it resolves the current ViewModelStoreOwner and screen
 * component and builds a ScreenVmFactory from them. It then gets or creates a
 * QuickStartRoutinesViewModel in the owner's store under a composite key.
 */
package com.ixvetix.primemodels.common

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
import com.ixvetix.primeui.modules.common.components.quickstartroutines.contracts.QuickStartRoutinesProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object QuickStartRoutinesPresenterBindings {
    @Provides
    @IntoMap
    @ClassKey(QuickStartRoutinesProviding::class)
    fun bind(): PresenterProvider<*> = object : PresenterProvider<QuickStartRoutinesProviding> {
        @Composable
        override fun provide(key: String): QuickStartRoutinesViewModel {
            // Each lookup fails with an error instead of returning null: an owner must exist, it
            // must also be a SavedStateRegistryOwner, and a screen component must be provided.
            val owner = LocalViewModelStoreOwner.current
                ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
            val ssro = owner as? SavedStateRegistryOwner
                ?: error("Owner must implement SavedStateRegistryOwner")
            val screenComponent = localScreenComponent.current
                ?: error("magicViewModel() must be called within a ScreenScope")

            // Navigation arguments are used only when the owner is a back stack entry; otherwise
            // the factory gets null.
            val savedState = (owner as? NavBackStackEntry)?.arguments

            val instanceId = localAppInstanceId.current
            // The factory is rebuilt only when the component, owner or arguments change between
            // recompositions.
            val factory = remember(screenComponent, owner, savedState) {
                ScreenVmFactory(ssro, savedState, screenComponent)
            }
            // The key joins the caller key, the class name, the screen component's identity hash
            // and the app instance id. The same caller key therefore gets a separate ViewModel per
            // screen component or app instance, but the same one across recompositions.
            val modelKey = "$key" +
                    QuickStartRoutinesViewModel::class.java.name +
                    System.identityHashCode(screenComponent) + instanceId
            // Owners that provide default creation extras pass them on; other owners pass empty
            // extras.
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            return viewModel(owner, modelKey, factory, extras)
        }
    }
}
