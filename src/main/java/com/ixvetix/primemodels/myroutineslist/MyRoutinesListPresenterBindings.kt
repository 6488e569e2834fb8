/*
 * Registers a composable provider in a Dagger map keyed by the MyRoutinesListProviding class. The
 * provider returns a MyRoutinesListViewModel stored in the current view model store owner. It
 * reads the owner, screen component and app instance id from composition locals and fails at once
 * if the owner or screen component is missing. From these it builds a ScreenVmFactory.
 */
package com.ixvetix.primemodels.myroutineslist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.savedstate.SavedStateRegistryOwner
import com.ixvetix.home.spacedetails.MyRoutinesListProviding
import com.ixvetix.primemodels.common.scope.LocalAppInstanceId
import com.ixvetix.primemodels.common.scope.LocalScreenComponent
import com.ixvetix.primemodels.common.scope.ScreenVmFactory
import com.ixvetix.primeui.common.PresenterProvider
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object MyRoutinesListPresenterBindings {

    @Provides
    @ClassKey(MyRoutinesListProviding::class)
    @IntoMap
    fun bind(): PresenterProvider<*> = object : PresenterProvider<MyRoutinesListProviding> {
        @Composable
        override fun provide(key: String): MyRoutinesListViewModel {
            val owner = LocalViewModelStoreOwner.current
                ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
            // The owner must also be a saved state registry owner because ScreenVmFactory takes it
            // as its saved state source.
            val savedStateOwner = owner as? SavedStateRegistryOwner
                ?: error("Owner must implement SavedStateRegistryOwner")
            val screenComponent = LocalScreenComponent.current
                ?: error("magicViewModel() must be called within a ScreenScope")
            // Arguments are null unless the owner is a navigation back stack entry, and either way
            // they are passed into the factory.
            val args = (owner as? NavBackStackEntry)?.arguments
            val appInstanceId = LocalAppInstanceId.current
            // Across recompositions, the factory is rebuilt only when the screen component, owner
            // or arguments change.
            val factory = remember(screenComponent, owner, args) {
                ScreenVmFactory(savedStateOwner, args, screenComponent)
            }
            // Key is unique per screen component and app instance
            return viewModel<MyRoutinesListViewModel>(
                viewModelStoreOwner = owner,
                key = key + MyRoutinesListViewModel::class.java.name +
                    System.identityHashCode(screenComponent) + appInstanceId,
                factory = factory
            )
        }
    }
}
