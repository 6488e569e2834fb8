/*
 * Tells Dagger to supply MapListEditInteractorImpl wherever a MapListEditInteractor is injected,
 * so consumers depend only on the interface.
 */
package com.ixvetix.primemodels.maplisteditscreen

import com.ixvetix.primemodels.interactor.MapListEditInteractor
import com.ixvetix.primemodels.interactor.MapListEditInteractorImpl
import dagger.Binds
import dagger.Module

@Module
abstract class MapListEditInteractorBindingModule {

    @Binds
    abstract fun bindMapListEditInteractor(
        impl: MapListEditInteractorImpl
    ): MapListEditInteractor
}
