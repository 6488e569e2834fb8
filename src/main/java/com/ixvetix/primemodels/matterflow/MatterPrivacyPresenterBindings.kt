/*
 * Registers a presenter provider in a Dagger map keyed by the MatterPrivacyProviding class, so
 * that a Compose screen can obtain a MatterPrivacyViewModel. During composition, provide reads the
 * view model store owner, the screen component and the app instance id from composition locals. It
 * fails fast when a required one is missing. It then builds a ScreenVmFactory and asks the owner's
 * store for the view model under a composite key.
 */
package com.ixvetix.primemodels.matterflow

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
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPrivacyProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
internal object MatterPrivacyPresenterBindings {
    @Provides
    @IntoMap
    @ClassKey(MatterPrivacyProviding::class)
    fun bind(): PresenterProvider<*> = object : PresenterProvider<MatterPrivacyProviding> {
        @Composable
        override fun provide(key: String): MatterPrivacyViewModel {
            val owner = LocalViewModelStoreOwner.current
                ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
            // The owner must also be a SavedStateRegistryOwner, because ScreenVmFactory takes it
            // as its saved-state source.
            val savedStateOwner = owner as? SavedStateRegistryOwner
                ?: error("Owner must implement SavedStateRegistryOwner")
            val screenComponent = localScreenComponent.current
                ?: error("magicViewModel() must be called within a ScreenScope")
            // Arguments exist only when the owner is a navigation back stack entry; any other
            // owner passes null.
            val args = (owner as? NavBackStackEntry)?.arguments
            val appInstanceId = localAppInstanceId.current
            // Keyed on the component, the owner and the arguments, so the factory is rebuilt only
            // when one of them changes and not on every recomposition.
            val factory = remember(screenComponent, owner, args) {
                ScreenVmFactory(savedStateOwner, args, screenComponent)
            }
            // The key ties the view model to this screen component and app instance
            return viewModel(
                viewModelStoreOwner = owner,
                key = key + MatterPrivacyViewModel::class.java.name +
                    System.identityHashCode(screenComponent) + appInstanceId,
                factory = factory,
            )
        }
    }
}
