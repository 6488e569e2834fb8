/*
 * Registers, under the SpacesSelectorProviding class key, a composable provider that returns a
 * SpacesSelectorViewModel for the current screen. It takes the ViewModelStoreOwner, screen
 * component and app instance id from composition locals, wraps them in a ScreenVmFactory, and gets
 * the instance from the owner's store under a composite key, so the same inputs yield the same
 * instance.
 */
package com.ixvetix.primemodels.myhome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.savedstate.SavedStateRegistryOwner
import com.ixvetix.primemodels.common.scope.ScreenVmFactory
import com.ixvetix.primemodels.common.scope.localAppInstanceId
import com.ixvetix.primemodels.common.scope.localScreenComponent
import com.ixvetix.primeui.common.PresenterProvider
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * Presenter bindings for [SpacesSelectorProviding].
 * Uses ScreenVmFactory to properly create ViewModels with dependency injection.
 */
@Module
object SpacesSelectorPresenterBindings {
    /**
     * IntoMap with ClassKey places this provider in a Dagger multibound map under
     * SpacesSelectorProviding::class.
     */
    @Provides
    @IntoMap
    @ClassKey(SpacesSelectorProviding::class)
    fun bind(): PresenterProvider<*> = object : PresenterProvider<SpacesSelectorProviding> {
        @Composable
        override fun provide(key: String): SpacesSelectorViewModel {
            // A missing owner or screen component, or an owner without a SavedStateRegistry,
            // throws IllegalStateException during composition.
            val owner = LocalViewModelStoreOwner.current
                ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
            val savedStateOwner = owner as? SavedStateRegistryOwner
                ?: error("Owner must implement SavedStateRegistryOwner")
            val screenComponent = localScreenComponent.current
                ?: error("magicViewModel() must be called within a ScreenScope")
            // Non-navigation owners supply null arguments to the factory.
            val args = (owner as? NavBackStackEntry)?.arguments
            val appInstanceId = localAppInstanceId.current
            // The factory is rebuilt only when the screen component, owner or arguments change,
            // and it is used only when the store has no instance for the key.
            val factory = remember(screenComponent, owner, args) {
                ScreenVmFactory(savedStateOwner, args, screenComponent)
            }
            // The key is scoped to the screen component and the app instance.
            return viewModel<SpacesSelectorViewModel>(
                viewModelStoreOwner = owner,
                key = key + SpacesSelectorViewModel::class.java.name +
                    System.identityHashCode(screenComponent) + appInstanceId,
                factory = factory,
            )
        }
    }
}
