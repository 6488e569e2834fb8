/*
 * Registers, under the MyHomeProviding class key, a composable provider that returns the
 * MyHomeViewModel for the current screen. It resolves the owner, screen component and app instance
 * id from composition locals, then fetches the instance from the owner's ViewModel store using a
 * ScreenVmFactory and a composite key.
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
import com.ixvetix.primeui.modules.myhome.screen.contracts.MyHomeProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * Presenter bindings for [MyHomeProviding].
 * Uses ScreenVmFactory to properly create ViewModels with dependency injection.
 */
@Module
object MyHomePresenterBindings {
    @Provides
    @IntoMap
    @ClassKey(MyHomeProviding::class)
    fun bind(): PresenterProvider<*> = object : PresenterProvider<MyHomeProviding> {
        @Composable
        override fun provide(key: String): MyHomeViewModel {
            // A missing owner or screen component, or an owner that is not a
            // SavedStateRegistryOwner, throws IllegalStateException during composition.
            val owner = LocalViewModelStoreOwner.current
                ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
            val savedStateOwner = owner as? SavedStateRegistryOwner
                ?: error("Owner must implement SavedStateRegistryOwner")
            val screenComponent = localScreenComponent.current
                ?: error("magicViewModel() must be called within a ScreenScope")
            // Only navigation back-stack entries carry arguments; other owners give null.
            val args = (owner as? NavBackStackEntry)?.arguments
            val appInstanceId = localAppInstanceId.current
            // One factory is kept per screen component, owner and arguments. It is used only when
            // the store holds no ViewModel yet for the key, which is the caller's key, the class
            // name, the component's identity hash and the app instance id joined as one string.
            val factory = remember(screenComponent, owner, args) {
                ScreenVmFactory(savedStateOwner, args, screenComponent)
            }
            // The key is scoped to the screen component and the app instance.
            return viewModel<MyHomeViewModel>(
                viewModelStoreOwner = owner,
                key = key + MyHomeViewModel::class.java.name +
                    System.identityHashCode(screenComponent) + appInstanceId,
                factory = factory,
            )
        }
    }
}
