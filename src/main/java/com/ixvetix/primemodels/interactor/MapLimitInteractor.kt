package com.ixvetix.primemodels.interactor

import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Interactor for checking map limits.
 */
class MapLimitInteractor @Inject constructor(
    private val mapsStateModel: MapsStateModel,
) {
    /**
     * Returns the current map limit status for the given asset.
     *
     * Reads the active map count from the first emission of [MapsStateModel.activeVersionsFlow].
     * A non-positive [mapMax] yields a status with a zero limit without reading any maps.
     */
    suspend fun getMapLimitStatus(assetId: String, mapMax: Int): Result<MapLimitStatus> = runCatching {
        // A negative mapMax is clamped to zero, so the returned limit is never negative.
        val mapLimit = mapMax.coerceAtLeast(0)
        if (mapLimit <= 0) {
            return@runCatching MapLimitStatus(activeCount = 0, limit = 0)
        }
        // A null emission or a failed inner Result counts as zero active maps, but an exception
        // thrown while collecting becomes a failed outer Result.
        val activeCount = mapsStateModel.activeVersionsFlow(assetId).first()
            ?.getOrNull()?.size ?: 0
        primelogger?.d(
            "MapLimitInteractor",
            "assetMapLimit assetId=$assetId activeCount=$activeCount limit=$mapLimit (mapMax=$mapMax)",
        )
        MapLimitStatus(activeCount = activeCount, limit = mapLimit)
    }
}
