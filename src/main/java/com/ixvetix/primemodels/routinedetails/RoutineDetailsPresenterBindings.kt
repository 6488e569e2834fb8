/*
 * Registers a Compose-side provider in Dagger's class-keyed map under RoutineDetailsProviding, and
 * that provider returns the RoutineDetailsViewModel for the current screen. It reads the
 * ViewModelStoreOwner, the screen component and the app instance id from composition locals. It
 * builds a ScreenVmFactory from them and resolves the ViewModel through the lifecycle viewModel()
 * call, so it must be composed inside both a ViewModelStoreOwner and a screen scope.
 */
package com.ixvetix.primemodels.routinedetails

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
import com.ixvetix.primeui.modules.routinedetails.screen.contracts.RoutineDetailsProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * Dagger module providing presenter bindings for the RoutineDetails module.
 */
@Module
internal object RoutineDetailsPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(RoutineDetailsProviding::class)
    fun bind(): PresenterProvider<*> =
        object : PresenterProvider<RoutineDetailsProviding> {
            @Composable
            override fun provide(key: String): RoutineDetailsViewModel {
                // Fails fast when composed outside a ViewModelStoreOwner, and the owner must also
                // be a SavedStateRegistryOwner because ScreenVmFactory receives it.
                val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                    "magicViewModel() must be called where a ViewModelStoreOwner exists"
                }
                val savedStateOwner = owner as? SavedStateRegistryOwner
                    ?: error("Owner must implement SavedStateRegistryOwner")
                // A missing screen component raises an error instead of falling back, since the
                // factory is built from it.
                val component = localScreenComponent.current
                    ?: error("magicViewModel() must be called within a ScreenScope")
                // Navigation arguments are read only when the owner is a NavBackStackEntry; any
                // other owner gives null args.
                val args: Bundle? = (owner as? NavBackStackEntry)?.arguments
                val appInstanceId = localAppInstanceId.current
                // Remembered so the factory is rebuilt only when the component, owner or arguments
                // change across recompositions.
                val factory = remember(component, owner, args) {
                    ScreenVmFactory(savedStateOwner, args, component)
                }
                // The key ties the ViewModel to this screen component and app instance.
                return viewModel(
                    viewModelStoreOwner = owner,
                    key = key + RoutineDetailsViewModel::class.java.name +
                        System.identityHashCode(component) + appInstanceId,
                    factory = factory,
                )
            }
        }
}
