/*
 * Registers, under the MissionHistoryLinkProviding class key, a composable provider that returns a
 * MissionHistoryLinkViewModel for the current screen. It reads the ViewModelStoreOwner, the screen
 * component and the app instance id from composition locals, builds a ScreenVmFactory from them,
 * and asks the owner's ViewModel store for an instance under a composite key. Repeated calls with
 * the same inputs therefore get the same ViewModel.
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
import com.ixvetix.primeui.modules.myhome.components.missionhistorylink.contracts.MissionHistoryLinkProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * Presenter bindings for [MissionHistoryLinkProviding].
 * Uses ScreenVmFactory to properly create ViewModels with dependency injection.
 */
@Module
object MissionHistoryLinkPresenterBindings {
    /**
     * IntoMap with ClassKey places this provider in a Dagger multibound map under
     * MissionHistoryLinkProviding::class.
     */
    @Provides
    @IntoMap
    @ClassKey(MissionHistoryLinkProviding::class)
    fun bind(): PresenterProvider<*> = object : PresenterProvider<MissionHistoryLinkProviding> {
        @Composable
        override fun provide(key: String): MissionHistoryLinkViewModel {
            // Each lookup below throws IllegalStateException during composition when a required
            // local is missing, or when the owner is not a SavedStateRegistryOwner.
            val owner = LocalViewModelStoreOwner.current
                ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
            val savedStateOwner = owner as? SavedStateRegistryOwner
                ?: error("Owner must implement SavedStateRegistryOwner")
            val screenComponent = localScreenComponent.current
                ?: error("magicViewModel() must be called within a ScreenScope")
            // Arguments exist only when the owner is a navigation back-stack entry; any other
            // owner passes null args to the factory.
            val args = (owner as? NavBackStackEntry)?.arguments
            val appInstanceId = localAppInstanceId.current
            // remember rebuilds the factory only when the screen component, owner or arguments
            // change. The store returns an existing ViewModel for a matching key, so the factory
            // is used only when no instance exists yet.
            val factory = remember(screenComponent, owner, args) {
                ScreenVmFactory(savedStateOwner, args, screenComponent)
            }
            // The key is scoped to the screen component and the app instance.
            return viewModel<MissionHistoryLinkViewModel>(
                viewModelStoreOwner = owner,
                key = key + MissionHistoryLinkViewModel::class.java.name +
                    System.identityHashCode(screenComponent) + appInstanceId,
                factory = factory,
            )
        }
    }
}
