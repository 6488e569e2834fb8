/*
 * Contributes five app-scoped objects to the class-keyed map that AppEntryPoint.appScopeProviders
 * returns. Each Binds entry stores the injected implementation under its ClassKey with the value
 * type Any, so readers look it up by class and must cast the result. AppScope makes each entry a
 * single instance for each AppComponent.
 */
package com.ixvetix.home.di

import com.ixvetix.home.aggregateModel.LiveMapsAggregateModel
import com.ixvetix.primemodels.dataproviders.LiveMapsProvider
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.dataproviders.MissionCompletionTracker
import com.ixvetix.primemodels.dataproviders.SpacesDataProvider
import com.ixvetix.primemodels.interactor.SpacesInteractor
import dagger.Binds
import dagger.Module
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * App-scoped bindings contributed to the map exposed by [AppEntryPoint.appScopeProviders].
 */
@Module
abstract class AppScopedBindingsModule {

    @Binds
    @IntoMap
    @ClassKey(MapsStateModel::class)
    @AppScope
    abstract fun mapsStateModel(impl: MapsStateModel): Any

    @Binds
    @IntoMap
    @ClassKey(MissionCompletionTracker::class)
    @AppScope
    abstract fun missionCompletionTracker(impl: MissionCompletionTracker): Any

    /**
     * The key is LiveMapsProvider but the value is a LiveMapsAggregateModel, so a lookup by
     * LiveMapsProvider returns the aggregate model.
     */
    @Binds
    @IntoMap
    @ClassKey(LiveMapsProvider::class)
    @AppScope
    abstract fun liveMaps(impl: LiveMapsAggregateModel): Any

    @Binds
    @IntoMap
    @ClassKey(SpacesDataProvider::class)
    @AppScope
    abstract fun spacesDataProvider(impl: SpacesDataProvider): Any

    @Binds
    @IntoMap
    @ClassKey(SpacesInteractor::class)
    @AppScope
    abstract fun spacesInteractor(impl: SpacesInteractor): Any
}
