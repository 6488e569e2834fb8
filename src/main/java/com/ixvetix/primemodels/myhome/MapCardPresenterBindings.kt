/*
 * Supplies a Dagger map entry, keyed by the MapCardProviding class, whose provider returns a
 * MapCardViewModel from inside composition. The provider reads the current ViewModelStoreOwner and
 * screen component from composition locals and builds a ScreenVmFactory from them and any
 * navigation arguments. It then asks the owner's store for the model under a key tied to that
 * scope. Calling it without such an owner or screen component throws IllegalStateException.
 */
package com.ixvetix.primemodels.myhome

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
import com.ixvetix.primeui.modules.myhome.components.mapcard.contracts.MapCardProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * Binds [MapCardProviding] to a screen-scoped [MapCardViewModel].
 */
@Module
object MapCardPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(MapCardProviding::class)
    fun bind(): PresenterProvider<*> = object : PresenterProvider<MapCardProviding> {
        @Composable
        override fun provide(key: String): MapCardViewModel {
            val owner = LocalViewModelStoreOwner.current
                ?: throw IllegalStateException("magicViewModel() must be called where a ViewModelStoreOwner exists")
            // The owner must also be a saved-state registry, because the factory below is built
            // from it.
            val saved = owner as? SavedStateRegistryOwner
                ?: throw IllegalStateException("Owner must implement SavedStateRegistryOwner")

            val screenScope = localScreenComponent.current
                ?: throw IllegalStateException("magicViewModel() must be called within a ScreenScope")

            // NavBackStackEntry arguments as Bundle (optional)
            val bundle = (owner as? NavBackStackEntry)?.arguments

            // Build factory bound to this Screen scope + bundle
            val appId = localAppInstanceId.current
            // Keyed on scope, owner and arguments, so recomposition reuses the factory and only a
            // change in one of them builds a new one.
            val factory = remember(screenScope, owner, bundle) {
                ScreenVmFactory(saved, bundle, screenScope)
            }

            // Scope-aware key: provider key + VM class + stable scope identity + appInstanceId
            val vmKey =
                key + MapCardViewModel::class.java.name + System.identityHashCode(screenScope) + appId

            // Returns the ViewModel already stored under vmKey in this owner, or creates one with
            // the factory; a new screen component has a different identity hash, so it gets a new
            // key and a separate instance in the same store.
            return androidx.lifecycle.viewmodel.compose.viewModel(
                modelClass = MapCardViewModel::class,
                viewModelStoreOwner = owner,
                key = vmKey,
                factory = factory,
                extras = if (owner is HasDefaultViewModelProviderFactory) {
                    // Owners with default extras pass them to the factory; other owners get an
                    // empty set.
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            )
        }
    }
}
