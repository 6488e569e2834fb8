/*
 * Models the two kinds of completion event, a finished mission or a finished map training run,
 * sharing a timestamp and asset id.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier

/**
 * Because the class is sealed, a when over these events can be exhaustive with just the Mission
 * and Training cases.
 */
sealed class MissionCompletionEvent {

    abstract val timestamp: Long
    abstract val assetId: String

    data class Mission(
        override val timestamp: Long,
        override val assetId: String,
        val missionId: String,
        val historyItem: AssetMissionHistoryItem,
        val mapId: String
    ) : MissionCompletionEvent()

    data class Training(
        override val timestamp: Long,
        override val assetId: String,
        val mapIdentifier: P2MapIdentifier,
        val mapStatus: MapStatus.ReadyForReview
    ) : MissionCompletionEvent()
}
