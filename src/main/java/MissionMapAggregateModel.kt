/*
 * Holds the outcome of one mission-map fetch for a UI. fetchMapData loads the map for the fixed id
 * and version through the repository and publishes the Result into mapDataResult.
 */
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MissionMap
import com.ixvetix.irobotdata.maps.repository.P2MapRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MissionMapAggregateModel(
    private val mapId: String,
    private val mapVersion: String,
    private val repository: P2MapRepository,
) : ViewModel() {

    /**
     * Stays null until the first fetch completes.
     */
    val mapDataResult: MutableStateFlow<Result<P2MissionMap>?> = MutableStateFlow(null)

    fun fetchMapData(): Job = viewModelScope.launch {
        mapDataResult.value = repository.fetchMissionMap(mapId, mapVersion)
    }
}
