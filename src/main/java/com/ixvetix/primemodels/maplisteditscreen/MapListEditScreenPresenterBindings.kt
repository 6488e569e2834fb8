/*
 * Registers a composable provider that resolves this screen's view model, under the
 * MapListEditScreenProviding key of a Dagger map. Provide reads the view model store owner, screen
 * component, navigation arguments and app instance id from composition locals. It remembers a
 * factory built from them and fetches MapListEditScreenViewModel under a composite key. It throws
 * unless the owner also owns saved state and a screen component is present.
 */
package com.ixvetix.primemodels.maplisteditscreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.ixvetix.primemodels.common.scope.LocalAppInstanceId
import com.ixvetix.primemodels.common.scope.LocalScreenComponent
import com.ixvetix.primemodels.common.scope.ScreenVmFactory
import com.ixvetix.primeui.common.PresenterProvider
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object MapListEditScreenPresenterBindings {
    @IntoMap
    @ClassKey(MapListEditScreenProviding::class)
    @Provides
    fun bind(): PresenterProvider<*> = object : PresenterProvider<MapListEditScreenProviding> {
        @Composable
        override fun provide(key: String): MapListEditScreenViewModel {
            val owner = LocalViewModelStoreOwner.current
                ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
            val savedStateOwner = owner as? androidx.savedstate.SavedStateRegistryOwner
                ?: error("Owner must implement SavedStateRegistryOwner")
            val component = LocalScreenComponent.current
                ?: error("magicViewModel() must be called within a ScreenScope")
            // Navigation arguments are null unless the owner is a back stack entry, and the
            // factory then receives null.
            val navArgs = (owner as? NavBackStackEntry)?.arguments
            val appInstanceId = LocalAppInstanceId.current

            // The view model key is scoped to the screen component instance and the app instance
            val viewModelKey = key + MapListEditScreenViewModel::class.java.name + System.identityHashCode(component) + appInstanceId

            // Keyed on component, owner and navArgs, so recompositions reuse the factory until one
            // of those three changes.
            val screenVmFactory = remember(component, owner, navArgs) {
                ScreenVmFactory(savedStateOwner, navArgs, component)
            }

            // Owners with a default factory pass their creation extras through; any other owner
            // gets empty extras.
            return androidx.lifecycle.viewmodel.compose.viewModel(
                modelClass = MapListEditScreenViewModel::class,
                viewModelStoreOwner = owner,
                key = viewModelKey,
                factory = screenVmFactory,
                extras = if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory)
                    owner.defaultViewModelCreationExtras
                else
                    androidx.lifecycle.viewmodel.CreationExtras.Empty
            )
        }
    }
}
