/*
 * Registers a Dagger map entry, keyed by RobotLocationProviding, whose PresenterProvider returns a
 * RobotLocationViewModel to composables. It reads the ViewModelStoreOwner, the screen component
 * and the app instance id from composition locals. It builds a ScreenVmFactory from the owner's
 * saved state, any navigation arguments and the screen component. The instance is requested under
 * a key made of the caller's key, the class name, the screen component's identity hash and the app
 * instance id. Different key strings give separate instances in the owner's store; recompositions
 * with unchanged inputs get back the stored one.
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
import com.ixvetix.primeui.modules.robotdetails.components.robotlocation.contracts.RobotLocationProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object RobotLocationPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(RobotLocationProviding::class)
    fun bind(): PresenterProvider<*> =
        object : PresenterProvider<RobotLocationProviding> {

            @Composable
            override fun provide(key: String): RobotLocationViewModel {
                // Without an owner or a screen component this throws an IllegalStateException,
                // because the store and the factory both depend on them.
                val owner = LocalViewModelStoreOwner.current
                    ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
                val savedState = owner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")
                val screenComponent = localScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")
                // Arguments come only from a navigation back stack entry; other owners give the
                // factory null.
                val navArgs = (owner as? NavBackStackEntry)?.arguments
                val appInstanceId = localAppInstanceId.current

                // Kept across recompositions and rebuilt only when the screen component, owner or
                // arguments change; savedState is the owner itself.
                val factory = remember(screenComponent, owner, navArgs) {
                    ScreenVmFactory(savedState, navArgs, screenComponent)
                }
                // Key is scoped to the screen component and app instance
                val vmKey = key +
                    RobotLocationViewModel::class.java.name +
                    System.identityHashCode(screenComponent) +
                    appInstanceId
                // Passes the owner's default creation extras when it has them, and otherwise empty
                // extras.
                val extras = if (owner is HasDefaultViewModelProviderFactory)
                    owner.defaultViewModelCreationExtras else CreationExtras.Empty

                return viewModel(RobotLocationViewModel::class, owner, vmKey, factory, extras)
            }
        }
}
