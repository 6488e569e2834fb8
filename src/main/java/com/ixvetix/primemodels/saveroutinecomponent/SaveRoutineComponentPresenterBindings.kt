/*
 * Registers a Compose-side provider in Dagger's class-keyed map under
 * SaveRoutineComponentProviding, and that provider returns a SaveRoutineComponentViewModel scoped
 * to the current screen. Inside a composition it takes the ViewModelStoreOwner, the screen
 * component and the app instance id from composition locals, wraps them in a remembered
 * ScreenVmFactory, and resolves the ViewModel through the lifecycle viewModel() call.
 */
package com.ixvetix.primemodels.saveroutinecomponent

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
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveRoutineComponentProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
internal object SaveRoutineComponentPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(SaveRoutineComponentProviding::class)
    fun bind(): PresenterProvider<*> =
        object : PresenterProvider<SaveRoutineComponentProviding> {
            @Composable
            override fun provide(key: String): SaveRoutineComponentViewModel {
                // Composing without a ViewModelStoreOwner, or with an owner that is not a
                // SavedStateRegistryOwner, throws immediately.
                val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                    "magicViewModel() must be called where a ViewModelStoreOwner exists"
                }
                val savedStateOwner = owner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")
                // The screen component is mandatory because ScreenVmFactory is constructed from
                // it.
                val component = localScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")
                // Only a NavBackStackEntry owner contributes navigation arguments; otherwise args
                // stays null.
                val args: Bundle? = (owner as? NavBackStackEntry)?.arguments
                val appInstanceId = localAppInstanceId.current
                // Recreated only when the component, owner or arguments change, so ordinary
                // recompositions reuse the same factory.
                val factory = remember(component, owner, args) {
                    ScreenVmFactory(savedStateOwner, args, component)
                }
                // The key ties the ViewModel to this screen component and app instance.
                return viewModel(
                    viewModelStoreOwner = owner,
                    key = key + SaveRoutineComponentViewModel::class.java.name +
                        System.identityHashCode(component) + appInstanceId,
                    factory = factory,
                )
            }
        }
}
