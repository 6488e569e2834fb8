/*
 * Registers a Dagger map entry, keyed by the RobotDockControlsProviding class, whose
 * PresenterProvider gives Compose callers a RobotDockControlsViewModel. The provider reads the
 * current ViewModelStoreOwner, the screen component and the app instance id from composition
 * locals. It builds a ScreenVmFactory from them and asks the lifecycle viewModel() function for an
 * instance under a composite key. The key joins the caller's key, the class name, the screen
 * component's identity hash and the app instance id. A different key string therefore gets its own
 * entry in the owner's store, while recompositions with the same inputs reuse the stored instance.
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
import com.ixvetix.primemodels.common.scope.ScreenVmFactory
import com.ixvetix.primemodels.common.scope.localAppInstanceId
import com.ixvetix.primemodels.common.scope.localScreenComponent
import com.ixvetix.primeui.common.PresenterProvider
import com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.contracts.RobotDockControlsProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object RobotDockControlsPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(RobotDockControlsProviding::class)
    fun bind(): PresenterProvider<*> =
        object : PresenterProvider<RobotDockControlsProviding> {

            @Composable
            override fun provide(key: String): RobotDockControlsViewModel {
                // Throws an IllegalStateException when no owner is in composition, because both
                // the view model store and the saved state come from the owner.
                val owner = LocalViewModelStoreOwner.current
                    ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
                val savedState = owner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")
                val screenComponent = localScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")
                // Arguments exist only when the owner is a navigation back stack entry; for any
                // other owner the factory gets null.
                val navArgs = (owner as? NavBackStackEntry)?.arguments
                val appInstanceId = localAppInstanceId.current

                // The factory is rebuilt only when the screen component, the owner or the
                // arguments change. savedState needs no key of its own because it is the owner
                // object cast to another type.
                val factory = remember(screenComponent, owner, navArgs) {
                    ScreenVmFactory(savedState, navArgs, screenComponent)
                }
                // Key is scoped to the screen component and app instance
                val vmKey = key +
                    RobotDockControlsViewModel::class.java.name +
                    System.identityHashCode(screenComponent) +
                    appInstanceId
                // Owners that offer default creation extras pass them through; other owners use
                // empty extras.
                val extras = if (owner is HasDefaultViewModelProviderFactory)
                    owner.defaultViewModelCreationExtras else CreationExtras.Empty

                return viewModel(RobotDockControlsViewModel::class, owner, vmKey, factory, extras)
            }
        }
}
