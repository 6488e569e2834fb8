/*
 * Gives a ViewModelProvider MapViewAggregateModel instances built from the map id, version and
 * repository held by the factory.
 */
package com.ixvetix.home.aggregateModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl

class MapViewAggregateModelFactory(
    private val mapId: String,
    private val mapVersion: String,
    private val repository: P2MapRepositoryCachedImpl
) :
    ViewModelProvider.Factory {
    /**
     * modelClass is not checked; the unchecked cast assumes the caller asked for
     * MapViewAggregateModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MapViewAggregateModel(
            mapId = mapId,
            mapVersion = mapVersion,
            repository = repository,
        ) as T
    }
}
