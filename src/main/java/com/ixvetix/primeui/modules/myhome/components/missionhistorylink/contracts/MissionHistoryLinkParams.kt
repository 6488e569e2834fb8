/*
 * Carries the two string ids, assetId and mapId, that are passed in to set up the mission history
 * link.
 */
package com.ixvetix.primeui.modules.myhome.components.missionhistorylink.contracts

data class MissionHistoryLinkParams(
    val assetId: String,
    val mapId: String
)
