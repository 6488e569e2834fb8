/*
 * Registers, under the MessMakersSurveyProviding class key, a presenter provider that resolves
 * that contract to a MessMakersSurveyViewModel inside Compose. The provider reads the
 * ViewModelStoreOwner, screen component and app instance id from composition locals, and builds a
 * remembered ScreenVmFactory from them. It then asks the lifecycle viewModel() helper for an
 * instance kept in that owner's store. The store key mixes the caller's key, the class name, the
 * screen component's identity hash and the app id, so repeated calls with the same inputs get the
 * same instance, while another screen component gets its own.
 */
package com.ixvetix.primemodels.messmakerssurvey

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
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyProviding
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * Presenter→VM impl binding for [MessMakersSurveyProviding].
 */
@Module
object MessMakersSurveyPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(MessMakersSurveyProviding::class)
    fun bind(): PresenterProvider<*> = object : PresenterProvider<MessMakersSurveyProviding> {
        @Composable
        override fun provide(key: String): MessMakersSurveyViewModel {
            // Each lookup here throws IllegalStateException through error() when its local or
            // interface is missing, so provide must run below a store owner that also saves state,
            // inside a screen scope.
            val owner = LocalViewModelStoreOwner.current
                ?: error("magicViewModel() must be called where a ViewModelStoreOwner exists")
            val savedStateOwner = owner as? SavedStateRegistryOwner
                ?: error("Owner must implement SavedStateRegistryOwner")
            val screenComponent = localScreenComponent.current
                ?: error("magicViewModel() must be called within a ScreenScope")
            // Arguments are read only when the owner is a navigation back-stack entry; for any
            // other owner the factory receives null.
            val navArgs = (owner as? NavBackStackEntry)?.arguments
            val appId = localAppInstanceId.current
            
            // The factory is rebuilt only when the component, owner or arguments change, so
            // recompositions reuse it.
            val factory = remember(screenComponent, owner, navArgs) {
                ScreenVmFactory(savedStateOwner, navArgs, screenComponent)
            }
            
            val vmKey = "$key${MessMakersSurveyViewModel::class.java.name}" +
                System.identityHashCode(screenComponent) +
                appId
                
            val creationExtras =
                (owner as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            
            return viewModel<MessMakersSurveyViewModel>(
                viewModelStoreOwner = owner,
                key = vmKey,
                factory = factory,
                extras = creationExtras,
            )
        }
    }
}
