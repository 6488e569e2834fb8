/*
 * Registers a Compose-aware provider for MapCreateANewCardViewModel in a Dagger map keyed by
 * MapCreateANewCardProviding. When provide runs, it reads the ViewModelStoreOwner, the screen
 * component and the app instance id from composition locals. It then remembers a ScreenVmFactory
 * built from them and any navigation arguments, and obtains the view model through the lifecycle
 * viewModel() call. It must run inside composition where these locals are set, or it throws.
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
import com.ixvetix.primemodels.common.scope.LocalAppInstanceId
import com.ixvetix.primemodels.common.scope.LocalScreenComponent
import com.ixvetix.primemodels.common.scope.ScreenVmFactory
import com.ixvetix.primeui.common.PresenterProvider
import com.ixvetix.primeui.modules.common.components.mapcreateanewcard.contracts.MapCreateANewCardProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object MapCreateANewCardPresenterBindings {

    /**
     * Each call returns a new anonymous provider, which the multibinding stores in the map under
     * the MapCreateANewCardProviding class.
     */
    @Provides
    @IntoMap
    @ClassKey(MapCreateANewCardProviding::class)
    fun bind(): PresenterProvider<*> =
        object : PresenterProvider<MapCreateANewCardProviding> {
            @Composable
            override fun provide(key: String): MapCreateANewCardViewModel {
                val storeOwner = LocalViewModelStoreOwner.current
                    ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
                // The factory receives the owner as a SavedStateRegistryOwner, so a store owner
                // that is not one fails here.
                val owner = storeOwner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")

                val screenComp = LocalScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")

                // Only a navigation back-stack entry yields arguments; for any other owner navArgs
                // is null.
                val navArgs = (storeOwner as? NavBackStackEntry)?.arguments
                val appInstanceId = LocalAppInstanceId.current

                // Create (and remember) the factory bound to this screen + args
                val factory = remember(screenComp, storeOwner, navArgs) {
                    // Recomposition reuses this factory until the screen component, owner or
                    // arguments change.
                    ScreenVmFactory(owner, navArgs, screenComp)
                }

                // The key joins the caller key, class name, screen component identity hash and app
                // instance id, so a new screen component under the same owner gets its own view
                // model.
                return viewModel(
                    modelClass = MapCreateANewCardViewModel::class,
                    viewModelStoreOwner = storeOwner,
                    key = key + MapCreateANewCardViewModel::class.java.name + System.identityHashCode(
                        screenComp
                    ) + appInstanceId,
                    factory = factory,
                    extras = if (storeOwner is HasDefaultViewModelProviderFactory)
                        storeOwner.defaultViewModelCreationExtras
                    else
                        CreationExtras.Empty
                )
            }
        }

}
