/*
 * Builds MapEditViewModel instances that take a SavedStateHandle at call time in addition to five
 * injected dependencies. create stores five providers; each get call pulls one value from every
 * provider and passes those values, with the handle, to newInstance, which invokes the
 * constructor. MapEditViewModel_Factory_Impl wraps this class to expose it through the
 * MapEditViewModel.Factory interface.
 */
package com.ixvetix.home.mapEdit;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.analytics.MapEditAnalyticsInteractor;
import com.ixvetix.primemodels.dataproviders.AssetDataProvider;
import com.ixvetix.primemodels.dataproviders.MapDataProvider;
import com.ixvetix.primemodels.dataproviders.MapSettingsDataProvider;
import com.ixvetix.primemodels.dataproviders.MapsStateModel;

import dagger.internal.Provider;

public final class MapEditViewModel_Factory {

    /**
     * Providers are kept instead of resolved values, so dependencies are fetched on each get call
     * rather than once when the factory is created.
     */
    private final Provider<MapsStateModel> mapsStateModelProvider;

    private final Provider<MapSettingsDataProvider> mapSettingsProvider;

    private final Provider<MapDataProvider> mapDataProvider;

    private final Provider<AssetDataProvider> assetDataProvider;

    private final Provider<MapEditAnalyticsInteractor> mapEditAnalyticsInteractorProvider;

    /**
     * Private, so instances come only from create.
     */
    private MapEditViewModel_Factory(
            Provider<MapsStateModel> mapsStateModelProvider,
            Provider<MapSettingsDataProvider> mapSettingsProvider,
            Provider<MapDataProvider> mapDataProvider,
            Provider<AssetDataProvider> assetDataProvider,
            Provider<MapEditAnalyticsInteractor> mapEditAnalyticsInteractorProvider
    ) {
        this.mapsStateModelProvider = mapsStateModelProvider;
        this.mapSettingsProvider = mapSettingsProvider;
        this.mapDataProvider = mapDataProvider;
        this.assetDataProvider = assetDataProvider;
        this.mapEditAnalyticsInteractorProvider = mapEditAnalyticsInteractorProvider;
    }

    /**
     * Resolves the providers in field order and passes the handle through unchanged; the caller
     * supplies a handle for each view model it requests.
     */
    public MapEditViewModel get(SavedStateHandle handle) {
        return newInstance(
                mapsStateModelProvider.get(),
                mapSettingsProvider.get(),
                mapDataProvider.get(),
                assetDataProvider.get(),
                mapEditAnalyticsInteractorProvider.get(),
                handle);
    }

    public static MapEditViewModel_Factory create(
            Provider<MapsStateModel> mapsStateModelProvider,
            Provider<MapSettingsDataProvider> mapSettingsProvider,
            Provider<MapDataProvider> mapDataProvider,
            Provider<AssetDataProvider> assetDataProvider,
            Provider<MapEditAnalyticsInteractor> mapEditAnalyticsInteractorProvider
    ) {
        return new MapEditViewModel_Factory(
                mapsStateModelProvider,
                mapSettingsProvider,
                mapDataProvider,
                assetDataProvider,
                mapEditAnalyticsInteractorProvider);
    }

    /**
     * Needs no providers, so code that already holds the dependencies can construct the view model
     * directly; the parameter order follows the constructor call below.
     */
    public static MapEditViewModel newInstance(
            MapsStateModel mapsStateModel,
            MapSettingsDataProvider mapSettingsDataProvider,
            MapDataProvider mapDataProvider,
            AssetDataProvider assetDataProvider,
            MapEditAnalyticsInteractor mapEditAnalyticsInteractor,
            SavedStateHandle handle
    ) {
        return new MapEditViewModel(
                mapsStateModel,
                mapSettingsDataProvider,
                mapDataProvider,
                assetDataProvider,
                mapEditAnalyticsInteractor,
                handle);
    }
}
