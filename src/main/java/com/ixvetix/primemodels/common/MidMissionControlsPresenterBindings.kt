/*
 * Registers a PresenterProvider for MidMissionControlsProviding in a Dagger map keyed by that
 * interface's class. When composed, provide reads the ViewModelStoreOwner, screen component and
 * app instance id from composition locals. It creates a ScreenVmFactory that is remembered across
 * recompositions, and asks viewModel() for a MidMissionControlsViewModel under a key that combines
 * the caller's key, the class name, the screen component's identity hash and the app instance id.
 * Any missing owner, owner role or screen scope throws IllegalStateException.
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
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.contracts.MidMissionControlsProviding
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@dagger.Module
object MidMissionControlsPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(MidMissionControlsProviding::class)
    fun bind(): PresenterProvider<*> =
        object : PresenterProvider<MidMissionControlsProviding> {
            @Composable
            override fun provide(key: String): MidMissionControlsViewModel {
                // No owner in composition means no store to hold the view model, so provide throws
                // at once.
                val viewModelStoreOwner = LocalViewModelStoreOwner.current
                    ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")

                // The same owner has to be a SavedStateRegistryOwner, because ScreenVmFactory
                // receives it in that role.
                val savedStateRegistryOwner = viewModelStoreOwner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")

                // Throws when composed outside a screen scope, since the factory needs the screen
                // component.
                val screenComponent = LocalScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")

                // Null unless the owner is a NavBackStackEntry, in which case its arguments go to
                // the factory.
                val navBackStackEntryArgs = (viewModelStoreOwner as? NavBackStackEntry)?.arguments

                val appInstanceId = LocalAppInstanceId.current

                // Keyed on screen component, owner and arguments; a change to any of them creates
                // a new factory on recomposition.
                val factory = remember(screenComponent, viewModelStoreOwner, navBackStackEntryArgs) {
                    ScreenVmFactory(savedStateRegistryOwner, navBackStackEntryArgs, screenComponent)
                }

                // The key ties the view model to this screen component and app instance
                val viewModelKey = "$key${MidMissionControlsViewModel::class.java.name}${System.identityHashCode(screenComponent)}$appInstanceId"

                // Falls back to CreationExtras.Empty when the owner provides no default extras.
                val extras = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty

                // Returns the stored instance for viewModelKey when one exists in this owner; the
                // factory runs only on first request.
                return viewModel(
                    modelClass = MidMissionControlsViewModel::class,
                    viewModelStoreOwner = viewModelStoreOwner,
                    key = viewModelKey,
                    factory = factory,
                    extras = extras
                )
            }
        }
}
