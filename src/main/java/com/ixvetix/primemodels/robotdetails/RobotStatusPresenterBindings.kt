/*
 * Supplies a Compose-time presenter for RobotStatusProviding and enters it into a Dagger map keyed
 * by that contract class. When provide runs, it reads the current ViewModelStoreOwner, screen
 * component and app instance id from composition locals. It builds a ScreenVmFactory from them and
 * asks the owner's store for a RobotStatusViewModel. It must be called inside an owner that is
 * also a SavedStateRegistryOwner and under a scope that sets localScreenComponent, or the checks
 * throw IllegalStateException.
 */
package com.ixvetix.primemodels.robotdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.savedstate.SavedStateRegistryOwner
import com.ixvetix.primemodels.common.scope.ScreenVmFactory
import com.ixvetix.primemodels.common.scope.localAppInstanceId
import com.ixvetix.primemodels.common.scope.localScreenComponent
import com.ixvetix.primeui.common.PresenterProvider
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.RobotStatusProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object RobotStatusPresenterBindings {
    @Provides
    @IntoMap
    @ClassKey(RobotStatusProviding::class)
    fun bind(): PresenterProvider<out Any> =
        object : PresenterProvider<RobotStatusProviding> {
            @Composable
            override fun provide(key: String): RobotStatusViewModel {
                val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                    "magicViewModel() must be called where a ViewModelStoreOwner exists"
                }
                // Saved-state support is required because ScreenVmFactory takes this owner, so a
                // plain ViewModelStoreOwner fails here.
                val savedStateOwner = checkNotNull(owner as? SavedStateRegistryOwner) {
                    "Owner must implement SavedStateRegistryOwner"
                }
                val component = checkNotNull(localScreenComponent.current) {
                    "magicViewModel() must be called within a ScreenScope"
                }
                // Arguments exist only when the owner is a navigation back stack entry; otherwise
                // the factory gets null.
                val args = (owner as? NavBackStackEntry)?.arguments
                val appInstanceId = localAppInstanceId.current
                // Remembered so that recomposition reuses one factory until the component, owner
                // or arguments change.
                val factory = remember(component, owner, args) {
                    ScreenVmFactory(savedStateOwner, args, component)
                }
                // The key is scoped to the screen component and app instance so each screen gets its own model
                return viewModel<RobotStatusViewModel>(
                    viewModelStoreOwner = owner,
                    key = key + RobotStatusViewModel::class.java.name + System.identityHashCode(component) + appInstanceId,
                    factory = factory,
                    extras = if (owner is HasDefaultViewModelProviderFactory) {
                        // Uses the owner's default creation extras when it offers them, and empty
                        // extras otherwise.
                        owner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    },
                )
            }
        }
}
