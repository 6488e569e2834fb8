/*
 * Asset, map, version and generated name that set up the review card.
 */
package com.ixvetix.primeui.modules.common.components.mapreviewcard.contracts

public data class MapReviewCardParams(
    val assetId: String,
    val mapId: String,
    val mapVersion: String,
    val generatedMapName: String
)
