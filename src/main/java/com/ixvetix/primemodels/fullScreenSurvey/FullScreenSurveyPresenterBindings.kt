/*
 * Registers, under the FullScreenSurveyProviding class key of a Dagger map, a provider that
 * obtains a FullScreenSurveyViewModel inside composition. The provider reads the current
 * ViewModelStoreOwner, screen scope and app instance id from composition locals, remembers a
 * ScreenVmFactory built from them, and asks Compose's viewModel() for an instance kept in that
 * owner under a composed key. It throws IllegalStateException unless the owner exists, is a
 * SavedStateRegistryOwner, and a screen scope is present.
 */
package com.ixvetix.primemodels.fullScreenSurvey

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
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object FullScreenSurveyPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(FullScreenSurveyProviding::class)
    fun bind(): PresenterProvider<*> =

            object : PresenterProvider<FullScreenSurveyProviding> {

                @Composable
                override fun provide(key: String): FullScreenSurveyViewModel {

                    val current = checkNotNull(LocalViewModelStoreOwner.current) {
                        "magicViewModel() must be called where a ViewModelStoreOwner exists"
                    }

                    // The same owner object must also supply saved state for the factory, so a
                    // plain store owner is rejected here.
                    val owner = current as? SavedStateRegistryOwner
                        ?: error("Owner must implement SavedStateRegistryOwner")

                    val screenScope = localScreenComponent.current
                        ?: error("magicViewModel() must be called within a ScreenScope")

                    // Null when the owner is not a navigation back stack entry; the factory then
                    // receives no arguments.
                    val navArgs = (current as? NavBackStackEntry)?.arguments
                    val appInstanceId = localAppInstanceId.current

                    // The factory is rebuilt only when the scope, owner or arguments change, not
                    // on every recomposition.
                    val factory = remember(screenScope, current, navArgs) {

                        ScreenVmFactory(owner, navArgs, screenScope)
                    }

                    // Key is unique per screen scope instance and app instance
                    val vmKey = key +
                            FullScreenSurveyViewModel::class.java.name +
                            System.identityHashCode(screenScope) +
                            appInstanceId

                    // Without a default factory on the owner, empty extras are passed.
                    val extras = if (current is HasDefaultViewModelProviderFactory)
                        current.defaultViewModelCreationExtras
                    else
                        CreationExtras.Empty

                    // An instance already stored under vmKey is returned, so the factory runs only
                    // on first request for that key.
                    return viewModel(
                        modelClass = FullScreenSurveyViewModel::class,
                        viewModelStoreOwner = current,
                        key = vmKey,
                        factory = factory,
                        extras = extras,
                    )
                }

            }

}
