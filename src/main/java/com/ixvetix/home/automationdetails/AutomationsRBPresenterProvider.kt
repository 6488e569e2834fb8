/*
 * Supplies the AutomationsRoutineBuilder presenter inside a composition by getting an
 * AutomationsRoutineBuilderViewModel from the current ViewModelStoreOwner, built by a
 * ScreenVmFactory bound to the current screen component. It needs an owner that is also a
 * SavedStateRegistryOwner and an enclosing screen component; without either, it throws
 * IllegalStateException.
 */
package com.ixvetix.home.automationdetails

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

internal class AutomationsRBPresenterProvider : PresenterProvider<AutomationsRoutineBuilder> {
    @Composable
    override fun provide(key: String): AutomationsRoutineBuilderViewModel {
        val vmStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "magicViewModel() must be called where a ViewModelStoreOwner exists"
        }
        val savedStateRegistryOwner = vmStoreOwner as? SavedStateRegistryOwner
            ?: error("Owner must implement SavedStateRegistryOwner")
        val screenComponent = checkNotNull(localScreenComponent.current) {
            "magicViewModel() must be called within a ScreenScope"
        }
        // Navigation arguments are passed only when the owner is a NavBackStackEntry; otherwise
        // the factory gets null.
        val arguments = (vmStoreOwner as? NavBackStackEntry)?.arguments
        val appInstanceId = localAppInstanceId.current

        // The factory is remembered across recompositions and rebuilt only when the screen
        // component, owner or arguments change.
        val factory = remember(screenComponent, vmStoreOwner, arguments) {
            ScreenVmFactory(
                savedStateRegistryOwner,
                arguments,
                screenComponent
            )
        }
        // A new screen component or app instance changes this key, so it gets its own view model
        // instead of reusing one already stored in the same owner.
        val finalKey = key + AutomationsRoutineBuilderViewModel::class.java.name +
            System.identityHashCode(screenComponent) + appInstanceId

        // The owner's default extras are used when it offers them; otherwise the view model is
        // created with no extras.
        val defaultCreationExtras =
            if (vmStoreOwner is HasDefaultViewModelProviderFactory)
                vmStoreOwner.defaultViewModelCreationExtras
            else
                CreationExtras.Empty
        return viewModel<AutomationsRoutineBuilderViewModel>(
            viewModelStoreOwner = vmStoreOwner,
            key = finalKey,
            factory = factory,
            extras = defaultCreationExtras
        )
    }
}
