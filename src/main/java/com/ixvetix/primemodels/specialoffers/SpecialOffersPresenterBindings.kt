/*
 * Adds to a Dagger map keyed by SpecialOffersProviding a PresenterProvider that, during
 * composition, gets SpecialOffersViewModel from the current ViewModelStoreOwner. The owner must
 * also be a SavedStateRegistryOwner, and a screen component must be present in the composition
 * locals; these feed a ScreenVmFactory. The view model key combines the caller's key, the screen
 * component and the app instance, so each combination gets its own instance.
 */
package com.ixvetix.primemodels.specialoffers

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
import com.ixvetix.primeui.modules.specialoffers.screen.contracts.SpecialOffersProviding

import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object SpecialOffersPresenterBindings {

    @IntoMap
    @Provides
    @ClassKey(SpecialOffersProviding::class)
    fun bind(): PresenterProvider<*> = object : PresenterProvider<SpecialOffersProviding> {
        @Composable
        override fun provide(key: String): SpecialOffersViewModel {
            val vmStoreOwner = LocalViewModelStoreOwner.current
            // checkNotNull throws IllegalStateException with this message when composition has no
            // owner; the two checks below fail the same way.
            val viewModelStoreOwner = checkNotNull(vmStoreOwner) {
                "magicViewModel() must be called where a ViewModelStoreOwner exists"
            }
            val owner = checkNotNull(viewModelStoreOwner as? SavedStateRegistryOwner) {
                "Owner must implement SavedStateRegistryOwner"
            }
            val screenScope = checkNotNull(localScreenComponent.current) {
                "magicViewModel() must be called within a ScreenScope"
            }
            // Navigation arguments exist only when the owner is a back-stack entry; for any other
            // owner they are null.
            val defaultArgs = (viewModelStoreOwner as? NavBackStackEntry)?.arguments
            val instanceId = localAppInstanceId.current

            // remember reuses the factory across recompositions until the screen scope, owner or
            // arguments change.
            val vmFactory = remember(screenScope, viewModelStoreOwner, defaultArgs) {
                ScreenVmFactory(owner = owner, defaultArgs = defaultArgs, component = screenScope)
            }
            // The parts are joined without separators: caller key, class name, identity hash of
            // the screen component, then instance id. The same key under another screen component
            // or app instance therefore gives a separate view model.
            val vmKey = "$key${SpecialOffersViewModel::class.java.name}${System.identityHashCode(screenScope)}$instanceId"
            // Owners with a default factory pass their creation extras; any other owner falls back
            // to empty extras.
            val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                viewModelStoreOwner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }

            // Returns the instance already stored under vmKey in this owner, or creates one with
            // vmFactory.
            return viewModel(
                modelClass = SpecialOffersViewModel::class,
                viewModelStoreOwner = viewModelStoreOwner,
                key = vmKey,
                factory = vmFactory,
                extras = extras
            )
        }
    }
}
