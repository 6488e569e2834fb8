/*
 * Loads one map's persistent data and its metadata from a cached repository into two state flows
 * of Result, each null until a value arrives. fetchMapData runs both loads as independent IO
 * coroutines in viewModelScope, so either may finish first and both stop when the ViewModel is
 * cleared.
 */
package com.ixvetix.home.aggregateModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvetix.common.logging.Log
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

import kotlin.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MapViewAggregateModel(

    private val mapId: String,
    private val mapVersion: String,
    private val repository: P2MapRepositoryCachedImpl

) : ViewModel() {

    val mapDataResult = MutableStateFlow<Result<P2PersistentMap>?>(null)
    val mapMetadataResult = MutableStateFlow<Result<P2MapMetadata>?>(null)

    /**
     * Each call starts new coroutines without cancelling earlier ones, so repeated calls fetch
     * again into the same flows.
     */
    fun fetchMapData() {
        viewModelScope.launch(Dispatchers.IO) {
            log("Fetching map data for mapId: $mapId, mapVersion: $mapVersion")
            mapDataResult.value =
                repository.fetchPersistentMap(mapId = mapId, mapVersion = mapVersion)
        }

        viewModelScope.launch(Dispatchers.IO) {
            log("Fetching map metadata for mapId: $mapId, mapVersion: $mapVersion")
            // Unlike the one-shot map fetch, this collects a flow, so each emission replaces the
            // metadata until the flow ends or the scope is cancelled.
            repository.fetchMapMetadata(mapId = mapId)
                .collect {
                    mapMetadataResult.value = it
                }
        }
    }

}

private fun log(message: String) {
    Log.getGlobalLogger().d("MapViewAggregateModel", message)
}
