/*
 * Value pair of a map id and an asset id; data-class equality compares both.
 */
package com.ixvetix.data.maps.datamodels.favorites

data class SmartCleanToken(

    val pmapId: String,
    val assetId: String
)
