/*
 * Carries the asset identifier used to set up the create-map card.
 */
package com.ixvetix.primeui.modules.common.components.mapcreateanewcard.contracts

public data class MapCreateANewCardParams(
    val assetId: String
)
