/*
 * Adds a PresenterProvider for MidMissionStatusProviding to a Dagger map keyed by that interface's
 * class. At composition, provide collects the ViewModelStoreOwner, screen component, back-stack
 * arguments and app instance id from composition locals. It builds a remembered ScreenVmFactory
 * from them, then obtains a MidMissionStatusViewModel through viewModel() under a composite key.
 * Missing owner, owner role or screen scope each end in an IllegalStateException.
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
import com.ixvetix.primeui.modules.common.components.midmissionstatus.contracts.MidMissionStatusProviding
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@dagger.Module
object MidMissionStatusPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(MidMissionStatusProviding::class)
    fun bind(): PresenterProvider<*> =
        object : PresenterProvider<MidMissionStatusProviding> {
            @Composable
            override fun provide(key: String): MidMissionStatusViewModel {
                // Throws immediately when nothing in composition can store view models.
                val viewModelStoreOwner = LocalViewModelStoreOwner.current
                    ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")

                // The owner doubles as the SavedStateRegistryOwner that ScreenVmFactory needs; an
                // owner without that role throws.
                val savedStateRegistryOwner = viewModelStoreOwner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")

                // A screen scope must enclose the call, because the factory is built from its
                // component.
                val screenComponent = LocalScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")

                // Only a NavBackStackEntry owner supplies arguments; for other owners, the factory
                // gets null.
                val navBackStackEntryArgs = (viewModelStoreOwner as? NavBackStackEntry)?.arguments

                // Part of the key, so a different app instance id gives a separate view model in
                // the same owner.
                val appInstanceId = LocalAppInstanceId.current

                // Rebuilt only when screen component, owner or arguments change between
                // recompositions.
                val factory = remember(screenComponent, viewModelStoreOwner, navBackStackEntryArgs) {
                    ScreenVmFactory(savedStateRegistryOwner, navBackStackEntryArgs, screenComponent)
                }

                // The key ties the view model to this screen component and app instance
                val viewModelKey = "$key${MidMissionStatusViewModel::class.java.name}${System.identityHashCode(screenComponent)}$appInstanceId"

                // Uses the owner's default creation extras if it has them, else
                // CreationExtras.Empty.
                val extras = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty

                // Looks up viewModelKey in the owner's store first; the factory runs only when no
                // instance is stored under that key.
                return viewModel(
                    modelClass = MidMissionStatusViewModel::class,
                    viewModelStoreOwner = viewModelStoreOwner,
                    key = viewModelKey,
                    factory = factory,
                    extras = extras
                )
            }
        }
}
