package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.AssetHistoryData

/**
 * This suspends so it can serve as a collect action; the list is ignored.
 */
internal suspend fun collectHistory(list: List<Result<AssetHistoryData>>) {
    // Collecting drives the prefetch; the results themselves are not used.
}
