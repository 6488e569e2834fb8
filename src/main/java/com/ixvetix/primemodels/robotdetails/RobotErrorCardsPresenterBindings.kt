/*
 * Registers a Dagger map entry, keyed by RobotErrorCardsProviding, whose PresenterProvider
 * resolves a RobotErrorCardsViewModel from inside a composable. It takes the ViewModelStoreOwner,
 * the screen component and the app instance id from composition locals, and builds a
 * ScreenVmFactory from the owner's saved state, any navigation arguments and the screen component.
 * It then requests the view model with a key joining the caller's key, the class name, the screen
 * component's identity hash and the app instance id. Differing keys get separate instances in the
 * same store, while identical inputs across recompositions return the instance already stored.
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
import com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts.RobotErrorCardsProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object RobotErrorCardsPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(RobotErrorCardsProviding::class)
    fun bind(): PresenterProvider<*> =
        object : PresenterProvider<RobotErrorCardsProviding> {

            @Composable
            override fun provide(key: String): RobotErrorCardsViewModel {
                // A missing owner or screen component ends in an IllegalStateException, because
                // neither the store nor the factory can be built without them.
                val owner = LocalViewModelStoreOwner.current
                    ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
                val savedState = owner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")
                val screenComponent = localScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")
                // Only a navigation back stack entry carries arguments; any other owner passes
                // null to the factory.
                val navArgs = (owner as? NavBackStackEntry)?.arguments
                val appInstanceId = localAppInstanceId.current

                // Remembered so recomposition reuses one factory until the screen component, owner
                // or arguments change; savedState is the same object as owner.
                val factory = remember(screenComponent, owner, navArgs) {
                    ScreenVmFactory(savedState, navArgs, screenComponent)
                }
                // Key is scoped to the screen component and app instance
                val vmKey = key +
                    RobotErrorCardsViewModel::class.java.name +
                    System.identityHashCode(screenComponent) +
                    appInstanceId
                // Uses the owner's default creation extras when it provides them, and empty extras
                // otherwise.
                val extras = if (owner is HasDefaultViewModelProviderFactory)
                    owner.defaultViewModelCreationExtras else CreationExtras.Empty

                return viewModel(RobotErrorCardsViewModel::class, owner, vmKey, factory, extras)
            }
        }
}
