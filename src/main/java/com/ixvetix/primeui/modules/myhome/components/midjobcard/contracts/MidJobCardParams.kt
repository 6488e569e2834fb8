/*
 * Carries the asset, map and map-version identifiers passed to a mid job card.
 */
package com.ixvetix.primeui.modules.myhome.components.midjobcard.contracts

data class MidJobCardParams(
    val assetId: String,
    val mapId: String,
    val mapVersion: String
)
