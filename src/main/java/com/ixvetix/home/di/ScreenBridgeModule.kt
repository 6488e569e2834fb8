/*
 * Supplies five app-scoped objects to Dagger. Each one is looked up by its class in the container
 * returned by AppScopeManager.appProviders() and then cast to the requested type. All methods
 * follow the same lookup-then-cast path and share no state. The container must already hold an
 * entry for each type before Dagger first asks for it.
 */
package com.ixvetix.home.di

import com.ixvetix.primemodels.dataproviders.LiveMapsProvider
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.dataproviders.MissionCompletionTracker
import com.ixvetix.primemodels.dataproviders.SpacesDataProvider
import com.ixvetix.primemodels.interactor.SpacesInteractor
import dagger.Module
import dagger.Provides

/**
 * Bridges the app-scoped providers held by [AppScopeManager] into the Dagger graph.
 * Each method fails with an [IllegalStateException] when no provider of the requested type is registered.
 */
@Module
object ScreenBridgeModule {
    /**
     * No scope annotation is present, so Dagger calls this method on every injection. Whether
     * callers share an instance depends only on what appProviders() holds.
     */
    @Provides
    fun spacesInteractor(appScopeManager: AppScopeManager): SpacesInteractor {
        val provider = appScopeManager.appProviders().get(SpacesInteractor::class.java)
            ?: error("No app-scoped provider for " + SpacesInteractor::class.java.simpleName)
        // The cast is not checked against the key. If the entry stored under this class is some
        // other type, a ClassCastException is thrown here instead of the IllegalStateException
        // above.
        return provider as SpacesInteractor
    }

    @Provides
    fun mapsStateModel(appScopeManager: AppScopeManager): MapsStateModel {
        val provider = appScopeManager.appProviders().get(MapsStateModel::class.java)
            ?: error("No app-scoped provider for " + MapsStateModel::class.java.simpleName)
        return provider as MapsStateModel
    }

    @Provides
    fun missionCompletionTracker(appScopeManager: AppScopeManager): MissionCompletionTracker {
        val provider = appScopeManager.appProviders().get(MissionCompletionTracker::class.java)
            ?: error("No app-scoped provider for " + MissionCompletionTracker::class.java.simpleName)
        return provider as MissionCompletionTracker
    }

    @Provides
    fun spacesDataProvider(appScopeManager: AppScopeManager): SpacesDataProvider {
        val provider = appScopeManager.appProviders().get(SpacesDataProvider::class.java)
            ?: error("No app-scoped provider for " + SpacesDataProvider::class.java.simpleName)
        return provider as SpacesDataProvider
    }

    @Provides
    fun liveMaps(appScopeManager: AppScopeManager): LiveMapsProvider {
        val provider = appScopeManager.appProviders().get(LiveMapsProvider::class.java)
            ?: error("No app-scoped provider for " + LiveMapsProvider::class.java.simpleName)
        return provider as LiveMapsProvider
    }
}
