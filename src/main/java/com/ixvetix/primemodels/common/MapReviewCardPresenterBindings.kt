/*
 * Adds to a Dagger map, under the MapReviewCardProviding class key, a provider whose composable
 * provide() returns a MapReviewCardViewModel from the current ViewModelStoreOwner. It reads the
 * owner, the screen component and the app instance id from composition locals. It builds a
 * ScreenVmFactory from the first two plus any navigation arguments, and lets the lifecycle
 * viewModel() call create the instance or reuse the one already stored under the computed key.
 */
package com.ixvetix.primemodels.common

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.savedstate.SavedStateRegistryOwner
import com.ixvetix.primemodels.common.scope.ScreenVmFactory
import com.ixvetix.primemodels.common.scope.localAppInstanceId
import com.ixvetix.primemodels.common.scope.localScreenComponent
import com.ixvetix.primeui.common.PresenterProvider
import com.ixvetix.primeui.modules.common.components.mapreviewcard.contracts.MapReviewCardProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
internal object MapReviewCardPresenterBindings {
    @Provides
    @IntoMap
    @ClassKey(MapReviewCardProviding::class)
    fun bind(): PresenterProvider<*> =
        object : PresenterProvider<MapReviewCardProviding> {
            @Composable
            override fun provide(key: String): MapReviewCardViewModel {
                // checkNotNull throws IllegalStateException with this message when no owner is
                // provided in the composition.
                val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                    "magicViewModel() must be called where a ViewModelStoreOwner exists"
                }
                // The same owner has to be a SavedStateRegistryOwner too, because ScreenVmFactory
                // is given it in that role.
                val savedStateOwner = checkNotNull(owner as? SavedStateRegistryOwner) {
                    "Owner must implement SavedStateRegistryOwner"
                }
                val screenComponent = checkNotNull(localScreenComponent.current) {
                    "magicViewModel() must be called within a ScreenScope"
                }
                // Only a navigation back stack entry has arguments, so any other owner passes null
                // args to the factory.
                val entry = owner as? NavBackStackEntry
                val args: Bundle? = entry?.arguments
                val appInstanceId: Int = localAppInstanceId.current

                // The factory is rebuilt only when the screen component, owner or args change, so
                // recompositions reuse the same instance.
                val factory = remember(screenComponent, owner, args) {
                    ScreenVmFactory(savedStateOwner, args, screenComponent)
                }

                // Key combines the caller key, view model class, screen component and app instance
                val vmKey = key + MapReviewCardViewModel::class.java.name + System.identityHashCode(screenComponent) + appInstanceId
                // An owner that offers default creation extras passes them on to the factory, and
                // any other owner passes empty extras.
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else CreationExtras.Empty

                // If the owner's store already holds a view model under vmKey, that instance is
                // returned and the factory is not called.
                val viewModel: MapReviewCardViewModel =
                    androidx.lifecycle.viewmodel.compose.viewModel(
                        modelClass = MapReviewCardViewModel::class,
                        viewModelStoreOwner = owner,
                        key = vmKey,
                        factory = factory,
                        extras = extras
                    )
                return viewModel
            }
        }
}
