package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.datarepository.MapSettingsRepository
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.common.primelogger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest

/**
 * Whether a map may be uploaded for an asset, as the map settings repository tells it.
 */
class MapUploadAllowedInteractor @Inject constructor(
    private val assetStateModel: AssetStateModel,
    private val mapSettingsRepository: MapSettingsRepository,
) {
    /**
     * Fetches the setting again on each refresh of the asset state model. Uploads count as allowed
     * when the setting can't be fetched.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getMapUploadAllowedFlow(assetId: String, dispatcher: CoroutineDispatcher): Flow<Boolean> =
        assetStateModel.refreshTrigger
            .mapLatest {
                val result = mapSettingsRepository.fetchMapUploadAllowed(assetId)
                primelogger?.d("MapUploadAllowedInteractor", "mapUploadAllowed for $assetId: $result")
                result.getOrNull() ?: true
            }
            .distinctUntilChanged()
            .flowOn(dispatcher)
}
