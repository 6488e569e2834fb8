/*
 * Builds MissionMapAggregateModel instances from the map id, version and repository given to the
 * factory.
 */
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixvetix.irobotdata.maps.repository.P2MapRepository

@Suppress("UNCHECKED_CAST")
class MissionMapAggregateModelFactory(
    private val mapId: String,
    private val mapVersion: String,
    private val repository: P2MapRepository,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted; the unchecked cast assumes the caller asked for this model
        // type.
        return MissionMapAggregateModel(mapId, mapVersion, repository) as T
    }
}
