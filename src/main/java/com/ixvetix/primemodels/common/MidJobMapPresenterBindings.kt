/*
 * Contributes a PresenterProvider for MidJobMapProviding to a Dagger map keyed by that interface's
 * class. Its composable provide reads the ViewModelStoreOwner, screen component and app instance
 * id from composition locals. It then builds a ScreenVmFactory, remembered for the screen
 * component, owner and back-stack arguments, and gets a MidJobMapViewModel from the lifecycle
 * viewModel() helper under a composite key. Calling provide without an owner, with an owner that
 * is not a SavedStateRegistryOwner, or outside a screen scope throws IllegalStateException.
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
import com.ixvetix.primemodels.common.scope.LocalAppInstanceId
import com.ixvetix.primemodels.common.scope.LocalScreenComponent
import com.ixvetix.primeui.common.PresenterProvider
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapProviding
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@dagger.Module
object MidJobMapPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(MidJobMapProviding::class)
    fun bind(): PresenterProvider<*> =
        object : PresenterProvider<MidJobMapProviding> {
            @Composable
            override fun provide(key: String): MidJobMapViewModel {
                // error() throws right away when composition has no owner, so no view model is
                // ever created unscoped.
                val viewModelStoreOwner = LocalViewModelStoreOwner.current
                    ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")

                // ScreenVmFactory needs the owner as a SavedStateRegistryOwner, so both roles must
                // be filled by the same object; a NavBackStackEntry fills both.
                val savedStateRegistryOwner = viewModelStoreOwner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")

                val screenComponent = LocalScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")

                // Arguments exist only when the owner is a navigation back-stack entry; any other
                // owner passes null to the factory.
                val navBackStackEntryArgs = (viewModelStoreOwner as? NavBackStackEntry)?.arguments

                val appInstanceId = LocalAppInstanceId.current

                // Remembered so recompositions reuse one factory until the screen component, owner
                // or arguments change.
                val factory = remember(screenComponent, viewModelStoreOwner, navBackStackEntryArgs) {
                    ScreenVmFactory(savedStateRegistryOwner, navBackStackEntryArgs, screenComponent)
                }

                // The key ties the view model to this screen component and app instance
                val viewModelKey = "$key${MidJobMapViewModel::class.java.name}${System.identityHashCode(screenComponent)}$appInstanceId"

                // Uses the owner's default creation extras when it offers them, and otherwise
                // CreationExtras.Empty.
                val extras = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty

                // viewModel() returns the instance already stored under viewModelKey in this
                // owner, and calls factory only when none exists yet.
                return viewModel(
                    modelClass = MidJobMapViewModel::class,
                    viewModelStoreOwner = viewModelStoreOwner,
                    key = viewModelKey,
                    factory = factory,
                    extras = extras
                )
            }
        }
}
