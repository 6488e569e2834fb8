package com.ixvetix.home.di

import com.ixvetix.primemodels.dataproviders.MapEditCapabilitiesProvider
import dagger.Binds
import dagger.Module

/**
 * Screen bindings for interfaces backed by concrete implementations.
 */
@Module
abstract class ScreenBindingsModule {

    /**
     * Binds [MapEditCapabilitiesProvider] to [AssetMapEditCapabilitiesProvider].
     */
    @Binds
    public abstract fun mapEditCapabilities(
        impl: AssetMapEditCapabilitiesProvider
    ): MapEditCapabilitiesProvider
}
