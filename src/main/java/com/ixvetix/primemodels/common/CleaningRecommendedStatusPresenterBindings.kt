/*
 * Registers in a Dagger map, under CleaningRecommendedStatusProviding, a composable provider that
 * returns the CleaningRecommendedStatusViewModel for the current screen. It needs a
 * composition-local ViewModelStoreOwner that also holds saved state, and a screen component;
 * without either it fails with an error. It then reuses a remembered ScreenVmFactory and looks the
 * view model up in the owner's store, so the factory runs only the first time a key is seen.
 */
package com.ixvetix.primemodels.common

import android.os.Bundle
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
import com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.contracts.CleaningRecommendedStatusProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
internal object CleaningRecommendedStatusPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(CleaningRecommendedStatusProviding::class)
    fun bind(): PresenterProvider<*> {
        return object : PresenterProvider<CleaningRecommendedStatusProviding> {
            @Composable
            override fun provide(key: String): CleaningRecommendedStatusViewModel {
                val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                    "magicViewModel() must be called where a ViewModelStoreOwner exists"
                }
                val savedStateRegistryOwner = viewModelStoreOwner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")
                val screenComponent = localScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")
                // Navigation arguments are passed to the factory when the owner is a back stack
                // entry, and null otherwise.
                val arguments: Bundle? = (viewModelStoreOwner as? NavBackStackEntry)?.arguments
                val appInstanceId = localAppInstanceId.current
                val factory = remember(screenComponent, viewModelStoreOwner, arguments) {
                    ScreenVmFactory(savedStateRegistryOwner, arguments, screenComponent)
                }
                // Keyed per screen component and app instance so each scope gets its own view model
                return viewModel<CleaningRecommendedStatusViewModel>(
                    viewModelStoreOwner = viewModelStoreOwner,
                    key = key + CleaningRecommendedStatusViewModel::class.java.name +
                        System.identityHashCode(screenComponent) + appInstanceId,
                    factory = factory,
                )
            }
        }
    }
}
