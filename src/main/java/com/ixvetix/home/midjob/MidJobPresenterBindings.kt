/*
 * Dagger module that puts a presenter provider for MidJobProviding into a class-keyed map. When
 * called from composition, the provider reads the current view model store owner and screen
 * component. It builds a ScreenVmFactory from them and returns a MidJobAggregateModel held by that
 * owner.
 */
package com.ixvetix.home.midjob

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
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.PresenterProvider
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object MidJobPresenterBindings {
    @ClassKey(MidJobProviding::class)
    @IntoMap
    @Provides
    fun bind(): PresenterProvider<out ParamInit<*>> = object : PresenterProvider<MidJobProviding> {
        @Composable
        override fun provide(paramsObjectKey: String): MidJobAggregateModel {
            // A missing owner or screen component throws IllegalStateException with the message
            // shown.
            val viewModelStoreOwner = LocalViewModelStoreOwner.current ?:
                error("magicViewModel() must be called where a ViewModelStoreOwner exists")

            // An owner that is not a SavedStateRegistryOwner fails here with IllegalStateException
            // before the factory receives it.
            check(viewModelStoreOwner is SavedStateRegistryOwner) { "Owner must implement SavedStateRegistryOwner" }

            val screenComponent = LocalScreenComponent.current
                ?: error("magicViewModel() must be called within a ScreenScope")

            // Only a NavBackStackEntry owner supplies arguments, so any other owner gives null
            // default arguments.
            val navBackStackEntryArguments = (viewModelStoreOwner as? NavBackStackEntry)?.arguments

            val appInstanceId = LocalAppInstanceId.current

            // The factory is rebuilt only when the component, owner or arguments change, not on
            // every recomposition.
            val factory = remember(screenComponent, viewModelStoreOwner, navBackStackEntryArguments) {
                ScreenVmFactory(
                    owner = viewModelStoreOwner,
                    defaultArgs = navBackStackEntryArguments,
                    component = screenComponent
                )
            }

            // The key ties the view model to this screen component and app instance
            return viewModel(
                modelClass = MidJobAggregateModel::class,
                viewModelStoreOwner = viewModelStoreOwner,
                key = paramsObjectKey + MidJobAggregateModel::class.java.name + System.identityHashCode(screenComponent) + appInstanceId,
                factory = factory,
                extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    // Owners with a default factory pass their creation extras, and all other
                    // owners fall back to empty extras.
                    viewModelStoreOwner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                },
            )
        }
    }
}
