/*
 * Contributes, under the RobotDetailsProviding class key in a Dagger map, a presenter provider
 * whose composable provide call resolves a RobotDetailsViewModel. It reads the
 * ViewModelStoreOwner, screen component and app instance id from composition locals, builds a
 * remembered ScreenVmFactory from them, and asks the lifecycle viewModel function for the instance
 * stored under a key built from those values.
 */
package com.ixvetix.primemodels.robotdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.savedstate.SavedStateRegistryOwner
import com.ixvetix.primemodels.common.scope.LocalAppInstanceId
import com.ixvetix.primemodels.common.scope.LocalScreenComponent
import com.ixvetix.primemodels.common.scope.ScreenVmFactory
import com.ixvetix.primeui.common.PresenterProvider
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object RobotDetailsPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(RobotDetailsProviding::class)
    fun bind(): PresenterProvider<*> = object : PresenterProvider<RobotDetailsProviding> {
        @Composable
        override fun provide(key: String): RobotDetailsProviding {
            // checkNotNull throws IllegalStateException with this message, so provide must run
            // inside a composition that has a ViewModelStoreOwner.
            val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                "magicViewModel() must be called where a ViewModelStoreOwner exists"
            }
            // The same owner must also be a SavedStateRegistryOwner because ScreenVmFactory takes
            // it as its saved state source.
            val savedStateOwner = checkNotNull(owner as? SavedStateRegistryOwner) {
                "Owner must implement SavedStateRegistryOwner"
            }
            val component = checkNotNull(LocalScreenComponent.current) {
                "magicViewModel() must be called within a ScreenScope"
            }
            // Only a navigation back stack entry supplies arguments here; any other owner gives
            // null default args.
            val defaultArgs = (owner as? NavBackStackEntry)?.arguments
            val appInstanceId = LocalAppInstanceId.current
            // Recomposition reuses the factory and builds a new one only when the component, owner
            // or arguments change.
            val factory = remember(component, owner, defaultArgs) {
                ScreenVmFactory(savedStateOwner, defaultArgs, component)
            }
            // The key ties the view model to this screen component and app instance
            val vmKey = "${key}${RobotDetailsViewModel::class.java.name}${System.identityHashCode(component)}$appInstanceId"
            // Owners that offer default creation extras pass them through; others use the empty
            // extras.
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            // Returns the view model already stored under vmKey in the owner's store, and calls
            // the factory only when none exists yet.
            return viewModel(
                modelClass = RobotDetailsViewModel::class,
                key = vmKey,
                factory = factory,
                viewModelStoreOwner = owner,
                extras = extras,
            )
        }
    }
}
