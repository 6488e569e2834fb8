/*
 * Registers, in a Dagger map keyed by OnboardingsFlowProviding, a provider that gets the
 * onboarding-flow view model from inside Compose. The provider reads the current
 * ViewModelStoreOwner, screen component and app instance id from composition locals. It builds a
 * ScreenVmFactory from them and the back-stack arguments, then asks Compose's viewModel helper for
 * an instance under a combined key. The call throws unless the owner is also a
 * SavedStateRegistryOwner and a screen component is present.
 */
package com.ixvetix.primemodels.onboardingsflow

import android.os.Bundle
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
import com.ixvetix.primeui.modules.onboardingsflow.screen.contracts.OnboardingsFlowProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object OnboardingsFlowPresenterBindings {

    /**
     * Adds this provider to a class-keyed multibound map of PresenterProvider<*>, so providers for
     * different contracts can share one map.
     */
    @Provides
    @IntoMap
    @ClassKey(OnboardingsFlowProviding::class)
    fun bind(): PresenterProvider<*> = object : PresenterProvider<OnboardingsFlowProviding> {
        @Composable
        override fun provide(
            key: String
        ): com.ixvetix.primemodels.onboardingsflow.OnboardingsFlowViewModel {
            // error() throws IllegalStateException, so provide must run during composition under a
            // ViewModelStoreOwner.
            val owner = LocalViewModelStoreOwner.current
                ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
            // The factory needs saved-state access, so an owner that is only a ViewModelStoreOwner
            // fails here.
            val savedOwner = owner as? SavedStateRegistryOwner
                ?: error("Owner must implement SavedStateRegistryOwner")

            val component = localScreenComponent.current
                ?: error("magicViewModel() must be called within a ScreenScope")
            val appId = localAppInstanceId.current

            // Arguments exist only when the owner is a navigation back-stack entry; otherwise null
            // goes to the factory.
            val arguments: Bundle? = (owner as? NavBackStackEntry)?.arguments
            // remember keeps one factory across recompositions and builds a new one only when
            // component, owner or arguments change.
            val factory = remember(component, owner, arguments) {
                ScreenVmFactory(
                    savedOwner,
                    arguments,
                    component
                )
            }

            // Key is unique per screen component and app instance
            val viewModelKey =
                key + com.ixvetix.primemodels.onboardingsflow.OnboardingsFlowViewModel::class.java.name + System.identityHashCode(
                    component
                ) + appId


            // Returns the instance already stored under viewModelKey in the owner's store, or
            // creates one with the factory on the first call. Extras fall back to Empty when the
            // owner supplies no defaults.
            val viewModel =
                viewModel<com.ixvetix.primemodels.onboardingsflow.OnboardingsFlowViewModel>(
                    key = viewModelKey,
                    viewModelStoreOwner = owner,
                    factory = factory,
                    extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                )

            return viewModel
        }
    }
}
